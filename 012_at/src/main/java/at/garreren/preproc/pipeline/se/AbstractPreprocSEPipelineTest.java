/*
 * Provides shared helpers for single-end preprocessing pipeline tests. It builds input names and
 * paths from the mutable prefix field and the P1/P2 suffixes, and appends command-line options for
 * conversion, statistics, trimming and filtering. It then checks the files each step writes under
 * "Step<pos>" folders of the output directory. Every check takes a step position, so callers must
 * pass the numbering the pipeline assigned. The trimmer and filter checks compare read counts in
 * the output FASTQ files with the first two tab-separated numbers that getLogNumbers reads from
 * each step's log.
 */
package at.garreren.preproc.pipeline.se;

import at.garreren.transcriptome.AbstractTranscriptomeCommandTest;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FoldCoverageSummaryReader;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.SimpleFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;
import at.ixdavan.genome.util.BufferedRAFReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;

public abstract class AbstractPreprocSEPipelineTest extends AbstractTranscriptomeCommandTest
{
	/**
	 * Relative path with a trailing separator, so names can be appended directly; it resolves
	 * against the working directory.
	 */
	protected static final String IN_DIR = "testdata" + File.separator + "preproc" + File.separator;
	
	/**
	 * Read by getNames on every call, so changing it changes every derived name and path;
	 * checkConvertResults swaps it temporarily.
	 */
	protected String prefix = "testdata";
	
	protected String[] getNames()
	{
		// Index 0 uses the P1 suffix and index 1 the P2 suffix; getPaths and the check loops rely
		// on this order.
		String[] names = {	prefix + "-pe1" + FastxUtilsFactory.instance().getP1Suffix(),
							prefix + "-pe1" + FastxUtilsFactory.instance().getP2Suffix()
		};
		return names;
	}

	protected String[] getPaths()
	{
		String[] names = getNames();
		
		// Entries line up index by index with getNames.
		String[] paths = {	IN_DIR + names[0] + ".fq.gz",
							IN_DIR + names[1] + ".fq.gz",};
		return paths;
	}
	
	protected String[] getInvalidPaths()
	{
		String[] names = getNames();
		
		// The first entry is the valid P1 input; the second replaces the P2 input with a fixed
		// file name under IN_DIR.
		String[] paths = {	IN_DIR + names[0] + ".fq.gz",
							IN_DIR + "non_existing_file.fq.gz",};

		return paths;
	}

	
	protected void appendConvertParameters() 
	{
		appendCommandParameter("--fqc");
	}
	
	protected void appendBothFastqStatsParameters() 
	{
		appendCommandParameter("--sc", "raw_report,filter_report");
	}
	
	protected void appendRawFastqStatsParameters() 
	{
		appendCommandParameter("--sc", "raw_report");		
	}
	
	protected void appendFilterFastqStatsParameters() 
	{
		appendCommandParameter("--sc", "filter_report");
	}
	
	protected void appendFastqTrimmerParameters() 
	{
		appendCommandParameter("--ftq", "2");
		appendCommandParameter("--ftS", "N");
	}
	
	protected void appendFastqFilterParameters() 
	{
		appendCommandParameter("--N", "0.05");
		appendCommandParameter("--m", "20");
	}
	
	protected void checkConvertResults(int pos)
	{
		// Unlike the statistics and trimmer checks, this adds a separator between the output
		// directory and "Step".
		String dir = getOutputDirectory() + File.separator + "Step" + pos + File.separator; 
		
		for(int i=0; i<getNames().length; i++)
		{
			// The prefix is "convdata" only while the expected input path is built, then restored,
			// so output names use "testdata": input IN_DIR + "convdata-pe1" + suffix + ".fq.gz" is
			// compared with dir + "testdata-pe1" + suffix + "_converted.fq.gz".
			prefix = "convdata";
			File inputFile = new File(getPaths()[i]);
			prefix = "testdata";
			checkFile(inputFile.getAbsolutePath());
					
			File outputFile = new File(dir + getNames()[i] + "_converted.fq.gz");
			checkFile(outputFile.getAbsolutePath());

			// checkSEFqEquals asserts on its own and returns false only when a file cannot be
			// opened or parsed.
			Assert.assertTrue("PE conversion check wasn't successful.", checkSEFqEquals(inputFile, outputFile));
		}
	}
	
	
	/**
	 * The "_filtered" suffix wins over "_converted" when both flags are set. Per-read statistics
	 * are expected in Step<pos>/<rawName>/ and the PDF in Step<pos+1>/ with no subfolder.
	 */
	protected void checkFastqStatsResults(int pos, boolean addConverted, boolean addFiltered)
	{
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		String dir2 = getOutputDirectory() + "Step" + (pos + 1) + File.separator;
		
		for(String rawName : getNames())
		{
			String outName = rawName;
			if(addFiltered)
				outName += "_filtered";
			else if(addConverted)
				outName += "_converted";

			String rawDir = dir1 + rawName + File.separator;
	
			checkFile(rawDir + outName + ".log");
			checkFile(rawDir + outName + "_A_qualities.txt");
			checkFile(rawDir + outName + "_C_qualities.txt");
			checkFile(rawDir + outName + "_G_qualities.txt");
			checkFile(rawDir + outName + "_T_qualities.txt");
			
			// No N-quality file is expected once reads are filtered; the N-occurrence file is
			// still expected.
			if(!addFiltered)
				checkFile(rawDir + outName + "_N_qualities.txt");
			
			checkFile(rawDir + outName + "_N_occurrences.txt");
			checkFile(rawDir + outName + "_readlengths.txt");
			
			checkFile(dir2 + outName + ".pdf");
		}
	}
	
