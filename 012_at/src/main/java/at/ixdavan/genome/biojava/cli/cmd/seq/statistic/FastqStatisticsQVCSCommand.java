package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping.JobFileType;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Sums up the quality values of the bases A, C, G, T and N of one or more fastq files on the
 * cluster, from the quality value files FastqStatisticsParseCSCommand produced. Each option holds
 * one file or a comma separated list of files (cluster files of parse jobs).
 */
public class FastqStatisticsQVCSCommand extends AbstractClusterPipelineCommand
{
	public static final String CMD_NAME = "FASTQ_STATISTICS_QV";

	/** id of the fastq statistics quality value service of the cluster */
	public static final int JOB_TYPE = 302;

	public static final String[] QV_FILES = { "a-qv-files", "c-qv-files", "g-qv-files", "t-qv-files", "n-qv-files" };
	public static final String OPTL_RESULTFILE = "resultfile";

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options options = new Options();
		// This array must match QV_FILES in order and length, since index i pairs short name
		// "aqvs" with long name "a-qv-files".
		String[] bases = { "A", "C", "G", "T", "N" };
		for (int i = 0; i < QV_FILES.length; i++)
		{
			Option option = new Option(bases[i].toLowerCase() + "qvs", QV_FILES[i], true, "quality value files of the base " + bases[i]);
			option.setRequired(true);
			options.addOption(option);
		}
		Option option = new Option("rf", OPTL_RESULTFILE, true, "name of the result file");
		option.setRequired(true);
		options.addOption(option);
		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		// Returns null on success, or else the error message. The job is registered only after all
		// its parameters were set.
		ClusterJobInterface qvJob = getJobFactory().getInstance(JOB_TYPE);
		Map<String, ParameterValueInterface> parameter_map = initParameterMap(qvJob);
		try
		{
			for (String qvFiles : QV_FILES)
			{
				String value = command.getOptionValue(qvFiles);
				// a single file is sent along; a list names files already on the cluster
				if (value.contains(","))
					addToParameterMap(command, parameter_map, qvFiles);
				else
					setInputFileByName(command, parameter_map, qvJob, qvFiles);
			}
			qvJob.setParameters(parameter_map);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
		catch (ClusterJobException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}

		registerClusterJob(getCommandName(), qvJob);
		// "resultfile" is the job's name for its output. It only shares its text with
		// OPTL_RESULTFILE, which names the option holding the file name.
		registerClusterJobFile(getCommandName(), "resultfile", command.getOptionValue(OPTL_RESULTFILE), JobFileType.RESULT_FILE);
		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		// Nothing is checked here, and null accepts every command line. Required options are
		// enforced when the arguments are parsed.
		return null;
	}
}
