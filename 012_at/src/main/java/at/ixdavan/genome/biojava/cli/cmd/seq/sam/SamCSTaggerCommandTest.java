/*
 * JUnit tests run the colour-space SAM taggers on the testdata inputs and check only that the
 * tagged output file appears in the output directory. testCommand runs SamCSTaggerCommand in
 * single-end mode, and testCSCommand runs SamCSTaggerCSCommand with its cst-prefixed option names.
 * Each test first asserts that the output is absent and afterwards schedules the output directory
 * for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class SamCSTaggerCommandTest extends AbstractCommandTest
{
   /**
    * Single-end SOLiD inputs under testdata; these paths are resolved against the working
    * directory the tests run in.
    */
   private final static String CS_FILE = "testdata" + File.separator + "testF3.csfasta";
   private final static String QUAL_FILE = "testdata" + File.separator + "testF3_QV.qual";
   private final static String SAM_FILE = "testdata" + File.separator + "test.bam";
   
   /**
    * A bare output name; the command places it under the directory passed as --outputdirectory.
    */
   private final static String OUTPUT_SAM = "tagged.bam";
   
   @Test
   public void testCommand()
   {
      Assert.assertFalse("Result exists before test has been performed", 
            new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      // Options are passed by their short names with a double-dash prefix.
      appendCommandParameter("--" + SamCSTaggerCommand.OPTS_CS_FASTA, CS_FILE);
      appendCommandParameter("--" + SamCSTaggerCommand.OPTS_QUAL_FASTA, QUAL_FILE);
      appendCommandParameter("--" + SamCSTaggerCommand.OPTS_SAM_INPUT, SAM_FILE);
      appendCommandParameter("--" + SamCSTaggerCommand.OPTS_SAM_OUTPUT, OUTPUT_SAM);
      appendCommandParameter("--outputdirectory", getOutputDirectory());
      
      SamCSTaggerCommand cmd = new SamCSTaggerCommand();
      runCommandChecked(cmd);

      Assert.assertTrue("Result file not found", new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      addFileToDeleteAfterTest(getOutputDirectory());
   }
   
   @Test
   public void testCSCommand()
   {
      Assert.assertFalse("Result exists before test has been performed", 
            new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      appendCommandParameter("--outputdirectory", getOutputDirectory());
      
      // The cst-prefixed names belong to SamCSTaggerCSCommand, not to the SamCSTaggerCommand
      // constants used above.
      appendCommandParameter("--cstcs", CS_FILE);
      appendCommandParameter("--cstqual", QUAL_FILE);
      appendCommandParameter("--cstsam", SAM_FILE);
      appendCommandParameter("--csto", OUTPUT_SAM);
      
      SamCSTaggerCSCommand cmd = new SamCSTaggerCSCommand();
      runCommandChecked(cmd);

      Assert.assertTrue("Result file not found", new File(getOutputDirectory() + File.separator + OUTPUT_SAM).exists());
      
      addFileToDeleteAfterTest(getOutputDirectory());
   }
}
