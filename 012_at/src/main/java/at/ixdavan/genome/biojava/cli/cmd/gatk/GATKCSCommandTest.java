/*
 * Integration tests for several cluster commands: quality-score and variant-quality recalibration,
 * local realignment, zygosity filtering, SNP filtering, SNP calling and indel calling. setUp adds
 * the shared output directory option before every test. Most tests check their expected file list
 * with false before running, append command options and call runCommandChecked. They then check
 * the same list with true and queue those files for deletion. The zygosity test instead checks
 * single files, plus exact line counts of its VCF outputs through checkFile, and the indel test
 * checks nothing after its run.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class GATKCSCommandTest extends AbstractCommandTest {

    private static final String ZYGOSITYOUTPUT_PREFIX = "zygosity_filter_test";
    /**
     * File names are built from the prefix that the test passes as the output option, so changing
     * a prefix changes both the option value and every expected name.
     */
    private static final String[] ZYGOSITYOUTPUT_FILES = new String[] {ZYGOSITYOUTPUT_PREFIX+".log", ZYGOSITYOUTPUT_PREFIX+".het.vcf", 
            ZYGOSITYOUTPUT_PREFIX+".het.eval", ZYGOSITYOUTPUT_PREFIX+".hom.vcf", ZYGOSITYOUTPUT_PREFIX+".hom.eval"};
    private static final String QSOUTPUT_PREFIX = "recalibrate_qs_output";
    private static final String[] QSOUTPUT_FILES = new String[] {QSOUTPUT_PREFIX+".data.csv", QSOUTPUT_PREFIX+".recal.bam", 
            QSOUTPUT_PREFIX+".recal.data.csv", QSOUTPUT_PREFIX+".recal.tar.gz", QSOUTPUT_PREFIX+".tar.gz"};
    private static final String VQOUTPUT_PREFIX = "recalibrate_vq_output";
    private static final String[] VQOUTPUT_FILES = new String[] {VQOUTPUT_PREFIX+".cluster", VQOUTPUT_PREFIX+".dat", 
            VQOUTPUT_PREFIX+".dat.FDRtranches.pdf", VQOUTPUT_PREFIX+".dat.optimizationCurve.pdf", VQOUTPUT_PREFIX+".dat.tranches",
            VQOUTPUT_PREFIX+".log", VQOUTPUT_PREFIX+".recal.filtered.vcf", VQOUTPUT_PREFIX+".recal.vcf", VQOUTPUT_PREFIX+".table"};
    private static final String REALIGNMENTOUTPUT_PREFIX = "multiple_local_realignment_output";
    private static final String[] REALIGNMENTOUTPUT_FILES = new String[] {REALIGNMENTOUTPUT_PREFIX+".bam", REALIGNMENTOUTPUT_PREFIX+".intervals", REALIGNMENTOUTPUT_PREFIX+".log"};

    private static final String SNP_FILTER_OUTPUT_PREFIX = "snp_filter_output";
    private static final String[] SNP_FILTER_OUTPUTFILES = new String[] {SNP_FILTER_OUTPUT_PREFIX+".filtered.eval", SNP_FILTER_OUTPUT_PREFIX+".filtered.vcf", SNP_FILTER_OUTPUT_PREFIX+".log"};

    private static final String SNP_CALLER_OUTPUT_PREFIX = "snp_caller_output";
    private static final String[] SNP_CALLER_OUTPUTFILES = new String[] {SNP_CALLER_OUTPUT_PREFIX+".eval",SNP_CALLER_OUTPUT_PREFIX+".log",
                                                                SNP_CALLER_OUTPUT_PREFIX+".metrics",SNP_CALLER_OUTPUT_PREFIX+".vcf"};

    private static final String DIP_CALLER_OUTPUT_PREFIX = "dip_caller_output";
    private static final String[] DIP_CALLER_OUTPUTFILES = new String[] {DIP_CALLER_OUTPUT_PREFIX+".eval"};

    
    @Override
    @Before
    public void setUp() throws Exception {
        // The base setup runs first, then the output directory option is appended once for all
        // tests in this class.
        super.setUp();
        // all the tests should generate the results into the directory
        appendCommandParameter("--outputdirectory", getOutputDirectory());
    }

    @Test
    public void testRecalibrateQSCSCommand() {
        // File.separator keeps the relative path valid on the running platform.
        String input = "testdata"+File.separator+"sam"+File.separator+"testdata_chr1_chr21_sorted.bam";
        // The same list is checked with false before the run and with true after it, so the result
        // depends on the directory's state before the command runs.
        checkFiles(getOutputDirectory(),QSOUTPUT_FILES,false);
        appendCommandParameter("--rqs-input", input);
        appendCommandParameter("--rqs-output", QSOUTPUT_PREFIX);
        appendCommandParameter("--rqs-reference","hg19.test");
        appendCommandParameter("--rqs-dg","DEFAULT");
        runCommandChecked(new RecalibrateQSCSCommand());
        // checks for the files
        checkFiles(getOutputDirectory(),QSOUTPUT_FILES,true);
        addFilesToDeleteAfterTest(getOutputDirectory(),QSOUTPUT_FILES);
    }

    @Test
    public void testRecalibrateVQCSCommand() {
        String input = "testdata"+File.separator+"vcf"+File.separator+"AMS1_converted_filtered_short_chr1.vcf";
        checkFiles(getOutputDirectory(),VQOUTPUT_FILES,false);
        appendCommandParameter("--rvq-input", input);
        appendCommandParameter("--rvq-output", VQOUTPUT_PREFIX);
        appendCommandParameter("--rvq-reference","hg19.test");
        // All annotations travel as one comma-separated string, spaces included.
        appendCommandParameter("--rvq-gvc-ann","QD, SB, HaplotypeScore, HRun");
        appendCommandParameter("--rvq-vr-titv","3");
        runCommandChecked(new RecalibrateVQCSCommand());
        // checks for the files
        checkFiles(getOutputDirectory(),VQOUTPUT_FILES,true);
        addFilesToDeleteAfterTest(getOutputDirectory(),VQOUTPUT_FILES);
    }

    @Test
    public void multipleLocalRealignment() {
        String input = "testdata"+File.separator+"sam"+File.separator+"testdata_chr1_chr21_sorted.bam";
        checkFiles(getOutputDirectory(),REALIGNMENTOUTPUT_FILES,false);
        appendCommandParameter("--mlr-input", input);
        appendCommandParameter("--mlr-output", REALIGNMENTOUTPUT_PREFIX);
        appendCommandParameter("--mlr-reference","hg19.test");
        runCommandChecked(new MultipleLocalRealignCSCommand());
        // checks for the files
        checkFiles(getOutputDirectory(),REALIGNMENTOUTPUT_FILES,true);
        addFilesToDeleteAfterTest(getOutputDirectory(),REALIGNMENTOUTPUT_FILES);
    }

    @Test
    public void zygosityFilterTest() {
        String input = "testdata"+File.separator+"vcf"+File.separator+"test.vcf";
        // The full zygosity list is used only for the pre-run check and for deletion; the post-run
        // checks below cover a subset individually.
        checkFiles(getOutputDirectory(),ZYGOSITYOUTPUT_FILES,false);
        appendCommandParameter("--snphfi", input);
        appendCommandParameter("--snphfo", ZYGOSITYOUTPUT_PREFIX);
        runCommandChecked(new SNPZygosityFilterCSCommand());
        // checks for the files
        checkFile(getOutputDirectory()+""+File.separator+ZYGOSITYOUTPUT_PREFIX+".log");
        // Eval and log files are checked only for existence, not content.
        checkFile(getOutputDirectory()+""+File.separator+ZYGOSITYOUTPUT_PREFIX+".hom.eval");
        checkFile(getOutputDirectory()+""+File.separator+ZYGOSITYOUTPUT_PREFIX+".het.eval");

        //header +1
        checkFile(getOutputDirectory()+""+File.separator+ZYGOSITYOUTPUT_PREFIX+".hom.vcf",21+1);
        // The expected counts fix how many variants land in each output: 22 lines for hom and 45
        // for het.
        checkFile(getOutputDirectory()+""+File.separator+ZYGOSITYOUTPUT_PREFIX+".het.vcf",44+1);

        addFilesToDeleteAfterTest(getOutputDirectory(),ZYGOSITYOUTPUT_FILES);
    }


    @Test
    public void snpFilterTest() {
        checkFiles(getOutputDirectory(),SNP_FILTER_OUTPUTFILES,false);
        String vcffile = "testdata"+File.separator+"vcf"+File.separator+"AMS1_converted_filtered.vcf";
        String rawbedfile = "testdata"+File.separator+"AMS1_converted_filtered.raw.bed";

        appendCommandParameter("--snpf-indel-input", rawbedfile);
        appendCommandParameter("--snpf-var-input", vcffile);
        appendCommandParameter("--snpf-output", SNP_FILTER_OUTPUT_PREFIX);
        appendCommandParameter("--outputdirectory", getOutputDirectory());

        runCommandChecked(new SNPFilterCSCommand());
        // checks for the files
        checkFiles(getOutputDirectory(),SNP_FILTER_OUTPUTFILES,true);
        addFilesToDeleteAfterTest(getOutputDirectory(),SNP_FILTER_OUTPUTFILES);
    }

    
    @Test
    public void snpCallerTest() {
        checkFiles(getOutputDirectory(),SNP_CALLER_OUTPUTFILES,false);
        String inputfile = "testdata"+File.separator+"AMS1_converted_filtered_short.bam";
        appendCommandParameter("--snpc-input", inputfile);
        appendCommandParameter("--snpc-output", SNP_CALLER_OUTPUT_PREFIX);
        appendCommandParameter("--snpc-reference", "hg19.test");
        appendCommandParameter("--outputdirectory", getOutputDirectory());

        runCommandChecked(new UnifiedGenotyperCSCommand());
        // checks for the files
        checkFiles(getOutputDirectory(),SNP_CALLER_OUTPUTFILES,true);
        addFilesToDeleteAfterTest(getOutputDirectory(),SNP_CALLER_OUTPUTFILES);
    }
    
    @Test
    public void dipCallerTest() {
        // Only the absence check and the run are done; no outputs are asserted, but they are
        // queued for deletion after the test.
        checkFiles(getOutputDirectory(),DIP_CALLER_OUTPUTFILES,false);
        String inputfile = "testdata"+File.separator+"sam"+File.separator+"testdata_chr1_chr21_sorted.bam";
        appendCommandParameter("--dipc-input", inputfile);
        appendCommandParameter("--dipc-output", DIP_CALLER_OUTPUT_PREFIX);
        appendCommandParameter("--dipc-reference", "hg19.test");
        appendCommandParameter("--outputdirectory", getOutputDirectory());


        runCommandChecked(new IndelGenotyperCSCommand());
        addFilesToDeleteAfterTest(getOutputDirectory(),DIP_CALLER_OUTPUTFILES);
    }

    
    
    
    /**
     * Asserts that the file exists and has exactly nLines lines, by counting readLine calls.
     */
    private static void checkFile(String filepath,int nLines) {
        File file = new File(filepath);
        Assert.assertTrue(file.getAbsoluteFile()+" not found.", file.exists());
        
        FileReader freader = null;
        BufferedReader reader = null;
        try {
            freader = new FileReader(file);
            reader = new BufferedReader(freader);
            int i = 0;
            String line = reader.readLine();
            while(line != null) {
                line = reader.readLine();
                i++;
            }
            // Expected and actual are both plain ints, so any mismatch fails the test.
            Assert.assertEquals(i, nLines);
            
        } catch (FileNotFoundException e) {
            // assertNull on a caught, non-null exception always fails, so any read error becomes a
            // test failure after its message is printed.
            System.err.println(e.getLocalizedMessage());
            Assert.assertNull(e);
        } catch (IOException e) {
            System.err.println(e.getLocalizedMessage());
            Assert.assertNull(e);
        } finally {
            // Both readers are closed in finally, whether counting succeeded or not, with the
            // wrapping reader closed before the underlying FileReader.
            FileUtils.closeResource(reader);
            FileUtils.closeResource(freader);
        }
    
    
    
    }
}
