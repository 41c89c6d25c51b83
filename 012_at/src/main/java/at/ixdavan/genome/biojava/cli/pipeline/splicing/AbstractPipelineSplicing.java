package at.ixdavan.genome.biojava.cli.pipeline.splicing;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fasta.FastaFormatDefinition;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;

/**
 * A collection of helper methods for pipeline splicing implementations.
 *
 */
public abstract class AbstractPipelineSplicing implements PipelineSplicingInterface
{

	public abstract Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException;

	/**
	 * Appends the switch, then the value only when it is non-null, so a null value yields a bare
	 * flag such as "--autocleanup-disabled".
	 */
	protected static void addArgument(List<String> arguments, String argument_switch, String value)
	{
		addArgument(arguments, argument_switch);
		if (value != null)
			arguments.add(value);
	}

	/**
	 * A one-character name becomes a short switch ("v" gives "-v"), a longer one a long switch
	 * ("outputdirectory" gives "--outputdirectory"); a name already starting with "-" is added
	 * unchanged.
	 */
	protected static void addArgument(List<String> arguments, String argument_switch)
	{
		// make sure we in any case add the switch correctly prepended
		if (!argument_switch.startsWith("-") && !argument_switch.startsWith("--"))
		{
			// if the argument is a short switch add "-", otherwise "--"
			if (argument_switch.length() == 1)
				arguments.add("-" + argument_switch);
			else
				arguments.add("--" + argument_switch);
		}
		else
		{
			// add the switch, it is already prepended
			arguments.add(argument_switch);
		}
	}

	protected static void handOverArgument(List<String> arguments, String name, PipelineInterface pipeline)
	{
		handOverArgument(arguments, name, null, pipeline);
	}

	/**
	 * Copies an option from the pipeline command line to a sub-command, optionally under another
	 * name. Nothing is added when the pipeline has no command line or the option is not set.
	 */
	protected static void handOverArgument(List<String> arguments, String source_name, String destination_name, PipelineInterface pipeline)
	{
		// determine the name for the destination. If the caller specify a name take it as we can not assume that the sub command has
		// the same name for the argument
		String internal_destination_name = source_name;
		if (destination_name != null)
			internal_destination_name = destination_name;

		CommandLine pipeline_command_line = pipeline.getPipelineCommandLine();
		if (pipeline_command_line != null)
		{
			// hand over the value only if the pipeline has the option set
			if (pipeline_command_line.hasOption(source_name))
			{
				// A set option without a value gives a null value, so only the switch is passed
				// on.
				addArgument(arguments, internal_destination_name, pipeline_command_line.getOptionValue(source_name));
			}
		}
	}

	protected static List<String> initializeDefaultArguments(PipelineInterface pipeline)
	{
		return initializeDefaultClusterArguments(pipeline, true);
	}

	/**
	 * Only options that carry a value on the pipeline command line are handed over; a bare flag
	 * would give a null value and is skipped.
	 */
	protected static List<String> initializeDefaultClusterArguments(PipelineInterface pipeline, boolean includeOutputdirectory)
	{
		// create the list which will be filled by this method
		List<String> arguments = new ArrayList<String>();

		// hand over the executed commands parameters which are common and where no changes happen
		if (includeOutputdirectory && getPipelineOptionValue(pipeline, "outputdirectory") != null)
			handOverArgument(arguments, "outputdirectory", pipeline);
		if (getPipelineOptionValue(pipeline, "clusterpropsfile") != null)
			handOverArgument(arguments, "clusterpropsfile", pipeline);

		return arguments;
	}

	protected static void setNoCleanupArgument(List<String> arguments)
	{
		addArgument(arguments, "autocleanup-disabled");
	}

	/**
	 * The char overload turns the short option into a one-character string, so 'o' and "o" look up
	 * the same option.
	 */
	protected static String getPipelineOptionValue(PipelineInterface pipeline, char opt)
	{
		return getPipelineOptionValue(pipeline, Character.toString(opt));
	}

