/*
 * Category named "Statistics", like IdentifierStatistics, but reading coverage statistics from
 * ".log" files through CoverageStatisticsReader, with no post-parse processing.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.CoverageStatisticsReader;

public class IdentifierCoverageStatistics extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierCoverageStatistics() {
        super("Statistics", new CoverageStatisticsReader(), ".log");
    }
}
