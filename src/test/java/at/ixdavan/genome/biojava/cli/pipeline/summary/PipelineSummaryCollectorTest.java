/*
 * Lays out a pipeline run folder by hand and runs the summary command on it, then searches the
 * summary text it writes. The folder holds a run report, a pipeline log, and one report and one
 * result file per step and sample. Step folders are named Step0, Step1 after the lines of the
 * pipeline log. Each sample's files sit in a subfolder named like the step report's key without
 * .fq, so s1 for s1.fq.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.biojava.cli.report.BulkWriteCommandReportChangedListener;
import at.ixdavan.genome.biojava.cli.report.CommandReport;
import at.ixdavan.genome.biojava.cli.report.CommandReportReader;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * The summary step of a pipeline run: it finds the run's report, reads the step list of the
 * pipeline log, the step reports and the result files of the steps, and writes
 * pipeline-summary.txt with the input statistics, the filter counts and their shares.
 */
public class PipelineSummaryCollectorTest extends AbstractCommandTest {

	@Test
	public void summaryOfAPreprocessingRun() throws Exception {
		File run = new File(getOutputDirectory(), "run");
		File out = new File(getOutputDirectory(), "summary");
		out.mkdirs();
		// The run's own report carries no key, and its command name holds the pipeline name in
		// brackets.
		writeReport(new File(run, "report.xml"), "PipelineExecutionCommand running [PreprocSEPipeline]", null);
		// One tab-separated line per step, in step order, matching the Step0 and Step1 folders
		// written below.
		write(new File(run, "preprocSE.pipeline.log"), "Step0:\tfastqfilter on fqraw data\nStep1:\traw coverage statistics \n");
		writeReport(new File(run, "Step0/report.xml"), "APPLY_FASTQ_FILTER", "s1.fq");
		write(new File(run, "Step0/s1/s1_qual_filter.log"),
				"Number of sequences which failed filter:\t25\nNumber of sequences which passed filter:\t75\n");
		writeReport(new File(run, "Step1/report.xml"), "FOLD_COVERAGE", "s1.fq");
		// The Sequences line of the coverage file is what the summary reports as input reads, 100
		// here.
		write(new File(run, "Step1/s1/s1_coverage.txt"),
				"Genome-size: 1000\nSequences: 100\nTotal-bases in input files: 5000\nCoverage: 5.0\n");

		// Checks that writeReport produces a file that reads back as exactly one report with its
		// key, before the command is made to depend on it.
		List<CommandReport> reports = CommandReportReader.readCommandReports(new File(run, "Step0/report.xml"));
		assertEquals(1, reports.size());
		assertEquals("s1.fq", reports.get(0).getKey());

		// The parameter list is kept by the base class and used by runCommand, so a second run
		// needs resetParameterList first.
		appendCommandParameter("--psum_p", run.getPath());
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", out.getPath());
		assertNull(runCommand(new PipelineSummaryCollectorCommand()));

		String summary = new String(Files.readAllBytes(new File(out, "pipeline-summary.txt").toPath()));
		assertTrue(summary, summary.contains("Sample\ts1"));
		assertTrue(summary, summary.contains("No. Input Reads\t100"));
		assertTrue(summary, summary.contains("Pairs Passed\t75"));
		// 75 passed of 100 input reads
		assertTrue(summary, summary.matches("(?s).*Pairs Passed \\[% RR\\]\t75[.,]00.*"));

		resetParameterList();
		appendCommandParameter("--psum_p", new File(getOutputDirectory(), "none").getPath());
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", out.getPath());
		// A pipeline path that does not exist makes the command return this message instead of
		// null.
		assertEquals("Invalid pipeline path!", runCommand(new PipelineSummaryCollectorCommand()));
		// Registers the whole output folder for deletion once the test ends.
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void summaryReadsOnlyTheFilesOfItsSample() throws Exception {
		File run = new File(getOutputDirectory(), "run");
		File out = new File(getOutputDirectory(), "summary");
		out.mkdirs();
		writeReport(new File(run, "report.xml"), "PipelineExecutionCommand running [PreprocSEPipeline]", null);
		write(new File(run, "preprocSE.pipeline.log"), "Step0:\tfastqfilter on fqraw data\n");
		writeReport(new File(run, "Step0/report.xml"), "APPLY_FASTQ_FILTER", "s1.fq");
		write(new File(run, "Step0/s1/s1_qual_filter.log"),
				"Number of sequences which failed filter:\t25\nNumber of sequences which passed filter:\t75\n");
		// a tenth sample's files lie in the same step folder
		write(new File(run, "Step0/s10/s10_qual_filter.log"),
				"Number of sequences which failed filter:\t60\nNumber of sequences which passed filter:\t40\n");

		appendCommandParameter("--psum_p", run.getPath());
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", out.getPath());
		assertNull(runCommand(new PipelineSummaryCollectorCommand()));

		String summary = new String(Files.readAllBytes(new File(out, "pipeline-summary.txt").toPath()));
		// s1 is a prefix of s10, so matching files by prefix alone would also pick up the s10 log
		// with its 40 passed reads.
		assertTrue(summary, summary.contains("Pairs Passed\t75"));
		assertFalse(summary, summary.contains("Pairs Passed\t40"));
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Writes one CommandReport to the given file: the bulk-write listener is attached to the
	 * report first and writes it when fireListeners runs. A null key gives a report without key,
	 * as used for the run report.
	 */
	private static void writeReport(File file, String name, String key) throws Exception {
		CommandReport report = new CommandReport();
		report.setCommandName(name);
		report.setKey(key);
		BulkWriteCommandReportChangedListener listener = new BulkWriteCommandReportChangedListener(file);
		listener.add(report, true);
		report.fireListeners();
	}

	private static void write(File file, String content) throws Exception {
		// Creates the step and sample folders first, since nothing else makes them; FileWriter
		// writes in the platform's default charset.
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}
}
