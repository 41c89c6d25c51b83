/*
 * Category "Min Length Filter" counting pairs in "_min_length_filter.log"; the second boolean flag
 * is false and the caller's input-read factor is forwarded.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierMinLengthFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierMinLengthFilter(double factorNumberOfInputReads) {
        super("Min Length Filter", new FilterSummaryReader("Pairs"), "_min_length_filter.log", true, false, factorNumberOfInputReads);
    }
}