	/**
	 * Returns null both when there is no pipeline command line and when the option is absent.
	 */
	protected static String getPipelineOptionValue(PipelineInterface pipeline, String opt)
	{
		CommandLine pipeline_command_line = pipeline.getPipelineCommandLine();
		if (pipeline_command_line != null)
			return pipeline_command_line.getOptionValue(opt);
		else
			return null;
	}

	protected static boolean hasPipelineOption(PipelineInterface pipeline, char opt)
	{
		return hasPipelineOption(pipeline, Character.toString(opt));
	}

	protected static boolean hasPipelineOption(PipelineInterface pipeline, String opt)
	{
		CommandLine pipeline_command_line = pipeline.getPipelineCommandLine();
		if (pipeline_command_line != null)
			return pipeline_command_line.hasOption(opt);
		else
			return false;
	}

	/**
	 * Reads the jobs map written for the given step; a read failure is rethrown as a
	 * PipelineExecutionException naming the step.
	 */
	public static Map<String, ClusterJobInterface> readJobsFromStep(PipelineInterface pipeline, int step) throws PipelineExecutionException
	{
		Map<String, ClusterJobInterface> trim_jobs = null;

		String jobs_path = getJobsFilePath(pipeline, step);
		try
		{
			trim_jobs = ClusterClientHelper.readSubmittedJobsMap(jobs_path);
		}
		catch (ClusterJobException e)
		{
			e.printStackTrace();
			throw new PipelineExecutionException("Cant't read the Job input from step " + step, e);
		}

		return trim_jobs;
	}

	/**
	 * The jobs file is always named "cluster_jobs" inside the step's output directory, for example
	 * "<output of step 2>/cluster_jobs".
	 */
	public static String getJobsFilePath(PipelineInterface pipeline, int step) throws PipelineExecutionException
	{
		return pipeline.getOutputPathAtPosition(step) + File.separator + "cluster_jobs";
	}

