/*
 * Category "Mapping Filter" parsing "_unmapped.log" read counts; its "Reads Passed" entry is the
 * denominator of capture specificity.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierMappingFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierMappingFilter() {
        super("Mapping Filter", new FilterSummaryReader("Reads"), "_unmapped.log", true, true);
    }
}