	protected void checkTrimmerResults(int pos)
	{
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		
		for(String rawName : getNames())
		{
			String rawDir = dir1 + rawName + File.separator;

			String logfilepath 	 = rawDir + rawName + "_nt_trimmed.log";
			String resultfilepath= rawDir + rawName + "_trimmed.fq.gz";
			String trimmedfilepath= rawDir + rawName + "_nt_trimmed.fq.gz";
			
			checkFile(logfilepath);
			checkFile(resultfilepath);
			checkFile(trimmedfilepath);
			
			int[] logNos = getLogNumbers(logfilepath); 
			
			// The first log number must equal the trimmed file's count, and the sum of both must
			// equal the result count and the input count. Example: log values 30 and 470 need 30
			// trimmed reads and 500 result and input reads.
			Assert.assertEquals("Number of trimmed reads not equal to logfile" , FileStatisticsUtils.countFastqSequencesInFile(trimmedfilepath), logNos[0]);
			Assert.assertEquals("Number of resulting reads not equal to logfile" , FileStatisticsUtils.countFastqSequencesInFile(resultfilepath), logNos[0] + logNos[1]);
			Assert.assertEquals("Number of resulting reads not equal to input file" , FileStatisticsUtils.countFastqSequencesInFile(resultfilepath), FileStatisticsUtils.countFastqSequencesInFile(IN_DIR + rawName + ".fq.gz"));
		}
	}
	
	/**
	 * The min-length filter log is always checked. When nFiltered is set, the n_max filter must
	 * receive exactly the reads the min-length filter passed, and the final file must match the
	 * passed count of the last log read.
	 */
	protected void checkFilterResults(int pos, boolean nFiltered)
	{	
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		
		for(int i=0; i<getNames().length; i++)
		{
			String rawDir = dir1 + getNames()[i] + File.separator;
			
			String logfilepath 	 = rawDir + getNames()[i] + "_min_length_filter.log";
			String ffilepath	 = rawDir + getNames()[i] + "_min_length_filter.fq.gz";
			String rfilepath	 = rawDir + getNames()[i] + "_filtered.fq.gz";
			
			checkFile(logfilepath);
			checkFile(ffilepath);
			
			int[] logNos = getLogNumbers(logfilepath); 
			Assert.assertEquals("Number of filtered reads not equal to logfile" , FileStatisticsUtils.countFastqSequencesInFile(ffilepath), logNos[0]);

			if(nFiltered)
			{
				logfilepath = rawDir + getNames()[i] + "_n_max_filter.log";
				ffilepath	= rawDir + getNames()[i] + "_n_max_filter.fq.gz";
				
				checkFile(logfilepath);
				checkFile(ffilepath);
				
				// Saved before logNos is overwritten by the second log, which the chain check
				// needs.
				int passed = logNos[1];
				logNos = getLogNumbers(logfilepath); 
				Assert.assertEquals("Number of filtered reads not equal to logfile" , FileStatisticsUtils.countFastqSequencesInFile(ffilepath), logNos[0]);
				Assert.assertEquals("Number of filtered reads not passed to next filter" , passed, logNos[0] + logNos[1]);
			}
			
			checkFile(rfilepath);
			// logNos holds the n_max numbers when nFiltered is set, otherwise the min-length
			// numbers.
			Assert.assertEquals("Number of resulting reads not equal to logfile" , FileStatisticsUtils.countFastqSequencesInFile(rfilepath), logNos[1]);
		}
	}

