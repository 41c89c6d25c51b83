/*
 * Runs the BAM index command on a sorted test BAM file and checks the files it leaves behind.
 * Before the run, neither prefix.bai nor prefix.log may exist. Afterwards testBamFile.bai must
 * exist and testBamFile.log must not, and the output directory is then marked for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Test case for the BAM index cluster command
 */
@JClusterTest(preferredProfile="exome")
public class BamIndexCSCommandTest extends AbstractCommandTest
{
	@Before
	public void setCommonCommandParameters()
	{
		appendCommandParameter("--outputdirectory", getOutputDirectory());
	}
	
	@Test
	public void testBamConversion()
	{
		String prefix = "testBamFile";
		String inputfile = "testdata" + File.separator + "sam"  + File.separator + "testdata_sorted.bam";
		
		// Check pre-conditions:
		
		// No output file should be there
		checkFile(getOutputDirectory() + File.separator + prefix + ".bai", false);
		checkFile(getOutputDirectory() + File.separator + prefix + ".log", false);

		// Input file should exist
		checkFile(inputfile);
		
		// Command parameters
		appendCommandParameter("-bamI", inputfile);
		// The short options -bamI and -idxR match the command's OPT_INPUTFILE and OPT_RESULTPREFIX
		// constants.
		appendCommandParameter("-idxR", prefix);

		BamIndexCSCommand cli = new BamIndexCSCommand();
        runCommandChecked(cli);

        checkFile(getOutputDirectory() + File.separator + prefix + ".bai", true);
        checkFile(getOutputDirectory() + File.separator + prefix + ".log", false);
        
        addFileToDeleteAfterTest(getOutputDirectory());
	}

}
