/*
 * Writes Stanford flat-file text to a temporary file, opens it with the reader made by
 * StanfordFlatfileReaderSpi, and checks what the DataReader view reports. That covers gene,
 * experiment and annotation column counts, experiment names, values, missing values, weights and
 * groups. One test reads the small example data set shipped with the program, one a hand-written
 * file with weight rows, groups and decimal commas, and one a path that cannot be opened.
 */
package at.ixdavan.genome.genesis.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

/**
 * Reading Stanford flat files through the reader plug-in, and the data as the main window takes
 * it over (DataReader's gene/experiment/annotation view of the reader).
 */
public class StanfordFlatfileReaderTest {

    private DataReader read(String content) throws Exception {
        // The temporary file is deleted when the JVM exits; open takes its folder and its name
        // separately.
        File file = File.createTempFile("stanford", ".txt");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write(content);
        out.close();
        // The Spi's reader is created with a null argument and cast, because open and readFile are
        // called on StanfordFlatfileReader itself.
        StanfordFlatfileReader reader = (StanfordFlatfileReader) new StanfordFlatfileReaderSpi().createReaderInstance(null);
        reader.open(file.getParent(), file.getName());
        assertTrue(reader.isOpen());
        reader.readFile();
        return reader;
    }

    @Test
    public void readsGenesExperimentsAnnotationAndMissingValues() throws Exception {
        // The path is relative to the working directory, which must be the folder holding
        // 026_genome.
        DataReader reader = read(new String(java.nio.file.Files.readAllBytes(new File("026_genome/src/main/genesis-home/examples/small.txt").toPath())));
        assertEquals(5, reader.getGeneCount());
        assertEquals(4, reader.getExperimentCount());
        assertEquals(2, reader.getColumnCount());
        assertEquals("Exp 3", reader.getExperimentName(2));
        assertEquals("YAL003W", reader.getAnnotation(2, 0));
        assertEquals("EFB1", reader.getAnnotation(2, 1));
        // getValue takes the experiment first
        assertEquals(2.5f, reader.getValue(0, 2), 0f);
        // Values are floats, so -2.2 is compared with a small tolerance.
        assertEquals(-2.2f, reader.getValue(3, 2), 1e-6f);
        // The missing value of gene 2 in experiment 2 reads as NaN.
        assertTrue(Float.isNaN(reader.getValue(2, 2)));
        assertFalse(reader.hasGeneWeights());
    }

    @Test
    public void readsWeightsGroupsAndDecimalCommasAndTellsNumericSecondColumnFromNames() throws Exception {
        StanfordFlatfileReader reader = (StanfordFlatfileReader) read("ID\tGWEIGHT\tA\tB\tC\n"
                + "EWEIGHT\t\t1\t0,5\t2\n"
                + "GROUP\t\tx\tx\ty\n"
                + "g1\t0.5\t1,5\tn/a\t-1\n");
        // the second column is no name column (its header is GWEIGHT), so it is not annotation
        assertEquals(1, reader.getColumnCount());
        assertEquals(3, reader.getExperimentCount());
        assertEquals(1, reader.getGeneCount());
        // 1,5, written with a decimal comma, reads as 1.5.
        assertEquals(1.5f, reader.getValue(0, 0), 0f);
        // n/a reads as a missing value.
        assertTrue(Float.isNaN(reader.getValue(1, 0)));
        assertTrue(reader.hasGeneWeights());
        // The GWEIGHT column gives gene g1 the weight 0.5.
        assertEquals(0.5f, reader.getGeneWeight(0), 0f);
        assertTrue(reader.hasExperimentWeights());
        // The EWEIGHT row's 0,5 is the weight of experiment B, at index 1.
        assertEquals(0.5f, reader.getExperimentWeight(1), 0f);
        Vector grouping = reader.getGrouping();
        assertEquals(2, grouping.size());
        // The GROUP row x x y gives, for x then y, the number of experiments in each group: 2 and
        // 1.
        assertEquals(Integer.valueOf(2), grouping.get(0));
        assertEquals(Integer.valueOf(1), grouping.get(1));
    }

    @Test(expected = GenesisIOException.class)
    public void refusesAFileThatCanNotBeRead() throws Exception {
        // A reader built with two nulls; open on a file that does not exist throws
        // GenesisIOException.
        new StanfordFlatfileReader(null, null).open(null, "/nonexistent/genes.txt");
    }
}
