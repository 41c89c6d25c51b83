/*
 * Runs the colour-space to fastq converter command on small single-end and paired-end test sets.
 * Each test asserts that its output is absent and its inputs present, passes the files through the
 * short option names, runs the command, asserts that the gzipped fastq output exists, and
 * registers those files for deletion. The options given decide the mode: F3 alone yields one
 * output file, and F3 plus F5 yields two.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Test for the command line wrapper of the SOLiD csfasta and QV to Fastq.gz converter.
 */

@JClusterTest(preferredProfile = "exome")
public class Solid2FastqBruggerTest
    extends
    AbstractCommandTest
{
    /**
     * Base folder whose se and pe subfolders hold the two input sets.
     */
    private static final String RESOURCE_BASE_PATH = "testdata"
        + File.separator + "alignment";

    /**
     * Runs before each test so the command gets the test output directory where the outputs are
     * later checked.
     */
    @Before
    public void setCommonCommandParameters()
    {
        appendCommandParameter( "--outputdirectory", getOutputDirectory() );
    }

    @Test
    public void solid2fastqSETest()
    {

        String outprefix = "testSE";

        String F3CSFASTA = "se" + File.separator + "val_simple_F3.csfasta";
        String F3QUAL = "se" + File.separator + "val_simple_F3_QV.qual";

        checkFile( getOutputDirectory() + File.separator + outprefix
            + ".1.fq.gz", false );
        checkFile( RESOURCE_BASE_PATH + File.separator + F3CSFASTA, true );
        checkFile( RESOURCE_BASE_PATH + File.separator + F3QUAL, true );

        appendCommandParameter( "-F3csFasta", RESOURCE_BASE_PATH
            + File.separator + F3CSFASTA );
        appendCommandParameter( "-F3qual", RESOURCE_BASE_PATH + File.separator
            + F3QUAL );
        // Output testSE.1.fq.gz is expected, and no .2 file, since only the F3 pair is given.
        appendCommandParameter( "-outPrefix", outprefix );

        Solid2FastqBruggerCSCommand cli = new Solid2FastqBruggerCSCommand();

        runCommandChecked( cli );
        checkFile( getOutputDirectory() + File.separator + outprefix
            + ".1.fq.gz", true );

        addFileToDeleteAfterTest( getOutputDirectory() + File.separator
            + outprefix + ".1.fq.gz" );
    }

    @Test
    public void solid2fastqPETest()
    {

        String outprefix = "testPE";

        String F3CSFASTA = "pe" + File.separator
            + "solid0045_20100119_PE_BC_WTA_2_bcSample1_F3.csfasta";
        String F3QUAL = "pe" + File.separator
            + "solid0045_20100119_PE_BC_WTA_2_bcSample1_F3_QV.qual";
        String F5CSFASTA = "pe" + File.separator
            + "solid0045_20100119_PE_BC_WTA_2_bcSample1_F5.csfasta";
        String F5QUAL = "pe" + File.separator
            + "solid0045_20100119_PE_BC_WTA_2_bcSample1_F5_QV.qual";

        // Only the first output is checked for absence beforehand; both outputs are checked after
        // the run.
        checkFile( getOutputDirectory() + File.separator + outprefix
            + ".1.fq.gz", false );

        checkFile( RESOURCE_BASE_PATH + File.separator + F3CSFASTA, true );
        checkFile( RESOURCE_BASE_PATH + File.separator + F3QUAL, true );
        checkFile( RESOURCE_BASE_PATH + File.separator + F5CSFASTA, true );
        checkFile( RESOURCE_BASE_PATH + File.separator + F5QUAL, true );

        appendCommandParameter( "-F3csFasta", RESOURCE_BASE_PATH
            + File.separator + F3CSFASTA );
        appendCommandParameter( "-F3qual", RESOURCE_BASE_PATH + File.separator
            + F3QUAL );
        // Supplying both F5 files is what makes the command choose paired-end mode. Leaving out
        // either one would fall back to single-end, and no .2 file would be registered.
        appendCommandParameter( "-F5csFasta", RESOURCE_BASE_PATH
            + File.separator + F5CSFASTA );
        appendCommandParameter( "-F5qual", RESOURCE_BASE_PATH + File.separator
            + F5QUAL );
        appendCommandParameter( "-outPrefix", outprefix );

        Solid2FastqBruggerCSCommand cli = new Solid2FastqBruggerCSCommand();
        runCommandChecked( cli );

        checkFile( getOutputDirectory() + File.separator + outprefix
            + ".1.fq.gz", true );
        checkFile( getOutputDirectory() + File.separator + outprefix
            + ".2.fq.gz", true );

        addFileToDeleteAfterTest( getOutputDirectory() + File.separator
            + outprefix + ".1.fq.gz" );
        addFileToDeleteAfterTest( getOutputDirectory() + File.separator
            + outprefix + ".2.fq.gz" );

    }
}
