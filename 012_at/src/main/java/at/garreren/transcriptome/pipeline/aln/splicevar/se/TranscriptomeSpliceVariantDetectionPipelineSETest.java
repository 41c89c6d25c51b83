/*
 * Runs the single-end splice-variant detection pipeline end to end and checks the files it writes
 * into numbered "Step<n>" directories. The colorspace field switches input paths and names to
 * SOLiD csfasta/qual files and changes the genome prefix that runCommandChecked adds. getQualPaths
 * refuses to run unless that switch is already set. checkPostPreprocOutput checks TopHat output,
 * the BAM index and the pipeline summary at three consecutive positions.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.se;

import at.garreren.preproc.pipeline.se.AbstractPreprocSEPipelineTest;
import at.ixdavan.genome.biojava.cli.CommandInterface;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "transcriptome")
public class TranscriptomeSpliceVariantDetectionPipelineSETest
           extends AbstractPreprocSEPipelineTest
{
	/**
	 * Points to the same SOLiD "pe" directory as the paired-end test, and the same two mate files
	 * are used as separate single-end inputs.
	 */
	private static final String INDIR_COLORSPACE = "testdata"+File.separator+
	"transcriptome-pipeline"+File.separator+"SOLiD"+File.separator+
	"pe"+File.separator;
	/**
	 * Set to true only by noPreprocCSTest; each test method gets a fresh instance, so the value is
	 * false in every other test.
	 */
	private boolean colorspace=false;

	@Test
	public void noPreprocNSTest(){
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionSEPipeline());
		runCommandChecked(cli);
		checkCoverageResults(0);
		checkPostPreprocOutput(1,false, false);

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Override
	protected String[] getPaths()
	{
		if (!colorspace){
			return super.getPaths();
		}
		String[] names = getNames();
		String[] paths = new String[]{INDIR_COLORSPACE+names[0]+".csfasta",INDIR_COLORSPACE+names[1]+".csfasta"};

		return paths;
	}
	/**
	 * Throws in nucleotide mode, so the colorspace field must be set before this is called.
	 */
	protected String[] getQualPaths(){
		if (!colorspace){
			throw new IllegalStateException("There are no qual files for nucleotide sequences. Did you forget to set colorspace=true ?");
		}
		String[] names = getNames();
		String[] paths = new String[]{INDIR_COLORSPACE+names[0]+".qual",INDIR_COLORSPACE+names[1]+".qual"};

		return paths;
	}
	@Override
	protected String[] getNames(){
		if (!colorspace){
			return  super.getNames();
		}

		String[] names = new String[]{"solid0045_20100119_PE_BC_WTA_2_bcSample1_UHR_1_150nt_small_F3","solid0045_20100119_PE_BC_WTA_2_bcSample1_UHR_1_150nt_small_F5"};
		return names;
	}

	@Test
	public void noPreprocCSTest(){
		// Must come before getPaths and getQualPaths; otherwise the nucleotide paths are used and
		// getQualPaths throws.
		colorspace=true;
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendCommandParameter("-CS");
		appendCommandParameter("--qualfiles",getSequenceFilePaths(getQualPaths()));
		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionSEPipeline());
		runCommandChecked(cli);

		// Checks start at 2, so TopHat is at Step2, index at Step3 and summary at Step4; no
		// coverage step is checked.
		checkPostPreprocOutput(2,false, false);

		addFileToDeleteAfterTest(getOutputDirectory());

	}

	@Test
	public void filteredNSTest() throws Exception {
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendFastqFilterParameters();

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionSEPipeline());
		runCommandChecked(cli);

		checkFilterResults(0,true);
		checkCoverageResults(1);
		// Filter at Step0 and coverage at Step1 come first, so TopHat is at Step2, index at Step3
		// and summary at Step4.
		checkPostPreprocOutput(2,false, true);

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void convertedFilteredTrimmedStatisticsNSTest() throws Exception {
		appendCommandParameter("--input",getSequenceFilePaths(getPaths()));
		appendConvertParameters();
		appendFastqTrimmerParameters();
		appendFastqFilterParameters();
		appendBothFastqStatsParameters();

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new TranscriptomeSpliceVariantDetectionSEPipeline());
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
		checkPostPreprocOutput(8, true, true);
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	private void checkBamIndexOutput(int pos){
		String stepDir = getOutputDirectory()+"Step"+pos+File.separator;

		// Unlike the paired-end test, there is one output directory per input name, because each
		// file is aligned as its own sample.
		for (String rawName : getNames()){
			String rawDir = stepDir+rawName+File.separator;
			checkFile(rawDir+rawName+"_accepted.bam"+".bai");
			checkFile(rawDir+rawName+"_accepted.bam"+".log", false);
		}
	}

	public void checkTopHatOutput(int pos){
		String stepDir = getOutputDirectory()+"Step"+pos+File.separator;

		for (String outName : getNames()){
			String rawDir = stepDir+outName+File.separator;
			checkFile(rawDir+outName+"_accepted.bam");
			checkFile(rawDir+outName+"_deletions.bed");
			checkFile(rawDir+outName+"_insertions.bed");
			checkFile(rawDir+outName+"_junctions.bed");
			checkFile(rawDir+outName+".log");
		}
	}
	/**
	 * The post-increments place TopHat, index and summary at offset, offset+1 and offset+2.
	 */
	private void checkPostPreprocOutput(int offset, boolean addConverted, boolean addFiltered){
		checkTopHatOutput(offset++);
		checkBamIndexOutput(offset++);
		checkPipelineSummaryResults(offset++);
	}
	@Override
	public void runCommandChecked(CommandInterface cli){
		// Chosen just before the superclass runs the command, so the genome prefix matches the
		// mode selected by the test.
		if (colorspace){
			appendCommandParameter("--genome-prefix","hg19.color.test");
		}
		else{
			appendCommandParameter("--genome-prefix","hg19.test");
		}
		super.runCommandChecked(cli);
	}
}
