/*
 * Exercises GFF reading and attribute filtering against a GTF file under testdata. testGFFRead
 * only checks that ten entries parse; testAllStringencies runs the same filtering pipeline once
 * per stringency and asserts how many of the first 1000 entries pass or fail. In
 * runGFFFilteredRead entries flow from an EntryReader with a GFFParser into a
 * FilteringParsedEntryOutputStream wrapping a GFFOutputStream, with a GroupAttributeFilter
 * attached that is also handed a second GFFOutputStream and a log stream. Every run overwrites the
 * same three output files in the test temp directory.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.ann.gff.filter.FilterEntry;
import at.ixdavan.genome.biojava.ann.gff.filter.GroupAttributeFilter;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.FilteringParsedEntryOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.junit.Test;

public class GFFEntryTest extends TestCase
{

	/**
	 * Relative path, so the test has to run with the module directory as working directory.
	 */
	private static final String GTF_PATH 		= new StringBuilder("testdata").append(File.separator).append("gtf").append(File.separator).append("2011-07-07-hg19-final-chr1.gtf").toString();
	private static final String OUTPUT_FILE   = new StringBuilder(String.valueOf(GlobalTestConstants.TEST_TMPDIR_PATH)).append(File.separator).append("output1.gtf").toString();
	private static final String OUTPUT_TRACK_FILE   = new StringBuilder(String.valueOf(GlobalTestConstants.TEST_TMPDIR_PATH)).append(File.separator).append("output1_track.gtf").toString();
	private static final String OUTPUT_FILTERLOG_FILE   = new StringBuilder(String.valueOf(GlobalTestConstants.TEST_TMPDIR_PATH)).append(File.separator).append("output1_track.log").toString();

	@Test
	public void testGFFRead() {
		EntryReader<GFFEntry> genericEntryReader = null;

		try
		{
			File inputFile 						= new File (GTF_PATH);
			genericEntryReader 					= new EntryReader<GFFEntry>(inputFile, new GFFParser());
			GFFEntry gtfEntry = null;
			
			int count = 0;
			// The reader is called before count is checked, so once ten entries are counted one
			// further entry is read and discarded; a file with fewer than ten entries fails the
			// assertion.
			while((gtfEntry = genericEntryReader.nextParsedEntry()) != null && count<10)
			{
				// Result ignored; the call only has to run without throwing.
				gtfEntry.toString();
				count++;
			}
			assertEquals(count,10);
		}
		catch(Exception e)
		{
			// Any exception, including EntryCreationException from a malformed line, becomes a
			// test failure.
			e.printStackTrace();
			Assert.fail("Exception thrown");
		}
		finally
		{
			FileUtils.closeResource(genericEntryReader);
		}
	}
	
	@Test
	public void testAllStringencies() 
	{
		// Expected passed and failed counts for each stringency; each pair adds up to the 1000
		// entries written.
		runGFFFilteredRead(FilteringParsedEntryOutputStream.FILTER_STRINGENCY.ENFORCE_ALL,0,1000);
		runGFFFilteredRead(FilteringParsedEntryOutputStream.FILTER_STRINGENCY.ENFORCE_NONE,932,68);
		runGFFFilteredRead(FilteringParsedEntryOutputStream.FILTER_STRINGENCY.ENFORCE_ATLEAST_ONE,68,932);
		runGFFFilteredRead(FilteringParsedEntryOutputStream.FILTER_STRINGENCY.ENFORCE_ONLY_ONE,65,935);
	}
		
	private void runGFFFilteredRead(FilteringParsedEntryOutputStream.FILTER_STRINGENCY stringency, int passed, int failed) 
	{
		EntryReader<GFFEntry> genericEntryReader = null;
		BufferedOutputStream outputStream = null;
		BufferedOutputStream outputTrackStream = null;
		GFFOutputStream<GFFEntry> gffOutputStream = null;
		GFFOutputStream<GFFEntry> gffTrackOutputStream = null;
		FilteringParsedEntryOutputStream<GFFEntry> filteringGTFOutputStream = null;
		FileOutputStream outputStreamLog = null;
		
		try
		{
			File inputFile 							  = new File (GTF_PATH);
			File outputFile 						  = new File (OUTPUT_FILE);
			genericEntryReader 						  = new EntryReader<GFFEntry>(inputFile, new GFFParser());
			GFFEntry gtfEntry = null;
			
			outputStream 							  = new BufferedOutputStream (new FileOutputStream (outputFile) );
			outputTrackStream 					      = new BufferedOutputStream (new FileOutputStream (new File(OUTPUT_TRACK_FILE)) );
			outputStreamLog 						  = new FileOutputStream(OUTPUT_FILTERLOG_FILE);
			gffOutputStream 						  = new GFFOutputStream<GFFEntry>(outputStream);
			filteringGTFOutputStream 				  = new FilteringParsedEntryOutputStream<GFFEntry>(gffOutputStream);
			
			// Two entries share the key gene_id; since an entry's attribute map holds one value
			// per key, its gene_id can equal at most one of the two values.
			ArrayList<FilterEntry> attribut_list = new ArrayList<FilterEntry>();
			//ucsc_id "uc001aaa.3"; gene_id "SAMD11";  gene_id "dupl_2_DDX11L1"
			attribut_list.add(new FilterEntry("ucsc_id","uc001aaa.3"));
			attribut_list.add(new FilterEntry("gene_id","SAMD11"));
			attribut_list.add(new FilterEntry("gene_id","dupl_2_DDX11L1"));
			
			gffTrackOutputStream = new GFFOutputStream<GFFEntry>(outputTrackStream);
			
			GroupAttributeFilter<GFFEntry> filter = new GroupAttributeFilter<GFFEntry>(attribut_list, stringency,gffTrackOutputStream, outputStreamLog ,true);
			filteringGTFOutputStream.addFilter(filter);
			
			int count = 0;
			
			// Only the first 1000 entries are written; as in testGFFRead, a 1001st is read but not
			// written.
			while((gtfEntry = genericEntryReader.nextParsedEntry()) != null && count<1000)
			{
				filteringGTFOutputStream.write(gtfEntry);
				count++;
			}
			
			// Counts come from the filter itself, not from the loop counter.
			assertEquals(passed,filter.getPassed());
			assertEquals(failed,filter.getFailed());
			// Guards the caller's expected pair: passed and failed must together cover all 1000
			// written entries.
			assertEquals(1000,passed + failed);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Exception thrown");
		}
		finally
		{
			// Every resource is released here, also after a failed assertion or exception.
			FileUtils.closeResource(genericEntryReader);
			FileUtils.closeResource(outputStream);
			FileUtils.closeResource(gffOutputStream);
			FileUtils.closeResource(filteringGTFOutputStream);
			FileUtils.closeResource(gffTrackOutputStream);
			FileUtils.closeResource(outputStreamLog);
		}
		
	}

}
