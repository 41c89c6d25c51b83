/*
 * Runs the BAM conversion command on a sample SAM file and checks its output files. The output
 * directory is set before each test. The test checks that neither prefix.bam nor prefix.log exists
 * beforehand and that both exist after runCommandChecked returns, then marks the directory for
 * deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Test case for the BAM conversion cluster command
 */
@JClusterTest(preferredProfile="exome")
public class BamConverterCSCommandTest extends AbstractCommandTest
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
		String inputfile = "testdata" + File.separator + "sam"  + File.separator + "testdata.sam";
		
		// Check pre-conditions:
		
		// No output file should be there
		checkFile(getOutputDirectory() + File.separator + prefix + ".bam", false);
		checkFile(getOutputDirectory() + File.separator + prefix + ".log", false);

		// Input file should exist
		checkFile(inputfile);
		
		// Command parameters
		appendCommandParameter("-samI", inputfile);
		// The prefix testBamFile should produce testBamFile.bam and testBamFile.log, the two names
		// the command registers from it.
		appendCommandParameter("-samR", prefix);

		BamConverterCSCommand cli = new BamConverterCSCommand();
        runCommandChecked(cli);

        checkFile(getOutputDirectory() + File.separator + prefix + ".bam", true);
        checkFile(getOutputDirectory() + File.separator + prefix + ".log", true);
        
        addFileToDeleteAfterTest(getOutputDirectory());
	}

}
