/*
 * Defines the MERGE_SAM command, which merges the SAM or BAM files packed in an input tar file by
 * submitting a cluster job. getCommandSpecificOptionsImplementation declares the options.
 * checkParameters validates their values and returns the first error message, or null.
 * initializeCommandImplementation turns the parsed command line into the job's parameter map,
 * registers the job, and registers the merged file and its log as result files. Options absent
 * from the command line are left out of the parameter map.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.cmd.PicardHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.biojava.cli.pipeline.cluster.PipelineJobFactory;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Each option has a short and a long name. The short names are what this class passes to
 * CommandLine and the parameter helpers, while users type the long form, e.g. --ms-input as in the
 * test.
 */
public class MergeSamFilesCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Returned by getCommandName, so it is also the name under which the cluster job and its
	 * result files are registered.
	 */
	public static final String CMD_NAME = "MERGE_SAM";
	
	public static final String OPTL_INPUT = "ms-input";
	public static final String OPTS_INPUT = "msi";

	public static final String OPTL_OUTPUT = "ms-output";
	public static final String OPTS_OUTPUT = "mso";

	public static final String OPTL_SORT_ORDER = "ms-sort-order";
	public static final String OPTS_SORT_ORDER = "msO";
	
	public static final String OPTL_ASSUME_SORTED = "ms-as";
	public static final String OPTS_ASSUME_SORTED = "msas";

	public static final String OPTL_MERGE_SEQUENCE_DICTIONARIES = "ms-merge-sequence-dicts";
	public static final String OPTS_MERGE_SEQUENCE_DICTIONARIES = "msmsd";

	public static final String OPTL_USE_THREADING = "ms-use-threading";
	public static final String OPTS_USE_THREADING = "msut";

	public static final String OPTL_VERBOSITY = "ms-v";
	public static final String OPTS_VERBOSITY = "msv";

	public static final String OPTL_VALIDATION_STRINGENCY = "ms-vs";
	public static final String OPTS_VALIDATION_STRINGENCY = "msvs";

	public static final String OPTL_MAX_RECORDS_IN_RAM = "ms-mr";
	public static final String OPTS_MAX_RECORDS_IN_RAM = "msmr";


	@Override
	public String getCommandName() {
		return CMD_NAME;
	}


	@Override
	protected Options getCommandSpecificOptionsImplementation() {
		// Only input and output are marked required for Commons CLI; every other option is
		// optional.
		Options opts = new Options();

		Option opt = new Option(OPTS_INPUT, OPTL_INPUT,
								true,
								"Tar file containing SAM or BAM files to be merged.");
		opt.setRequired(true);
		opts.addOption(opt);

		opt = new Option(OPTS_OUTPUT, OPTL_OUTPUT,
								true,
								"SAM or BAM file to write merged result to.");		
		opt.setRequired(true);
		opts.addOption(opt);
		
		opt = new Option(OPTS_SORT_ORDER, OPTL_SORT_ORDER,
								true,
								"Sort order of output file. [possible values: [unsorted, queryname, coordinate], default value: coordinate]");
		opts.addOption(opt);
		
		// The three flag options take no argument, so only their presence is passed on.
		opt = new Option(OPTS_ASSUME_SORTED, OPTL_ASSUME_SORTED,
				false,
				"If set, assume that the input files are in the same sort order as the requested output sort order, even if their headers say otherwise.");
		opts.addOption(opt);
		
		opt = new Option(OPTS_MERGE_SEQUENCE_DICTIONARIES, OPTL_MERGE_SEQUENCE_DICTIONARIES,
				false,
				"If set, merge seqeunce dictionaries.");
		opts.addOption(opt);

		opt = new Option(OPTS_USE_THREADING, OPTL_USE_THREADING,
				false,
				"If set, enables a simple two-thread producer consumer version of the merge algorithm " +
				"that uses one thread to read and merge the records from the input files and another thread " +
				"to encode, compress and write to disk the output file. The threaded version uses about 20% " +
				"more CPU and decreases runtime by ~20% when writing out a compressed BAM file.");
		opts.addOption(opt);

		opt = new Option(OPTS_VERBOSITY, OPTL_VERBOSITY,
				true,
				"Control verbosity of logging. Default value: INFO. Possible values: {ERROR, WARNING, INFO, DEBUG}");
		opts.addOption(opt);

		opt = new Option(OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY,
				true,
				"Validation stringency for all SAM files read by this program. Setting stringency to SILENT " +
				"can improve performance when processing a BAM file in which variable-length data (read, " +
				"qualities, tags) do not otherwise need to be decoded. Default value: STRICT. Possible values: {STRICT, LENIENT, SILENT}");
		opts.addOption(opt);

		// Its value is checked by checkIntParameterValidity in checkParameters.
		opt = new Option(OPTS_MAX_RECORDS_IN_RAM, OPTL_MAX_RECORDS_IN_RAM,
				true,
				"When writing SAM files that need to be sorted, this will specify the number of records " +
				"stored in RAM before spilling to disk. Increasing this number reduces the number of " +
				"file handles needed to sort a SAM file, and increases the amount of RAM needed. Default value: 500000."); 
		opts.addOption(opt);

		return opts;
	}
	
	/**
	 * Returns null on success or an error message otherwise; on error the job is never registered,
	 * so no result files are registered either.
	 */
	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) 
	{	

		// The job comes from the factory by a fixed key, and initParameterMap builds the parameter
		// map for that job.
		ClusterJobInterface job = new PipelineJobFactory().getInstance(322);
		Map <String, ParameterValueInterface> parameterMap = initParameterMap(job);
		try
		{
			// The input tar is attached to the job as its input file; this call and the helpers
			// below may throw the exceptions caught further down.
			setInputFileByName(command, parameterMap, job, OPTS_INPUT);
			
			// Value options go through addToParameterMap and flag options through
			// addSwitchToParameterMap; an absent option never enters the map.
			if(command.hasOption(OPTS_SORT_ORDER))
				addToParameterMap(command, parameterMap, OPTS_SORT_ORDER);
			if(command.hasOption(OPTS_VERBOSITY))
				addToParameterMap(command, parameterMap, OPTS_VERBOSITY);
			if(command.hasOption(OPTS_VALIDATION_STRINGENCY))
				addToParameterMap(command, parameterMap, OPTS_VALIDATION_STRINGENCY);
			if(command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
				addToParameterMap(command, parameterMap, OPTS_MAX_RECORDS_IN_RAM);
			if(command.hasOption(OPTS_ASSUME_SORTED))
				addSwitchToParameterMap(command, parameterMap, OPTS_ASSUME_SORTED);
			if(command.hasOption(OPTS_MERGE_SEQUENCE_DICTIONARIES))
				addSwitchToParameterMap(command, parameterMap, OPTS_MERGE_SEQUENCE_DICTIONARIES);
			if(command.hasOption(OPTS_USE_THREADING))
				addSwitchToParameterMap(command, parameterMap, OPTS_USE_THREADING);
			
			
			// Parameters are set on the job only after every present option has been added.
			job.setParameters(parameterMap);
		}
		catch (ClusterJobException e)
		{
			return e.getMessage();
		}
		catch (IOException e)
		{
			return e.getMessage();
		}

		// The output option never enters the parameter map; its name is used only to register the
		// expected result files.
		registerClusterJob(CMD_NAME, job);
		String output = FileUtils.getFileName(command.getOptionValue(OPTS_OUTPUT));
		registerClusterJobFile(getCommandName(), "resultfile", 
				output, 
				JobFileMapping.JobFileType.RESULT_FILE);
		// The log file takes the output name with its extension replaced, e.g. merged.bam becomes
		// merged.log, which is the name the test checks for.
		output = FileUtils.removeFileExtension(output);
		registerClusterJobFile(getCommandName(), "logfile", output + ".log", 
				JobFileMapping.JobFileType.RESULT_FILE);		
				
		return null;
	}

	/**
	 * Checks run in order and the first failure is returned. Absent options are not checked, and
	 * the output name is not checked here.
	 */
	@Override
	public String checkParameters(CommandLine command)
	{
		String error = null;
		
		if(command.hasOption(OPTS_INPUT))
		{
			error = checkFileParameterValidity(command, OPTS_INPUT);
			if (error != null) return error;
		}
		
		if(command.hasOption(OPTS_SORT_ORDER))
		{
			String sortOrder = command.getOptionValue(OPTS_SORT_ORDER);
			// The comparison is exact, using equals against each SamSortOrder constant's toString,
			// so the value must match that text character for character.
			if(
					!SamSortOrder.COORDINATE.toString().equals(sortOrder) &&
					!SamSortOrder.QUERYNAME.toString().equals(sortOrder) &&
					!SamSortOrder.UNSORTED.toString().equals(sortOrder)
				 )
				return "invalid option value for option " + OPTS_SORT_ORDER + ".";
		}
		
		
		if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
		{
			error = checkIntParameterValidity(command, OPTS_MAX_RECORDS_IN_RAM);
			if (error != null) return error;
		}
		
		if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
		{
			// Stringency and verbosity are checked by shared helpers, which receive both the short
			// and the long option name.
			error = ValidationStringencyHelper.checkParameter(command, OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY);
			if (error != null) return error;
		}
		if (command.hasOption(OPTS_VERBOSITY))
		{
			error = PicardHelper.Logging.checkParameter(command, OPTS_VERBOSITY, OPTL_VERBOSITY);
			if (error != null) return error;
		}
		
		return null;
	}
	
	
}
