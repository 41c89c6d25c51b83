/*
 * Reader-less category, filled only in code by EstimatedPCRDupsCalculator with one percentage
 * entry per sample.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

public class IdentifierEstimatedPCRDuplicates extends NoProcessingSummaryCategoryIdentifier {

    public IdentifierEstimatedPCRDuplicates() {
        super("Est. PCR dups. by chance", null, null);
    }

}
