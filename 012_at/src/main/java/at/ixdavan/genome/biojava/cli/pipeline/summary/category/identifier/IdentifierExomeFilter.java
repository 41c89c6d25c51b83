/*
 * Category "Exome Filter" parsing "_exon.log" files; the calculators look up its "Reads Passed"
 * and "Exome Size" entries.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.ExomeFilterSummaryReader;

public class IdentifierExomeFilter extends ReferencingSummaryCategoryIdentifier{

    public IdentifierExomeFilter() {
        super("Exome Filter", new ExomeFilterSummaryReader("Reads"), "_exon.log", true, true);
    }
}
