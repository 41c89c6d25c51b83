package at.ixdavan.genome.genesis.UCSC;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.genesis.sequence.Feature;
import at.ixdavan.genome.genesis.sequence.SequenceHandler;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sequence view of a RefSeq transcript in a UCSC genome alignment: genomic sequence, primary
 * and aligned rows lined up over the alignment's gaps, with the transcript's parts as features.
 */
public class UCSCRefSeqPanelTest {

    /**
     * JUnit gives each test a new empty folder, so the files written below never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String GENOME = "ACGTAGCTTGCATTGACCGATACGGATCCAGTGACTTACGGATCAAGT";

    private void write(String name, String text) throws Exception {
        FileWriter out = new FileWriter(new File(folder.getRoot(), name));
        out.write(text);
        out.close();
    }

    /** Positions are 1-based; from is inclusive, to exclusive. */
    private static String genome(int from, int to) {
        // String.substring is 0-based with an exclusive end, hence the shift by one. For example,
        // genome(11, 21) is substring(10, 20): the ten bases at positions 11 to 20.
        return GENOME.substring(from - 1, to - 1);
    }

    private static String feature(SequenceHandler handler, int row, String type) {
        Feature feature = (Feature) handler.getFeaturesByType(row, type).get(0);
        // Gaps are removed so the feature can be compared with plain genome bases; start and end
        // are narrowed to int for getSequence.
        return SequenceHandler.removeGaps(handler.getSequence(row, (int) feature.getStart(), (int) feature.getEnd()));
    }

    @Test
    public void plusStrandTranscriptIsCutIntoItsParts() throws Exception {
        // The chromosome is wrapped after 30 bases, so the aligned block spans a line break of the
        // FASTA file.
        write("chr1.fa", ">chr1\n" + GENOME.substring(0, 30) + "\n" + GENOME.substring(30) + "\n");
        // one block over positions 11-30; the aligned genome has one base more after position 20
        String primary = genome(11, 21) + "-" + genome(21, 31);
        // Both rows of the block are 21 characters long: twenty chr1 bases plus one gap in the
        // primary row, twenty-one bases in the aligned row.
        write("chr1.mm7.hg17.net.axt", "0 chr1 11 30 chr5 101 121 + 500\n" + primary + "\n" + "TTTTTTTTTTGTTTTTTTTTT\n\n");
        // transcript 15-26, coding 17-24, exons 15-18 and 21-26 (UCSC counts from 0, ends exclusive)
        write("refFlat.txt", "GENEA\tNM_000001\tchr1\t+\t14\t26\t16\t24\t2\t14,20,\t18,26,\n");

        UCSCAlignment alignment = new UCSCAlignment("mm7", folder.getRoot().getPath());
        UCSCRefSeqPanel panel = new UCSCRefSeqPanel(alignment, new File(folder.getRoot(), "refFlat.txt").getPath());
        UCSCRefSeqMappingEntry entry = new UCSCRefSeqMappingEntry("GENEA\tNM_000001\tchr1\t+\t14\t26\t16\t24\t2\t14,20,\t18,26,");
        SequenceHandler handler = panel.buildSequenceHandler(entry, 2, 2, false);

        assertEquals("Genomic", handler.getSequenceName(0));
        // the genomic row has a gap where the primary row has one
        assertEquals(genome(11, 21) + "-" + genome(21, 32), handler.getSequence(0));
        // The primary row is padded with a blank to the 22 characters of the genomic row, which
        // reaches one base further (to position 31).
        assertEquals(primary + " ", handler.getSequence(1));
        assertEquals(genome(17, 25), feature(handler, 0, "CDS EXON"));
        // The UTR features lie two bases outside the transcript (13-14 and 27-28), while the 5'
        // EXON of row 1 covers its first two bases (15-16).
        assertEquals(genome(13, 15), feature(handler, 0, "5' UTR"));
        assertEquals(genome(27, 29), feature(handler, 0, "3' UTR"));
        // Unlike the others, this feature is read from row 1, the primary row.
        assertEquals(genome(15, 17), feature(handler, 1, "5' EXON"));
        assertEquals(genome(19, 21), feature(handler, 0, "INTRON"));
    }
}
