/*
 * Category "Duplicate Filter", reading read-count filter summaries from ".log" files, with both
 * boolean flags passed as true.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierDuplicateFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierDuplicateFilter() {
        super("Duplicate Filter", new FilterSummaryReader("Reads"), ".log", true, true);
    }
}
