package at.garreren.preproc.pipeline.pe;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

/**
 * Runs the paired-end preprocessing pipeline on the cluster with the steps selected and checks
 * the results of each step.
 */
@JClusterTest(preferredProfile="exome")
public class PreprocPEPipelineTest extends AbstractPreprocPEPipelineTest {

	/**
	 * Runs the pipeline with the selected steps enabled and checks the results of each step
	 */
	public void preprocTestSpecified(boolean runConvert, boolean runRawstats, boolean runTrimming, boolean runFiltering, boolean runFilteredStats) {
		prefix = runConvert ? "testdata" : "convdata";
		appendCommandParameter("--input", getSequenceFilePaths(getPaths()));
		if (runConvert) appendConvertParameters();
		// At most one statistics parameter set is appended. Both kinds together use a set of their
		// own instead of the two single ones.
		if (runRawstats && !runFilteredStats) appendRawFastqStatsParameters();
		if (!runRawstats && runFilteredStats) appendFilterFastqStatsParameters();
		if (runRawstats && runFilteredStats) appendBothFastqStatsParameters();
		if (runTrimming) appendFastqTrimmerParameters();
		if (runFiltering) appendFastqFilterParameters();
		runCommand(true);

		// Each check takes the next step index, so the checks must follow the pipeline's step
		// order.
		int pos = 0;
		if (runConvert) checkConvertResults(pos++);
		if (runRawstats) {
			// the raw statistics take two steps (parse and report)
			checkFastqStatsResults(pos++, runConvert, false);
			pos++;
		}
		if (runTrimming) checkTrimmerResults(pos++);
		// Trimming and filtering share one filter step, and its check is told whether filtering
		// was asked for.
		if (runFiltering || runTrimming) checkFilterResults(pos++, runFiltering);
		// Coverage is checked in every run, since the pipeline adds that step for this input.
		checkCoverageResults(pos++);
		if (runFilteredStats) {
			checkFastqStatsResults(pos++, false, true);
			pos++;
		}
		checkPipelineSummaryResults(pos++);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void preprocTest0() {
		// Invalid input paths are expected to make the run fail.
		appendCommandParameter("--input", getSequenceFilePaths(getInvalidPaths()));
		appendFastqFilterParameters();
		runCommand(false);
	}

	@Test
	public void preprocTest1() {
		preprocTestSpecified(false, false, false, true, false);
	}

	@Test
	public void preprocTest2() {
		preprocTestSpecified(false, true, true, true, true);
	}

	@Test
	public void preprocTest3() {
		preprocTestSpecified(true, true, true, true, true);
	}

	/**
	 * Runs the pipeline
	 */
	private void runCommand(boolean assertNull) {
		appendCommandParameter("-genP", "hg19");
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new PreprocPEPipeline());
		if (assertNull) runCommandChecked(cli);
		else runCommandFailed(cli);
	}
}
