/*
 * Abstract JUnit helper for paired-end preprocessing pipeline tests. It builds four input names
 * (two mate pairs) from the mutable prefix field plus the pair suffixes from FastxUtilsFactory,
 * and appends command options for conversion, quality statistics, trimming and filtering. After a
 * run, the check methods look for output files under "Step<pos>" folders of the output directory
 * and compare read counts against the first two numbers of each log, read by getLogNumbers. Most
 * checks walk the names in pairs, where odd index i is paired with i-1 and i/2 selects the pair
 * folder; checkConvertResults briefly switches prefix to build reference paths.
 */
package at.garreren.preproc.pipeline.pe;

import at.garreren.transcriptome.AbstractTranscriptomeCommandTest;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FoldCoverageSummaryReader;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.SimpleFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.PEFastqReader;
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

/**
 * Abstract test class for Transcriptome paired-end Pipeline tests.
 */
public abstract class AbstractPreprocPEPipelineTest
	extends AbstractTranscriptomeCommandTest
{
	/** input dir */
	protected static final String IN_DIR = "testdata" + File.separator + "preproc" + File.separator;
	/** prefix for testdata input. */
	protected String prefix = "testdata";
	
	
	/**
	 * Order is pair 1 mate 1, pair 1 mate 2, pair 2 mate 1, pair 2 mate 2; callers rely on even
	 * indexes being first mates and odd indexes second mates, and the result changes with the
	 * current prefix.
	 */
	protected String[] getNames() {
		String[] names = { prefix + "-pe1" + FastxUtilsFactory.instance().getP1Suffix(), 
						   prefix + "-pe1" + FastxUtilsFactory.instance().getP2Suffix(),
						   prefix + "-pe2" + FastxUtilsFactory.instance().getP1Suffix(), 
						   prefix + "-pe2" + FastxUtilsFactory.instance().getP2Suffix()};
		return names;
	}
	
	protected String[] getFolderNames() {
		String[] names = { prefix + "-pe1", prefix + "-pe2" };
		return names;
	}
	
	/**
	 * Indexes line up with getNames, and because getNames is called each time, a changed prefix
	 * also changes these paths.
	 */
	protected String[] getPaths() {
		final String[] names = getNames();
		final String[] paths = { IN_DIR + names[0] + ".fq.gz",
						   		 IN_DIR + names[1] + ".fq.gz",
						   		 IN_DIR + names[2] + ".fq.gz",
						   		 IN_DIR + names[3] + ".fq.gz" };
		return paths;
	}
	
	/**
	 * Only the second entry points to a nonexistent file, so the first pair is broken while the
	 * second pair stays valid.
	 */
	protected String[] getInvalidPaths() {
		final String[] names = getNames();
		final String[] paths = { IN_DIR + names[0] + ".fq.gz",
						   		 IN_DIR + "non_existing_file.fq.gz",
						   		 IN_DIR + names[2] + ".fq.gz",
						   		 IN_DIR + names[3] + ".fq.gz" };
		return paths;
	}
	
	
	/**
	 * parameters for the conversion of pe fastq to cs fastq.
	 */
	protected void appendConvertParameters() {
		appendCommandParameter("--fqc");
	}
	
	protected void appendBothFastqStatsParameters() {
		appendCommandParameter("--sc", "raw_report,filter_report");
	}
	
	protected void appendRawFastqStatsParameters() {
		appendCommandParameter("--sc", "raw_report");
	}
	
	protected void appendFilterFastqStatsParameters() {
		appendCommandParameter("--sc", "filter_report");
	}
	
	
	protected void appendFastqTrimmerParameters() {
		appendCommandParameter("--ftq", "2");
		appendCommandParameter("--ftS", "N");
		appendCommandParameter("--ftlfp", "3");
	}

	
	protected void appendFastqFilterParameters() {
		appendCommandParameter("--N", "0.05");
		appendCommandParameter("--m", "20");
	}

	
	/**
	 * test if output files exist
	 */
	protected void checkConvertResults(final int pos) {
		// Output files for each pair sit directly in "Step<pos>", named after the raw names with
		// "_converted.fq.gz".
		final String dir = getOutputDirectory() + File.separator +
				"Step" + pos + File.separator;

		final String[] names = getNames();
		for (int i = 0; i < names.length; i++) {
			// Only odd indexes do work, so with four names the body runs for i=1 and i=3, each
			// time handling the pair (i-1, i).
			if (i % 2 == 1) {
				// Switching prefix makes getPaths return the reference files, e.g. IN_DIR +
				// "convdata-pe1" + P1 suffix + ".fq.gz"; names was built before the switch, so
				// output names still use "testdata", and the prefix is restored before the next
				// getNames call.
				prefix = "convdata";
				final File cI_1 = new File(getPaths()[i-1]);
				final File cI_2 = new File(getPaths()[i]);
				prefix = "testdata";
				checkFile(cI_1.getAbsolutePath());
				checkFile(cI_2.getAbsolutePath());
				final File cO_1 = new File(dir + names[i-1] + "_converted.fq.gz");
				final File cO_2 = new File(dir + names[i] + "_converted.fq.gz");
				checkFile(cO_1.getAbsolutePath());
				checkFile(cO_2.getAbsolutePath());
				// Compares the reference pair with the pipeline's output pair record by record,
				// both pairs read together.
				Assert.assertTrue("PE conversion check wasn't successful.", checkPEFqEquals(cI_1, cI_2, cO_1, cO_2));
			}
		}
	}

	/**
	 * test if output files exist
	 */
	protected void checkCoverageResults(final int pos) {
		final String rawdir = getOutputDirectory() + File.separator +
				"Step" + pos + File.separator;

		final String[] names = getNames();
		for (int i = 0; i < names.length; i++)
		{
			if (i % 2 == 1)
			{
				try {
					// i/2 maps i=1 to "<prefix>-pe1" and i=3 to "<prefix>-pe2", the per-pair
					// subfolder.
					final String dir   = rawdir + getFolderNames()[i/2] + File.separator;
					// The file name comes from the pair's sample name, which can throw
					// PENameFormatException, caught below.
					final String file = FastxUtilsFactory.instance().getPESampleName(names[i-1], names[i]) + "_coverage.txt";
					final File txt = new File(dir, file);
					checkFile(txt.getAbsolutePath());
					final FoldCoverageSummaryReader reader = new FoldCoverageSummaryReader();

					// Expected values are looked up by the second mate's name;
					// getExpectedCoverageResults stores the same array under every name.
					final String[] expected_coverage = getExpectedCoverageResults().get( names[i]);
					List<SummaryEntry> entries;
					try {
						entries = reader.readSummary(txt);
						// Exactly four entries are required, and the j-th entry is compared as a
						// string with the j-th expected value, so the number formatting must match
						// exactly, e.g. "1000.0".
						Assert.assertEquals("Wrong number of entries read from fold coverage file: ", 4, entries.size());
						int j = 0;
						for (SummaryEntry entry : entries) {
							switch(j) {
								case 0: Assert.assertEquals("Genome size not as expected: ", expected_coverage[j], entry.getValue()); 					break;
								case 1: Assert.assertEquals("Number of sequences not as expected: ", expected_coverage[j], entry.getValue()); 		break;
								case 2: Assert.assertEquals("Number of bases not as expected: ", expected_coverage[j], entry.getValue()); 			break;
								case 3: Assert.assertEquals("Number of bases not as expected: ", expected_coverage[j], entry.getValue()); 			break;
							}
							j++;
						}
					} catch (IOException e) {
						e.printStackTrace();
						// assertNull on a caught, non-null exception always fails, so a read error
						// becomes a test failure after its stack trace is printed.
						Assert.assertNull(e);
					}
				} catch (PENameFormatException e1) {
					e1.printStackTrace();
					Assert.assertNull(e1);
				}
			}
		}
	}

	/**
	 * test if output files exist
	 */
	protected void checkFastqStatsResults(final int pos, final boolean addConverted, final boolean addFiltered) {
		// Statistics are checked per single file, with text reports in Step pos and the PDF in
		// Step pos+1.
		final String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		final String dir2 = getOutputDirectory() + "Step" +(pos+1) + File.separator;

		for (String rawName : getNames()) {
			String outName = rawName;
			// If both flags are true, "_filtered" wins over "_converted".
			if (addFiltered) outName += "_filtered";
			else if(addConverted) outName += "_converted";

			final String rawDir = dir1 + rawName + File.separator;
			checkFile(rawDir + outName + ".log");
			checkFile(rawDir + outName + "_A_qualities.txt");
			checkFile(rawDir + outName + "_C_qualities.txt");
			checkFile(rawDir + outName + "_G_qualities.txt");
			checkFile(rawDir + outName + "_T_qualities.txt");

			// The N qualities file is expected only for unfiltered output, while the N occurrences
			// file is always expected.
			if (!addFiltered) checkFile(rawDir + outName + "_N_qualities.txt");
			checkFile(rawDir + outName + "_N_occurrences.txt");
			checkFile(rawDir + outName + "_readlengths.txt");

			checkFile(dir2 + outName + ".pdf");
		}
	}

	/**
	 * test if output files exist
	 */
	protected void checkTrimmerResults(final int pos) {
		final String dir1 = getOutputDirectory() + "Step" + pos + File.separator;

		for (String rawName : getNames()) {
			final String rawDir = dir1 + rawName + File.separator;

			final String logfilepath    = rawDir + rawName + "_nt_trimmed.log";
			final String resultfilepath = rawDir + rawName + "_trimmed.fq.gz";
			final String trimmedfilepath = rawDir + rawName + "_nt_trimmed.fq.gz";

			checkFile(logfilepath);
			checkFile(resultfilepath);
			checkFile(trimmedfilepath);

			int[] logNos = getLogNumbers(logfilepath);
			// The log's first number must equal the reads in the nt-trimmed file, and both numbers
			// together the reads in the result; e.g. lines "…\t10" and "…\t90" require 10 trimmed
			// reads, 100 resulting reads and 100 reads in the input.
			Assert.assertEquals("Number of trimmed reads not equal to logfile",   FileStatisticsUtils.countFastqSequencesInFile(trimmedfilepath), logNos[0]);
			Assert.assertEquals("Number of resulting reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(resultfilepath), logNos[0] + logNos[1]);
			Assert.assertEquals("Number of resulting reads not equal to input file", FileStatisticsUtils.countFastqSequencesInFile(resultfilepath), FileStatisticsUtils.countFastqSequencesInFile(IN_DIR + rawName + ".fq.gz"));
		}		
	}

	/**
	 * test if output files exist
	 */
	protected void checkFilterResults(final int pos, final boolean nFiltered) {
		final String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		final String[] names = getNames();
		for (int i = 0; i < names.length; i++)
		{
			if (i % 2 == 1)
			{
				// Filter output is grouped per pair in the pair folder, with one log for both
				// mates.
				final String rawDir = dir1 + getFolderNames()[i/2] + File.separator;

				String logfilepath    = rawDir + getFolderNames()[i/2] + "_min_length_filter.log";
				String f1filepath = rawDir + names[i-1] + "_min_length_filter.fq.gz";
				String f2filepath = rawDir + names[i]   + "_min_length_filter.fq.gz";
				String r1filepath    = rawDir + names[i-1] + "_filtered.fq.gz";
				String r2filepath    = rawDir + names[i] + "_filtered.fq.gz";
				checkFile(logfilepath);				
				checkFile(f1filepath);
				checkFile(f2filepath);

				// From the min-length log, logNos[0] is the read count each mate's
				// min_length_filter file must have (both mates equal), and logNos[1] is the count
				// that went on.
				int[] logNos = getLogNumbers(logfilepath);
				Assert.assertEquals("Number of filtered reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(f1filepath), logNos[0]);
				Assert.assertEquals("Number of filtered reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(f2filepath), logNos[0]);

				if (nFiltered)
				{
					logfilepath    = rawDir + getFolderNames()[i/2] + "_n_max_filter.log";
					f1filepath = rawDir + names[i-1] + "_n_max_filter.fq.gz";
					f2filepath = rawDir + names[i]   + "_n_max_filter.fq.gz";
					checkFile(logfilepath);				
					checkFile(f1filepath);
					checkFile(f2filepath);

					// The min-length passed count is kept before logNos is overwritten; the N-max
					// filter's two numbers must add up to it, e.g. 90 passed → 5 + 85.
					int passed = logNos[1];
					logNos = getLogNumbers(logfilepath);
					Assert.assertEquals("Number of filtered reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(f1filepath), logNos[0]);
					Assert.assertEquals("Number of filtered reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(f2filepath), logNos[0]);
					Assert.assertEquals("Number of filtered reads not passed to next filter", passed, logNos[0] + logNos[1]);					
				}

				checkFile(r1filepath);
				checkFile(r2filepath);

				// logNos now holds the last filter that ran (N-max if nFiltered, otherwise
				// min-length), so its second number must match each final filtered file.
				Assert.assertEquals("Number of resulting reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(r1filepath), logNos[1]);
				Assert.assertEquals("Number of resulting reads not equal to logfile", FileStatisticsUtils.countFastqSequencesInFile(r2filepath), logNos[1]);
			}
		}
	}


	/**
	 * checks if contents of the input pe file pair and the output pe file pair match.
	 */
	protected boolean checkPEFqEquals(final File i1_1, final File i1_2, final File i2_1, final File i2_2) {
		// Readers start as null so the finally block can close whichever ones were opened before a
		// failure.
		PEFastqReader peReader1 = null;
		PEFastqReader peReader2 = null;
		try
		{
			peReader1 = new PEFastqReader(i1_1, i1_2, new SimpleFastqParser());
			peReader2   = new PEFastqReader(i2_1, i2_2, new SimpleFastqParser());
			FastqSequence[] e1 = peReader1.nextParsedEntries();
			FastqSequence[] e2 = peReader2.nextParsedEntries();
			// Each call returns one entry per mate; arrays from input and output must be equal
			// element by element.
			while (e1 != null && e2 != null) {
				Assert.assertArrayEquals("Conversion went wrong.", e1, e2);
				e1 = peReader1.nextParsedEntries();
				e2 = peReader2.nextParsedEntries();
			}
			// Both readers must run out at the same time, or the pairs have different numbers of
			// entries.
			Assert.assertTrue("Different number of entries in input and output converted files.", e1 == null && e2 == null);
		} catch (final FileNotFoundException e) {
			// Missing files or read errors return false instead of asserting; the caller turns
			// false into a failure.
			System.err.println(e.getMessage());
			return false;
		} catch (final RawEntryReaderException e) {
			System.err.println(e.getMessage());
			return false;
		} finally {
			FileUtils.closeResource(peReader1);
            FileUtils.closeResource(peReader2);			
		}

		return true;
	}

	
	/**
     * two first entries from log file
	 */
	protected int[] getLogNumbers(final String logfilepath) {

        // Values stay 0 when the log has fewer than two lines.
        int[] result = new int[2];
        BufferedRAFReader in;
		try {
			in = new BufferedRAFReader(new InputStreamReader(new FileInputStream(new File(logfilepath))));
	        String line = in.readLine();
	        int i = 0;
	        while ((line != null)) {
	            // Only the first two lines are parsed; later lines are ignored.
	            if (i >= result.length) break;
	            // The integer after the first tab is taken, e.g. "removed\t12" gives 12; a line
	            // without a tab fails the test, and non-numeric text after the tab throws
	            // NumberFormatException.
	            int begin = line.indexOf("\t");
	            if (begin != -1)
	            	result[i] = Integer.parseInt(line.substring(begin+1));
	            else
	            	Assert.assertTrue("Couldn't parse number", false);
	            line = in.readLine();
	            i++;
	        }
		} catch (final FileNotFoundException e) {
			Assert.assertTrue(e.getMessage(), false);
		} catch (final IOException e) {
			Assert.assertTrue(e.getMessage(), false);
		}

        return result;		
	}

	
	/**
	 * Every name maps to the same four values: genome size, sequence count, base count and a
	 * fourth value, compared in that order by checkCoverageResults.
	 */
	protected Map<String, String[]> getExpectedCoverageResults() {
		Map<String, String[]> ret = new HashMap<String, String[]>();

		final String[] names = getNames();
		for (String name : names)
		{
			ret.put(name, new String[] { "3.101804741E9", "1000.0", "78000.0", "2.5146650583444962E-5" });
		}

		return ret;
	}
}
