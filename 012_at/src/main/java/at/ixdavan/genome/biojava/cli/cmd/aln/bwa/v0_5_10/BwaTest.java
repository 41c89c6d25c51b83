/*
 * Runs the alignment command wrappers on fixed test data and checks the files they leave in the
 * test output directory. Each test follows the same steps: it asserts that the outputs are absent
 * and the inputs present, appends options, runs the command through runCommandChecked, asserts
 * that the outputs now exist, and registers the output directory for deletion. The samse and sampe
 * tests read .sai files kept under the alignment test-data folder rather than ones made by the aln
 * test, so the tests do not depend on run order. The final test chains aln into samse and compares
 * the SAM with a stored one.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Test for the BWA command line wrapper.
 */
@JClusterTest(preferredProfile = "exome")
public class BwaTest
    extends
    AbstractCommandTest
{
    /**
     * Folder holding the alignment test data, including the prepared .sai files and the expected
     * SAM used by bwaAlignmentTest.
     */
    private static String BWA_TESTDATABASE_PATH = "testdata" + File.separator
        + "alignment";

    /**
     * aln result file name prefixes. The first one is also used by the samse
     * tests, the second and third by the sampe test.
     */
    private static final String[] alnResultPrefix = new String[] {
        "test_aln",
        "test_aln_1",
        "test_aln_2"
    };

    private static final String samseResultPrefix = "test_samse";

    private static final String sampeResultPrefix = "test_sampe";

    /**
     * Maps each aln prefix to its read file name under testdata. The constructor fills it, so it
     * is rebuilt for each test instance, and every test that needs an input read file looks it up
     * here.
     */
    private static Map<String, String> alnResultMap;

    public BwaTest()
    {
        BwaTest.alnResultMap = new HashMap<String, String>();
        BwaTest.alnResultMap.put(BwaTest.alnResultPrefix[0], "sequences.fq");
        BwaTest.alnResultMap.put(BwaTest.alnResultPrefix[1],
            "testdata-pe_1.fastq.gz");
        BwaTest.alnResultMap.put(BwaTest.alnResultPrefix[2],
            "testdata-pe_2.fastq.gz");
    }

    /**
     * Runs before each test and is also called by hand after each resetParameterList, so every
     * command run gets the output directory option.
     */
    @Before
    public void setCommonCommandParameters()
    {
        appendCommandParameter("--outputdirectory", getOutputDirectory());
    }

    /**
     * Runs aln once for each of the three prefixes. For example, prefix test_aln reads
     * testdata/sequences.fq and must produce test_aln.sai and test_aln.log in the output
     * directory.
     */
    @Test
    public void bwaAlnCSCommand()
    {
        for (String prefix : BwaTest.alnResultPrefix)
        {
            checkFile(getOutputDirectory() + File.separator + prefix + ".sai",
                false);
            checkFile(getOutputDirectory() + File.separator + prefix + ".log",
                false);
            checkFile("testdata" + File.separator
                + BwaTest.alnResultMap.get(prefix));

            appendCommandParameter("-bwaaI", "testdata" + File.separator
                + BwaTest.alnResultMap.get(prefix));
            appendCommandParameter("-bwaaR", prefix);
            appendCommandParameter("-bwaaP", "hg19.test");

            BwaAlnCSCommand cli = new BwaAlnCSCommand();
            runCommandChecked(cli);
            checkFile(getOutputDirectory() + File.separator + prefix + ".sai");
            checkFile(getOutputDirectory() + File.separator + prefix + ".log");
            addFileToDeleteAfterTest(getOutputDirectory());

            // Resets the options and re-adds the output directory so the next prefix's run does
            // not carry over the previous -bwaaI, -bwaaR and -bwaaP values.
            resetParameterList();
            setCommonCommandParameters();
        }
    }

    @Test
    public void bwaSamseCSCommand()
    {
        // Checks that the bare prefix path is absent; the outputs checked after the run carry .sam
        // and .log suffixes.
        checkFile(getOutputDirectory() + File.separator + samseResultPrefix,
            false);
        checkFile("testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[0]));
        // Uses the .sai file kept in test data, not one produced by bwaAlnCSCommand, so this test
        // runs on its own.
        checkFile(BWA_TESTDATABASE_PATH + File.separator
            + BwaTest.alnResultPrefix[0] + ".sai");

        appendCommandParameter("-bwassI", "testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[0]));
        appendCommandParameter("-bwassS", BWA_TESTDATABASE_PATH
            + File.separator + BwaTest.alnResultPrefix[0] + ".sai");
        appendCommandParameter("-bwassR", samseResultPrefix);
        // The -bwassD option is appended as a switch with no value.
        appendCommandParameter("-bwassD");
        appendCommandParameter("-bwassP", "hg19");
        // Read-group header whose tab separators are written as backslash escape sequences, not as
        // real tab characters.
        appendCommandParameter("-bwassr",
            "@RG\\\\tID:SE_101470_08_62Y40_FL5.bam\\\\tSM:SE_101470_08_62Y40_FL5.bam");

        BwaSamseCSCommand cli = new BwaSamseCSCommand();
        runCommandChecked(cli);
        checkFile(getOutputDirectory() + File.separator + samseResultPrefix
            + ".sam");
        checkFile(getOutputDirectory() + File.separator + samseResultPrefix
            + ".log");
        addFileToDeleteAfterTest(getOutputDirectory());
    }
    
    /**
     * Single-end run on colour-space reads: the colour-space sequence and quality files are passed
     * alongside the fastq and .sai inputs, and the outputs are named after the read prefix
     * SRR096924.1. The checks at the start look at the base-space samse inputs, not at the
     * colour-space files passed below.
     */
    @Test
    public void bwaSamseCSCSCommand()
    {
    	checkFile(getOutputDirectory() + File.separator + samseResultPrefix,
                false);
            checkFile("testdata" + File.separator
                + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[0]));
            checkFile(BWA_TESTDATABASE_PATH + File.separator
                + BwaTest.alnResultPrefix[0] + ".sai");

            appendCommandParameter("-bwassI", BWA_TESTDATABASE_PATH + "/colorspace/SRR096924.1.fq.gz");
            appendCommandParameter("-bwassS", BWA_TESTDATABASE_PATH + "/colorspace/SRR096924.1.sai");
            
            appendCommandParameter("-bwassT", BWA_TESTDATABASE_PATH + "/colorspace/SRR096924_F3.csfasta");
            appendCommandParameter("-bwassQ", BWA_TESTDATABASE_PATH + "/colorspace/SRR096924_F3_QV.qual");
            
            appendCommandParameter("-bwassR", "SRR096924.1");
            appendCommandParameter("-bwassD");
            appendCommandParameter("-bwassP", "hg19.color.test");
            appendCommandParameter("-bwassr",
                "@RG\\\\tID:SE_101470_08_62Y40_FL5.bam\\\\tSM:SE_101470_08_62Y40_FL5.bam");
            // Passes the autocleanup-disabled switch, which no other test in this class sets.
            appendCommandParameter("--autocleanup-disabled");
            BwaSamseCSCommand cli = new BwaSamseCSCommand();
            runCommandChecked(cli);
            
            checkFile(getOutputDirectory() + File.separator + "SRR096924.1"
                    + ".sam");
                checkFile(getOutputDirectory() + File.separator + "SRR096924.1"
                    + ".log");
                addFileToDeleteAfterTest(getOutputDirectory());
    }

    /**
     * The two read files go in as -bwaspf and -bwaspF, and their .sai files as -bwaspi and
     * -bwaspI, in the same order: index 1, then index 2, of alnResultPrefix.
     */
    @Test
    public void bwaSampeCSCommand()
    {
        checkFile(getOutputDirectory() + File.separator + sampeResultPrefix,
            false);

        checkFile("testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[1]));
        checkFile("testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[2]));

        checkFile(BWA_TESTDATABASE_PATH + File.separator
            + BwaTest.alnResultPrefix[1] + ".sai");
        checkFile(BWA_TESTDATABASE_PATH + File.separator
            + BwaTest.alnResultPrefix[2] + ".sai");

        appendCommandParameter("-bwaspf", "testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[1]));
        appendCommandParameter("-bwaspF", "testdata" + File.separator
            + BwaTest.alnResultMap.get(BwaTest.alnResultPrefix[2]));
        appendCommandParameter("-bwaspi", BWA_TESTDATABASE_PATH + File.separator
            + BwaTest.alnResultPrefix[1] + ".sai");
        appendCommandParameter("-bwaspI", BWA_TESTDATABASE_PATH + File.separator
            + BwaTest.alnResultPrefix[2] + ".sai");
        appendCommandParameter("-bwaspR", sampeResultPrefix);
        appendCommandParameter("-bwaspD");
        appendCommandParameter("-bwaspP", "hg19");

        BwaSampeCSCommand cli = new BwaSampeCSCommand();
        runCommandChecked(cli);
        checkFile(getOutputDirectory() + File.separator + sampeResultPrefix
            + ".sam");
        checkFile(getOutputDirectory() + File.separator + sampeResultPrefix
            + ".log");
        addFileToDeleteAfterTest(getOutputDirectory());
    }

    /**
     * Does a alignment and test if output file is equal to already made aligned
     * file.
     */
    @Test
    public void bwaAlignmentTest()
    {
        // With this prefix, aln writes aln_hg19_tp53part.sai and .log, samse writes
        // samse_hg19_tp53part.sam and .log, and that SAM is compared with
        // testdata/alignment/hg19_tp53part.sam.
        String fileprefix = "hg19_tp53part";
        
        String saifile = getOutputDirectory() + File.separator + "aln_"
            + fileprefix + ".sai";
        String alnLogfile = getOutputDirectory() + File.separator + "aln_"
            + fileprefix + ".log";
        String inputfile = BWA_TESTDATABASE_PATH + File.separator + fileprefix + ".fq";

        checkFile(inputfile);
        checkFile(saifile, false);
        checkFile(alnLogfile, false);
        appendCommandParameter("-bwaaI", inputfile);
        appendCommandParameter("-bwaaR", "aln_" + fileprefix);
        appendCommandParameter("-bwaaP", "hg19");
        BwaAlnCSCommand alnCli = new BwaAlnCSCommand();
        // The samse step below reads the .sai written here, so aln must finish and its outputs be
        // checked before the options are reset.
        runCommandChecked(alnCli);
        checkFile(saifile);
        checkFile(alnLogfile);

        resetParameterList();
        setCommonCommandParameters();

        appendCommandParameter("-bwassI", inputfile);
        appendCommandParameter("-bwassS", saifile);
        appendCommandParameter("-bwassR", "samse_" + fileprefix);
        appendCommandParameter("-bwassD");
        appendCommandParameter("-bwassP", "hg19");
        BwaSamseCSCommand samseCli = new BwaSamseCSCommand();
        runCommandChecked(samseCli);
        checkFile(getOutputDirectory() + File.separator + "samse_" + fileprefix
            + ".sam");
        checkFile(getOutputDirectory() + File.separator + "samse_" + fileprefix
            + ".log");

        // Compares the newly generated SAM with the stored expected SAM through
        // checkFilesAreEqual.
        checkFilesAreEqual(
        	new File(getOutputDirectory() + File.separator + "samse_"
	            + fileprefix + ".sam"),
        	new File(BWA_TESTDATABASE_PATH + File.separator
	            + fileprefix + ".sam")
        );
        
        addFileToDeleteAfterTest(getOutputDirectory());
    }
}
