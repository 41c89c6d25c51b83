/*
 * Category "Quality Filter" counting pairs in "_qual_filter.log", with the second boolean flag
 * false and the input-read factor forwarded.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierQualityFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierQualityFilter(double factorNumberOfInputReads) {
        super("Quality Filter", new FilterSummaryReader("Pairs"), "_qual_filter.log", true, false, factorNumberOfInputReads);
    }
}
