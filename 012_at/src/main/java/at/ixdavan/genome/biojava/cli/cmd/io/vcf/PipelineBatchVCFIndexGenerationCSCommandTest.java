/*
 * Copies the sample VCF directory into a Step1 subfolder of a fresh folder under the output
 * directory and records which .vcf files are there. It then runs the batch command on that folder
 * and checks for an .idx file beside each recorded file. The command writes each index next to its
 * source, so the expected paths are the recorded paths plus .idx.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.vcf;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;
import at.ixdavan.genome.cluster.utils.filenamefilter.ExtensionFilenameFilter;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Test the Pipeline VCF Index generation tool.
 */
@JClusterTest(preferredProfile="exome")
public class PipelineBatchVCFIndexGenerationCSCommandTest
  extends AbstractCommandTest
{
  private static final boolean DO_CLEANUP = false;
  private static final String VCFINPUTDIR = "testdata/vcf/";
 
  @Test
  public void testVcf()
  {
    
    File inputdir = new File(VCFINPUTDIR);
    File inputdirclone = new File(getOutputDirectory(), "vcf");
    
    inputdirclone.mkdirs();
    
    try
    {
      // The Step1 level gives the command a relative path with a separator, so its job keys and
      // prefixes come out as Step1_<name>.
      FileUtils.copyDirectory(inputdir, new File(inputdirclone, "Step1"), true); //copy the vcf file in an intermediate sub directory to mimic pipeline behaviour
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Asserting null on the caught exception makes the test fail with that exception whenever
      // copying throws.
      Assert.assertNull(e);
    }
    
    List<File> subfiles_seen = FileUtils.getSubfiles(inputdirclone, new ExtensionFilenameFilter(".vcf"), 10);
    
   
    // Only the top-level vcf folder is passed; the command finds the files under Step1 on its own.
    appendCommandParameter("--"+PipelineBatchVCFIndexGenerationCSCommand.OPT_INPUTFOLDER, inputdirclone.getAbsolutePath());
   
    appendCommandParameter("--outputdirectory", getOutputDirectory());
    
    
    runCommandChecked(new PipelineBatchVCFIndexGenerationCSCommand());
    
    
    //Check for every vcf file
    for (File seen: subfiles_seen)
    {
     // Matches the command, which creates no job for directory entries.
     if (seen.isDirectory()) continue;
     
     File indexfile = new File(seen.getAbsolutePath()+".idx");
     //check if output file were created
     checkFile(indexfile.getAbsolutePath());
    }
    
    cleanup();
  }

  private void cleanup()
  {
  }
}
