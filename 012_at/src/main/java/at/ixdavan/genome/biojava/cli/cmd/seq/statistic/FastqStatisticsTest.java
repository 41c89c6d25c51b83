/*
 * Runs three cluster commands end to end and checks the files they leave behind. A setup hook adds
 * the output directory to every command call. Each test then checks its expected files, appends
 * options, runs the command with runCommandChecked and checks the files again. The parse test
 * creates the statistics files. The report and QV tests read pre-built copies of the same file set
 * from the test data folder.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

@JClusterTest(preferredProfile="exome")
public class FastqStatisticsTest
    extends AbstractCommandTest
{
    /**
     * Folder of pre-built parse results that the report and QV tests read as input, instead of
     * reading the parse test's output directory.
     */
    private static String FQS_TESTDATABASE_PATH = "testdata" + File.separator + "fastqstatistics";
    
    /**
     * These names equal the default result names the parse command registers when no result name
     * is given. The order log, read lengths, N occurrences is used by index in the report test.
     */
    private static String[] fqsp_results = {"fqs_result.log", "fqs_result_readlengths.txt", 
    	"fqs_result_N_occurrences.txt"};
    
    /**
     * The order A, C, G, T, N matters: indices 0 to 4 are passed to the per-base option of the
     * same letter.
     */
    private static String[] fqsp_qualities = {"fqs_result_A_qualities.txt", "fqs_result_C_qualities.txt",
    	"fqs_result_G_qualities.txt", "fqs_result_T_qualities.txt", "fqs_result_N_qualities.txt"};
    
    /**
     * Runs before every test, so each command call starts with the shared output directory
     * parameter.
     */
    @Before
    public void setCommonCommandParameters() throws Exception
    {
        appendCommandParameter("--outputdirectory", getOutputDirectory());
    }
    
    @Test
    public void fqsParseCSCommand()
    {
    	// The files are checked with false before the run and with true after it, so the two
    	// checks bracket this run.
    	checkFiles(getOutputDirectory(), fqsp_results, false);
        checkFiles(getOutputDirectory(), fqsp_qualities, false);
        
        appendCommandParameter("--" + FastqStatisticsParseCSCommand.OPTL_INPUTFILE, "testdata" + File.separator + "sequences.fq");
        // No result name is appended, so fetch registers the default names. For example, the A
        // qualities come back as fqs_result_A_qualities.txt, which matches the arrays above.
        appendCommandParameter("--" + FastqStatisticsParseCSCommand.OPTL_FETCH);
        
        FastqStatisticsParseCSCommand cli = new FastqStatisticsParseCSCommand();
        runCommandChecked(cli);
        
        checkFiles(getOutputDirectory(), fqsp_results, true);
        checkFiles(getOutputDirectory(), fqsp_qualities, true);  
        
        addFileToDeleteAfterTest(getOutputDirectory());
    }
    
    @Test
    public void fqsReportCSCommand()
    {
    	String resultpdf = "fqs_report.pdf";
    	String resultsnw = "fqs_report.Snw";
    	
    	// The report inputs are checked with true before the run; only the two report outputs are
    	// checked with false.
    	checkFiles(FQS_TESTDATABASE_PATH, fqsp_qualities, true);
    	checkFiles(FQS_TESTDATABASE_PATH, fqsp_results, true);
    	
    	checkFile(getOutputDirectory() + File.separator + resultpdf, false);
    	checkFile(getOutputDirectory() + File.separator + resultsnw, false);
    	
    	appendCommandParameter("--a-qv-file", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[0]);
    	appendCommandParameter("--c-qv-file", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[1]);
    	appendCommandParameter("--g-qv-file", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[2]);
    	appendCommandParameter("--t-qv-file", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[3]);
    	appendCommandParameter("--n-qv-file", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[4]);
    	
    	appendCommandParameter("--logfile", FQS_TESTDATABASE_PATH + File.separator + fqsp_results[0]);
    	appendCommandParameter("--readlengths", FQS_TESTDATABASE_PATH + File.separator + fqsp_results[1]);
    	appendCommandParameter("--noccfile", FQS_TESTDATABASE_PATH + File.separator + fqsp_results[2]);
    	
    	appendCommandParameter("--pdf-outputname", resultpdf);
    	appendCommandParameter("--sweave-outputname", resultsnw);
    	
    	appendCommandParameter("--input-filename", "Testname.txt");
    	
    	FastqStatisticsReportCSCommand cli = new FastqStatisticsReportCSCommand();
    	runCommandChecked(cli);
    	
    	// check created files in output
    	checkFile(getOutputDirectory() + File.separator + resultpdf);
    	checkFile(getOutputDirectory() + File.separator + resultsnw);
    	
    	addFileToDeleteAfterTest(getOutputDirectory());
    }
    
    @Test
    public void fqsQvCSCommand()
    {
    	String resultfilename = "fqs_qv_local_input.result";
    	
    	checkFiles(FQS_TESTDATABASE_PATH, fqsp_qualities, true);
    	
    	checkFile(getOutputDirectory() + File.separator + resultfilename, false);
    	
    	// These are the plural option names, unlike the report test, with the same index-to-base
    	// mapping.
    	appendCommandParameter("--a-qv-files", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[0]);
    	appendCommandParameter("--c-qv-files", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[1]);
    	appendCommandParameter("--g-qv-files", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[2]);
    	appendCommandParameter("--t-qv-files", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[3]);
    	appendCommandParameter("--n-qv-files", FQS_TESTDATABASE_PATH + File.separator + fqsp_qualities[4]);
    	
    	appendCommandParameter("--resultfile", resultfilename);
    	
    	FastqStatisticsQVCSCommand cli = new FastqStatisticsQVCSCommand();
    	runCommandChecked(cli);
    	
    	checkFile(getOutputDirectory() + File.separator + resultfilename);
    	
    	addFileToDeleteAfterTest(getOutputDirectory());
    }
}
