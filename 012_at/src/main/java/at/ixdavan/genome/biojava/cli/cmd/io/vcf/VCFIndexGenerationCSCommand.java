/*
 * Submits one cluster job that builds an index for a single VCF file.
 * initializeCommandImplementation gets a job from the job factory and sets the file named by the
 * vcfi-input option as input in the job's parameter map. It then registers the job under the
 * command name and maps the service's error, log and result outputs to files named by the output
 * prefix. It returns null on success, or the message of an IOException or ClusterJobException.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.vcf;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Creates an index file for a given VCF file using IGVTools.
 */
public class VCFIndexGenerationCSCommand
  extends AbstractClusterPipelineCommand
{
  public static final String CMD_NAME = "IGVTOOLS_VCFINDEX";
  
  @CommandOption(
      longOption = "vcfi-input", 
      required = true, 
      description = "defines the vcf input file")
  public final static String OPT_INPUT = "vcfiI";
  
  /**
   * These are parameter names on the cluster service side.
   * PipelineBatchVCFIndexGenerationCSCommand uses the same constants, so both commands address the
   * same service inputs and outputs.
   */
  public final static String SERVICE_INPUT_FILE = "vcfI";
  public final static String SERVICE_ERROR_FILE = "error";
  public final static String SERVICE_LOG_FILE = "log";
  public final static String SERVICE_RESULT_FILE = "vcfidx";
  
  @CommandOption(
      longOption = "vcfi-outputprefix", 
      required = true, 
      description = "The prefix of the output files. Default is the input filename.")
  public final static String OPT_OUTPUTPREFIX = "vcfiO";

  
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }
  
  @Override
  protected String initializeCommandImplementation(
      CommandLine command, Options parameters)
  {
    ClusterJobInterface igvJob = getJobFactory().getInstance(600);
    
    Map<String,ParameterValueInterface> parameterMap = initParameterMap(igvJob);
    
    String outputprefix = command.getOptionValue(OPT_OUTPUTPREFIX);
    try
    {
      setInputFileByName(command, parameterMap, igvJob, OPT_INPUT, SERVICE_INPUT_FILE);
      
      igvJob.setParameters(parameterMap);
      
      // getCommandName returns CMD_NAME, so this job key matches the key used by the three file
      // registrations below.
      registerClusterJob(getCommandName(), igvJob);
      
      // A prefix of "vcfindextest" yields vcfindextest.err, vcfindextest.log and vcfindextest.idx,
      // each registered as a relative result file name.
      registerClusterJobFile(CMD_NAME, SERVICE_ERROR_FILE, outputprefix+".err", JobFileMapping.JobFileType.RESULT_FILE);
      registerClusterJobFile(CMD_NAME, SERVICE_LOG_FILE, outputprefix+".log", JobFileMapping.JobFileType.RESULT_FILE);
      registerClusterJobFile(CMD_NAME, SERVICE_RESULT_FILE, outputprefix+".idx", JobFileMapping.JobFileType.RESULT_FILE);
    }
    catch (IOException e)
    {
      return e.getMessage();
    }
    catch (ClusterJobException e)
    {
      return e.getMessage();
    }
    
    return null;
  }
  
  
  @Override
  public String checkParameters(CommandLine command)
  {
    // Only the input file is validated; the output prefix is not checked here.
    String ret = checkFileParameterValidity(command, OPT_INPUT);
    if (ret != null)
      return ret;
    return null;
  }
}
