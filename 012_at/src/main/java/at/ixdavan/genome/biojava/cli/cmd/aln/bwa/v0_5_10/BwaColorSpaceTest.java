/*
 * JUnit tests that run the color-space single-end and paired-end BWA SAM commands on bundled test
 * data, on the "exome" cluster profile. Before each test the output directory is added to the
 * command, and each test then checks its expected .sam and .log files with the flag false before
 * the run and without it afterwards. Each test adds the command's options, runs the command
 * through runCommandChecked, and marks the output directory for deletion after the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

@JClusterTest(preferredProfile="exome")
public class BwaColorSpaceTest extends AbstractCommandTest {
	
	/**
	 * Relative path built with File.separator, while the file names below are appended with a
	 * literal "/".
	 */
	private static String BWA_TESTDATABASE_PATH="testdata"+File.separator+"alignment"+File.separator+"colorspace";	
	
	/**
	 * Runs before each test, so both commands get the same output directory option.
	 */
	@Before
	public void setCommonCommandParameters() {
		appendCommandParameter("--outputdirectory", getOutputDirectory());
	}
	
	   	
	@Test
	public void bwaSamseCSCommand() {
		
		// Called with false before the command runs, and with no flag after it at the end of the
		// test.
		checkFile(getOutputDirectory()+File.separator+"SRR096924.1.sam", false);
		checkFile(getOutputDirectory()+File.separator+"SRR096924.1.log", false);
		
		appendCommandParameter("-bwassI", BWA_TESTDATABASE_PATH+"/SRR096924.1.fq.gz");
		appendCommandParameter("-bwassS", BWA_TESTDATABASE_PATH+"/SRR096924.1.sai");
		appendCommandParameter("-bwassT", BWA_TESTDATABASE_PATH+"/SRR096924_F3.csfasta");
		appendCommandParameter("-bwassQ", BWA_TESTDATABASE_PATH+"/SRR096924_F3_QV.qual");
		appendCommandParameter("-bwassR", "SRR096924.1");
		appendCommandParameter("-bwassD");
		appendCommandParameter("-bwassP", "hg19.color.test");
		// In Java source "\\\\t" yields two backslashes followed by t in the actual argument
		// string.
		appendCommandParameter("-bwassr", "@RG\\\\tID:SRR096924.bam\\\\tSM:SRR096924.bam");

		BwaSamseCSCommand cli = new BwaSamseCSCommand();
		
		runCommandChecked(cli);
		
		checkFile(getOutputDirectory()+File.separator+"SRR096924.1"+".sam");
		checkFile(getOutputDirectory()+File.separator+"SRR096924.1"+".log");
		
		// Deletion is registered only after the file checks, so a failed check leaves this call
		// unreached.
		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	
	@Test
	public void bwaSampeCSCommand() {
		
		checkFile(getOutputDirectory()+File.separator+"SRR096924.sam", false);
		checkFile(getOutputDirectory()+File.separator+"SRR096924.log", false);
		
		appendCommandParameter("-bwaspf", BWA_TESTDATABASE_PATH+"/SRR096924.1.fq.gz");
		appendCommandParameter("-bwaspF", BWA_TESTDATABASE_PATH+"/SRR096924.2.fq.gz");
		appendCommandParameter("-bwaspi", BWA_TESTDATABASE_PATH+"/SRR096924.1.sai");
		appendCommandParameter("-bwaspI", BWA_TESTDATABASE_PATH+"/SRR096924.2.sai");
		appendCommandParameter("-bwaspt", BWA_TESTDATABASE_PATH+"/SRR096924_F3.csfasta");
		appendCommandParameter("-bwaspT", BWA_TESTDATABASE_PATH+"/SRR096924_R3.csfasta");
		appendCommandParameter("-bwaspq", BWA_TESTDATABASE_PATH+"/SRR096924_F3_QV.qual");
		appendCommandParameter("-bwaspQ", BWA_TESTDATABASE_PATH+"/SRR096924_R3_QV.qual");
		appendCommandParameter("-bwaspR", "SRR096924");
		appendCommandParameter("-bwaspD");
		appendCommandParameter("-bwaspP", "hg19.color.test");
		appendCommandParameter("-bwaspr", "@RG\\\\tID:SRR096924.bam\\\\tSM:SRR096924.bam");
		// Only the paired-end test passes this option.
		appendCommandParameter("--autocleanup-disabled");

		BwaSampeCSCommand cli = new BwaSampeCSCommand();
		
		runCommandChecked(cli);
		
		checkFile(getOutputDirectory()+File.separator+"SRR096924"+".sam");
		checkFile(getOutputDirectory()+File.separator+"SRR096924"+".log");
		
		addFileToDeleteAfterTest(getOutputDirectory());
	}
	
	

}
