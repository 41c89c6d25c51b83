package at.ixdavan.genome.cytoscapeplugin.cluego.utils;

import at.ixdavan.genome.cytoscapeplugin.cluego.ClueGOProperties;

import java.awt.Color;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One GO term of a ClueGO result: the genes of the analysed cluster(s) annotated to it, its
 * p-value with rank and number of tests, and the groups it belongs to with their colours,
 * p-values and ranks. Genes are kept as ID to symbol. Terms sort by their GO ID string.
 */
public class ClueGOTerm implements Comparable<ClueGOTerm>
{
	private String goIDString;
	private String name;
	private String ontologySource;
	private SortedSet<Integer> goLevels;
	// every gene annotated to the term
	private SortedMap<String, String> allAssociatedGenes;
	// genes of cluster 1 and cluster 2 annotated to the term
	private SortedMap<String, String> associatedGenesCluster1;
	private SortedMap<String, String> associatedGenesCluster2;
	private int numberOfGenesFromInitialListFoundInGO;
	private int numberOfCluster1GenesFoundInGO;
	private int numberOfCluster2GenesFoundInGO;

	private boolean selected = false;
	/**
	 * NaN until set, so the corrections of an untested term stay NaN.
	 */
	private Double termPvalue = Double.NaN;
	/**
	 * Rank 0 means unranked; holm and benjamini then give NaN.
	 */
	private int pvalueTermTestRank;
	private int numberOfTermTests;

	private SortedMap<String, Color> goGroups = new TreeMap<String, Color>();
	private SortedMap<String, Double> goGroupPValues = new TreeMap<String, Double>();
	private SortedMap<String, Integer> goGroupTestRank = new TreeMap<String, Integer>();
	private int numberOfGroupTests;

	/**
	 * @param goIDString e.g. "GO:0006915"
	 * @param goLevels the levels of the term in the ontology
	 * @param allAssociatedGenes every gene annotated to the term (ID to symbol)
	 * @param associatedGenesCluster1 the genes of cluster 1 annotated to the term
	 * @param associatedGenesCluster2 the genes of cluster 2 annotated to the term (empty without
	 *            a comparison)
	 * @param numberOfGenesFromInitialListFoundInGO the genes of the analysed list(s) found in GO
	 * @param numberOfCluster1GenesFoundInGO the genes of cluster 1 found in GO
	 * @param numberOfCluster2GenesFoundInGO the genes of cluster 2 found in GO
	 */
	public ClueGOTerm(String goIDString, String name, String ontologySource, SortedSet<Integer> goLevels,
			SortedMap<String, String> allAssociatedGenes, SortedMap<String, String> associatedGenesCluster1,
			SortedMap<String, String> associatedGenesCluster2, int numberOfGenesFromInitialListFoundInGO,
			int numberOfCluster1GenesFoundInGO, int numberOfCluster2GenesFoundInGO)
	{
		this.goIDString = goIDString;
		this.name = name;
		this.ontologySource = ontologySource;
		this.goLevels = goLevels;
		this.allAssociatedGenes = allAssociatedGenes;
		this.associatedGenesCluster1 = associatedGenesCluster1;
		this.associatedGenesCluster2 = associatedGenesCluster2;
		this.numberOfGenesFromInitialListFoundInGO = numberOfGenesFromInitialListFoundInGO;
		this.numberOfCluster1GenesFoundInGO = numberOfCluster1GenesFoundInGO;
		this.numberOfCluster2GenesFoundInGO = numberOfCluster2GenesFoundInGO;
	}

	/**
	 * A copy that shares nothing changeable with this term.
	 */
	public ClueGOTerm fullCopy()
	{
		// The four collections must be non-null, or the copy throws NullPointerException.
		ClueGOTerm copy = new ClueGOTerm(goIDString, name, ontologySource, new TreeSet<Integer>(goLevels),
				new TreeMap<String, String>(allAssociatedGenes), new TreeMap<String, String>(associatedGenesCluster1),
				new TreeMap<String, String>(associatedGenesCluster2), numberOfGenesFromInitialListFoundInGO,
				numberOfCluster1GenesFoundInGO, numberOfCluster2GenesFoundInGO);
		copy.selected = selected;
		copy.termPvalue = termPvalue;
		copy.pvalueTermTestRank = pvalueTermTestRank;
		copy.numberOfTermTests = numberOfTermTests;
		copy.goGroups.putAll(goGroups);
		copy.goGroupPValues.putAll(goGroupPValues);
		copy.goGroupTestRank.putAll(goGroupTestRank);
		copy.numberOfGroupTests = numberOfGroupTests;
		return copy;
	}

	public int compareTo(ClueGOTerm other)
	{
		// Orders by ID text, e.g. "GO:0006915" before "GO:0007165".
		return goIDString.compareTo(other.goIDString);
	}

