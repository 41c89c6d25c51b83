/*
 * Category "N Max Filter" counting pairs in "_n_max_filter.log", with the second boolean flag
 * false and the input-read factor forwarded.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierNMaxFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierNMaxFilter(double factorNumberOfInputReads) {
        super("N Max Filter", new FilterSummaryReader("Pairs"), "_n_max_filter.log", true, false, factorNumberOfInputReads);
    }
}
