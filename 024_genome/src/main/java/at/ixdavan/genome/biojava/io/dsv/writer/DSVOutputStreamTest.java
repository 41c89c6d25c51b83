/*
 * Tests that DSVOutputStream writes rows joined by a delimiter and ended by a newline. Each test
 * writes the same three five-value rows to one output file and compares the file's MD5 checksum
 * against a stored value. The default-delimiter cases are run once with DSVEntry objects and once
 * with raw string arrays.
 */
package at.ixdavan.genome.biojava.io.dsv.writer;

import at.ixdavan.genome.alltestsuites.AbstractBioJavaTest;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import junit.framework.Assert;

import org.junit.Test;

public class DSVOutputStreamTest extends AbstractBioJavaTest
{
	private static String OUTPUT_FILENAME = "dsvostest.txt";

	
	private static DSVEntry[] getTestDSVEntries() {
		
		String[][] cols = getTestColumns();

		// Each entry wraps the matching row from getTestColumns, so writing entries and writing
		// raw arrays should produce identical bytes.
		DSVEntry[] ret = new DSVEntry[]{new DSVEntry(cols[0]), new DSVEntry(cols[1]), new DSVEntry(cols[2])};
		return ret;
	}

	private static String[][] getTestColumns() {
		
		String[][] ret = new String[][]{
				new String[]{"a","b","c","d","e"},
				new String[]{"1","2","3","4","5"},
				new String[]{"la","li", "lu", "le", "lo"}
		};
		
		return ret;
	}
	
	@Test
	public void testSimpleDSVDefaultDelimiter()
	{
		String outputdir = getOutputDirectory();
		
		File outputfile = new File(outputdir, OUTPUT_FILENAME);
		checkFile(outputfile.getAbsolutePath(), false);
		
		try {
			FileOutputStream fos = new FileOutputStream(outputfile);
			DSVOutputStream<DSVEntry> os = new DSVOutputStream<DSVEntry>(fos);
			for (DSVEntry entry : getTestDSVEntries()) {
				os.write(entry);
			}
			// Both streams are closed before the checksum so the whole file is written out when it
			// is read back.
			os.close();
			fos.close();
			checkMD5Sum(outputfile.getAbsolutePath(), "70450e2ce6bb9db836dcc171855a1bf8");

		} catch (IOException e) {
			e.printStackTrace();
			// The caught exception is never null, so this assertion fails the test on any
			// IOException.
			Assert.assertNull(e);
		}

		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	
	@Test
	public void testSimpleDSVCommaSeparated()
	{
		String outputdir = getOutputDirectory();
		
		addFileToDeleteAfterTest(getOutputDirectory());
		File outputfile = new File(outputdir, OUTPUT_FILENAME);
		checkFile(outputfile.getAbsolutePath(), false);
		
		try {
			FileOutputStream fos = new FileOutputStream(outputfile);
			DSVOutputStream<DSVEntry> os = new DSVOutputStream<DSVEntry>(fos, ",");
			for (DSVEntry entry : getTestDSVEntries()) {
				os.write(entry);
			}
			os.close();
			fos.close();
			// Only the separators differ from the tab case, so this expected checksum differs from
			// the default one.
			checkMD5Sum(outputfile.getAbsolutePath(), "35a1cd648c8f421e3c4d32d9cec321fe");

		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}

		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	@Test
	public void testColumnArrayDefaultSeparator()
	{
		String outputdir = getOutputDirectory();
		
		addFileToDeleteAfterTest(getOutputDirectory());
		File outputfile = new File(outputdir, OUTPUT_FILENAME);
		checkFile(outputfile.getAbsolutePath(), false);
		
		try {
			FileOutputStream fos = new FileOutputStream(outputfile);
			DSVOutputStream<DSVEntry> os = new DSVOutputStream<DSVEntry>(fos);
			for (String[] columns : getTestColumns()) {
				os.write(columns);
			}
			os.close();
			fos.close();
			// This reuses the default-delimiter checksum from the entry-based test, which checks
			// that both write paths give the same output.
			checkMD5Sum(outputfile.getAbsolutePath(), "70450e2ce6bb9db836dcc171855a1bf8");

		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}

		addFileToDeleteAfterTest(getOutputDirectory());
	}
}
