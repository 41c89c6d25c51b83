/*
 * Sets up one cluster job of the fastq statistics report service and registers its result files.
 * The per-base options come from two index-aligned arrays, so QV_FILES and the local bases array
 * must keep the same length and order; for base A this yields short option "aqv" with long option
 * "a-qv-file". The eight data files go to the job as input files, and the resolution and the shown
 * file name go as plain parameters. The PDF name and the optional Sweave name only become
 * registered result files "pdffile" and "sweavefile". An exception during parameter setup returns
 * its message and registers nothing.
 */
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
 * Builds the report (PDF, optionally its Sweave source) of the statistics of one fastq file on the
 * cluster, from the files FastqStatisticsParseCSCommand produced: the quality values of the bases
 * A, C, G, T and N, the log, the N occurrences and the read lengths.
 */
public class FastqStatisticsReportCSCommand extends AbstractClusterPipelineCommand
{
	public static final String CMD_NAME = "FASTQ_STATISTICS_REPORT";

	/** id of the fastq statistics report service of the cluster */
	public static final int JOB_TYPE = 301;

	/**
	 * Long option names of the five quality value files, in the order A, C, G, T, N; they are also
	 * the keys passed to setInputFileByName.
	 */
	public static final String[] QV_FILES = { "a-qv-file", "c-qv-file", "g-qv-file", "t-qv-file", "n-qv-file" };
	public static final String OPTL_LOGFILE = "logfile";
	public static final String OPTL_NOCCFILE = "noccfile";
	public static final String OPTL_READLENGTHS = "readlengths";
	public static final String OPTL_RESOLUTION = "resolution";
	public static final String OPTL_INPUT_FILENAME = "input-filename";
	public static final String OPTL_PDF_OUTPUTNAME = "pdf-outputname";
	public static final String OPTL_SWEAVE_OUTPUTNAME = "sweave-outputname";

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options options = new Options();
		String[] bases = { "A", "C", "G", "T", "N" };
		// One required option per base; for example, index 4 gives "nqv" with "n-qv-file".
		for (int i = 0; i < QV_FILES.length; i++)
			addOption(options, bases[i].toLowerCase() + "qv", QV_FILES[i], true, "quality value file of the base " + bases[i]);
		addOption(options, "lf", OPTL_LOGFILE, true, "log file of the statistics parsing");
		addOption(options, "nf", OPTL_NOCCFILE, true, "file of the N occurrences");
		addOption(options, "rl", OPTL_READLENGTHS, true, "file of the read lengths");
		// The resolution and the Sweave name are the only optional options; parsing fails if any
		// other option is absent.
		addOption(options, "r", OPTL_RESOLUTION, false, "resolution of the png figures in dpi (default value: 500)");
		addOption(options, "if", OPTL_INPUT_FILENAME, true, "name of the sequence file shown in the report");
		addOption(options, "pdf", OPTL_PDF_OUTPUTNAME, true, "name of the report pdf");
		addOption(options, "snw", OPTL_SWEAVE_OUTPUTNAME, false, "name of the Sweave source of the report, fetched if given");
		return options;
	}

	/**
	 * Every option built here takes an argument; only the required flag varies.
	 */
	private static void addOption(Options options, String opt, String longOpt, boolean required, String description)
	{
		Option option = new Option(opt, longOpt, true, description);
		option.setRequired(required);
		options.addOption(option);
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		ClusterJobInterface reportJob = getJobFactory().getInstance(JOB_TYPE);
		Map<String, ParameterValueInterface> parameter_map = initParameterMap(reportJob);
		try
		{
			for (String qvFile : QV_FILES)
				setInputFileByName(command, parameter_map, reportJob, qvFile);
			setInputFileByName(command, parameter_map, reportJob, OPTL_LOGFILE);
			setInputFileByName(command, parameter_map, reportJob, OPTL_NOCCFILE);
			setInputFileByName(command, parameter_map, reportJob, OPTL_READLENGTHS);
			// The resolution goes into the map only when given, so otherwise there is no entry for
			// it.
			if (command.hasOption(OPTL_RESOLUTION))
				addToParameterMap(command, parameter_map, OPTL_RESOLUTION);
			// The shown file name is a plain parameter, not a file sent to the job.
			addToParameterMap(command, parameter_map, OPTL_INPUT_FILENAME);
			reportJob.setParameters(parameter_map);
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

		registerClusterJob(getCommandName(), reportJob);
		registerClusterJobFile(getCommandName(), "pdffile", command.getOptionValue(OPTL_PDF_OUTPUTNAME), JobFileType.RESULT_FILE);
		// The Sweave source is registered as a result only when its name was given.
		if (command.hasOption(OPTL_SWEAVE_OUTPUTNAME))
			registerClusterJobFile(getCommandName(), "sweavefile", command.getOptionValue(OPTL_SWEAVE_OUTPUTNAME), JobFileType.RESULT_FILE);
		return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		return null;
	}
}
