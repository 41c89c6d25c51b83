/*
 * Two JUnit tests run ExomeBwaPEPipeline end to end on paired test data and compare its output
 * with stored expected-result files. One test uses gzipped FASTQ read pairs and the other uses
 * color-space csfasta files with matching quality files. Each test builds up the command line
 * through the inherited appendCommandParameter calls, wraps a new pipeline in a
 * PipelineExecutionCommand and runs it with runCommandChecked. It then calls checkPipelineResults
 * on the test's own result file. The private helpers add the parameters that both tests share, so
 * a change there affects both runs.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineTest;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile="cloud")
public class ExomeBwaPEPipelineTest extends AbstractPreprocPEPipelineTest 
{
	/**
	 * Base folder for all test inputs, built with the platform separator so the relative paths
	 * resolve on any OS.
	 */
	private static final String IN_DIR = "testdata" + File.separator + "exome-pipeline" + File.separator;
	private static final String CS_IN_DIR = IN_DIR + "colorspace" + File.separator + "pe" + File.separator;
	
	private static final String BED_FILE = "testdata" + File.separator + "exome-pipeline" + File.separator + "hg19.test.CCDS.bed";

	/**
	 * One read pair: the R1 file comes first and the R2 file second, and this order is passed
	 * unchanged to getSequenceFilePaths.
	 */
	private final static String[] PE_NS_FILEPATHS = {IN_DIR + "chr1_testdata_R1.fq.gz",
												  IN_DIR + "chr1_testdata_R2.fq.gz"};	
		
	/**
	 * The F3 and F5 color-space read files; their order matches the quality files below entry by
	 * entry.
	 */
	private final static String[] PE_CS_CSFAST_FILEPATHS = {CS_IN_DIR + "pe_testset_F3.csfasta",
		  CS_IN_DIR + "pe_testset_F5.csfasta"};
	
	private final static String[] PE_CS_QUAL_FILEPATHS = {CS_IN_DIR + "pe_testset_F3_QV.qual",
		  CS_IN_DIR + "pe_testset_F5_QV.qual"};

	
	
	@Test
	public void bwaPEFullPipeline() {
		appendRequiredParameters();
		appendCommandParameter("--input", getSequenceFilePaths(PE_NS_FILEPATHS));
		
		// Each test uses its own genome prefix: hg19.test here and hg19.color.test for the
		// color-space run.
		appendCommandParameter("--genP", "hg19.test");

		appendCommandParameter("--dipc-max-cons-av-mm", "3.0");
		appendConvertParameters();
		appendBwaParameters();
		appendRecalibrateQSParameters();

		// Keeps intermediate files after the run.
		appendCommandParameter("--autocleanup-disabled");
        
		// Create CLI execution command
        PipelineExecutionCommand cli = new PipelineExecutionCommand(new ExomeBwaPEPipeline());
        runCommandChecked(cli);
        
        // Compares the pipeline output with the expected-results listing for the plain-sequence
        // run.
        checkPipelineResults(IN_DIR + "results/bwaPEFullPipeline.txt");
    }
	
	@Test
	public void bwaPEFullPipelineColorSpace() {
		appendRequiredParameters();
		appendCommandParameter("--input", getSequenceFilePaths(PE_CS_CSFAST_FILEPATHS));
		// Color-space input needs a quality file for each csfasta file, given in the same F3, F5
		// order.
		appendCommandParameter("--qualfiles", getSequenceFilePaths(PE_CS_QUAL_FILEPATHS));
		
		appendCommandParameter("--genP", "hg19.color.test");
		
		// Switches the pipeline to color-space mode; the plain-sequence test leaves this flag out.
		appendCommandParameter("--CS");

		appendCommandParameter("--dipc-max-cons-av-mm", "3.0");
		appendConvertParameters();
		appendBwaParameters();
		appendRecalibrateQSParameters();

		// Create CLI execution command
        PipelineExecutionCommand cli = new PipelineExecutionCommand(new ExomeBwaPEPipeline());
        // Here the flag is added after the command object is built but still before it runs.
        appendCommandParameter("--autocleanup-disabled");
        runCommandChecked(cli);
        
        // Compares against the color-space expected-results listing rather than the plain-sequence
        // one.
        checkPipelineResults(IN_DIR + "results/bwaPEColorFullPipeline.txt");
    }
	
    /**
     * Target-region BED file and the --dsP value that both tests need.
     */
    private void appendRequiredParameters() {
		appendCommandParameter("--sfeb", BED_FILE);
		appendCommandParameter("--dsP", "80");		
    }
    
    private void appendBwaParameters()
    {
    	appendCommandParameter("--bwaspn", "4");
    }
    
    private void appendRecalibrateQSParameters()
    {
    }
}
