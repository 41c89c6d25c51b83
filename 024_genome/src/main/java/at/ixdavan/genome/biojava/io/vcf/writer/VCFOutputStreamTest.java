/*
 * JUnit tests for VCFOutputStream. One test builds a header and a single variant line by hand and
 * writes them; the other copies every entry a VCFReader reads from a test file, together with that
 * reader's header. Both compare the written file with a fixed MD5 checksum, so the output must
 * match byte for byte. Both turn any caught exception into a failure through assertNull on the
 * non-null exception.
 */
package at.ixdavan.genome.biojava.io.vcf.writer;

import at.ixdavan.genome.alltestsuites.AbstractBioJavaTest;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.vcf.VCFEntry;
import at.ixdavan.genome.biojava.io.vcf.VCFReader;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFilter;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFormat;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;
import at.ixdavan.genome.biojava.io.vcf.header.VCFOptional;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

public class VCFOutputStreamTest extends AbstractBioJavaTest {

	/**
	 * Relative path, resolved against the working directory the tests run in.
	 */
	private static final File TESTFILE =
		new File (
			"testdata" + File.separator +
            "vcf" + File.separator +
			"test_4.0.vcf");


	@Test
	public void testFileExist() {

		Assert.assertTrue (TESTFILE.exists());
	}

	/**
	 * This test writes a simple VCF file.
	 * It uses a simple Header and just one variant site.
	 */
	@Test
	public void testWriteSimpleVCF() {

		String outputfile = getOutputDirectory() + "/test.vcf";
		checkFile (outputfile, false);

		VCFHeader header = new VCFHeader();

		try {

			// These definitions cover every key the entry below uses, since writing validates the
			// entry against them; GL has Number 3 for its three values, and DB is a Flag with
			// Number 0 and no value.
			header.addFormat(new VCFFormat("DP", "1", "Integer", "bla"));
			header.addFormat(new VCFFormat("GL", "3", "Float", "bli"));
			header.addFormat(new VCFFormat("GQ", "1", "Float", "blub"));
			header.addFormat(new VCFFormat("GT", "1", "String", "blop"));
			header.addInfo(new VCFInfo("DB", "0", "Flag", "blep"));
			header.addInfo(new VCFInfo("DP", "1", "Integer", "wah"));
			header.addInfo(new VCFInfo("Dels", "1", "Integer", "ghwa"));
			header.addHeaderEntry(new VCFOptional ("UnifiedGenotyper", "blablabla"));
			header.addFilter(new VCFFilter ("q10", "Quality below 10"));

			ArrayList <String> colnamelist = new ArrayList <String>();
			String [] colnames = new String [] {
				"CHROM", "POS", "ID", "REF", "ALT", "QUAL", "FILTER", "INFO",
				"FORMAT", "AMS3_converted_filtered.bam"
			};

			for (String col : colnames)
				colnamelist.add (col);

			header.setColNames (colnamelist);
			// Run before the entry is written, because ALT and FILTER are checked against the
			// header's regex getters during the write.
			header.initRegEx();

			FileOutputStream fos = new FileOutputStream (outputfile);
			// The constructor writes the header at once, so the header must be complete before
			// this line.
			VCFOutputStream <VCFEntry> os = new VCFOutputStream <VCFEntry> (fos, header);

			// Ten empty columns, one per column name above; the setters below fill them.
			VCFEntry entry = new VCFEntry (new String [] {"", "", "", "", "", "", "", "", "", ""});

			entry.setChromosome ("chr3");
			entry.setPosition (44827793);
			entry.setID (new String [] {"rs7642843"});
			entry.setRef ("T");
			entry.setAlt (new String [] {"C"});
			entry.setFilter (new String [] {"PASS"});
			entry.setQual (408.50000f);

			// Extended functionality. Use specific setters / getters
			entry.setInfoFlag ("DB");
			// A key the header does not define; left set, it would make the INFO check reject the
			// entry, so it is removed again.
			entry.setInfoFlag ("WRONG!");
			entry.unsetInfoFlag ("WRONG!");
			// Dels and DP are Integer with Number 1, so each takes exactly one parseable integer.
			entry.setInfoValue ("Dels", "0");
			entry.setInfoValue ("DP", "30");

			// Extended functionality.
			entry.setFormat (new String [] {"GT", "DP", "GL", "GQ"});

			ArrayList <String[]> samplelist = new ArrayList <String[]>();
			// Values follow the setFormat key order: GT=0/1, DP=30, the three GL floats and GQ=99,
			// which parses as a Float.
			samplelist.add (new String[] {"0/1", "30", "-53.06,-9.03,-70.09", "99"});
			entry.setGenoTypeSamples (samplelist);

			os.write(entry);

			// The VCF stream is closed before the file stream it wraps, and both are closed before
			// the checksum is computed.
			os.close();
			fos.close();

			// Header lines are written in the iteration order of the header maps, so that order is
			// part of the expected checksum.
			checkMD5Sum (outputfile, "328b508f1290778bccfb7bd6dbb85c29");
			addFileToDeleteAfterTest (getOutputDirectory());

		} catch (VCFParsingException e) {

			e.printStackTrace();
			Assert.assertNull (e);

		} catch (IOException e) {

			e.printStackTrace();
			Assert.assertNull(e);
		}
	}


	/**
	 * Reads the testfile and rewrites this as testfile1written.vcf.
	 */
	@Test
	public void testRewriteVCF() {

		String outputfile = getOutputDirectory() + "/testfile1written.vcf";
		checkFile (outputfile, false);

		try  {

			FileOutputStream fos = new FileOutputStream (outputfile);

			// Read file
			VCFReader reader = new VCFReader (TESTFILE);

			// Write file with header from reader
			VCFHeader header = reader.getVcfHeader();

			VCFOutputStream <VCFEntry> os = new VCFOutputStream <VCFEntry> (fos, header);

			VCFEntry entry = reader.nextParsedEntry();

			// nextParsedEntry returns null at the end of the file, which ends the copy loop.
			while (entry != null) {
				os.write(entry);
				entry = reader.nextParsedEntry();
			}

			os.close();
			fos.close();

			checkMD5Sum (outputfile, "a5c9baf5001568c82b922ae0844f6c37");
			addFileToDeleteAfterTest (getOutputDirectory());

		} catch (RawEntryReaderException e) {

			e.printStackTrace();
			Assert.assertNull(e);

		} catch (IOException e) {

			e.printStackTrace();
			Assert.assertNull(e);
		}
	}
}
