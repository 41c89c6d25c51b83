/*
 * Runs the coverage cluster command with a BAM A input, an exome BED B file, the per-position
 * depth switch and the prefix "testdata". It then expects "testdata.bed.coverage", the prefix plus
 * ".bed.coverage", in the output directory.
 */
package at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class BedToolsCoverageBedCSCommandTest extends AbstractCommandTest
{
	/**
	 * The path ends with a separator, so file names are appended to it directly.
	 */
	private static final String SAM = "testdata" + File.separator + "sam" + File.separator; 
	
	@Test
	public void testBedToolCoverageBed()
	{
		appendCommandParameter("--outputdirectory", getOutputDirectory());
		
		appendCommandParameter( "--" + BedToolsCoverageBedCSCommand.OPT_INPUT_ABAM, SAM + "testdata.bam" );
		appendCommandParameter( "--" + BedToolsCoverageBedCSCommand.OPT_INPUT_B, SAM + "2.1M_Human_Exome.bed" );
		appendCommandParameter( "--" + BedToolsCoverageBedCSCommand.OPT_RESULTPREFIX, "testdata" );
		appendCommandParameter( "--" + BedToolsCoverageBedCSCommand.OPT_EACH_POSITION );
		
		runCommandChecked( new BedToolsCoverageBedCSCommand() );
		
		checkFile(getOutputDirectory() + File.separator + "testdata.bed.coverage");
        
        // Removes the whole output directory after the test.
        addFileToDeleteAfterTest(getOutputDirectory());		
	}
}