	/**
	 * The number of the GO ID, e.g. 6915 for "GO:0006915".
	 */
	public Integer getGoID()
	{
		// The part after the first ':' is parsed, leading zeros allowed. Without a ':', the whole
		// string is parsed and usually throws NumberFormatException.
		return Integer.valueOf(goIDString.substring(goIDString.indexOf(':') + 1));
	}

	public String getGoIDString()
	{
		return goIDString;
	}

	public String getName()
	{
		return name;
	}

	public String getOntologySource()
	{
		return ontologySource;
	}

	public SortedSet<Integer> getGoLevels()
	{
		return goLevels;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	// genes

	private SortedMap<String, String> getAssociatedGenes()
	{
		// Cluster 2 entries overwrite cluster 1 entries for the same ID, so a gene in both counts
		// once.
		SortedMap<String, String> genes = new TreeMap<String, String>(associatedGenesCluster1);
		genes.putAll(associatedGenesCluster2);
		return genes;
	}

	public SortedSet<String> getAssociatedGeneIDs()
	{
		return new TreeSet<String>(getAssociatedGenes().keySet());
	}

	public SortedSet<String> getAssociatedGeneIDsCloned()
	{
		return new TreeSet<String>(getAssociatedGeneIDs());
	}

	/**
	 * Symbols are deduplicated. Two IDs with one symbol count once here, but twice in
	 * getNumberOfAssociatedGenes.
	 */
	public SortedSet<String> getAssociatedGeneSymbols()
	{
		return new TreeSet<String>(getAssociatedGenes().values());
	}

	public SortedSet<String> getAllAssociatedGeneIDs()
	{
		return new TreeSet<String>(allAssociatedGenes.keySet());
	}

	public SortedSet<String> getAllAssociatedGeneSymbols()
	{
		return new TreeSet<String>(allAssociatedGenes.values());
	}

	public int getNumberOfAssociatedGenes()
	{
		return getAssociatedGenes().size();
	}

	public int getTotalNumberGenesAssocWithAGOTerm()
	{
		return allAssociatedGenes.size();
	}

	public int getNumberOfGenesFromInitialListFoundInGO()
	{
		return numberOfGenesFromInitialListFoundInGO;
	}

	/**
	 * Percentage of the term's genes found in the analysed list(s).
	 */
	public Float getTotalFrequency()
	{
		// 5 found of 20 annotated gives 25.0. A term without genes gives 0.
		return percent(getNumberOfAssociatedGenes(), allAssociatedGenes.size()).floatValue();
	}

	/**
	 * Percentage of the analysed genes found in GO that belong to the term.
	 */
	public Float getGenePercentageFromInitList()
	{
		return percent(getNumberOfAssociatedGenes(), numberOfGenesFromInitialListFoundInGO).floatValue();
	}

	// comparison of two clusters

	public SortedSet<String> getAssociatedGenesCluster1()
	{
		return new TreeSet<String>(associatedGenesCluster1.values());
	}

	public SortedSet<String> getAssociatedGenesCluster2()
	{
		return new TreeSet<String>(associatedGenesCluster2.values());
	}

	public SortedSet<String> getAssociatedGenesBothCluster()
	{
		// Compared by symbol, not by ID.
		SortedSet<String> both = getAssociatedGenesCluster1();
		both.retainAll(getAssociatedGenesCluster2());
		return both;
	}

	/**
	 * Share of the term's found genes that are in cluster 1 only; with the cluster 2 only and the
	 * common share it sums to 100.
	 */
	public Double getPercentageOfSpecificGenesOfCluster1()
	{
		// By symbol, over the union of both clusters. Cluster 1 {A,B,C} and cluster 2 {C,D} give
		// 50 here, 25 for cluster 2 only and 25 common.
		SortedSet<String> specific = getAssociatedGenesCluster1();
		specific.removeAll(getAssociatedGenesCluster2());
		return percent(specific.size(), getAssociatedGeneSymbols().size());
	}

	public Double getPercentageOfSpecificGenesOfCluster2()
	{
		SortedSet<String> specific = getAssociatedGenesCluster2();
		specific.removeAll(getAssociatedGenesCluster1());
		return percent(specific.size(), getAssociatedGeneSymbols().size());
	}

	public Double getPercentageOfCommonGenes()
	{
		return percent(getAssociatedGenesBothCluster().size(), getAssociatedGeneSymbols().size());
	}

	/**
	 * Percentage of all the term's genes that are in cluster 1.
	 */
	public Double getPercentageOfGenesOfCluster1()
	{
		// Counted by ID, over every gene annotated to the term.
		return percent(associatedGenesCluster1.size(), allAssociatedGenes.size());
	}

	public Double getPercentageOfGenesOfCluster2()
	{
		return percent(associatedGenesCluster2.size(), allAssociatedGenes.size());
	}

	/**
	 * Percentage of the cluster 1 genes found in GO that belong to the term.
	 */
	public Double getPercentageOfCluster1GenesComparedToInitialList()
	{
		return percent(associatedGenesCluster1.size(), numberOfCluster1GenesFoundInGO);
	}

	public Double getPercentageOfCluster2ComparedToInitialList()
	{
		return percent(associatedGenesCluster2.size(), numberOfCluster2GenesFoundInGO);
	}

	/**
	 * "Cluster1" or "Cluster2" when that cluster's specific genes reach the cluster threshold (in
	 * percent), else "Common".
	 */
	public String getClusterName()
	{
		int threshold = ClueGOProperties.getInstance().getClusterThreshold();
		// Cluster 1 is checked first, so with a threshold of 50 or less it wins a tie. With the
		// default 60, shares of 50/25/25 give "Common".
		if (getPercentageOfSpecificGenesOfCluster1() >= threshold)
			return "Cluster1";
		if (getPercentageOfSpecificGenesOfCluster2() >= threshold)
			return "Cluster2";
		return "Common";
	}

	private static Double percent(int part, int whole)
	{
		// A zero whole gives 0 rather than NaN or infinity. Multiplying by 100.0 first avoids
		// integer division.
		return whole == 0 ? 0.0 : 100.0 * part / whole;
	}

	// term statistics

	public Double getTermPvalue()
	{
		return termPvalue;
	}

	public void setTermPvalue(double termPvalue)
	{
		this.termPvalue = termPvalue;
	}

	public void setPvalueTermTestRank(int rank)
	{
		this.pvalueTermTestRank = rank;
	}

	public void setNumberOfTermTests(int numberOfTests)
	{
		this.numberOfTermTests = numberOfTests;
	}

	/**
	 * p-value times the number of tests, at most 1.
	 */
	public Double getBonferroniTermCorrection()
	{
		// p 0.01 with 20 tests gives 0.2. A NaN p-value stays NaN through Math.min.
		return bonferroni(termPvalue, numberOfTermTests);
	}

	/**
	 * Bonferroni step down: p-value times (tests - rank + 1), at most 1.
	 */
	public Double getHolmTermCorrection()
	{
		// p 0.01 at rank 1 of 20 gives 0.2; at rank 20 it gives 0.01.
		return holm(termPvalue, pvalueTermTestRank, numberOfTermTests);
	}

	/**
	 * Benjamini-Hochberg: p-value times tests / rank, at most 1.
	 */
	public Double getBenjaminiTermCorrection()
	{
		// p 0.01 at rank 4 of 20 gives 0.05.
		return benjamini(termPvalue, pvalueTermTestRank, numberOfTermTests);
	}

	// group statistics

	/**
	 * The live map of group ID to group colour.
	 */
	public SortedMap<String, Color> getGoGroups()
	{
		// Changes made through this map change the term.
		return goGroups;
	}

	public Color getGoGroupColor(String groupID)
	{
		return goGroups.get(groupID);
	}

	public SortedMap<String, Double> getGoGroupPValues()
	{
		return goGroupPValues;
	}

	public Double getGoGroupPValue(String groupID)
	{
		// NaN for a group without a p-value, so its corrections are NaN too.
		return goGroupPValues.containsKey(groupID) ? goGroupPValues.get(groupID) : Double.NaN;
	}

	public void addGoGroupPValue(String groupID, Double pvalue)
	{
		goGroupPValues.put(groupID, pvalue);
	}

	public SortedMap<String, Integer> getGoGroupTestRank()
	{
		return goGroupTestRank;
	}

	public void addGoGroupTestRank(String groupID, int rank)
	{
		goGroupTestRank.put(groupID, rank);
	}

	public void setNumberOfGroupTests(int numberOfTests)
	{
		this.numberOfGroupTests = numberOfTests;
	}

	public Double getBonferroniGroupCorrection(String groupID)
	{
		return bonferroni(getGoGroupPValue(groupID), numberOfGroupTests);
	}

	public Double getHolmGroupCorrection(String groupID)
	{
		return holm(getGoGroupPValue(groupID), groupRank(groupID), numberOfGroupTests);
	}

	public Double getBenjaminiGroupCorrection(String groupID)
	{
		return benjamini(getGoGroupPValue(groupID), groupRank(groupID), numberOfGroupTests);
	}

	private int groupRank(String groupID)
	{
		// A group without a rank gets 0, which makes its corrections NaN.
		return goGroupTestRank.containsKey(groupID) ? goGroupTestRank.get(groupID) : 0;
	}

	private static Double bonferroni(double pvalue, int tests)
	{
		return Math.min(1.0, pvalue * tests);
	}

	private static Double holm(double pvalue, int rank, int tests)
	{
		// Rank below 1 means unranked.
		if (rank < 1)
			return Double.NaN;
		return Math.min(1.0, pvalue * (tests - rank + 1));
	}

	private static Double benjamini(double pvalue, int rank, int tests)
	{
		if (rank < 1)
			return Double.NaN;
		return Math.min(1.0, pvalue * tests / rank);
	}
}
