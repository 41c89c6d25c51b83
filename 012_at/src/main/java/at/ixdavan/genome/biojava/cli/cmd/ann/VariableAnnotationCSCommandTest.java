/*
 * Runs VariableAnnotationCSCommand end to end with each annotator on SNP and DIP inputs. Each test
 * builds the arguments with appendCommandParameter, executes the command through runCommandChecked
 * and checks the files written to the output directory. Annovar runs compare both summary files
 * against fixed MD5 digests, while GATK runs only check that the annotated VCF exists. Every test
 * marks the output directory for deletion afterwards.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

/**
 * Test for {@link VariableAnnotationCSCommand}.
 * 
 *
 */
@JClusterTest(preferredProfile = "exome")
public class VariableAnnotationCSCommandTest extends AbstractCommandTest
{
  /**
   * Annovar tests read .annovar inputs from this directory and GATK tests read .vcf inputs from
   * the next one; the paths stay relative.
   */
  private final static String ANNOVAR_BASE = "testdata/annovar/";
  private final static String GATK_BASE = "testdata/genomicAnnotator/";
  private String ANNOVAR_SNP_PATH = ANNOVAR_BASE + "PE_SNP";
  private String GATK_SNP_PATH = GATK_BASE + "PE_SNP";
  private String ANNOVAR_DIP_PATH = ANNOVAR_BASE + "PE_DIP";
  private String GATK_DIP_PATH = GATK_BASE + "PE_DIP";
  
  /**
   * Test for {@link VariableAnnotationCSCommand} using annovar.
   */
  @Test
  public void testSNPAnnovar()
  {
    // Selects the annovar branch, where --gaP hg19.test yields avR hg19.test and avP hg19.
    appendCommandParameter("--vat", VariableAnnotationCSCommand.ANNOTATE_ANNOVAR);
    appendCommandParameter("--vaI", ANNOVAR_SNP_PATH + ".annovar");
    appendCommandParameter("--vaO", "PE_SNP_annotated");
    appendCommandParameter("--gaP", "hg19.test");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new VariableAnnotationCSCommand());
    
    // Output names come from the --vaO prefix plus the suffixes the command registers; the SNP run
    // expects the same digest for both summaries.
    checkMD5Sum(getOutputDirectory() + "/PE_SNP_annotated.exome_summary.csv","cbab77f4d3b7f0b830a668496d3e15b2");
    checkMD5Sum(getOutputDirectory() + "/PE_SNP_annotated.genome_summary.csv","cbab77f4d3b7f0b830a668496d3e15b2");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }
  
    /**
   * Test for {@link VariableAnnotationCSCommand}.
   */
  @Test
  public void testSNPGATK()
  {
    // No --gaP is given, so the GATK branch uses its hg19 default, and --gaR limits the run to one
    // chr1 interval.
    appendCommandParameter("--vat", VariableAnnotationCSCommand.ANNOTATE_GATK);
    appendCommandParameter("--vaI", GATK_SNP_PATH + ".vcf");
    appendCommandParameter("--vaO", "PE_SNP_annotated");
    appendCommandParameter("--gaR", "chr1:156446903-158736215");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new VariableAnnotationCSCommand());
    
    // Only the existence of PE_SNP_annotated.vcf is checked, not its content.
    checkFile(getOutputDirectory() + "/PE_SNP_annotated.vcf");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }

    /**
   * Test for {@link VariableAnnotationCSCommand}.
   */
  @Test
  public void testDIPGATK()
  {
    appendCommandParameter("--vat", VariableAnnotationCSCommand.ANNOTATE_GATK);
    appendCommandParameter("--vaI", GATK_DIP_PATH + ".vcf");
    appendCommandParameter("--vaO", "PE_DIP_annotated");
    appendCommandParameter("--gaR", "chr1:156565049-158637865");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new VariableAnnotationCSCommand());
    
    checkFile(getOutputDirectory() + "/PE_DIP_annotated.vcf");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }

  /**
   * Test for {@link VariableAnnotationCSCommand} using annovar.
   */
  @Test
  public void testDIPAnnovar()
  {
    checkFile(getOutputDirectory() + "/PE_DIP_converted.annovar", false);
    appendCommandParameter("--vat", VariableAnnotationCSCommand.ANNOTATE_ANNOVAR);
    appendCommandParameter("--vaI", ANNOVAR_DIP_PATH + ".annovar");
    appendCommandParameter("-vaO", "PE_DIP_annotated");
    appendCommandParameter("--gaP", "hg19.test");
    appendCommandParameter("--outputdirectory", getOutputDirectory());

    runCommandChecked(new VariableAnnotationCSCommand());
    
    // Unlike in the SNP run, the DIP exome and genome summaries are expected to differ, each with
    // its own digest.
    checkMD5Sum(getOutputDirectory() + "/PE_DIP_annotated.exome_summary.csv","1d53ebc3c689e63b268f0317cde1affb");
    checkMD5Sum(getOutputDirectory() + "/PE_DIP_annotated.genome_summary.csv","13afb574e922921508072956dc36655f");
    
    addFileToDeleteAfterTest(getOutputDirectory());
  }
  
 
}
