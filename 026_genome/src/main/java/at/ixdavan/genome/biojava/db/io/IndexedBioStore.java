/*
 * Builds on IndexedStore with the same index path and parser, adding a key lookup typed to return
 * a BioSequence instead of raw entry text.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.biojava.db.io.utils.IndexedStore;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.ParserInterface;

public class IndexedBioStore extends IndexedStore {

    public IndexedBioStore(String filepath, ParserInterface parser) {
        super(filepath, parser);
    }

    public BioSequence getBioSequence(String key) {
        // not implemented yet
        return null;
    }

}
