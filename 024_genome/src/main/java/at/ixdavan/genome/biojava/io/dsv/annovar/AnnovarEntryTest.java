/*
 * Exercises AnnovarParser on a comma-separated test file in two ways. testGetColumns reads the
 * first entry and checks every named accessor against known values, then reads the remaining
 * entries and checks their width and how many there are. testIndexGeneration builds an index file
 * for the same input, opens it in a new store and fetches one entry by its composite ID.
 */
package at.ixdavan.genome.biojava.io.dsv.annovar;

import at.ixdavan.genome.alltestsuites.AbstractBioJavaTest;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.Assert;

import org.junit.Test;

public class AnnovarEntryTest extends AbstractBioJavaTest {

	/**
	 * The path is relative, so the test depends on the working directory containing testdata.
	 */
	private final static String INPUTFILE = "testdata" + File.separator + "dsv" + File.separator + "annovar.csv";
	private final static String INDEXFILENAME = "annovar.csv.idx";
	
	@Test
	public void testGetColumns() {
		
		EntryReader<AnnovarEntry> genericEntryReader = null;
		AnnovarEntry entry = null;
		Integer numberOfColumns = null;
		int rownum = 0;
		
		try {
			genericEntryReader = new EntryReader<AnnovarEntry>(INPUTFILE, new AnnovarParser());

			// The first entry is read outside the loop, so the loop below counts only the entries
			// after it.
			entry = genericEntryReader.nextParsedEntry(); 
			
			Assert.assertEquals("exonic", entry.getFunc());
			Assert.assertEquals("MEF2D", entry.getGene());
			Assert.assertEquals("synonymous SNV", entry.getExonicFunc());
			Assert.assertEquals("NM_005920:c.A756G:p.P252P", entry.getAAChange());
			Assert.assertEquals("688;Name=lod=832", entry.getConserved());
			// Empty fields are expected as empty strings, not null; getColumn returns null only
			// when the index is outside the column array.
			Assert.assertEquals("", entry.getSegDup());
			Assert.assertEquals("0.55", entry.get1000GALL_CEU());
			Assert.assertEquals("0.55", entry.get1000GALL_YRI());
			Assert.assertEquals("0.55", entry.get1000GALL_JPT());
			Assert.assertEquals("rs2274317", entry.getdbSNP132());
			Assert.assertEquals("", entry.getSIFT());
			Assert.assertEquals("", entry.getPolyPhen2());
			Assert.assertEquals("", entry.getLJBPhyloP());
			Assert.assertEquals("", entry.getLJBMutationTaster());
			Assert.assertEquals("", entry.getLJBLRT());
			Assert.assertEquals("chr1", entry.getChromosome());
			Assert.assertEquals("156446903", entry.getStartPos());
			Assert.assertEquals("156446903", entry.getEndPos());
			Assert.assertEquals("T", entry.getRef());
			Assert.assertEquals("C", entry.getObs());
			Assert.assertEquals("hom", entry.getZygosity());
			// The expected Otherinfo value contains commas, so the parser has to keep the rest of
			// the line together as the last column.
			Assert.assertEquals("1987.45,18,60.00,31.38,chr1,156446903,rs2274317,T,C,1987.45,PASS,AC=2;AF=1.00;AN=2;DB;DP=18;Dels=0.00;HRun=0;HaplotypeScore=0.00;LOD=1.9830;MQ=60.00;MQ0=0;OQ=564.84;QD=31.38;SB=-235.10,GT:AD:DP:GL:GQ,1/1:0,18:17:-59.97,-5.12,-0.01:51.15",entry.getOtherinfo());
			
			while ((entry = genericEntryReader.nextParsedEntry()) != null) {

				if (numberOfColumns != null) {
					if(numberOfColumns.intValue() != entry.getNumberOfColumns())
						System.err.println("Error while parsing inputFile: different number of columns");
				} else {
					numberOfColumns = entry.getNumberOfColumns();
					// The first entry after the one checked above must have NUMBER_OF_COLUMNS
					// columns, 22 here; mismatches in later entries are only printed.
					org.junit.Assert.assertEquals(numberOfColumns.intValue(), AnnovarFormatDefinition.NUMBER_OF_COLUMNS);
				}

				rownum++;
				entry.getColumn(1);
			}

			// This 5 counts the entries after the first one.
			org.junit.Assert.assertEquals(rownum, 5);
			
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			System.err.println("Error while parsing inputFile []");
			// assertNull on a caught exception always fails, turning the exception into a test
			// failure.
			org.junit.Assert.assertNull(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.err.println("Error while parsing inputFile []");
			org.junit.Assert.assertNull(e);
		} finally {
			FileUtils.closeResource(genericEntryReader);
		}
	}
	
	@Test
	public void testIndexGeneration(){
		// The index is written to the output directory inherited from AbstractBioJavaTest, not
		// beside the input.
		String indexfile = getOutputDirectory() + "/" + INDEXFILENAME;
		IndexedStore<AnnovarEntry> indexedstore = new IndexedStore<AnnovarEntry>(indexfile, new AnnovarParser());
		
		try {
			indexedstore.createIndex(new File(INPUTFILE).getCanonicalPath());
		} catch (ParsingException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		
		//check file
		checkFile(indexfile);
		
		// A new store is built on the index file just written and opened before the lookup; it is
		// closed right after the single fetch.
		indexedstore = new IndexedStore<AnnovarEntry>(indexfile, new AnnovarParser());
		
		indexedstore.open();
		// The key has the chrom#start#ref#obs form from AnnovarEntry.getID, here
		// "chr1#156526444#T#C".
		AnnovarEntry entry = indexedstore.getParsedEntry(AnnovarEntry.getID("chr1", "156526444", "T", "C"));
		indexedstore.close();
		
		// The Otherinfo text confirms that the fetched entry is the chr1 156526444 T to C row.
		Assert.assertEquals("1100.62,20,60.00,38.07,chr1,156526444,rs2488269,T,C,1100.62,PASS,AC=2;AF=1.00;AN=2;DB;DP=20;Dels=0.00;HRun=2;HaplotypeScore=0.00;LOD=1.0647;MQ=60.00;MQ0=0;OQ=761.33;QD=38.07;SB=-158.73,GT:AD:DP:GL:GQ,1/1:0,20:20:-79.61,-6.02,-0.00:60.19", entry.getOtherinfo());
	}

}
