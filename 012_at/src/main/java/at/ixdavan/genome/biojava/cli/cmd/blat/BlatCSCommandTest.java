/*
 * Runs BlatCSCommand on test sequences with all tuning options set. One test writes into the
 * per-test output directory, and the other writes into a fixed pipeline path and adds the database
 * pair. Each test builds the command line, runs the command through the test base class and queues
 * the output directory for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.blat;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Ignore;
import org.junit.Test;

/**
 * Runs these cluster tests under the microbiome profile.
 */
@JClusterTest(preferredProfile = "microbiome")
public class BlatCSCommandTest
    extends AbstractCommandTest
{
    @Ignore @Test public void testCheckParameters(
    )
    {
    }

    @Test public void testExecuteCommandImplementation()
    {
        appendCommandParameter("--outputdirectory",
                               getOutputDirectory());
        appendCommandParameter("--sequencefile",
                ".." + File.separator + "IGB-MicrobiomePipeline" + File.separator + "testdata" + File.separator + "microbiom" + File.separator + "rdp" + File.separator + "combined" + File.separator + "sample.fna");
        appendCommandParameter("--resultfile",
                               "blat.output");
        appendCommandParameter("--minIdentity",
        "100");
        appendCommandParameter("--dots",
        "100");
        appendCommandParameter("--outputformat",
        "blast8");
        appendCommandParameter("--querytype",
        "rna");
        // Bare flag with no value, which matches the fastMap option defined without an argument.
        appendCommandParameter("--fastMap");        

        runCommandChecked(new BlatCSCommand());

        // The directory is queued for deletion only after the run, so the BLAT output can still be
        // written there.
        addFileToDeleteAfterTest(getOutputDirectory());
    }
    
    @Test public void testExecuteCommandImplementationWithDatabase()
    {
        // Uses a fixed directory under the global test pipeline path instead of
        // getOutputDirectory, and that directory is also deleted after the run.
        appendCommandParameter("--outputdirectory",
                				GlobalTestConstants.TEST_PIPELINE_PATH + File.separator + "igb_blat_standalone");
        appendCommandParameter("--sequencefile",
                ".." + File.separator + "IGB-MicrobiomePipeline" + File.separator + "testdata" + File.separator + "microbiom" + File.separator + "rdp" + File.separator + "combined" + File.separator + "sample.fna");
        appendCommandParameter("--resultfile",
                               "blat.output");
        appendCommandParameter("--minIdentity",
        "100");
        appendCommandParameter("--dots",
        "100");
        appendCommandParameter("--outputformat",
        "blast8");
        appendCommandParameter("--querytype",
        "rna");
        appendCommandParameter("--fastMap");
        // Both database options are set, so the command forwards them together.
        appendCommandParameter("--databasename",
        "greengenes");
        appendCommandParameter("--databaseversion",
        "23-Sep-2009-current_prokMSA_unaligned");
        // Bare flag passed with no value.
        appendCommandParameter("--autocleanup-disabled");

        runCommandChecked(new BlatCSCommand());

        addFileToDeleteAfterTest(getOutputDirectory());
    }
}
