/*
 * Declares callbacks for tree setup, saving, loading and cluster deletion, each flagged by
 * geneOrCondition.
 */
package at.ixdavan.genome.charts.hcl;

interface HCLListener {
	void init(boolean geneOrCondition);

	void saveTreeValues(boolean geneOrCondition);

	void loadTreeValues(boolean geneOrCondition);

	void deletedCluster(HCL.HCLCluster cls, boolean geneOrCondition);
}
