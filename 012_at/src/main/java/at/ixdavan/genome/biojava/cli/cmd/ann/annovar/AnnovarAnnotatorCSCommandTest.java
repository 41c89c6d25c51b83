/*
 * Runs AnnovarAnnotatorCSCommand on the annovar-format SNP and DIP test inputs and compares the
 * exome and genome summary files against fixed MD5 digests. Each test then marks the output
 * directory for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.annovar;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

/**
 * Test for {@link AnnovarAnnotatorCSCommand}.
 * 
 *
 */
@JClusterTest(preferredProfile = "exome")
public class AnnovarAnnotatorCSCommandTest extends AbstractCommandTest
{
  private final static String BASE = "testdata/annovar/";
  private String SNP_PATH = BASE + "PE_SNP";
  private String DIP_PATH = BASE + "PE_DIP";
  
  /**
   * Test for {@link AnnovarAnnotatorCSCommand}.
   */
  @Test
  public void testSNP()
  {
    appendCommandParameter("--avI", SNP_PATH + ".annovar");
    appendCommandParameter("--avO", "PE_SNP_annotated");
    // The command turns hg19.test into avR hg19.test and avP hg19.
    appendCommandParameter("--avD", "hg19.test");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new AnnovarAnnotatorCSCommand());
    
    // File names follow the --avO prefix and the registered suffixes; both SNP summaries share one
    // digest.
    checkMD5Sum(getOutputDirectory() + "/PE_SNP_annotated.exome_summary.csv","cbab77f4d3b7f0b830a668496d3e15b2");
    checkMD5Sum(getOutputDirectory() + "/PE_SNP_annotated.genome_summary.csv","cbab77f4d3b7f0b830a668496d3e15b2");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }
  
  /**
   * Test for {@link AnnovarAnnotatorCSCommand}.
   */
  @Test
  public void testDIP()
  {
    checkFile(getOutputDirectory() + "/PE_DIP_converted.annovar", false);
    appendCommandParameter("--avI", DIP_PATH + ".annovar");
    appendCommandParameter("-avO", "PE_DIP_annotated");
    appendCommandParameter("--avD", "hg19.test");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new AnnovarAnnotatorCSCommand());
    
    // The input, reference and digests match the annovar DIP test of
    // VariableAnnotationCSCommandTest, which drives the same job.
    checkMD5Sum(getOutputDirectory() + "/PE_DIP_annotated.exome_summary.csv","1d53ebc3c689e63b268f0317cde1affb");
    checkMD5Sum(getOutputDirectory() + "/PE_DIP_annotated.genome_summary.csv","13afb574e922921508072956dc36655f");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }
 
}
