/*
 * Reader-less category, filled by ExomeStatisticsCalculator with one hidden capture specificity
 * entry per sample.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

public class IdentifierExomeCaptureSpecificity extends NoProcessingSummaryCategoryIdentifier {

    public IdentifierExomeCaptureSpecificity() {
        super("Exome Capture Specificity", null, null);
    }
}
