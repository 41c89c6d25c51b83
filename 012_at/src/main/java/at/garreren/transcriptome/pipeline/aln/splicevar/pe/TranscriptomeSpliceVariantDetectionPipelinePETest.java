/*
 * Runs the paired-end splice-variant detection pipeline end to end through
 * PipelineExecutionCommand, then checks the files it writes into numbered "Step<n>" directories
 * under the output directory. Each test appends command-line parameters, runs the command, checks
 * each step's results at an expected position, and marks the output directory for deletion. The
 * colorspace field switches paths, names, folder names and the genome prefix from the superclass's
 * nucleotide data to SOLiD csfasta/qual files. It must be set before the paths are built and
 * before runCommandChecked.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineTest;
import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "transcriptome")
public class TranscriptomeSpliceVariantDetectionPipelinePETest
           extends AbstractPreprocPEPipelineTest
{
	/**
	 * Relative directory for the colorspace inputs, built with the platform separator so the same
	 * path works on every operating system.
	 */
	private static final String INDIR_COLORSPACE = "testdata"+File.separator+
	"transcriptome-pipeline"+File.separator+"SOLiD"+File.separator+
	"pe"+File.separator;

	/**
	 * Starts false and is set to true only in noPreprocCSTest; JUnit 4 creates a new instance for
	 * each test method, so the setting does not carry over to other tests.
	 */
	private boolean colorspace=false;
	@Override
	protected String[] getPaths()
	{
		if (!colorspace){
			return super.getPaths();
		}
		String[] names = getNames();
		// One path per mate, built from the first two names, for example INDIR_COLORSPACE +
		// names[0] + ".csfasta".
		String[] paths = new String[]{INDIR_COLORSPACE+names[0]+".csfasta",INDIR_COLORSPACE+names[1]+".csfasta"};

		return paths;
	}

	@Override
	protected String[] getFolderNames(){
		if (!colorspace){
			return super.getFolderNames();
		}

		// A single folder for the pair; the TopHat and index checks expect one output directory
		// per folder name, not one per mate.
		String[] names = new String[]{"solid0045_20100119_PE_BC_WTA_2_bcSample1_UHR_1_150nt_small"};
		return names;
	}
	/**
	 * Only noPreprocCSTest calls this, and only after setting colorspace, so the colorspace branch
	 * is the one that builds the qual paths.
	 */
	protected String[] getQualfilePaths(){
		if (!colorspace){
			return super.getPaths();
		}
		String[] names = getNames();
		String[] paths = new String[]{INDIR_COLORSPACE+names[0]+".qual",INDIR_COLORSPACE+names[1]+".qual"};

		return paths;
	}
	@Override
	protected String[] getNames(){
		if (!colorspace){
			return super.getNames();
		}

		String[] names = new String[]{"solid0045_20100119_PE_BC_WTA_2_bcSample1_UHR_1_150nt_small_F3","solid0045_20100119_PE_BC_WTA_2_bcSample1_UHR_1_150nt_small_F5"};
		return names;
	}

	// test cases

	@Test
	public void noPreprocNSTest(){
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("--thr","50");
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionPEPipeline());
		runCommandChecked(cli);

		// Coverage results are at Step0, so post-preprocessing starts at 1: TopHat at Step1, index
		// at Step2, summary at Step3.
		checkCoverageResults(0);
		checkPostPreprocOutput(1,false);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void noPreprocCSTest(){
		// Must be set before getPaths is called so the csfasta paths are used; it also makes
		// runCommandChecked pass the colorspace genome prefix.
		colorspace=true;
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("--qualfiles",getSequenceFilePaths(getQualfilePaths()));
		appendCommandParameter("--thr","120");
		appendCommandParameter("-CS");
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionPEPipeline());
		runCommandChecked(cli);
		// Post-preprocessing checks start at 2, and this test checks no coverage step.
		checkPostPreprocOutput(2,false);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void noPreprocNSWithProperlyPairedFilterTest(){
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("--thr","50");
		appendCommandParameter("-sfpp");
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionPEPipeline());
		runCommandChecked(cli);

		checkCoverageResults(0);
		// Passing true skips one position after TopHat, so from offset 1 the checks go TopHat at
		// Step1, index at Step3, summary at Step4.
		checkPostPreprocOutput(1,true);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void filteredNSTest() throws Exception {
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("--thr","50");
		appendFastqFilterParameters();
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionPEPipeline());
		runCommandChecked(cli);
		checkFilterResults(0,true);
		checkCoverageResults(1);
		// Filter at Step0 and coverage at Step1 come first, so TopHat is at Step2.
		checkPostPreprocOutput(2,false);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void convertedFilteredTrimmedStatisticsNSTest() throws Exception {
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("--thr","50");
		appendConvertParameters();
		appendFastqTrimmerParameters();
		appendFastqFilterParameters();
		appendBothFastqStatsParameters();


		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionPEPipeline());
		runCommandChecked(cli);

		checkConvertResults(0);
		checkFastqStatsResults(1, true, false); //stats before
		// Step2 is not checked between the before-statistics and the trimmer.
		checkTrimmerResults(3);
		checkFilterResults(4,true);
		checkCoverageResults(5);
		checkFastqStatsResults(6, true, true); //stats after

		// Step7 is left unchecked; from offset 8 the checks go TopHat at Step8, index at Step9,
		// summary at Step10.
		checkPostPreprocOutput(8,false);

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * Every file must exist under Step<pos>/<folder>/ and be named after the folder, for example
	 * <folder>_accepted.bam.
	 */
	public void checkTopHatOutput(int pos){	
		String stepDir = getOutputDirectory()+"Step"+pos+File.separator;

		for (String foldername : getFolderNames()){	
			String rawDir = stepDir+foldername+File.separator;
			checkFile(rawDir+foldername+"_accepted.bam");
			checkFile(rawDir+foldername+"_deletions.bed");
			checkFile(rawDir+foldername+"_insertions.bed");
			checkFile(rawDir+foldername+"_junctions.bed");
			checkFile(rawDir+foldername+".log");
		}
	}

	public void checkBamIndexOutput(int pos){
		String stepDir = getOutputDirectory()+"Step"+pos+File.separator;

		for (String foldername : getFolderNames()){	
			String rawDir = stepDir+foldername+File.separator;
			checkFile(rawDir+foldername+"_accepted.bam"+".bai");
			checkFile(rawDir+foldername+"_accepted.bam"+".log",false);
		}
	}

	/**
	 * The post-increments make each check use the current position and then advance it by one, so
	 * the checks land on consecutive steps.
	 */
	private void checkPostPreprocOutput(int offset, boolean addSamFiltered){

		checkTopHatOutput(offset++);
		if (addSamFiltered){
			offset++;
		}
		checkBamIndexOutput(offset++);
		checkPipelineSummaryResults(offset++);
	}

	@Override
	public void runCommandChecked(CommandInterface cli)
	{
		// Appended here, just before the superclass runs the command, so every test gets the
		// genome prefix that matches its mode.
		if (colorspace){
			appendCommandParameter("--genome-prefix", "hg19.color.test");
		}
		else{
			appendCommandParameter("--genome-prefix", "hg19.test");
		}
		super.runCommandChecked(cli);
	}


}
