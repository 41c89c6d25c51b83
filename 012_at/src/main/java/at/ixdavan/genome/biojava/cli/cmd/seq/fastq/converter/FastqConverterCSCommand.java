/*
 * Sets up one cluster job of the fastq converter service from the command line and registers it
 * with the pipeline. The options reuse the option names of FastqConverterCommand, and
 * initializeCommandImplementation turns the parsed command into job parameters. The input file and
 * the optional source type become parameters. The output file name is not sent to the job; it is
 * recorded as the result file "outputfile" under the command name.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter;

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
 * Converts an Illumina or Solexa fastq file into a gzipped Sanger fastq file on the cluster (the
 * cluster form of FastqConverterCommand). The converted file is the result "outputfile" of the
 * job.
 */
public class FastqConverterCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Name under which the job and its result file are registered; getCommandName also returns it.
	 */
	public static final String CMD_NAME = "FASTQ_CONVERTER";

	/** id of the fastq converter service of the cluster */
	public static final int JOB_TYPE = 303;

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options options = new Options();

		Option option = new Option(FastqConverterCommand.OPTS_INPUTFILE, FastqConverterCommand.OPTL_INPUTFILE, true, "Path to fastq inputfile.");
		option.setRequired(true);
		options.addOption(option);

		option = new Option(FastqConverterCommand.OPTS_OUTPUTFILE, FastqConverterCommand.OPTL_OUTPUTFILE, true, "Name of the converted and gzipped fastq file.");
		option.setRequired(true);
		options.addOption(option);

		option = new Option(FastqConverterCommand.OPTS_SOURCETYPE, FastqConverterCommand.OPTL_SOURCETYPE, true, "Format of the fastq inputfile (either illumina or solexa, default value: illumina).");
		option.setRequired(false);
		options.addOption(option);

		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		ClusterJobInterface converterJob = getJobFactory().getInstance(JOB_TYPE);
		Map<String, ParameterValueInterface> parameter_map = initParameterMap(converterJob);
		try
		{
			// The input file is looked up by its long option name; an IOException or
			// ClusterJobException here ends setup and returns the exception's message.
			setInputFileByName(command, parameter_map, converterJob, FastqConverterCommand.OPTL_INPUTFILE);
			// The source type goes into the parameter map only when given, so otherwise the map
			// has no entry for it.
			if (command.hasOption(FastqConverterCommand.OPTL_SOURCETYPE))
				addToParameterMap(command, parameter_map, FastqConverterCommand.OPTL_SOURCETYPE);
			converterJob.setParameters(parameter_map);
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

		// Registration happens only after the parameters were set without an exception, so on
		// failure neither the job nor its result file is registered.
		registerClusterJob(getCommandName(), converterJob);
		registerClusterJobFile(getCommandName(), "outputfile", command.getOptionValue(FastqConverterCommand.OPTL_OUTPUTFILE), JobFileType.RESULT_FILE);
		// A null return signals success; a non-null return is the error message.
		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		// Only the input file option is checked here, through the inherited file check.
		return checkFileParameterValidity(command, FastqConverterCommand.OPTL_INPUTFILE);
	}
}
