/*
 * Runs the splitter end to end on a VCF sample and a text sample, each with an 80 percent
 * threshold. Both het and hom outputs go to the test output directory and are compared with fixed
 * MD5 digests. Afterwards each test queues the whole output directory for deletion when DO_CLEANUP
 * is set.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class DIPHomHetSplitterCSCommandTest extends AbstractCommandTest {

	/**
	 * Setting this to false keeps the output directory after the tests, so results can be
	 * inspected.
	 */
	private static final boolean DO_CLEANUP = true;

	private static final String BASE= "testdata/dipHomHetSplitter/";
	
	/**
	 * Sample paths are relative, so the tests depend on the working directory containing testdata.
	 */
	private String VCF= BASE+"dip.vcf";
	private String TXT= BASE+"dip.txt";
	
    @Test
    public void testVcf() {
    	// Options are given as "--" plus the short option name, for example "--dsI".
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_INPUT, VCF);
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_INPUTFORMAT, "vcf");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_PERCENTAGE, "80");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_OUTPUT_HET,"dip.het.vcf");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_OUTPUT_HOM,"dip.hom.vcf");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
    	
        runCommandChecked(new DIPHomHetSplitterCSCommand());

       // The fixed digests pin the exact bytes of each output, so any change to the splitting
       // output changes them.
       checkMD5Sum(getOutputDirectory()+"dip.het.vcf","9dce62249a8efa81c72b285f002bb55d");  
       checkMD5Sum(getOutputDirectory()+"dip.hom.vcf","26c04b2386513567b8ce22adb002dd98");  
        
       // cleanup runs last, so it is skipped whenever an earlier step throws.
       cleanup(); 
    }

    @Test
    public void testTxt() {
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_INPUT, TXT);
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_INPUTFORMAT, "txt");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_PERCENTAGE, "80");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_OUTPUT_HET,"dip.het.txt");
    	appendCommandParameter("--"+DIPHomHetSplitterCSCommand.OPT_OUTPUT_HOM,"dip.hom.txt");
        appendCommandParameter("--outputdirectory", getOutputDirectory());
    	
        runCommandChecked(new DIPHomHetSplitterCSCommand());

       checkMD5Sum(getOutputDirectory()+"dip.het.txt","1b8879735fe4e3264f63a43c715c4824");  
       checkMD5Sum(getOutputDirectory()+"dip.hom.txt","f6162e2eb42efc82f81aff9ba3f3e675");  
        
       cleanup(); 
    }

    
    
    
    /**
     * The whole output directory is queued for deletion, not only the two files checked.
     */
    private void cleanup(){
        if(DO_CLEANUP)
        	addFileToDeleteAfterTest(getOutputDirectory());

    }
    

}
