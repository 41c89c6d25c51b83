/*
 * Configures one cluster annotation job from the command line and chooses between two annotators
 * by the --va-annotator-type value. initializeCommandImplementation dispatches to a GATK branch
 * (job 347) or an annovar branch (job 391). Each branch fills a parameter map from the job, binds
 * the input file and reference prefix, sets the map on the job, and registers the job under the
 * command name. It then registers the .err and .log files plus the annotator-specific result
 * files, all named from the output prefix. Both initialization and checkParameters return an error
 * string on failure and null on success.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ResourceParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Delegation command for variable annotation methods
 * 
 *
 */
public class VariableAnnotationCSCommand extends AbstractClusterPipelineCommand
{
  /** default command identifier */
  public static final String CMD_NAME = "VARIABLE_ANNOTATOR";
  
  /** annovar annotator type **/
  public static final String ANNOTATE_ANNOVAR = "annovar";
  
  /** GATK annotator type **/
  public static final String ANNOTATE_GATK = "GATK";

  /** input file to annotate */
  @CommandOption(longOption = "va-input", required = true, 
      description = "defines the input file to annotate, either VCF or annovar format")
  public static final String OPT_INPUT = "vaI";
  
  /** output file prefix to identify output files*/
  @CommandOption(longOption = "va-output-prefix", required = true, 
      description = "defines the annotated output file prefix")
  public static final String OPT_OUTPUT_PREFIX = "vaO";
  
  /** Annovar specific **/
  
  /** dbsnp version **/
  @CommandOption(longOption = "av-dbsnpver", required = false, 
      description = "Annovar: Version of dbSNP. [132]")
  public static final String OPT_AV_DBSNP_VERSION = "avS";
  
  /** GATK specific **/
  
  /** genome reference version (hg18, hg19, ... e.g.) */
  @CommandOption(longOption = "ga-prefix", required = false, 
      description = "GATK: Prefix of the reference database. Currently values:" +
          " hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]")
  public static final String OPT_GA_REFERENCE_PREFIX = "gaP";
  
  /** region of interest: <chrom>:<start>-<end> */
  @CommandOption(longOption = "ga-region", required = false, 
      description = "GATK: defines the region of interest <chrom>:<start>-<end>")
  public static final String OPT_GA_REGION = "gaR";
  
  /** selected annotator **/
  @CommandOption(longOption = "va-annotator-type", required = true, 
      description = "Which annotator you want to use. Either GATK or annovar")
  public static final String OPT_ANNOTATOR_TYPE = "vat";
  
