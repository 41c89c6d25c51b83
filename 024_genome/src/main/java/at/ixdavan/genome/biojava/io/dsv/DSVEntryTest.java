/*
 * Reads a tab-delimited test file through EntryReader with a DSVParser, then checks that the first
 * entry has 5 columns and that 5 entries are read in all.
 */
package at.ixdavan.genome.biojava.io.dsv;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Assert;
import org.junit.Test;

public class DSVEntryTest {

	@Test
	public void testGetColumns() {
		String delimiter = "\t";
		String inputFile = "testdata" + File.separator + "dsv" + File.separator + "test.csv";
		
		EntryReader<DSVEntry> genericEntryReader = null;
		DSVEntry dsvEntry = null;
		// numberOfColumns stays null until the first entry sets the width that later entries are
		// compared against.
		Integer numberOfColumns = null;
		int rownum = 0;
		
		try {
			genericEntryReader = new EntryReader<DSVEntry>(inputFile, new DSVParser(delimiter));

			while ((dsvEntry = genericEntryReader.nextParsedEntry())
					!= null) {

				if (numberOfColumns != null) {
					// A later entry with a different column count is only reported on stderr and
					// does not fail the test.
					if(numberOfColumns.intValue() != dsvEntry.getNumberOfColumns())
						System.err.println("Error while parsing inputFile: different number of columns");
				} else {
					numberOfColumns = dsvEntry.getNumberOfColumns();
					Assert.assertEquals(numberOfColumns.intValue(), 5);
				}

				rownum++;
				dsvEntry.getColumn(1);
			}

			Assert.assertEquals(rownum, 5);
			
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			System.err.println("Error while parsing inputFile []");
			// e cannot be null here, so assertNull always fails and turns the caught exception
			// into a test failure.
			Assert.assertNull(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.err.println("Error while parsing inputFile []");
			Assert.assertNull(e);
		} finally {
			FileUtils.closeResource(genericEntryReader);
		}
	}

}
