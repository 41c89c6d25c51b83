/*
 * Runs the fold coverage command on a small SAM file with the hg18 prefix and prints the result
 * file to the console; its content is not compared here.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile="transcriptome")
public class FoldCoverageCSCommandTest extends AbstractCommandTest{
	 
	@Test
	public void testFoldCoverage()
	{
		String outputFilename = "testdata.txt";
		String bamFilename = "testdata" + File.separator + "sam" + File.separator + "testdata.sam"; 
		
		// The SAM file is passed through the bam1 option, given with one dash as a short option.
		appendCommandParameter("-" + FoldCoverageCSCommand.OPT_BAMFILE1, bamFilename);
		appendCommandParameter("-" + FoldCoverageCSCommand.OPT_OUTPUTFILE, outputFilename);
        appendCommandParameter("-" + FoldCoverageCSCommand.OPT_GENOME_PREFIX, "hg18");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
        appendCommandParameter("-ac");
        
        FoldCoverageCSCommand cli = new FoldCoverageCSCommand();
        runCommandChecked(cli);
        
        writeResultFileContentToConsole(new File(getOutputDirectory() + File.separator + outputFilename));
        addFileToDeleteAfterTest(getOutputDirectory());
	}
	 
}
