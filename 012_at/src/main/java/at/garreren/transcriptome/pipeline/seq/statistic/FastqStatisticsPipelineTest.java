/*
 * Runs the whole FastQ statistics pipeline on three gzipped test files with detailed results
 * turned on, then checks that each step left its expected files under the output directory. No
 * statistics-command is given, so the run follows the default layout: report at Step1, quality
 * values at Step2.
 */
package at.garreren.transcriptome.pipeline.seq.statistic;

import at.garreren.transcriptome.AbstractTranscriptomeCommandTest;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class FastqStatisticsPipelineTest extends AbstractTranscriptomeCommandTest {

	private static String[] filenames = new String[] { "testdata1", "testdata2", "testdata3" };
	private static String[] files = new String[] { filenames[0] + ".fastq.gz", filenames[1] + ".fastq.gz", filenames[2] + ".fastq.gz" };
	private static String[] sequencepaths = new String[] { "testdata" + File.separator + files[0], "testdata" + File.separator + files[1], "testdata" + File.separator + files[2] };
	/**
	 * The parse step is expected to leave eight files per input, so checkStep0Results looks for 3
	 * times 8, that is 24, paths.
	 */
	private static String[] step0resultSuffixes = new String[] { ".log", "_N_occurrences.txt", "_readlengths.txt", "_A_qualities.txt", "_C_qualities.txt", "_G_qualities.txt", "_T_qualities.txt", "_N_qualities.txt" };

	@Test
	public void fullFastqStatisticsPipeline(){
		appendCommandParameter("--" + FastqStatisticsPipeline.OPTL_INPUTFILES, getSequenceFilePaths(sequencepaths));
		// Needed for the .Snw files that checkStep1Results expects, since the report splicing
		// requests Sweave output only when this flag is set.
		appendCommandParameter("--" + FastqStatisticsPipeline.OPTL_DETAILEDFETCH);
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new FastqStatisticsPipeline());
		runCommandChecked(cli);
		checkStep0Results();
		checkStep1Results();
		checkStep2Results();
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	private void checkStep0Results() {
		String dir = getOutputDirectory() + "Step0" + File.separator;
		String[] files = new String[filenames.length * step0resultSuffixes.length];
		int i = 0;
		for (String filename: filenames){
			for (String suffix : step0resultSuffixes){
				// Each input has its own subdirectory named after its base name, e.g.
				// Step0/testdata1/testdata1.fastq.gz_A_qualities.txt.
				files[i] = dir + filename + File.separator + filename + ".fastq.gz" + suffix;
				i++;
			}
		}
		checkFiles(files);
	}

	private void checkStep1Results() {
		String dir = getOutputDirectory() + "Step1" + File.separator;
		// The expected names are the full input file name plus .pdf or .Snw, so testdata1.fastq.gz
		// gives testdata1.fastq.gz.pdf and testdata1.fastq.gz.Snw.
		String[] step1files = new String[] { dir + files[0] + ".pdf",
				dir + files[1] + ".pdf",
				dir + files[2] + ".pdf",
				dir + files[0] + ".Snw",
				dir + files[1] + ".Snw",
				dir + files[2] + ".Snw" };
		checkFiles(step1files);
	}

	private void checkStep2Results() {
		// A single merged result for all inputs, carrying the name FastqStatisticsQVSplicing sets
		// as its resultfile argument: fastq_statistics_qv.result.
		checkFile(getOutputDirectory() + "Step2" + File.separator + "FASTQ_STATISTICS_QV".toLowerCase() + ".result");
	}
}
