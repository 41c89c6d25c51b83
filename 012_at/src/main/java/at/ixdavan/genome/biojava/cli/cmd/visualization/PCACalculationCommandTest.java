/*
 * Tests both PCA commands on the same float matrix file. The local command gets a full output path
 * inside the output directory, while the cluster command gets bare output names plus
 * --outputdirectory and also requests the optional S, U and V matrices. Each test marks the output
 * directory for deletion afterwards.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

/**
 * JUnit test class for the {@link PCACalculatorCommand}
 */

@JClusterTest
public class PCACalculationCommandTest extends AbstractCommandTest
{

	@Test
	public void testLocalCommand()
	{												
		appendCommandParameter( "--inputfile", "testdata"+File.separator+"visualization"+File.separator+"floatmatrix.txt" );
		appendCommandParameter( "--outputfile", getOutputDirectory() + File.separator + "pca.txt" );
					
		runCommandChecked( new PCACalculatorCommand() );
			
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
	
	
	@Test
	public void testRemoteCommand()
	{												
		appendCommandParameter( "--inputfile", "testdata"+File.separator+"visualization"+File.separator+"floatmatrix.txt" );
		// Bare names here, since the output directory is passed separately.
		appendCommandParameter( "--outputfile", "pca.txt" );
		appendCommandParameter( "--Soutputfile", "S.txt" );
		appendCommandParameter( "--Uoutputfile", "U.txt" );
		appendCommandParameter( "--Voutputfile", "V.txt" );
		appendCommandParameter( "--outputdirectory", getOutputDirectory() );
		appendCommandParameter( "--autocleanup-disabled" );
		
		runCommandChecked( new PCACalculatorClusterCommand() );
		
		addFileToDeleteAfterTest( getOutputDirectory() );
	}
            		
}
