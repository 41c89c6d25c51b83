/*
 * Category "DIP calling", whose reader is built with the given genome definition and reads files
 * ending "detailed.filtered.txt"; parsed entries are left unprocessed.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.dip.DIPCallingReader;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;

/**
 * Identifies and parses the Dip calling statistics
 */
public class IdentifierDIPCalling extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierDIPCalling(GenomeDefinition genome) {
        super("DIP calling", new DIPCallingReader(genome), "detailed.filtered.txt");
    }
}
