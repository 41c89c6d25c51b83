/*
 * Checks that VCFReader parses two sample VCF 4.0 files correctly, first the header and then the
 * first data record of each. Every test builds its own reader from a file path, and the header is
 * already readable right after the constructor returns. The first record comes from a single
 * nextParsedEntry call. Both checked exceptions are caught, the stack trace is printed, and the
 * test is made to fail.
 */
package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFormat;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;
import at.ixdavan.genome.biojava.io.vcf.header.VCFOptional;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VCFReaderTest
{
    /**
     * The path is relative, so it is resolved against the JVM working directory, and
     * File.separator keeps it valid on any platform.
     */
    private static final File TESTFILE_1 = new File("testdata" + File.separator + "vcf" + File.separator + "test_4.0.vcf");
    private static final File TESTFILE_2 = new File("testdata" + File.separator + "vcf" + File.separator + "test_4.0-2.vcf");

    @Test
    public void testFileExist()
    {
        // A missing fixture shows up here as a plain failed assertion rather than as a read or
        // parse error in the other tests.
        assertTrue(TESTFILE_1.exists());
        assertTrue(TESTFILE_2.exists());
    }

    @Test
    public void testMetaData()
    {
        try
        {
            VCFReader r1 = new VCFReader(TESTFILE_1);

            // The reader groups header lines into five maps: generic entries, INFO, FORMAT, ALT
            // and FILTER. These size checks pin the exact number of each kind of line in the
            // fixture.
            assertEquals(2L, r1.getVcfHeader().getHeaderEntries().size());
            assertEquals(10L, r1.getVcfHeader().getHeaderInfo().size());
            assertEquals(4L, r1.getVcfHeader().getHeaderFormat().size());
            assertEquals(0L, r1.getVcfHeader().getHeaderAlt().size());
            assertEquals(0L, r1.getVcfHeader().getHeaderFilter().size());

            VCFReader r2 = new VCFReader(TESTFILE_2);
            assertEquals(5L, r2.getVcfHeader().getHeaderEntries().size());
            assertEquals(6L, r2.getVcfHeader().getHeaderInfo().size());
            assertEquals(4L, r2.getVcfHeader().getHeaderFormat().size());
            assertEquals(0L, r2.getVcfHeader().getHeaderAlt().size());
            assertEquals(2L, r2.getVcfHeader().getHeaderFilter().size());

            // Generic entries are stored under their key, and each value is cast to VCFOptional to
            // reach the raw text after the equals sign.
            assertEquals("VCFv4.0", ((VCFOptional)r1.getVcfHeader().getHeaderEntries().get("fileformat")).getContent());
            assertEquals("VCFv4.0", ((VCFOptional)r2.getVcfHeader().getHeaderEntries().get("fileformat")).getContent());

            assertEquals("Genotype Quality", ((VCFFormat)r2.getVcfHeader().getHeaderFormat().get("GQ")).getDescription());
            // getNumber returns an Integer object, so the expected value is boxed. Here -1 is the
            // value the parser is expected to give for AF's Number field.
            assertEquals(new Integer(-1), ((VCFInfo)r2.getVcfHeader().getHeaderInfo().get("AF")).getNumber());
            assertEquals("Integer", ((VCFFormat)r2.getVcfHeader().getHeaderFormat().get("HQ")).getType());
        }
        catch (RawEntryReaderException e)
        {
            e.printStackTrace();
            // e is never null inside a catch block, so this assertion always fails and turns the
            // exception into a test failure.
            assertNull(e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }

    @Test
    public void testFirstEntriyFile1()
    {
        try
        {
            VCFReader r1 = new VCFReader(TESTFILE_1);

            VCFEntry entry = r1.nextParsedEntry();

            assertEquals("chr3", entry.getChromosome());
            assertEquals(44827793L, entry.getPosition());
            assertEquals("T", entry.getRef());
            // A delta of 0 demands exact equality, which works because 408.5 is exactly
            // representable as a double.
            assertEquals(408.5, entry.getQual(), 0);
            assertArrayEquals(new String[]{"rs7642843"}, entry.getID());
            assertArrayEquals(new String[]{"C"}, entry.getAlt());
            // A missing value "." is kept as a literal one-element array, not turned into an empty
            // array.
            assertArrayEquals(new String[]{"."}, entry.getFilter());
            // INFO is split on its separators but the key=value text is kept whole, and a flag
            // such as DB has no equals sign.
            assertArrayEquals(new String[]{"DB", "DP=30", "Dels=0.00", "HRun=0", "HaplotypeScore=0.00", "MQ=60.00", "MQ0=0", "QD=13.62", "SB=-10.00"}, entry.getInfo());

            assertArrayEquals(new String[]{"GT", "DP", "GL", "GQ"}, entry.getFormat());
            assertEquals(1L, entry.getGenoTypeSamples().size());
            // Each sample column is split in FORMAT order (GT, DP, GL, GQ). The comma list in GL
            // stays a single string.
            assertArrayEquals(new String[]{"0/1", "30", "-53.06,-9.03,-70.09", "99"}, entry.getGenoTypeSamples().get(0));
        }
        catch (RawEntryReaderException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }

    @Test
    public void testFirstEntriyFile2()
    {
        try
        {
            VCFReader r1 = new VCFReader(TESTFILE_2);

            VCFEntry entry = r1.nextParsedEntry();

            // The chromosome is kept exactly as written, with no "chr" prefix added or removed.
            assertEquals("20", entry.getChromosome());
            assertEquals(14370L, entry.getPosition());
            assertEquals("G", entry.getRef());
            assertEquals(29.0, entry.getQual(), 0);
            assertArrayEquals(new String[]{"rs6054257"}, entry.getID());
            assertArrayEquals(new String[]{"A"}, entry.getAlt());
            assertArrayEquals(new String[]{"PASS"}, entry.getFilter());
            assertArrayEquals(new String[]{"NS=3", "DP=14", "AF=0.5", "DB", "H2"}, entry.getInfo());

            assertArrayEquals(new String[]{"GT", "GQ", "DP", "HQ"}, entry.getFormat());
            assertEquals(3L, entry.getGenoTypeSamples().size());
            // Phased "|" and unphased "/" genotypes, as well as ".,." placeholders, are returned
            // verbatim, one array per sample column.
            assertArrayEquals(new String[]{"0|0", "48", "1", "51,51"}, entry.getGenoTypeSamples().get(0));
            assertArrayEquals(new String[]{"1|0", "48", "8", "51,51"}, entry.getGenoTypeSamples().get(1));
            assertArrayEquals(new String[]{"1/1", "43", "5", ".,."},entry.getGenoTypeSamples().get(2));
        }
        catch (RawEntryReaderException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
    }
}
