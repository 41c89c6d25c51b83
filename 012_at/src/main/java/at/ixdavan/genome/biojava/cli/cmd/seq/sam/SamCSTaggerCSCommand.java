/*
 * Sets up one cluster job of the colour space tagger service. Three input files go to the job: the
 * csfasta, the quality fasta and the SAM file. The output file name is recorded as a result file.
 * All four options are required, so parsing fails before initialization if any is missing. Job and
 * result file registration sit inside the try block, so a failing input file leaves the command
 * without a registered job and returns the exception message.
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

/**
 * Cluster variant of SamCSTaggerCommand: tags the reads of a SAM/BAM file with their SOLiD colour
 * space sequence and qualities (CS and CQ tags) on the cluster. The tagged file is the result
 * "csto" of the job.
 */
public class SamCSTaggerCSCommand extends AbstractClusterPipelineCommand
{
   public static final String CMD_NAME = "CS_TAGGER";

   /** id of the colour space tagger service of the cluster */
   public static final int JOB_TYPE = 317;

   /**
    * The short names also serve as the keys passed to setInputFileByName, and "csto" is also the
    * name of the registered result file.
    */
   public static final String OPTS_CS_FASTA = "cstcs";
   public static final String OPTL_CS_FASTA = "cst-cs-fasta-input";
   public static final String OPTS_QUAL_FASTA = "cstqual";
   public static final String OPTL_QUAL_FASTA = "cst-qual-fasta-input";
   public static final String OPTS_SAM_INPUT = "cstsam";
   public static final String OPTL_SAM_INPUT = "cst-sam-input";
   public static final String OPTS_SAM_OUTPUT = "csto";
   public static final String OPTL_SAM_OUTPUT = "cst-sam-output";

   @Override
   public String getCommandName()
   {
      return CMD_NAME;
   }

   @Override
   protected Options getCommandSpecificOptionsImplementation()
   {
      Options opts = new Options();

      Option opt = new Option(OPTS_CS_FASTA, OPTL_CS_FASTA, true, "SOLiD csfasta input file");
      opt.setRequired(true);
      opts.addOption(opt);

      opt = new Option(OPTS_QUAL_FASTA, OPTL_QUAL_FASTA, true, "SOLiD quality fasta input file");
      opt.setRequired(true);
      opts.addOption(opt);

      opt = new Option(OPTS_SAM_INPUT, OPTL_SAM_INPUT, true, "SAM input file to be tagged with CS and CQ tags");
      opt.setRequired(true);
      opts.addOption(opt);

      opt = new Option(OPTS_SAM_OUTPUT, OPTL_SAM_OUTPUT, true, "resulting SAM file");
      opt.setRequired(true);
      opts.addOption(opt);

      return opts;
   }

   @Override
   protected String initializeCommandImplementation(CommandLine command, Options parameters)
   {
      ClusterJobInterface tagJob = getJobFactory().getInstance(JOB_TYPE);
      Map<String, ParameterValueInterface> parameterMap = initParameterMap(tagJob);

      try
      {
         // The input files are looked up by their short option names.
         setInputFileByName(command, parameterMap, tagJob, OPTS_CS_FASTA);
         setInputFileByName(command, parameterMap, tagJob, OPTS_QUAL_FASTA);
         setInputFileByName(command, parameterMap, tagJob, OPTS_SAM_INPUT);
         tagJob.setParameters(parameterMap);
         registerClusterJob(getCommandName(), tagJob);
         // The result file is registered under "csto" with the path the user gave for the output
         // option; the job does not get that path as a parameter.
         registerClusterJobFile(CMD_NAME, OPTS_SAM_OUTPUT, command.getOptionValue(OPTS_SAM_OUTPUT), JobFileMapping.JobFileType.RESULT_FILE);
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
      // A null return reports no parameter error; nothing is checked beyond the required options.
      return null;
   }
}
