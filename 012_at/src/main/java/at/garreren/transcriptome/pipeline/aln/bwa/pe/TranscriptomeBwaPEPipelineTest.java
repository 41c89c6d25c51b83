/*
 * Tests the transcriptome BWA paired-end pipeline by running it with different preprocessing
 * options and then checking the files each pipeline step writes under numbered "Step<n>" folders
 * of the output directory. Each test adds its command parameters, runs the pipeline, and records
 * per-pair expected numbers in a map that the check methods later read. addExpectedValues must
 * therefore fill the map before checkPostPreprocOutput runs. Step numbers shift with the
 * preprocessing steps that were enabled, so every check method takes the step index of the folder
 * it inspects.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineTest;
import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.PEPipelineSplicingUtils;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.FoldCoverageSummaryReader;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "transcriptome")
public class TranscriptomeBwaPEPipelineTest
		extends AbstractPreprocPEPipelineTest
{

	/**
	 * Expected {failed, passed} read counts from the SAM filter log for the first read pair with
	 * no preprocessing; index 0 is compared with the failed count and index 1 with the passed
	 * count.
	 */
	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_1 = new Integer[] { 895, 105 };

	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_2 = new Integer[] { 908, 92 };

	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_1 = new Integer[] { 889, 105 };

	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_2 = new Integer[] { 904, 92 };

	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_PE1_1 = new Integer[] { 761, 97 };

	private static final Integer[] EXPECTED_SAM_FILTER_LOG_VALUES_PE1_2 = new Integer[] { 759, 101 };

	/**
	 * Expected fold coverage entries in file order: genome size, number of sequences, number of
	 * bases, then bases divided by genome size (8190 / 3.101804741E9 ≈ 2.6404E-6). The sequence
	 * count, 105 here, equals the passed count in the matching SAM filter constant.
	 */
	private static final String[] EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_1 = new String[] { "3.101804741E9", "105.0",
			"8190.0", "2.640398311261721E-6" };

	private static final String[] EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_2 = new String[] { "3.101804741E9", "92.0",
			"7176.0", "2.3134918536769364E-6" };

	private static final String[] EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_1 = new String[] { "3.101804741E9", "105.0",
			"8190.0", "2.640398311261721E-6" };

	private static final String[] EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_2 = new String[] { "3.101804741E9", "92.0",
			"7176.0", "2.3134918536769364E-6" };

	private static final String[] EXPECTED_FOLDCOVERAGE_FULL_PE1_1 = new String[] { "3.101804741E9", "97.0",
			"5731.0", "1.8476340319708088E-6" };

	private static final String[] EXPECTED_FOLDCOVERAGE_FULL_PE1_2 = new String[] { "3.101804741E9", "101.0",
			"5855.0", "1.8876107585393622E-6" };
	
	/**
	 * Keyed by "samfilter_" or "foldcoverage_" plus a pair name; values are Integer[] or String[]
	 * arrays and are cast back to those types when read.
	 */
	private final Map<String, Object[]> expected_values = new HashMap<>();

	@Test
	public void bwaPairedEndPipeline()
	{
		// The overridden runCommandChecked also adds the genome prefix, so each test sets only its
		// input and preprocessing options.
		this.appendCommandParameter("--input", getSequenceFilePaths(getPaths()));

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaPEPipeline());
		this.runCommandChecked(cli);

		try {
			// The map must be filled before the checks run, because checkSamFilterOutput and
			// checkFoldCoverageResults look up their expected values in it.
			this.addExpectedValues("samfilter_", getNames(),
					EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_1, EXPECTED_SAM_FILTER_LOG_VALUES_NO_PREPROC_PE1_2);
			this.addExpectedValues("foldcoverage_", getNames(),
					EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_1, EXPECTED_FOLDCOVERAGE_NO_PREPROC_PE1_2);
			this.checkCoverageResults(0);

			// Step 0 is checked by checkCoverageResults, so the alignment steps start at step 1.
			this.checkPostPreprocOutput(1);
		}
		catch (Exception e) {
			// Because e is never null here, assertNull fails the test and reports the caught
			// exception after its message is printed.
			System.err.println(e.getMessage());
			Assert.assertNull(e);
		}

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

	@Test
	public void bwaFilteredPairedEndPipeline()
		throws Exception
	{
		this.appendCommandParameter("--input", getSequenceFilePaths(getPaths()));
		this.appendFastqFilterParameters();

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaPEPipeline());
		this.runCommandChecked(cli);

		// The FASTQ filter writes step 0, so the alignment chain starts at step 2.
		this.checkFilterResults(0, true);
		this.addExpectedValues("samfilter_", getNames(),
				EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_1, EXPECTED_SAM_FILTER_LOG_VALUES_FILTERED_PE1_2);
		this.addExpectedValues("foldcoverage_", getNames(),
				EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_1, EXPECTED_FOLDCOVERAGE_FQFILTERED_PE1_2);

		this.checkPostPreprocOutput(2);

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

	@Test
	public void bwaConvertedFilteredTrimmedStatisticsPairedEndPipeline()
		throws Exception
	{
		this.appendCommandParameter("--input", this.getSequenceFilePaths(getPaths()));
		this.appendConvertParameters();
		this.appendFastqTrimmerParameters();
		this.appendFastqFilterParameters();
		this.appendBothFastqStatsParameters();

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeBwaPEPipeline());
		this.runCommandChecked(cli);

		this.addExpectedValues("samfilter_",getNames(),
				EXPECTED_SAM_FILTER_LOG_VALUES_PE1_1, EXPECTED_SAM_FILTER_LOG_VALUES_PE1_2);
		this.addExpectedValues("foldcoverage_",getNames(),
				EXPECTED_FOLDCOVERAGE_FULL_PE1_1, EXPECTED_FOLDCOVERAGE_FULL_PE1_2);

		// Preprocessing takes steps 0 through 7 in this order: convert, statistics, trimmer,
		// filter, statistics. The alignment chain therefore begins at step 8.
		this.checkConvertResults(0);
		this.checkFastqStatsResults(1, true, false);
		this.checkTrimmerResults(3);
		this.checkFilterResults(4, true);
		this.checkFastqStatsResults(6, true, true);

		this.checkPostPreprocOutput(8);

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}
	
	/**
	 * Checks eight consecutive steps, in the order the pipeline runs them, starting at offset. The
	 * post-increment gives each check the next number, so offset 2 covers Step2 (bwa align)
	 * through Step9 (summary).
	 */
	private void checkPostPreprocOutput(int offset)
	{
		this.checkBwaAlignOutput(offset++);
		this.checkBwaSamseOutput(offset++);
		this.checkBamConversionOutput(offset++);
		this.checkSamFilterOutput(offset++);
		this.checkSamSortOutput(offset++);
		this.checkBamIndexOutput(offset++);
		this.checkFoldCoverageResults(offset++);
		this.checkPipelineSummaryResults(offset++);
	}
	
	/**
	 * BWA aln runs once per read file, so this loops over every file name rather than over the
	 * pair folders that the later steps use.
	 */
	private void checkBwaAlignOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for (String outName : getNames()) {
			String rawDir = dir1 + outName + File.separator;
			checkFile(rawDir + outName + ".log");
			checkFile(rawDir + outName + ".sai");
		}
	}
	
	/**
	 * From samse on, output is written once per read pair, so the loop goes over the folder names.
	 */
	private void checkBwaSamseOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for (String outName : getFolderNames()) {
			String rawDir = dir1 + outName + File.separator;
			checkFile(rawDir + outName + ".log");
			checkFile(rawDir + outName + ".sam", false);
		}
	}
	
	private void checkBamConversionOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for (String outName : getFolderNames()) {
			String rawDir = dir1 + outName + File.separator;
			checkFile(rawDir + outName + ".log");
			checkFile(rawDir + outName + ".bam");
		}
	}
	
	private void checkSamFilterOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for(String outName : getFolderNames()) {
			String rawDir = dir1 + outName + File.separator;
			String logfilepath = rawDir + outName + "_unmapped.log";
			checkFile(logfilepath);
			checkFile(rawDir + outName + "_unmapped.bam");
			// logNos[0] is compared with the failed count and logNos[1] with the passed count.
			int[] logNos = this.getLogNumbers(logfilepath);
			// The folder name must equal the key that addExpectedValues built; otherwise get
			// returns null and reading expected[0] throws.
			Integer[] expected = (Integer[]) this.expected_values.get("samfilter_" + outName);
			Assert.assertEquals("Number of sequences which failed filter not as expected.", expected[0].intValue(),
					logNos[0]);
			Assert.assertEquals("Number of sequences which passed filter not as expected.", expected[1].intValue(),
					logNos[1]);
			checkFile(rawDir + outName + ".bam");
		}
	}
	
	private void checkSamSortOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for (String outName : getFolderNames()) {
			String rawDir = dir1 + outName + File.separator;
			checkFile(rawDir + outName + ".sorted.bam");
		}
	}
	
	private void checkBamIndexOutput(int pos) {
		String dir1 = getOutputDirectory() + "Step" + pos + File.separator;
		for(String outName : getFolderNames()) {
			String rawDir = dir1 + outName + File.separator;
			checkFile(rawDir + outName + ".bai");
			checkFile(rawDir + outName + ".log",false);
		}
	}

	protected void checkFoldCoverageResults(int pos)
	{
		String rawdir = this.getOutputDirectory() + File.separator + "Step" + pos + File.separator;
		String[] names = getNames();
		// Each pair is handled once, at its odd index. For example, i = 3 combines names[2] and
		// names[3] and reads folder getFolderNames()[1].
		for (int i = 0; i < names.length; i++) {
			// one fold coverage file per read pair
			if (i % 2 == 1) {
				String dir = rawdir + getFolderNames()[i / 2] + File.separator;
				try {
					String file = FastxUtilsFactory.instance().getPESampleName(names[i - 1], names[i])
							+ "_foldcoverage.txt";
					File txt = new File(dir, file);
					this.checkFile(txt.getAbsolutePath());

					FoldCoverageSummaryReader reader = new FoldCoverageSummaryReader();
					try {
						List<SummaryEntry> entries = reader.readSummary(txt);
						// The reader must return exactly four entries, and they are matched by
						// position with the expected String array.
						Assert.assertEquals("Wrong number of entries read from fold coverage file: ", 4, entries.size());

						int j = 0;
						String[] expected = (String[]) this.expected_values
								.get("foldcoverage_" + getFolderNames()[i / 2]);
						// j is the entry's position, so entry 0 is checked against the genome
						// size, entry 1 against the sequence count, and so on. The values are
						// compared as strings, so the formatting must match exactly, for example
						// "105.0".
						for (SummaryEntry entry : entries) {
							switch (j) {
								case 0:
									Assert.assertEquals("Genome size not as expected: ", expected[j],
											entry.getValue());
									break;
								case 1:
									Assert.assertEquals("Number of sequences not as expected: ", expected[j],
											entry.getValue());
									break;
								case 2:
									Assert.assertEquals("Number of bases not as expected: ", expected[j],
											entry.getValue());
									break;
								case 3:
									Assert.assertEquals("Number of bases not as expected: ", expected[j],
											entry.getValue());
									break;
							}
							j++;
						}
					}
					catch (IOException e) {
						e.printStackTrace();
						Assert.assertNull(e);
					}
				}
				catch (PENameFormatException e1) {
					e1.printStackTrace();
					Assert.assertNull(e1);
				}
			}
		}
	}

	/**
	 * names[0] and names[1] make up the first pair, which gets value1, and names[2] and names[3]
	 * make up the second pair, which gets value2. Each key is the prefix plus the name that
	 * PEPipelineSplicingUtils produces by creating the command-specific pair name and then
	 * extracting it again.
	 */
	private void addExpectedValues(String prefix, String[] names, Object[] value1, Object[] value2)
		throws PipelineExecutionException
	{
		this.expected_values.put(prefix
				+ PEPipelineSplicingUtils.extractCommandSpecificPEName(
						PEPipelineSplicingUtils.createCommandSpecificPEName(names[0], names[1]), false), value1);
		this.expected_values.put(prefix
				+ PEPipelineSplicingUtils.extractCommandSpecificPEName(
						PEPipelineSplicingUtils.createCommandSpecificPEName(names[2], names[3]), false), value2);
	}

	@Override
	public void runCommandChecked(CommandInterface cli)
	{
		// Every test passes through this method, so each run gets the same genome prefix before
		// the superclass runs the command.
		this.appendCommandParameter("--genome-prefix", "hg19.test");
		super.runCommandChecked(cli);
	}
}
