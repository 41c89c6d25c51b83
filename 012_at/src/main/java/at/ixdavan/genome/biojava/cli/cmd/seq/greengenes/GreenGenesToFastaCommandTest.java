/*
 * Runs GreenGenesToFastaCommand twice over the same GreenGenes test data, once plainly and once
 * with gap stripping. Each run writes a differently named FASTA file into the test output
 * directory, which is registered for deletion after the command finishes.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.greengenes;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class GreenGenesToFastaCommandTest extends AbstractCommandTest
{


    @Test
    public void testExecuteCommand()
    {

        // No -p, -m or -n arguments are passed; only the input path, the output name and the
        // output directory are set.
        appendCommandParameter( "--sequencefile", "testdata" + File.separator + "greengenes_sequences.txt" );
        appendCommandParameter( "--outputfile", "greengenes_sequences.fa" );
        appendCommandParameter( "--outputdirectory", getOutputDirectory() );
        appendCommandParameter( "--autocleanup-disabled" );

        GreenGenesToFastaCommand greengenes_cmd = new GreenGenesToFastaCommand();
        runCommandChecked( greengenes_cmd );
        addFileToDeleteAfterTest( getOutputDirectory() );
    }
    

    @Test
    public void testExecuteCommandWithConvertAligned()
    {

        appendCommandParameter( "--sequencefile", "testdata" + File.separator + "greengenes_sequences.txt" );
        // A distinct output name keeps this result apart from the file written by
        // testExecuteCommand in the same directory.
        appendCommandParameter( "--outputfile", "greengenes_sequences_unaligned.fa" );
        appendCommandParameter( "--outputdirectory", getOutputDirectory() );
        appendCommandParameter( "--convertaligned", GlobalTestConstants.TEST_PIPELINE_PATH );
        appendCommandParameter( "--autocleanup-disabled" );

        GreenGenesToFastaCommand greengenes_cmd = new GreenGenesToFastaCommand();
        runCommandChecked( greengenes_cmd );
        addFileToDeleteAfterTest( getOutputDirectory() );
    }

	
}