	/**
	 * True only for an existing, readable regular file; directories and unreadable files count as
	 * absent.
	 */
	public static boolean existsJobsFile(PipelineInterface pipeline, int step) throws PipelineExecutionException
	{
		String jobs_path = getJobsFilePath(pipeline, step);

		if (jobs_path != null)
		{
			File jobs_file = new File(jobs_path);
			if (jobs_file != null && jobs_file.exists() && jobs_file.canRead() && jobs_file.isFile())
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Returns the part before the first '#' when the line has one; for "sampleA#3" this gives
	 * "sampleA". A line without '#', or with only a trailing '#', is returned unchanged.
	 */
	public static String extractCommandSpecificName(String line)
	{
		/* it might happen, that a sample contains the '#'-delimiter as well (Paired end) splicer don't (yet) consider this.
		 */

		String[] tag_array = line.split("#");
		if (tag_array != null && tag_array.length >= 2)
			return tag_array[0];
		else
			return line;
	}

	/**
	 * The base implementation reports no processing units and returns null.
	 */
	public Map<String, Long> findProcessingUnits(PipelineInterface pipeline) throws PipelineExecutionException
	{
		return null;
	}

	/**
	 * Splits the option value on ';'. If any listed file is missing or unreadable the whole result
	 * is null, as is an empty list, so callers see either all files or none.
	 */
	protected static List<File> getParameterFiles(CommandLine command, String parameter_name)
	{
		String inputfilenamelist = command.getOptionValue(parameter_name);
		if (inputfilenamelist != null)
		{
			String[] inputfilenames = inputfilenamelist.split(";");
			ArrayList<File> inputfiles = new ArrayList<File>();
			for (String inputfilename : inputfilenames)
			{
				if (inputfilename != null)
				{
					File inputfile = new File(inputfilename);
					String err = checkFileValidity(inputfile);
					if (err == null)
						inputfiles.add(inputfile);
					else
						return null;
				}
			}
			if (inputfiles.size() > 0)
				return inputfiles;
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * Returns null when the file is usable, otherwise a short message fit to append to a parameter
	 * name.
	 */
	protected static String checkFileValidity(File file)
	{
		if (file == null)
			return "not set";
		else
		{
			if (!file.exists() || !file.isFile() || !file.canRead())
				return "not valid (is it a readable file?)";
			else
				return null;
		}

	}

	protected Map<String, Long> findProcessingUnitsFromFastaFiles(PipelineInterface pipeline, int step, String extensions) throws PipelineExecutionException
	{
		return findProcessingUnitsFromFastaFiles(pipeline, step, extensions, "");
	}

	/**
	 * Helper method to find counts for fasta files. This method works based on the file search pattern (suffix and prefix of assumed filenames)
	 *
	 * @param pipeline   a pipeline to create output
	 * @param step       step to scan for output files
	 * @param extensions all extensions that will be appended to a jobs file tag (see {@link #extractCommandSpecificName(String)} to form the
	 *                   filenames in that step
	 * @param prefix     an optional prefix for the resulting filenames
	 * @return map including jobs inputs tags as key and corresponding counts in the values
	 * @throws PipelineExecutionException
	 */
	protected Map<String, Long> findProcessingUnitsFromFastaFiles(PipelineInterface pipeline, int step, String extensions, String prefix) throws PipelineExecutionException
	{
		Map<String, Long> job_seqs = new HashMap<String, Long>();
		Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, step);
		if (jobs != null && jobs.size() > 0)
		{
			for (Map.Entry<String, ClusterJobInterface> job_tuple : jobs.entrySet())
			{
				String job_name = job_tuple.getKey();
				String tag = extractCommandSpecificName(job_name);

				// compute count of records in file
				File sequencefile = new File(pipeline.getOutputPathAtPosition(step), prefix + tag + extensions);
				// -1 marks a step output that is missing or could not be read; such tags are left
				// out of the map rather than stored with -1.
				long sequences = 0;
				if (sequencefile.exists())
				{
					if (sequences != -1)
					{
						try
						{
							// Counts FASTA records, so the value is a number of sequences, not of
							// lines.
							long entries = FileUtils.countEntries(sequencefile, new FastaFormatDefinition());
							sequences = sequences + entries;
						}
						catch (IOException e)
						{
							// there was a problem reading the file
							sequences = -1;
							e.printStackTrace();
						}
						catch (RawEntryReaderException e)
						{
							// there was a problem reading the file
							sequences = -1;
							e.printStackTrace();
						}
					}
				}
				else
				{
					sequences = -1;
				}

				if (sequences != -1)
				{
					// Tags are the part of the job name before '#', so jobs sharing a tag
					// overwrite one another's count.
					job_seqs.put(tag, sequences);
				}

			}
		}

		return job_seqs;
	}

	/**
	 * Helper method to find data in files. This method works based on the file search pattern (suffix of tag is appended and search pattern to scan)
	 *
	 * @param pipeline            a pipeline to create output
	 * @param step                step to scan for output files
	 * @param extensions          all extensions that will be appended to a jobs file tag (see {@link #extractCommandSpecificName(String)} to form
	 *                            the filenames in that step
	 * @param file_search_pattern the pattern to search for
	 * @return map including jobs inputs tags as key and corresponding counts in the values
	 * @throws PipelineExecutionException
	 */
	protected static Map<String, Long> findProcessingUnitsFromFileByPattern(PipelineInterface pipeline, int step, String extensions, String file_search_pattern) throws PipelineExecutionException
	{
		// A missing output file or a read error leaves the tag out, so the map can hold fewer
		// entries than there are jobs.
		Map<String, Long> dereplicate_jobs_clusters = new HashMap<String, Long>();
		Map<String, ClusterJobInterface> infernal_jobs = readJobsFromStep(pipeline, step);
		if (infernal_jobs != null && infernal_jobs.size() > 0)
		{
			for (Map.Entry<String, ClusterJobInterface> job_tuple : infernal_jobs.entrySet())
			{
				String job_name = job_tuple.getKey();
				String tag = extractCommandSpecificName(job_name);

				// compute count of pattern matches in the file
				File dereplicatefile = new File(pipeline.getOutputPathAtPosition(step), tag + extensions);
				if (dereplicatefile.exists())
				{
					try
					{
						// Counts matches of the given pattern in the file rather than FASTA
						// records.
						long clusters = FileUtils.countEntries(dereplicatefile, file_search_pattern);
						dereplicate_jobs_clusters.put(tag, clusters);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return dereplicate_jobs_clusters;
	}
}
