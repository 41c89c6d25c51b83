/*
 * JUnit tests for the read-group taggers each run a command on testdata/test.bam. They then check
 * that the output exists and that its header contains the requested read group. testCommand uses
 * the local SamRGTaggerCommand, and testCSCommand uses the cluster SamRGTaggerCSCommand with its
 * rgt-prefixed options. The output directory is scheduled for deletion afterwards.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import net.sf.samtools.SAMFileReader;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class SamRGTaggerCommandTest extends AbstractCommandTest
{
   private final static String SAM_FILE = "testdata" + File.separator + "test.bam";
   
   private final static String OUTPUT_SAM = "tagged.bam";
   
   @Test
   public void testCommand()
   {
      Assert.assertFalse("Result exists before test has been performed", 
            new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      // The read group ID is simply the string tagged.bam; any non-empty name passes
      // checkParameters, and RGexists later looks for this same ID.
      String rgName = "tagged.bam";
      appendCommandParameter("--" + SamRGTaggerCommand.OPTS_READ_GROUP, rgName);
      appendCommandParameter("--" + SamRGTaggerCommand.OPTS_SAM_INPUT, SAM_FILE);
      appendCommandParameter("--" + SamRGTaggerCommand.OPTS_SAM_OUTPUT, OUTPUT_SAM);
      appendCommandParameter("--outputdirectory", getOutputDirectory());
      
      SamRGTaggerCommand cmd = new SamRGTaggerCommand();
      runCommandChecked(cmd);

      File samFile = new File(getOutputDirectory() + File.separator + OUTPUT_SAM);
      Assert.assertTrue("Result file not found", samFile.exists());
      Assert.assertTrue("Read group not found in sam file header.", RGexists(samFile, rgName));
      addFileToDeleteAfterTest(getOutputDirectory());
   }
   
   @Test
   public void testCSCommand()
   {
      Assert.assertFalse("Result exists before test has been performed", 
            new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      appendCommandParameter("--outputdirectory", getOutputDirectory());
      
      String rgName = "tagged.bam";
      // Options are taken from SamRGTaggerCSCommand, whose short names carry the rgt prefix.
      appendCommandParameter("--" + SamRGTaggerCSCommand.OPTS_READ_GROUP, rgName);
      appendCommandParameter("--" + SamRGTaggerCSCommand.OPTS_INPUT, SAM_FILE);
      appendCommandParameter("--" + SamRGTaggerCSCommand.OPTS_OUTPUT, OUTPUT_SAM);
      
      appendCommandParameter("--outputdirectory", getOutputDirectory());
               
      SamRGTaggerCSCommand cmd = new SamRGTaggerCSCommand();
      runCommandChecked(cmd);

      File samFile = new File(getOutputDirectory() + File.separator + OUTPUT_SAM);
      Assert.assertTrue("Result file not found", samFile.exists());
      Assert.assertTrue("Read group not found in sam file header.", RGexists(samFile, rgName));
      addFileToDeleteAfterTest(getOutputDirectory());
   }
   
   /**
    * Opens the written file with SILENT validation and reports whether its header declares a read
    * group with the given ID.
    */
   private boolean RGexists(File samFile, String rgName)
   {
      SAMFileReader inputSam = new SAMFileReader(samFile);
      inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
      
      if (inputSam.getFileHeader().getReadGroup(rgName) != null)
         return true;
      return false;
   }
}
