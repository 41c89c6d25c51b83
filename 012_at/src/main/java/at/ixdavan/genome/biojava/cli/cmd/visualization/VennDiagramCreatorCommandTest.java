/*
 * Runs the Venn command with fixed input and output paths after checkFile on the input; a setup
 * exception fails the test through assertNull, and the output directory is marked for deletion
 * afterwards.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Assert;
import org.junit.Test;

public class VennDiagramCreatorCommandTest extends AbstractCommandTest {
	
	@Test
    public void testExecuteCommand()
    {
		try {
			appendCommandParameter( "-i", "D:\\sliki\\out_res.txt" );
			appendCommandParameter( "-o", "D:\\sliki\\chart_out.gif" );
			
			checkFile("D:\\sliki\\out_res.txt" ); 
		} catch (Exception e1) {
			Assert.assertNull(e1);
			e1.printStackTrace();
		}

		runCommandChecked( new VennDiagramCreatorCommand() );

		addFileToDeleteAfterTest( getOutputDirectory() );

    }
	
}
