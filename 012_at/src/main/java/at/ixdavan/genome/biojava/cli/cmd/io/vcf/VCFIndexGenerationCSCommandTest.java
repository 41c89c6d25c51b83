/*
 * Runs VCFIndexGenerationCSCommand once on an unannotated and once on an annotated sample VCF,
 * both times with the output prefix vcfindextest in the test output directory. Each test first
 * calls checkFile with false on the log, error and index paths. It then runs the command and calls
 * checkFile without the flag on the index and log paths, and with false again on the error path.
 * cleanup registers the output directory for deletion only when DO_CLEANUP is true.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.vcf;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

/**
 * Test the VCF Index generation tool.
 */
@JClusterTest(preferredProfile="exome")
public class VCFIndexGenerationCSCommandTest
  extends AbstractCommandTest
{
  private static final boolean DO_CLEANUP = true;
  private static final String BASE = "testdata/vcf/";
  //not annotated
  private static final String INPUTFILE_SIMPLE = BASE+"AMS1_converted_filtered_short_chr1.vcf";
  //annotated
  private static final String INPUTFILE_ANNOTATED = BASE+"PE01470_01_62LYT_L4_FR1_clip.snp.annotated.vcf";
  
 
  /**
   * Both tests share this prefix, so each run writes to the same three paths in the output
   * directory.
   */
  private static final String OUTPUTPREFIX = "vcfindextest";
  
 
  @Test
  public void testVcf()
  {
    
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".log", false);
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".err", false);
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".idx", false);
    
    
    appendCommandParameter("--"+VCFIndexGenerationCSCommand.OPT_INPUT, INPUTFILE_SIMPLE); //not annotated
    appendCommandParameter("--"+VCFIndexGenerationCSCommand.OPT_OUTPUTPREFIX, OUTPUTPREFIX);
    
    // The checks below build their paths from the same getOutputDirectory() value that is passed
    // here.
    appendCommandParameter("--outputdirectory", getOutputDirectory());
    
    
    runCommandChecked(new VCFIndexGenerationCSCommand());
    
    //check if we got an index file as expected
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".idx");
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".log");
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".err", false);
    
    cleanup();
  }
  
  @Test
  public void testAnnotatedVCF()
  {
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".log", false);
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".err", false);
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".idx", false);
    
    
    appendCommandParameter("--"+VCFIndexGenerationCSCommand.OPT_INPUT, INPUTFILE_ANNOTATED);
    appendCommandParameter("--"+VCFIndexGenerationCSCommand.OPT_OUTPUTPREFIX, OUTPUTPREFIX);
    
    appendCommandParameter("--outputdirectory", getOutputDirectory());
    
    
    runCommandChecked(new VCFIndexGenerationCSCommand());
    
    //check if we got an index file as expected
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".idx");
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".log");
    checkFile(getOutputDirectory()+OUTPUTPREFIX+".err", false);
    
    cleanup();
  }
  

  private void cleanup()
  {
    // When DO_CLEANUP is false, the output directory is left on disk after the test.
    if (DO_CLEANUP)
    {
      addFileToDeleteAfterTest(getOutputDirectory());
    }
  }
}
