/*
 * Category "Statistics", read from "_coverage.txt" files; the calculators and summarizer read and
 * extend its per-sample entries.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.StatisticsSummaryReader;

public class IdentifierStatistics extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierStatistics() {
        super("Statistics", new StatisticsSummaryReader(), "_coverage.txt");
    }
}
