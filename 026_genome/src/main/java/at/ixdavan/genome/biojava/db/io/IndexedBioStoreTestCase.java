/*
 * Inherits the IndexedStore tests with the default FASTA setup; runBioSequenceTest lacks the test
 * prefix, so JUnit runs it only when called explicitly.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.biojava.seq.BioSequence;

public class IndexedBioStoreTestCase extends IndexedStoreTestCase {
    public void runBioSequenceTest() {
        printTestHeader("testGetBioSequence");

        IndexedBioStore s = new IndexedBioStore(getIndexPath(),
                new FastaTestParser());
        s.loadIndex();
        BioSequence seq = s.getBioSequence("405");
        assertNotNull(seq);

        System.out.println(seq);
        s.close();

        System.out.println("OK");
    }
}
