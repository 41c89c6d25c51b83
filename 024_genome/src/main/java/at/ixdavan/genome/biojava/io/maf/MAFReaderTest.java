/*
 * JUnit tests that check the MAF test file exists and that the first two entries parsed from it
 * carry the expected variant classification, variant type and HUGO symbol.
 */
package at.ixdavan.genome.biojava.io.maf;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.maf.MAFConstants;
import at.ixdavan.genome.biojava.io.dsv.maf.MAFEntry;
import at.ixdavan.genome.biojava.io.dsv.maf.MAFParser;

import java.io.File;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class MAFReaderTest {

	/**
	 * The path is relative, so it resolves against the directory the test runner starts in.
	 */
	private static final File TESTFILE = new File("testdata" + File.separator
			+ "maftestfile.txt");

	@Test
	public void testFileExist() {
		Assert.assertTrue(TESTFILE.exists());
	}

	@Test
	public void testReadMAFFormat() {
		try {
			EntryReader<MAFEntry> reader = new EntryReader<MAFEntry>(
					TESTFILE, new MAFParser());
			// The assertions below expect the first parsed entry to be the AARS missense SNP, and
			// the second call to yield the ACCN2 silent SNP.
			MAFEntry entry = reader.nextParsedEntry();
			
			Assert.assertEquals("Wrong variant classification in entry", MAFConstants.VariantClassification.Missense_Mutation, entry.getVariantClassification());
			Assert.assertEquals("Wrong variant type in entry", MAFConstants.VariantType.SNP, entry.getVariantType());
			Assert.assertEquals("Wrong HUGO Symbol", "AARS", entry.getHugoSymbol());
			
			entry = reader.nextParsedEntry();
			
			Assert.assertEquals("Wrong variant classification in entry", MAFConstants.VariantClassification.Silent, entry.getVariantClassification());
			Assert.assertEquals("Wrong variant type in entry", MAFConstants.VariantType.SNP, entry.getVariantType());
			Assert.assertEquals("Wrong HUGO Symbol", "ACCN2", entry.getHugoSymbol());
			
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			// A caught exception is never null, so this assertion fails the test once the stack
			// trace has been printed.
			Assert.assertNull(e);
		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
	}

}
