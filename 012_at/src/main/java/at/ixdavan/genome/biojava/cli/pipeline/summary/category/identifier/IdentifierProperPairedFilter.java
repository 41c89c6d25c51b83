/*
 * Category "Proper-Paired Filter" counting reads in "_not_proper_paired.log" files, passing both
 * boolean flags as true.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FilterSummaryReader;

public class IdentifierProperPairedFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierProperPairedFilter() {
        super("Proper-Paired Filter", new FilterSummaryReader("Reads"), "_not_proper_paired.log", true, true);
    }
}
