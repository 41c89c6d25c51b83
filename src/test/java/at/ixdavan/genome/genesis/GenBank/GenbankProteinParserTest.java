/*
 * Writes a two-entry GenBank file, runs GenbankProteinParser.extractProteinIds on it, and checks
 * the returned count and the tab-separated locus and protein ID lines it writes.
 */
package at.ixdavan.genome.genesis.GenBank;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Locus and protein ids of a GenBank file, as the comparative genomics id mappings are made.
 */
public class GenbankProteinParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachProteinIdIsListedWithItsLocusWithoutVersion() throws Exception {
        File genbank = folder.newFile("entries.gb");
        FileWriter out = new FileWriter(genbank);
        // The first protein ID has a version, .2, that the output drops; the second entry has
        // neither FEATURES nor CDS lines, yet its /protein_id is still listed.
        out.write("LOCUS       NM_000014               4610 bp    mRNA    linear   PRI 23-MAR-2008\n"
                + "FEATURES             Location/Qualifiers\n"
                + "     CDS             71..4495\n"
                + "                     /protein_id=\"NP_000005.2\"\n"
                + "//\n"
                + "LOCUS       NM_000015               1285 bp    mRNA    linear   PRI 23-MAR-2008\n"
                + "                     /protein_id=\"NP_000006\"\n"
                + "//\n");
        // Closed before parsing so that the whole text is on disk.
        out.close();
        File ids = new File(folder.getRoot(), "ids.txt");

        int count = GenbankProteinParser.extractProteinIds(genbank.getPath(), ids.getPath(), "Parsing", true);

        assertEquals(2, count);
        // One line per protein, locus then protein ID, in file order.
        assertEquals(Arrays.asList("NM_000014\tNP_000005", "NM_000015\tNP_000006"), Files.readAllLines(ids.toPath()));
    }
}
