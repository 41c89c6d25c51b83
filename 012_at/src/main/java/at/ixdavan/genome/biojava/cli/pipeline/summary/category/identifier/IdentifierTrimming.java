/*
 * Category "Trimming" for "_nt_trimmed.log" files, using whichever reader the caller supplies.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.SummaryEntryReader;

public class IdentifierTrimming extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierTrimming(SummaryEntryReader reader) {
        super("Trimming", reader, "_nt_trimmed.log");
    }
}