	protected void checkCoverageResults(int pos)
	{
		String rawdir = getOutputDirectory() + File.separator + "Step" + pos + File.separator;
		
		String[] names = getNames();
		for(int i=0; i<names.length; i++)
		{
			// fold coverage file exists
			String dir = rawdir + names[i] + File.separator;
			String file = names[i] + "_coverage.txt";
			File txt = new File(dir, file);
			checkFile(txt.getAbsolutePath());
			
			// check content of fold coverage file
			String[] expected_coverage = getExpectedCoverageResults().get(names[i]);
			FoldCoverageSummaryReader reader = new FoldCoverageSummaryReader();
			try
			{
				List<SummaryEntry> entries = reader.readSummary(txt);
				// Exactly four entries, compared as strings in file order against the expected
				// array indices.
				Assert.assertEquals("Wrong number of entries read from fold coverage file: ", 4L, entries.size());
				
				int j = 0;
				for(SummaryEntry entry : entries)
				{
					switch (j)
					{
						case 0:
							Assert.assertEquals("Genome size not as expected: ", expected_coverage[j], entry.getValue());
							break;

						case 1:
							Assert.assertEquals("Number of sequences not as expected: ", expected_coverage[j], entry.getValue());
							break;

						case 2:
							Assert.assertEquals("Number of bases not as expected: ", expected_coverage[j], entry.getValue());
							break;

						case 3:
							// Index 3 holds the fold-coverage value in the expected array.
							Assert.assertEquals("Number of bases not as expected: ", expected_coverage[j], entry.getValue());
							break;

						default:
							break;
					}
					
					j++;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Always fails, since e is non-null here, so a read error fails the test.
				Assert.assertNull(e);
			}
		}
	}
	
	@Override
	protected void checkPipelineSummaryResults(int pos)
	{
		String rawdir = getOutputDirectory() + File.separator + "Step" + pos + File.separator;
		
		File file = new File(rawdir,"pipeline-summary.txt");
		
		checkFile(file.getAbsolutePath());
	}
	
	/**
	 * Reads both files in lockstep and asserts each parsed pair equal, then asserts both are
	 * exhausted at once. Assertion failures propagate; the finally block closes the readers on
	 * every exit path.
	 */
	protected boolean checkSEFqEquals(File inputFile, File outputFile)
	{
	    FastqReader seReader1 = null;
	    FastqReader seReader2 = null;
		try
		{
			seReader1 = new FastqReader(inputFile, new SimpleFastqParser());
			seReader2 = new FastqReader(outputFile, new SimpleFastqParser());
			
			FastqSequence f1 = seReader1.nextParsedEntry();
			FastqSequence f2 = seReader2.nextParsedEntry();
			
			while(f1 != null && f2 != null)
			{
				Assert.assertEquals("Conversion went wrong.", f1, f2);
				
				f1 = seReader1.nextParsedEntry();
				f2 = seReader2.nextParsedEntry();
			}
			
			Assert.assertTrue("Different number of entries in input and output converted files.", f1 == null && f2 == null);
		}
		catch (FileNotFoundException e)
		{
			System.err.println(e.getMessage());
			return false;
		}
		catch (RawEntryReaderException e)
		{
			System.err.println(e.getMessage());
			return false;
		}
		finally
		{
			FileUtils.closeResource(seReader1);
			FileUtils.closeResource(seReader2);
		}
		
		return true; 
	}
	
	/**
	 * Parses up to two lines, taking the integer after the first tab of each; for "passed\t470" it
	 * stores 470. Lines without a tab fail the test, and a log with fewer lines leaves the
	 * remaining slots at 0.
	 */
	protected int[] getLogNumbers(String logfilepath)
	{
		int[] result = new int[2];
		
		try
		{
			BufferedRAFReader in = new BufferedRAFReader(new InputStreamReader(new FileInputStream(new File(logfilepath))));
			
			String line = in.readLine();
				
			int i = 0;
			while(line != null && i < result.length)
			{
				int begin = line.indexOf("\t");
				if(begin != -1)
					result[i] = Integer.parseInt(line.substring(begin+1));
				else
				{
					Assert.assertTrue("Couldn't parse number", false);
				}
			
				line = in.readLine();
				
				i++;
			}			
		}
		catch (FileNotFoundException e)
		{
			Assert.assertTrue(e.getMessage(), false);
		}
		catch (IOException e)
		{
			Assert.assertTrue(e.getMessage(), false);
		}
		
		return result;
	}
	
	/**
	 * Every name gets the same expectations: 39000 bases over 500 reads, and 39000 / 3.101804741E9
	 * gives the fold coverage 1.2573325291722481E-5.
	 */
	protected Map<String, String[]> getExpectedCoverageResults()
	{
		Map<String, String[]> ret = new HashMap<String, String[]>();
		
		for(String name : getNames())
			ret.put(name, new String[] { 
					"3.101804741E9", 	// genome size 
					"500.0", 			// num_sequences 
					"39000.0",			// sum of seq. length
					"1.2573325291722481E-5"});			// fold coverage
		
		return ret;
	}
}
