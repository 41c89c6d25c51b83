/*
 * Runs GenomicAnnotatorCSCommand end to end through the AbstractCommandTest harness. Each test
 * builds an argument list with an input VCF, an output name, a region and the output directory,
 * then runs the command. The two tests with a well-formed region expect the run to succeed and the
 * named output file to exist; the test with a malformed region expects the run to fail. When
 * DO_CLEANUP is set, each test hands its output directory to the base class for deletion after the
 * test.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import junit.framework.Assert;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class GenomicAnnotatorCSCommandTest extends AbstractCommandTest {

	/**
	 * When false, cleanup() is skipped, so the annotated output files stay in the output directory
	 * for inspection.
	 */
	private static final boolean DO_CLEANUP = true;
	
	private static final String BASE = "testdata/genomicAnnotator/";
	/**
	 * Paths are kept without an extension; each test appends ".vcf" to form the input file name.
	 */
	private  String SNP_PATH = BASE + "PE_SNP";
	private  String DIP_PATH = BASE + "PE_DIP";

    
    @Test
    public void testSNP()
    {
        appendCommandParameter("--gaI", SNP_PATH + ".vcf");
        appendCommandParameter("--gaO", "PE_SNP_annotated.vcf");
        appendCommandParameter("--gaR", "chr1:156446903-158736215");
        appendCommandParameter("gaP", "hg19.test");
        appendCommandParameter("--outputdirectory", getOutputDirectory());

        runCommandChecked(new GenomicAnnotatorCSCommand());

        testFileExistence("PE_SNP_annotated.vcf");
        
        if(DO_CLEANUP)
        	cleanup();
    }
    
    
    @Test
    public void testDIP()
    {
        appendCommandParameter("--gaI", DIP_PATH + ".vcf");
        appendCommandParameter("--gaO", "PE_DIP_annotated.vcf");
        appendCommandParameter("--gaR", "chr1:156565049-158637865");
        appendCommandParameter("--outputdirectory", getOutputDirectory());

        runCommandChecked(new GenomicAnnotatorCSCommand());

        testFileExistence("PE_DIP_annotated.vcf");
        
        if(DO_CLEANUP)
        	cleanup();
    }
    
    @Test
    public void testWrongRegion()
    {
        appendCommandParameter("--gaI", DIP_PATH + ".vcf");
        appendCommandParameter("--gaO", "PE_DIP_annotated.vcf");
        // Doubled colon and doubled dash in the region string, so the command is expected to
        // reject it and runCommandFailed is used instead of runCommandChecked.
        appendCommandParameter("--gaR", "chr1::156565049--158637865");
        appendCommandParameter("--outputdirectory", getOutputDirectory());

        runCommandFailed(new GenomicAnnotatorCSCommand());
        
        if(DO_CLEANUP)
        	cleanup();
    }
    
    
    private void testFileExistence(String fileName)
    {
        // The file name is appended directly to the directory string; no separator is inserted
        // here.
        File outputFile = new File(getOutputDirectory() + fileName);
        
        Assert.assertNotNull(outputFile);
        Assert.assertTrue(outputFile.exists());
    }
    
    private void cleanup()
    {
    	// Deletion is not done here; the directory is only registered with the base class, which
    	// removes it after the test.
    	addFileToDeleteAfterTest(getOutputDirectory());
    }
    
}
