/*
 * Runs PipelineSummaryCollectorCommand on six stored pipeline runs, three single-end and three
 * paired-end, all with the hg19 genome prefix. Each run passes the run path, genome prefix and
 * output directory as command parameters through the AbstractCommandTest helpers. A null error
 * from runCommand counts as success. The written pipeline-summary.txt is then compared against a
 * fixed MD5 checksum.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import junit.framework.Assert;

import org.junit.Test;

public class SummaryCollectorTest extends AbstractCommandTest {
	
	private static final boolean DO_CLEANUP = true;
	private static final String BASE = "testdata/summaryCollector/";
	
	
	private String SE_PATH_1 = BASE+"2011-04-08-default_preproc_pipeline/se_preproc_pipelinerun";
	private String SE_PATH_2 = BASE+"2011-04-14-default_exome_pipeline/se_exome_pipelinerun";
	private String SE_PATH_3 = BASE+"2011-04-20-exome_pipeline_without_trimming/se_exome_pipelinerun";
	
	private String PE_PATH_1 = BASE+"2011-04-08-default_preproc_pipeline/pe_preproc_pipelinerun";
	private String PE_PATH_2 = BASE+"2011-04-14-default_exome_pipeline/pe_exome_pipelinerun";
	/**
	 * Unlike the others, this points at a dated folder rather than a run subfolder, which works
	 * because the collector scans recursively for report.xml files.
	 */
	private String PE_PATH_3 = BASE+"2011-06-22-default_exome_pipeline";
	
	
	@Test
	public void testSEPipelineSummaryPreproc() {
		
		appendCommandParameter("--psum_p", SE_PATH_1);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		// The checksum covers the whole output file, so any change in values, labels or line order
		// breaks this test and the expected sum must be regenerated.
		checkMD5Sum( getOutputFile(), "16abf1b507fbf629d474ba00ecfd1685");
		
		// This is reached only when both checks pass, since a failed assertion throws first and
		// skips registering the output for deletion.
		cleanup();
	}

	@Test
	public void testSEPipelineSummaryWOPreproc() {
		
		appendCommandParameter("--psum_p", SE_PATH_2);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		checkMD5Sum( getOutputFile(), "57d923c9351443bbdf72d26ef8a2d26e");
		
		cleanup();
	}
	
	@Test
	public void testSEPipelineSummaryDefault() {
		
		appendCommandParameter("--psum_p", SE_PATH_3);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		checkMD5Sum( getOutputFile(), "2dff984cc9ff53ef24e8cfa43227b0f9");
		
		cleanup();
	}
	

	@Test
	public void testPEPipelineSummaryPreproc() {
		
		appendCommandParameter("--psum_p", PE_PATH_1);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		checkMD5Sum( getOutputFile(), "c245d85df39642943a8bf225841b94d4");
		
		cleanup();
	}
	
	@Test
	public void testPEPipelineSummaryWOPreproc() {
		
		appendCommandParameter("--psum_p", PE_PATH_2);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		checkMD5Sum( getOutputFile(), "8f8628f24dd4f05f03c1fe0b858b608e");
		
		cleanup();
	}
	
	@Test
	public void testPEPipelineSummaryDefault() {
		
		appendCommandParameter("--psum_p", PE_PATH_3);
		appendCommandParameter("--genP", "hg19");
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		String error = runCommand(new PipelineSummaryCollectorCommand());
		
		Assert.assertNull(error);
		checkMD5Sum( getOutputFile(), "e15b7acf957eb7b503c5bbed7c9d8350");
		
		cleanup();
	}
	
	private void cleanup() {
		// Registers the folder with the base class for deletion after the test instead of deleting
		// it here.
		addFileToDeleteAfterTest( getOutputDirectory() );
	}

	private String getOutputFile() {
		// The file name is appended directly, so getOutputDirectory must already end with a path
		// separator.
		return getOutputDirectory()+"pipeline-summary.txt";
	}

}
