/*
 * Sets up the cluster variant of FASTQ trimming. It declares the command-line options, checks
 * their values, and builds a remote job whose parameter map holds the options that were given.
 * checkParameters rejects bad values. initializeCommandImplementation then fills the job from the
 * input file and each optional setting. Last, it registers the job and the result, trace and log
 * files under the command name.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.trimmer;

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
 * Command class for cluster fastq trimming command.
 */
public class ApplyFastqTrimmerCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Key under which the job and every result file are registered in
	 * initializeCommandImplementation.
	 */
	public static final String CMD_NAME = "FASTQ_TRIMMER";

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options opts = new Options();
		Option opt;

		opt = new Option("fti", "fti", true, "Path to fastq inputfile.");
		opt.setRequired(true);
		opts.addOption(opt);

		opt = new Option("fto", "fto", true, "Path to trimmed fastq outputfile.");
		opt.setRequired(true);
		opts.addOption(opt);

		// The parser does not require this option, but checkParameters demands it unless ftskip is
		// set, because the four trace and log file names are built from it.
		opt = new Option("fttp", "fttp", true, "File prefix for original sequence of trimmed sequences.");
		opts.addOption(opt);

		opt = new Option("ftq", "ftq", true, "Numeric quality value to be trimmed in quality string.");
		opts.addOption(opt);

		opt = new Option("ftS", "ftS", true, "Character to be trimmed in sequence string.");
		opts.addOption(opt);

		opt = new Option("ftl", "ftl", true, "Length to be trimmed to.");
		opts.addOption(opt);

		opt = new Option("ftlfp", "ftlfp", true, "Number of reads to be trimmed at 5' position.");
		opts.addOption(opt);

		opt = new Option("ftltp", "ftltp", true, "Number of reads to be trimmed at 3' position.");
		opts.addOption(opt);

		// This flag takes no value; when it is set, no trace or log files are registered.
		opt = new Option("ftskip", "ftskip", false, "Skip writing intermediate failed sequence outputs.");
		opts.addOption(opt);

		return opts;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		// The job comes from the factory by a fixed numeric id, and every parameter below is set
		// on this one instance.
		ClusterJobInterface fqTrimmerJob = getJobFactory().getInstance(305);

		Map<String, ParameterValueInterface> parameter_map = initParameterMap(fqTrimmerJob);

		try
		{
			// The input file is attached first; an IOException here stops the setup and its
			// message becomes the returned error.
			setInputFileByName(command, parameter_map, fqTrimmerJob, "fti");

			// Optional settings are copied only when given; fto and fttp never enter this map and
			// are registered as files instead.
			if(command.hasOption("ftq"))
				addToParameterMap(command, parameter_map, "ftq");

			if(command.hasOption("ftS"))
				addToParameterMap(command, parameter_map, "ftS");

			if(command.hasOption("ftl"))
				addToParameterMap(command, parameter_map, "ftl");

			if(command.hasOption("ftlfp"))
				addToParameterMap(command, parameter_map, "ftlfp");

			if(command.hasOption("ftltp"))
				addToParameterMap(command, parameter_map, "ftltp");

			if(command.hasOption("ftskip"))
				addToParameterMap(command, parameter_map, "ftskip");

			fqTrimmerJob.setParameters(parameter_map);
		}
		catch(IOException e)
		{
			// A non-null return reports failure, and in that case neither the job nor any file is
			// registered.
			e.printStackTrace();
			return e.getMessage();
		}
		catch (ClusterJobException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}

		// The job and its files are all keyed by the same command name.
		registerClusterJob(getCommandName(), fqTrimmerJob);
		registerClusterJobFile(getCommandName(), "resultfile", command.getOptionValue("fto"), JobFileMapping.JobFileType.RESULT_FILE);

		if(!command.hasOption("ftskip"))
		{
			// Trace names append fixed suffixes to the fttp prefix; for example, prefix run1 gives
			// run1_nt_trimmed.fq.gz and run1_nt_trimmed.log.
			registerClusterJobFile(getCommandName(), "nttracefile", command.getOptionValue("fttp") + "_nt_trimmed.fq.gz", JobFileMapping.JobFileType.RESULT_FILE);
			registerClusterJobFile(getCommandName(), "ntlogfile", command.getOptionValue("fttp") + "_nt_trimmed.log", JobFileMapping.JobFileType.RESULT_FILE);
			registerClusterJobFile(getCommandName(), "lentracefile", command.getOptionValue("fttp") + "_len_trimmed.fq.gz", JobFileMapping.JobFileType.RESULT_FILE);
			registerClusterJobFile(getCommandName(), "lenlogfile", command.getOptionValue("fttp") + "_len_trimmed.log", JobFileMapping.JobFileType.RESULT_FILE);
		}

		// Null signals that initialization succeeded.
		return null;
	}


	@Override
	public String checkParameters(CommandLine command)
	{
		if(command.hasOption("ftS"))
		{
			String seqTrim = command.getOptionValue("ftS");

			// Exactly one character is accepted, so a null, an empty value or a two-character
			// value such as AC is rejected.
			if(seqTrim == null || seqTrim.isEmpty() || seqTrim.length() > 1)
				return "Invalid option value for sequence trimmer char.";
		}

		// Without ftskip the trace prefix is needed, since initialization builds the trace file
		// names from it.
		if((!command.hasOption("ftskip")) && (!command.hasOption("fttp")))
		{
			return "Trace filename is required.";
		}

		// Numeric options are checked only when present, and the message of the first failing
		// check is returned.
		if(command.hasOption("ftq"))
		{
			String check = checkIntParameterValidity(command, "ftq");
			if(check != null)
				return check;
		}

		if(command.hasOption("ftl"))
		{
			String check = checkIntParameterValidity(command, "ftl");
			if(check != null)
				return check;
		}

		if(command.hasOption("ftlfp"))
		{
			String check = checkIntParameterValidity(command, "ftlfp");
			if(check != null)
				return check;
		}

		if(command.hasOption("ftltp"))
		{
			String check = checkIntParameterValidity(command, "ftltp");
			if(check != null)
				return check;
		}

		return null;
	}
}
