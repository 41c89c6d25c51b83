/*
 * Reruns every test inherited from IndexedStoreTestCase on a GI-style FASTA file, using a
 * rule-driven parser, an index file beside the data file and 19 expected keys.
 */
package at.ixdavan.genome.biojava.db.io;

import at.ixdavan.genome.biojava.db.definition.FastaDatabaseDefinition;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.GenericDatabaseFastaParser;

import java.io.File;

public class GenericParsedIndexedBioStoreTestCase extends IndexedStoreTestCase {
    @Override
    protected String getDataPath() {
        return "testdata" + File.separator + "msdb_test.fa";
    }

    @Override
    protected String getIndexPath() {
        return getDataPath() + ".idx";
    }

    @Override
    protected int getExpectedSize() {
        return 19;
    }

    @Override
    protected ParserInterface createParser() {
        FastaDatabaseDefinition fdef = new FastaDatabaseDefinition("GB",
                "Testdb with FA-GI-GB content", "1", "*.fa");
        // The group captures "gi|" plus the digits right after the header marker, so a header
        // starting ">gi|4034483" yields the sample key "gi|4034483".
        fdef.setRule("accession_rule", ">(gi\\|[0-9]*)");
        fdef.setRule("description_rule", ">[^ ]* (.*)");

        return new GenericDatabaseFastaParser(fdef);

    }

    @Override
    protected String getSampleKey() {
        return "gi|4034483";
    }
}
