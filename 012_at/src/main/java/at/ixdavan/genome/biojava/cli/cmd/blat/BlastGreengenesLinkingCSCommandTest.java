/*
 * Runs BlastGreengenesLinkingCSCommand end to end on test data, once without and once with the
 * database name and version pair. Each test builds the command line with appendCommandParameter
 * and runs the command through the test base class. It then queues the output directory for
 * deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.blat;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

/**
 * Selects the microbiome profile for these cluster tests.
 */
@JClusterTest(preferredProfile = "microbiome")
public class BlastGreengenesLinkingCSCommandTest
    extends AbstractCommandTest
{
	

    @Test public void testExecuteCommandImplementation()
    {
        appendCommandParameter("--outputdirectory",
                               getOutputDirectory());
        // The path is relative and starts by climbing to the parent directory, so it only resolves
        // when the test runs from the expected working directory.
        appendCommandParameter("--sequencefile",
                ".." + File.separator + "IGB-MicrobiomePipeline" + File.separator + "testdata" + File.separator + "microbiom" + File.separator + "rdp" + File.separator + "combined" + File.separator + "sample.fna");
        appendCommandParameter("--taxonomy-outputfile",
                               "taxonomy_output.txt");
        appendCommandParameter("--stdout",
        		"taxonomy_output.stdout");
        appendCommandParameter("--greengenesfieldfile",
                "testdata" + File.separator + "blat" + File.separator + "greengeneids");
        appendCommandParameter("--blastoutputfile",
                "testdata" + File.separator + "blat" + File.separator + "blat_test.output");

        runCommandChecked(new BlastGreengenesLinkingCSCommand());

        // The directory is queued for deletion only after the run, so the command can still write
        // its outputs there.
        addFileToDeleteAfterTest(getOutputDirectory());
    }
    
    @Test public void testExecuteCommandImplementationWithDatabase()
    {
        appendCommandParameter("--outputdirectory",
                               getOutputDirectory());
        appendCommandParameter("--sequencefile",
                ".." + File.separator + "IGB-MicrobiomePipeline" + File.separator + "testdata" + File.separator + "microbiom" + File.separator + "rdp" + File.separator + "combined" + File.separator + "sample.fna");
        appendCommandParameter("--taxonomy-outputfile",
                               "taxonomy_output_with_db.txt");
        appendCommandParameter("--stdout",
        		"taxonomy_output.stdout");
        appendCommandParameter("--greengenesfieldfile",
                "testdata" + File.separator + "blat" + File.separator + "greengeneids");
        appendCommandParameter("--blastoutputfile",
                "testdata" + File.separator + "blat" + File.separator + "blat_test.output");
        
        // Both database options are given, so both are forwarded to the job; supplying only one
        // would drop them.
        appendCommandParameter("--databasename",
        "greengenes");
        appendCommandParameter("--databaseversion",
        "23-Sep-2009");
        // Passed as a bare flag with no value.
        appendCommandParameter("--autocleanup-disabled");
        
        
        runCommandChecked(new BlastGreengenesLinkingCSCommand());

        addFileToDeleteAfterTest(getOutputDirectory());
    }
}