  /**
   * Returns CMD_NAME, which is the key for registerClusterJob; the result files are registered
   * directly under CMD_NAME, so the job and its files share one name.
   */
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }
  
  /**
   * initializes the object with the command line options
   * 
   * @param command the command line
   * @param parameters the parameters
   * 
   * @return null: no errors during initialization otherwise an error message
   */
  protected String initializeCommandImplementationGATK(CommandLine command, Options parameters)
  {
    // Gets the GATK annotator job from the job factory; identifier 347 selects it, unlike the 391
    // used by the annovar branch.
    ClusterJobInterface igtJob =
        getJobFactory().getInstance(347);
    
    // Every entry is added to this map before the map is handed to the job by setParameters.
    Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
    
    try
    {
      // Binds the --va-input file to the job's gaI parameter; an IOException or
      // ClusterJobException from here on ends in the catch blocks.
      setInputFileByName(command, parameterMap, igtJob, OPT_INPUT, "gaI");
     
      // The region, such as chr1:156446903-158736215 in the tests, is added only when given;
      // otherwise this method adds no gaR entry.
      if (command.hasOption(OPT_GA_REGION))
        addToParameterMap(command, parameterMap, OPT_GA_REGION, "gaR");
      
      // The prefix defaults to hg19 and, unlike in the annovar branch, goes to the job unchanged,
      // so hg19.color stays whole.
      String reference_version =command.getOptionValue(OPT_GA_REFERENCE_PREFIX);
      if(reference_version == null)
        reference_version = "hg19";
      // Stored as a plain string under the option's own short name, gaP.
      parameterMap.put(OPT_GA_REFERENCE_PREFIX, new StringParameterValue(reference_version));
      
      igtJob.setParameters(parameterMap);
      registerClusterJob(getCommandName(), igtJob);
      // The prefix option is required; for PE_SNP_annotated the files are PE_SNP_annotated.err,
      // PE_SNP_annotated.log and PE_SNP_annotated.vcf, the last bound to the job's gaO output.
      String prefix = command.getOptionValue(OPT_OUTPUT_PREFIX);
      
      registerClusterJobFile(CMD_NAME, "error",
          prefix + ".err", JobFileMapping.JobFileType.RESULT_FILE);
      
      registerClusterJobFile(CMD_NAME, "log",
          prefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
      
      registerClusterJobFile(CMD_NAME, "gaO",
          prefix + ".vcf", JobFileMapping.JobFileType.RESULT_FILE);
    }
    catch (IOException ioe)
    {
      // Either exception type is reported as its message instead of being thrown; null below means
      // success.
      return ioe.getMessage();
    }
    catch (ClusterJobException cje)
    {
      return cje.getMessage();
    }
    
    return null;
  }
  
  /**
   * initializes the object with the command line options
   * 
   * @param command the command line
   * @param parameters the parameters
   * 
   * @return null: no errors during initialization otherwise an error message
   */
  protected String initializeCommandImplementationAnnovar(CommandLine command, Options parameters)
  {
    // Uses the same job identifier 391, parameter names and output files as
    // AnnovarAnnotatorCSCommand.
    ClusterJobInterface igtJob =
        getJobFactory().getInstance(391);
    
    Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
    
    try
    {
      // Binds --va-input to the job's avI parameter.
      setInputFileByName(command, parameterMap, igtJob, OPT_INPUT, "avI");
     
      // The reference is read from the GATK-labelled --ga-prefix option and defaults to hg19.
      String reference_version =command.getOptionValue(OPT_GA_REFERENCE_PREFIX);
      if(reference_version == null)
        reference_version = "hg19";
      
      // The .color suffix is removed for both reference parameters, so hg19.color becomes hg19.
      reference_version = reference_version.replace(".color", "");
      parameterMap.put("avR", new ResourceParameterValue(reference_version));
      
      // avR keeps a .test suffix but avP drops it, so hg19.test from the tests gives avR hg19.test
      // and avP hg19.
      parameterMap.put("avP", new StringParameterValue(reference_version.replace(".test", "")));

      // The dbSNP version is added as avS only when it is given.
      if (command.hasOption(OPT_AV_DBSNP_VERSION))
        addToParameterMap(command, parameterMap, OPT_AV_DBSNP_VERSION, "avS");
      
      igtJob.setParameters(parameterMap);
      registerClusterJob(getCommandName(), igtJob);
      String prefix = command.getOptionValue(OPT_OUTPUT_PREFIX);
      
      registerClusterJobFile(CMD_NAME, "error",
          prefix + ".err", JobFileMapping.JobFileType.RESULT_FILE);
      registerClusterJobFile(CMD_NAME, "log",
          prefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
      
      // avOG receives prefix.exome_summary.csv and avOE receives prefix.genome_summary.csv, and
      // both are fetched as result files.
      registerClusterJobFile(CMD_NAME, "avOG",
          prefix + ".exome_summary.csv", JobFileMapping.JobFileType.RESULT_FILE);
      
      registerClusterJobFile(CMD_NAME, "avOE",
          prefix + ".genome_summary.csv", JobFileMapping.JobFileType.RESULT_FILE);
    }
    catch (IOException ioe)
    {
      return ioe.getMessage();
    }
    catch (ClusterJobException cje)
    {
      return cje.getMessage();
    }
    
    return null;
  }
  
  /**
   * initializes the object with the command line options
   * 
   * @param command the command line
   * @param parameters the parameters
   * 
   * @return null: no errors during initialization otherwise an error message
   */
  @Override
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    // The match is exact, including case: annovar and GATK are accepted, while gatk falls through
    // to the error message.
    String type = command.getOptionValue(OPT_ANNOTATOR_TYPE);
    
    if(type.equals(ANNOTATE_ANNOVAR))
      return initializeCommandImplementationAnnovar(command, parameters);
    else
      if(type.equals(ANNOTATE_GATK))
        return initializeCommandImplementationGATK(command, parameters);
    else
      return "Invalid annotator selected. Must be either GATK or annovar";
  }
  
  /**
   * Only the input file and the reference prefix are validated here; the annotator type is checked
   * later, during initialization.
   */
  @Override
  public String checkParameters(CommandLine command)
  {
    // A non-null result from the file check is returned at once, so the prefix is not examined.
    String error = checkFileParameterValidity(command, OPT_INPUT);
    if (error != null)
    {
      return error;
    }
    
    // The prefix check is delegated to GenomeReferenceHelper and its result is returned as is;
    // without the option, null signals success and hg19 is used later.
    if (command.hasOption(OPT_GA_REFERENCE_PREFIX))
      return GenomeReferenceHelper.checkParameters(command, OPT_GA_REFERENCE_PREFIX);
    
    return null;
  }
}
