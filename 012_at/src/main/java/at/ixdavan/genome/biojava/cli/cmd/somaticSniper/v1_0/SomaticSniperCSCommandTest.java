/*
 * Runs the command end to end with only the required options on small tumor and normal test BAMs,
 * then checks that the named result file appears in the output directory and marks that directory
 * for deletion. Options are written as "--" plus each constant's value.
 */
package at.ixdavan.genome.biojava.cli.cmd.somaticSniper.v1_0;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest( preferredProfile="exome" )
public class SomaticSniperCSCommandTest extends AbstractCommandTest
{
  	private static final String TESTBASE    = "testdata"+File.separator+"somaticSniper"+File.separator;
  	private static final String INPUTFILE_NORM  = TESTBASE+"n-small.bam";
  	private static final String INPUTFILE_TUM = TESTBASE+"t-small.bam";

	@Test
	public void testWithDefaultOptions()
	{
		appendCommandParameter( "--outputdirectory", getOutputDirectory() );
		appendCommandParameter( "--" + SomaticSniperCSCommand.OPT_PREFIX, "hg19.small" );
		appendCommandParameter( "--" + SomaticSniperCSCommand.OPT_INPUT_TUM, INPUTFILE_TUM );
		appendCommandParameter( "--" + SomaticSniperCSCommand.OPT_INPUT_NORM, INPUTFILE_NORM );
		appendCommandParameter( "--" + SomaticSniperCSCommand.OPT_RESULT_FILE, "somResult.txt" );
		
		
		runCommandChecked( new SomaticSniperCSCommand() );
	
		// The result name passed above is looked for inside the directory given by
		// --outputdirectory.
		checkFile( getOutputDirectory() + File.separator + "somResult.txt" );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
  
}
