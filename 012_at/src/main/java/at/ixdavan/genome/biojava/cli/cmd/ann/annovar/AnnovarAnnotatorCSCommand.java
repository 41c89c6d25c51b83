/*
 * Builds a single annovar annotation job on the cluster from its own av-prefixed options. It uses
 * the same job (391), parameter names and result files as the annovar branch of
 * VariableAnnotationCSCommand. initializeCommandImplementation fills the job's parameter map, sets
 * it on the job, registers the job and then registers four result files under the output prefix.
 * checkParameters validates only the input file. Errors are returned as strings, and null means
 * success.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.annovar;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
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
 * Annotates the variations. 
 * 
 *
 */
public class AnnovarAnnotatorCSCommand extends AbstractClusterPipelineCommand
{
  /** default command identifier */
  public static final String CMD_NAME = "ANNOVAR_ANNOTATOR";
  
  /** input file in annovar format */
  @CommandOption(longOption = "av-input", required = true, 
      description = "defines the input file in annovar format")
  public static final String OPT_INPUT = "avI";
  
  /** output file prefix to identify output files*/
  @CommandOption(longOption = "av-output-prefix", required = true, 
      description = "defines the annotated output file prefix")
  public static final String OPT_OUTPUT_PREFIX = "avO";
  
  /** dbsnp version **/
  @CommandOption(longOption = "av-dbsnpver", required = false, 
      description = "Version of dbSNP. [132]")
  public static final String OPT_DBSNP_VERSION = "avS";
  
  /** reference version (hg19 e.g.) */
  @CommandOption(longOption = "av-refdbr", required = false, 
      description = "Reference database [hg19]")
  public static final String OPT_REFERENCE_VERSION = "avD";
  
  /**
   * Returns CMD_NAME, so registerClusterJob below and the registerClusterJobFile calls share one
   * key.
   */
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }
  
  @Override
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    ClusterJobInterface igtJob =
        getJobFactory().getInstance(391);
    
    Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
    
    try
    {
      // OPT_INPUT is avI, the same job parameter name that the delegating command passes
      // explicitly.
      setInputFileByName(command, parameterMap, igtJob, OPT_INPUT);
     
      // The reference comes from --av-refdbr, defaults to hg19 and is not validated by
      // checkParameters.
      String reference_version =command.getOptionValue(OPT_REFERENCE_VERSION);
      if(reference_version == null)
        reference_version = "hg19";
      
      // With the tests' hg19.test, removing .color changes nothing, avR gets hg19.test and avP
      // gets hg19 once .test is removed; hg19.color would give hg19 for both.
      reference_version = reference_version.replace(".color", "");
      parameterMap.put("avR", new ResourceParameterValue(reference_version));
      
      parameterMap.put("avP", new StringParameterValue(reference_version.replace(".test", "")));

      // OPT_DBSNP_VERSION already equals avS, and the entry is added only when the option is
      // given.
      if (command.hasOption(OPT_DBSNP_VERSION))
        addToParameterMap(command, parameterMap, OPT_DBSNP_VERSION, "avS");
      
      // The map is complete before it is set on the job, and the job is registered before its
      // files.
      igtJob.setParameters(parameterMap);
      registerClusterJob(getCommandName(), igtJob);
      // For prefix PE_DIP_annotated the results are PE_DIP_annotated.err, .log, .exome_summary.csv
      // (avOG) and .genome_summary.csv (avOE).
      String prefix = command.getOptionValue(OPT_OUTPUT_PREFIX);
      
      registerClusterJobFile(CMD_NAME, "error",
          prefix + ".err", JobFileMapping.JobFileType.RESULT_FILE);
      registerClusterJobFile(CMD_NAME, "log",
          prefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
      
      registerClusterJobFile(CMD_NAME, "avOG",
          prefix + ".exome_summary.csv", JobFileMapping.JobFileType.RESULT_FILE);
      
      registerClusterJobFile(CMD_NAME, "avOE",
          prefix + ".genome_summary.csv", JobFileMapping.JobFileType.RESULT_FILE);      
    }
    catch (IOException ioe)
    {
      // Either failure is turned into its message instead of being thrown.
      return ioe.getMessage();
    }
    catch (ClusterJobException cje)
    {
      return cje.getMessage();
    }
    
    return null;
  }
  /**
   * Only the input file is validated, and its first error is returned; reference and dbSNP values
   * pass unchecked.
   */
  @Override
  public String checkParameters(CommandLine command)
  {
    String error = checkFileParameterValidity(command, OPT_INPUT);
    if (error != null)
    {
      return error;
    }
    
    return null;
  }
}
