/*
 * Sets up read-group tagging as a cluster job instead of processing the file locally. During
 * initialization it takes job instance 318 from the job factory and fills its parameter map with
 * the input file and the read group name. It then registers the job under the command name and
 * registers the output file and a log as result files. I/O and cluster-job failures are returned
 * as message strings, and null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SamRGTaggerCSCommand extends AbstractClusterPipelineCommand
{
   public static final String CMD_NAME = "RG_TAGGER";
   
   public static final String OPTS_READ_GROUP = "rgtrg";
   public static final String OPTL_READ_GROUP = "rgt-read-group";
   public static final String OPTL_INPUT = "rgt-sam-input";
   public static final String OPTS_INPUT = "rgti";
   public static final String OPTL_OUTPUT = "rgt-sam-output";
   public static final String OPTS_OUTPUT = "rgto";
   
   @Override
   public String getCommandName()
   {
      return CMD_NAME;
   }

   @Override
   protected Options getCommandSpecificOptionsImplementation()
   {
      Options opts = new Options();
      
      Option opt = new Option(OPTS_READ_GROUP, OPTL_READ_GROUP, true, "Read group name");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "SAM input file to be tagged with default read group name");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_OUTPUT, OPTL_OUTPUT, true, "resulting SAM file");
      opt.setRequired(true);
      opts.addOption(opt);
      
      return opts;
   }

   @Override
   protected String initializeCommandImplementation(CommandLine command, Options parameters)
   {
      ClusterJobInterface tagJob = getJobFactory().getInstance(318);
      Map<String, ParameterValueInterface> parameterMap = initParameterMap(tagJob);
      
      try
      {
         setInputFileByName(command, parameterMap, tagJob, OPTS_INPUT);
         addToParameterMap(command, parameterMap, OPTS_READ_GROUP);
         tagJob.setParameters(parameterMap);
         // getCommandName returns CMD_NAME, so the job and the result files registered next share
         // the same key.
         registerClusterJob(getCommandName(), tagJob);
         // The output is registered under the OPTS_OUTPUT key with the file name taken from the
         // command line.
         registerClusterJobFile(CMD_NAME, OPTS_OUTPUT, command.getOptionValue(OPTS_OUTPUT), JobFileMapping.JobFileType.RESULT_FILE);
         // The log result file is named after the command, which gives RG_TAGGER.log.
         registerClusterJobFile(CMD_NAME, "log", CMD_NAME + ".log", JobFileMapping.JobFileType.RESULT_FILE);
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
      // This class adds no checks of its own, so every command line is accepted here.
      return null;
   }

}
