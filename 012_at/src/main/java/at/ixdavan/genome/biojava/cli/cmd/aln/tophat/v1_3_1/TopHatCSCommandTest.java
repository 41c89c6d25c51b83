/*
 * JUnit tests that run the TopHat command end to end for four inputs: nucleotide single-end,
 * nucleotide paired-end, color-space single-end and color-space paired-end. Each test builds its
 * argument list with appendCommandParameter and asserts that the five result files are absent. It
 * then runs the command and asserts that the files now exist. Finally it schedules the output
 * directory for deletion. Each test uses its own result prefix, so a leftover file from one test
 * does not affect another's checks.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.tophat.v1_3_1;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile="exome")
public class TopHatCSCommandTest extends AbstractCommandTest
{
	
	/**
	 * Adds anchor length 8, minimum intron length 70 and the result prefix; every test calls this
	 * before adding its own read options.
	 */
	private void setCommonArguments(String prefix) {
		appendCommandParameter("-tha","8");
		appendCommandParameter("-thi","70");
		appendCommandParameter("-thR", prefix);
	}
	
	/**
	 * Builds each expected path as output directory, separator, prefix and one of the command's
	 * five suffixes. With present false it asserts a clean start; with true it asserts the run
	 * produced all five files.
	 */
	private void checkResultFilesPresent(String prefix,boolean present) {
		checkFile(this.getOutputDirectory()+File.separator+prefix+TopHatCSCommand.OUTPUTFILESUFFIX_ACCEPTED,present);		
		checkFile(this.getOutputDirectory()+File.separator+prefix+TopHatCSCommand.OUTPUTFILESUFFIX_JUNCTIONS,present);
		checkFile(this.getOutputDirectory()+File.separator+prefix+TopHatCSCommand.OUTPUTFILESUFFIX_INSERTIONS,present);
		checkFile(this.getOutputDirectory()+File.separator+prefix+TopHatCSCommand.OUTPUTFILESUFFIX_DELETIONS,present);
		checkFile(this.getOutputDirectory()+File.separator+prefix+TopHatCSCommand.OUTPUTFILESUFFIX_LOG,present);
	}
	
	@Test
	public void testTopHatNSSE() {		
		// The nucleotide tests use the hg19.test prefix, while the color-space tests use
		// hg19.color.test.
		appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		appendCommandParameter("-genP", "hg19.test");
		String prefix = "tophatNSSE";
		String inputfile = "testdata"+File.separator+"fastq"+File.separator+"rna-seq"+File.separator+"test_small_R1.fq.gz";
		
		//before test
		checkResultFilesPresent(prefix,false);
		// Confirms the input file exists before running, so a missing test file fails here rather
		// than inside the job.
		checkFile(inputfile);
		
		setCommonArguments(prefix);
		appendCommandParameter("-thr1", inputfile);
		
		TopHatCSCommand cli = new TopHatCSCommand();
		runCommandChecked(cli);
		
		//after test
		checkResultFilesPresent(prefix,true);
		addFileToDeleteAfterTest(this.getOutputDirectory());
	}
	
	@Test
	public void testTopHatNSPE() {		
		appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		appendCommandParameter("-genP", "hg19.test");
		String prefix = "tophatNSPE";
		String inputfile1 = "testdata"+File.separator+"fastq"+File.separator+"rna-seq"+File.separator+"test_small_R1.fq.gz";
		String inputfile2 = "testdata"+File.separator+"fastq"+File.separator+"rna-seq"+File.separator+"test_small_R2.fq.gz";
		
		//before test
		checkResultFilesPresent(prefix,false);
		checkFile(inputfile1);
		checkFile(inputfile2);
		
		setCommonArguments(prefix);
		appendCommandParameter("-thr1", inputfile1);
		appendCommandParameter("-thr2", inputfile2);
		// -thr is the mate inner distance, required once -thr2 is present; 100 satisfies the
		// integer check.
		appendCommandParameter("-thr","100");
		appendCommandParameter("-thsegl","10");
		
		TopHatCSCommand cli = new TopHatCSCommand();
		runCommandChecked(cli);
		
		//after test
		checkResultFilesPresent(prefix,true);
		addFileToDeleteAfterTest(this.getOutputDirectory());
	}
	
	@Test
	public void testTopHatCSSE() {		
		appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		appendCommandParameter("-genP", "hg19.color.test");
		String prefix = "tophatCSSE";
		String inputfile1 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F3_UHR_1_150nt_small.csfasta";
		String qualfile1 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F3_QV_UHR_1_150nt_small.qual";
		
		//before test
		checkResultFilesPresent(prefix,false);
		checkFile(inputfile1);
		checkFile(qualfile1);
		
		setCommonArguments(prefix);
		appendCommandParameter("-thr1", inputfile1);
		appendCommandParameter("-thq1", qualfile1);
		// -thC is a switch with no value; the quality file passes checkParameters only because
		// this switch is set.
		appendCommandParameter("-thC");		
		appendCommandParameter("-thsegl","10");
		
		TopHatCSCommand cli = new TopHatCSCommand();
		runCommandChecked(cli);
		
		//after test
		checkResultFilesPresent(prefix,true);
		addFileToDeleteAfterTest(this.getOutputDirectory());
	}
	
	@Test
	public void testTopHatCSPE() {		
		appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		appendCommandParameter("-genP", "hg19.color.test");
		String prefix = "tophatCSPE";
		String inputfile1 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F3_UHR_1_150nt_small.csfasta";
		String qualfile1 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F3_QV_UHR_1_150nt_small.qual";
		String inputfile2 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F5-BC_UHR_1_150nt_small.csfasta";
		String qualfile2 = "testdata/csfasta/SOLiD/pe/solid0045_20100119_PE_BC_WTA_2_bcSample1_F5-BC_QV_UHR_1_150nt_small.qual";	
		
		//before test
		checkResultFilesPresent(prefix,false);
		checkFile(inputfile1);
		checkFile(inputfile2);
				
		setCommonArguments(prefix);
		appendCommandParameter("-thr1", inputfile1);
		appendCommandParameter("-thr2", inputfile2);
		// Both quality files are given, as required for paired color-space input; supplying just
		// one would make checkParameters reject the run.
		appendCommandParameter("-thq1", qualfile1);
		appendCommandParameter("-thq2", qualfile2);		
		appendCommandParameter("-thr","20");
		appendCommandParameter("-thC");		
		
		TopHatCSCommand cli = new TopHatCSCommand();
		runCommandChecked(cli);
		
		//after test
		checkResultFilesPresent(prefix,true);
		// Deletion is scheduled only after the presence checks pass, so the files are still there
		// to inspect when an assertion fails.
		addFileToDeleteAfterTest(this.getOutputDirectory());
	}

}
