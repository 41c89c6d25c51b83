/*
 * Category "Preproc. reads", reading filtered-read counts from the same "_unmapped.log" files as
 * the mapping filter, without processing.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.NumberOfFilteredReadsReader;

public class IdentifierPreprocReads extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierPreprocReads() {
        super("Preproc. reads", new NumberOfFilteredReadsReader(), "_unmapped.log");
    }
}
