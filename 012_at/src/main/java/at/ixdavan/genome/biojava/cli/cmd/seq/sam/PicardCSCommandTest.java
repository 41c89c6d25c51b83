/*
 * JUnit tests that run the commands for sorting, duplicate marking, merging and metrics collection
 * through the AbstractCommandTest harness, passing each command the arguments a user would type.
 * Each test appends arguments, runs the command expecting success or failure, then checks that the
 * expected output files exist or that the output holds the same read names as the input. Tests
 * that run a command twice call tearDown and setUp in between, so the second run starts from a
 * reset harness. The output directory is queued for deletion at the end of each test.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.CollectAlignmentSummaryMetricsCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.CollectInsertSizeMetricsCSCommand;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.util.BufferedRAFReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

@JClusterTest(preferredProfile="exome")
public class PicardCSCommandTest extends AbstractCommandTest
{
	
	/**
	 * BED file whose first line supplies the histogram name for the insert-size test.
	 */
	private static final String BEFILEPATH = "testdata"  +  File.separator + "sam" + File.separator + "2.1M_Human_Exome.bed";
	
	@Override
  	@Before
  	public void setUp() throws Exception
  	{
  		super.setUp();
  		// Every test writes into the harness's output directory, so it is passed to every command
  		// up front.
  		appendCommandParameter("--outputdirectory", getOutputDirectory());
  	}
  	
	
	@Test
	public void sortSam()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "testdata.sam";
		String output = "testdatda_sorted.sam";
		appendCommandParameter("--ss-input", input);
		appendCommandParameter("--ss-output", output);
		runCommandChecked(new SortSamCSCommand());
		// Sorting may only reorder records, so the read names of input and output are compared as
		// multisets.
		checkSamsEqual(input, getOutputDirectory() + File.separator + output);
		
		try
		{
			tearDown();
			setUp();
		} catch (Exception e)
		{
			// assertNull on the caught exception turns any reset failure into a test failure that
			// shows the exception.
			Assert.assertNull(e);
		}
		
		appendCommandParameter("--ss-input", input);
		appendCommandParameter("--ss-output", output);
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		// The second run must fail because this value is not a valid sort order.
		appendCommandParameter("--ss-order","wrong sort order");
		runCommandFailed(new SortSamCSCommand());
		
		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	@Test
	public void sortBam()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "testdata.bam";
		String output = "testdatda_sorted.bam";
		appendCommandParameter("--ss-input", input);
		appendCommandParameter("--ss-output", output);
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		runCommandChecked(new SortSamCSCommand());
		
		checkSamsEqual(input, getOutputDirectory() + File.separator + output);
		
		try
		{
			tearDown();
			setUp();
		} catch (Exception e)
		{
			Assert.assertNull(e);
		}
		
		appendCommandParameter("--ss-input", input);
		appendCommandParameter("--ss-output", output);
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--ss-order", "queryname");
		// Non-default values for the remaining options, so the option parsing for each one is
		// exercised.
		appendCommandParameter("--ss-mr", "500001");
		appendCommandParameter("--ss-v", "INFO");
		appendCommandParameter("--ss-vs", "SILENT");
		runCommandChecked(new SortSamCSCommand());
		
		checkSamsEqual(input, getOutputDirectory() + File.separator + output);
		
		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	@Test
	public void markDuplicates()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "testdata_sorted.bam";
		String output = "testdata_md";
		String metrics = "testdata_md.metrics";
		appendCommandParameter("--md-input", input);
		appendCommandParameter("--md-output", output + ".bam");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		appendCommandParameter("--md-metrics-file", metrics);
		appendCommandParameter("--md-v", "INFO");

		runCommandChecked(new MarkDuplicatesCSCommand());
		
		// Duplicate marking is expected to split the output by its base name into a duplicates
		// file and a no_duplicates file; together the two must hold exactly the input's reads.
		File failedResultFile = new File(getOutputDirectory() + File.separator + output + ".duplicates.bam");
		File passedResultFile = new File(getOutputDirectory() + File.separator + output + ".no_duplicates.bam");
		File metricsFile = new File(getOutputDirectory() + File.separator + metrics);
		Assert.assertTrue("metrics file is null!",metricsFile.length() != 0);
		
		// The log is named from the output base name without .bam.
		File logfile = new File(getOutputDirectory() + File.separator + output + ".log");
		Assert.assertTrue("metrics file is null!",logfile.length() != 0);
		checkSamsEqual(input, passedResultFile.getAbsolutePath(), failedResultFile.getAbsolutePath());
		
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void mergeSamFiles()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "testdata.tar";
		// Reference merged file; the merge is judged by comparing read names with it, not with the
		// tar's contents.
		String result = "testdata" + File.separator + "sam" + File.separator + "testmerged.bam";
		String output = "merged";

		appendCommandParameter("--ms-input", input);
		appendCommandParameter("--ms-output", output + ".bam");
		runCommandChecked(new MergeSamFilesCSCommand());
		
		checkFile(getOutputDirectory() + File.separator + output + ".bam");
		checkFile(getOutputDirectory() + File.separator + output + ".log", false);
		checkSamsEqual(result, getOutputDirectory() + File.separator + output + ".bam");
		
		try
		{
			tearDown();
			setUp();
		} catch (Exception e)
		{
			Assert.assertNull(e);
		}
		
		appendCommandParameter("--ms-input", input);
		appendCommandParameter("--ms-output", output + ".bam");
		// The second run turns on all three flags and sets every value option, and the result must
		// still match the same reference.
		appendCommandParameter("--ms-as");
		appendCommandParameter("--ms-merge-sequence-dicts");
		appendCommandParameter("--ms-use-threading");
		appendCommandParameter("--ms-sort-order", "coordinate");
		appendCommandParameter("--ms-v", "INFO");
		appendCommandParameter("--ms-vs", "LENIENT");
		appendCommandParameter("--ms-mr", "500001");
		runCommandChecked(new MergeSamFilesCSCommand());
		
		checkFile(getOutputDirectory() + File.separator + output + ".bam");
		checkFile(getOutputDirectory() + File.separator + output + ".log", false);
		checkSamsEqual(result, getOutputDirectory() + File.separator + output + ".bam");
		
		
		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	@Test
	public void collectAlignmentSummaryMetrics()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "testdata_sorted.bam";
		String output = "testdata";

		appendCommandParameter("--casm-input", input);
		appendCommandParameter("--casm-output", output);
		appendCommandParameter("--casm-mr", "500001");
		appendCommandParameter("--casm-v", "INFO");
		appendCommandParameter("--casm-vs", "SILENT");
		runCommandChecked(new CollectAlignmentSummaryMetricsCSCommand());
		
		// Both file names are derived from the output base name and are only checked with
		// checkFile.
		checkFile(getOutputDirectory() + File.separator + output + ".aln.metrics");
		checkFile(getOutputDirectory() + File.separator + output + ".log", false);

		addFileToDeleteAfterTest(getOutputDirectory());
		
	}
	
	@Test
	public void collectInsertSizeMetrics()
	{
		String input = "testdata" + File.separator + "sam" + File.separator + "pe_testdata_sorted.bam";
		String output = "pe_testdata";

		appendCommandParameter("--cism-input", input);
		appendCommandParameter("--cism-output-metrics", output + ".aln_metrics");
		appendCommandParameter("--cism-output-histogram", output + "_aln_hist.pdf");
		// The histogram name comes from the BED file's description field, with spaces replaced by
		// underscores.
		appendCommandParameter("--cism-histname", getHistogramName(BEFILEPATH));
		appendCommandParameter("--cism-mr", "500001");
		appendCommandParameter("--cism-v", "INFO");
		appendCommandParameter("--cism-vs", "SILENT");
		runCommandChecked(new CollectInsertSizeMetricsCSCommand());
		
		checkFile(getOutputDirectory() + File.separator + output + ".aln_metrics");
		checkFile(getOutputDirectory() + File.separator + output + "_aln_hist.pdf");
		checkFile(getOutputDirectory() + File.separator + output + ".log", false);

		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	/**
	 * Sorting both lists makes the comparison order-independent while still counting duplicates,
	 * so a name that appears twice in the input must appear twice in the output.
	 */
	private void checkSamsEqual(String input, String output)
	{
		List<String> iRecs = getRecNames(input);
		List<String> oRecs = getRecNames(output);
		Collections.sort(iRecs);
		Collections.sort(oRecs);
		Assert.assertTrue("Sort did delete/add some sam records.", iRecs.equals(oRecs));
	}
	
	/**
	 * Same check, but the two outputs are concatenated first, so each input name must end up in
	 * exactly one of them and nothing may be added.
	 */
	private void checkSamsEqual(String input, String passedOutput, String failedOutput)
	{
		List<String> iRecs = getRecNames(input);
		List<String> oRecs = getRecNames(passedOutput);
		oRecs.addAll(getRecNames(failedOutput));
		Collections.sort(iRecs);
		Collections.sort(oRecs);
		Assert.assertTrue("Sort did delete/add some sam records.", iRecs.equals(oRecs));
	}
	
	private List<String> getRecNames(String file)
	{
		// SILENT stringency keeps validation problems in the test data from aborting the read,
		// since only the names are needed.
		SAMFileReader sam = new SAMFileReader(new File(file));
		sam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
		return getRecNames(sam);
	}
	
	private List<String> getRecNames(SAMFileReader reader)
	{
		List<String> recs = new ArrayList<String>();
		// Iterating the reader yields the records in file order.
		for(SAMRecord rec: reader)
		{
			recs.add(rec.getReadName());
		}
		return recs;
	}
	
	/**
	 * Returns the empty string whenever no name can be found: a null path, a missing or unreadable
	 * file, an empty file, no description field, or an empty or unterminated value.
	 */
	private String getHistogramName(String bedFilepath) 
	{
        if (bedFilepath == null) 
        {
            return "";
        }
        try 
        {
            BufferedRAFReader in = new BufferedRAFReader(new InputStreamReader(new FileInputStream(new File(bedFilepath))));
            String line = in.readLine();
            if (line == null) {return "";}

            // Only the first line is inspected. The 13 skipped characters are the length of the
            // marker description=" so begin lands on the value's first character; e.g. a line
            // containing description="Human Exome" yields Human Exome, which becomes Human_Exome
            // below.
            int begin = line.indexOf("description=\"");
            if (begin == -1) {return "";} else {begin += 13;}

            int end = line.indexOf("\"", begin);
            // end is -1 when no closing quote follows and equals begin for an empty value; both
            // cases give the empty string.
            if (end <= begin) {return "";}
            
            String histName = line.substring(begin, end);
            // replaceAll takes a regex, and a single space matches only literal spaces, so tabs
            // are kept.
            histName = histName.replaceAll(" ", "_");
            return histName;
        } 
	    catch (FileNotFoundException e) 
	    {
	        return "";
	    } 
	    catch (IOException e) 
	    {
	        return "";
	    }
	}
	
}
