/*
 * Reruns the inherited index tests on a yeast FASTA file whose headers can carry several gi
 * identifiers, expecting 34 distinct keys.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.biojava.db.definition.FastaDatabaseDefinition;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.GenericDatabaseFastaParser;

import java.io.File;

public class MultipleEntriesIndexedBioStoreTestCase extends
    GenericParsedIndexedBioStoreTestCase {

    @Override
    protected String getSampleKey() {
        return "gi|1723488";
    }

    @Override
    protected int getExpectedSize() {
        return 34;
    }

    @Override
    protected String getDataPath() {
        return "testdata" + File.separator + "yeast" + File.separator +
            "yeast_04090683291.fa";
    }

    @Override
    protected String getIndexPath() {
        return "testdata" + File.separator + "yeast" + File.separator +
            "yeast_04090683291.fa.idx";
    }

    @Override
    protected ParserInterface createParser() {
        FastaDatabaseDefinition fdef = new FastaDatabaseDefinition("yeast",
                "04090683291", ".fa");
        // The pattern is not anchored at the header marker, so it can match a gi id anywhere in
        // the header. IndexedStore writes one index line per returned key, all sharing the entry's
        // position and length.
        fdef.setRule("accession_rule", "(gi\\|\\d+?)\\|");
        fdef.setRule("description_rule", ">[^\\ ]* (.*)");

        return new GenericDatabaseFastaParser(fdef);

    }
}
