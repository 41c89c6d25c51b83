/*
 * Two JUnit tests run ExomeBwaSEPipeline end to end through PipelineExecutionCommand. One test
 * uses gzipped FASTQ input; the other uses colour-space csfasta input with matching quality files
 * and --CS. Each test appends its options through inherited helpers, runs the command checked, and
 * compares the run against an expected results file under IN_DIR/results. Options must be appended
 * before runCommandChecked, because the command object is given only the pipeline.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.se.AbstractPreprocSEPipelineTest;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class ExomeBwaSEPipelineTest extends AbstractPreprocSEPipelineTest {

	/**
	 * Paths are joined with File.separator, so they resolve relative to the working directory
	 * whatever the platform's separator.
	 */
	private static final String IN_DIR = "testdata" + File.separator + "exome-pipeline" + File.separator;
	private static final String CS_IN_DIR = IN_DIR + "colorspace" + File.separator + "se" + File.separator;
	private static final String BED_FILE = "testdata" + File.separator + "exome-pipeline" + File.separator + "hg19.test.CCDS.bed";

	/**
	 * se files
	 */
	private static final String [] SE_FILEPATHS = {
		IN_DIR + "chr1_testdata_R1.fq.gz",
		IN_DIR + "chr1_testdata_R2.fq.gz"
	};

	/**
	 * The colour-space input is one csfasta file, and CS_SE_QUAL_FILEPATHS lists its quality file.
	 * The two lists are passed separately, as --input and --qualfiles.
	 */
	private static final String [] CS_SE_CSFASTA_FILEPATHS = {
		CS_IN_DIR + "testset_F3.csfasta"
	};

	private static final String [] CS_SE_QUAL_FILEPATHS = {
		CS_IN_DIR + "testset_F3_QV.qual"
	};

	@Test
	public void bwaSEFullPipeline() {

		appendRequiredParameters();
		appendConvertParameters();
		appendBwaParameters();
		// Both FASTQ files in SE_FILEPATHS go into one --input option. This test uses genome
		// prefix hg19.test, while the colour-space test uses hg19.color.test.
		appendCommandParameter("--input", getSequenceFilePaths(SE_FILEPATHS));
		appendCommandParameter("--genP", "hg19.test");
		appendCommandParameter("--autocleanup-disabled");

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new ExomeBwaSEPipeline());
		runCommandChecked(cli);

		checkPipelineResults(IN_DIR + "results/bwaSEFullPipeline.txt");
	}

	@Test
	public void bwaSEFullPipelineColorSpace() {

		appendRequiredParameters();
		appendConvertParameters();
		appendBwaParameters();
		appendCommandParameter("--input", getSequenceFilePaths(CS_SE_CSFASTA_FILEPATHS));
		appendCommandParameter("--qualfiles", getSequenceFilePaths(CS_SE_QUAL_FILEPATHS));
		appendCommandParameter("--genP", "hg19.color.test");
		appendCommandParameter("--CS");
		appendCommandParameter("--autocleanup-disabled");

		PipelineExecutionCommand cli = new PipelineExecutionCommand(new ExomeBwaSEPipeline());
		runCommandChecked(cli);

		checkPipelineResults(IN_DIR + "results/bwaSEColorFullPipeline.txt");
	}

	/**
	 * Each test calls both helpers before its input options, so the BED file, --dsP and the --bwa
	 * options are the same in base space and colour space.
	 */
	private void appendRequiredParameters() {
		appendCommandParameter("--sfeb", BED_FILE);
		appendCommandParameter("--dsP", "80");
	}

	private void appendBwaParameters() {
		appendCommandParameter("--bwassn", "5");
		appendCommandParameter("--bwaaN");
	}

}
