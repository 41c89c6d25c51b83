/*
 * Builds bwa aln cluster jobs, one for each FASTQ read file of paired-end input. splice first
 * requires an even count in the comma-separated "input" option. It then picks the read source by
 * fqIs: the raw paths themselves, the "outputfile" of each FASTQ_CONVERTER job, or both
 * "resultfile" and "resultfile2" of each APPLY_FASTQ_FILTER job. Every branch finishes each job
 * through setCommonArguments, which adds the shared bwa options, output directory and bwaaR
 * prefix, and returns the map key.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BwaAlnPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public BwaAlnPESplicing(AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs)
	{
		super(false,fqIs);
	}

	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		// The split does not trim, so "a_1.fq, a_2.fq" keeps the leading space in the second
		// entry.
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");

		// Example: "a_1.fq,a_2.fq,b_1.fq" splits into 3 entries, and 3 % 2 == 1, so no job is
		// built. The check runs for every input type, although only the raw branch uses the array.
		if (inputfiles.length % 2 == 1)
		{
			throw new PipelineExecutionException("Number of input files not divisable by two.");	
		}
		
		// FQTRIMMED and any other type fall through to the default case and throw.
		switch(fqIs)
		{
		case FQRAW:		return rawInputAlignment(pipeline, inputfiles);
		case FQCONVERTED: return convertedInputAlignment(pipeline);
		case FQFILTERED: return filteredInputAlignment(pipeline);
		default: throw new PipelineExecutionException("Unknown input data type given.");
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, List<String>> filteredInputAlignment(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// Each filter job yields two aln jobs below, one per output file.
		Map<String, ClusterJobInterface> filterJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
				pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));

		for (String filterJobKey : filterJobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface job = filterJobs.get(filterJobKey);

			try
			{
				addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}
	
			// The first output, "resultfile", is keyed by element 0 of
			// extractCommandSpecificPENames. The second output repeats the same steps with
			// "resultfile2" and element 1.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(filterJobKey)[0]);

			returnValueMap.put(newJobKey, arguments);

			// A fresh list is needed here. Reusing the first one would append the second file's
			// arguments to a list already stored in the map.
			arguments = initializeDefaultClusterArguments(pipeline, false);
			
			try
			{
				addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2", job));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}
	
			newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(filterJobKey)[1]);
	
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, List<String>> convertedInputAlignment(final PipelineInterface pipeline)
	throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> converterJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
				pipeline.getCommandPosition("FASTQ_CONVERTER"));

		for (String converterJobKey : converterJobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface job = converterJobs.get(converterJobKey);

			try
			{
				addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("outputfile", job));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}
	
			// Converted input gives exactly one aln job per converter job, keyed by its
			// command-specific name.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(converterJobKey));
			
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private Map<String, List<String>> rawInputAlignment(final PipelineInterface pipeline, String[] inputfiles)
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// The path itself is the input, so no job output URL is built and no ClusterJobException
		// can arise.
		for (String inputfile : inputfiles)
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			addArgument(arguments, "bwaaI", inputfile);

			// Example: "/data/s1_1.fq" yields "s1_1.fq", which names both the job key and its
			// output directory.
			String jobKey = setCommonArguments(pipeline, arguments, new File(inputfile).getName());

			returnValueMap.put(jobKey, arguments);
		}
		return returnValueMap;
	}

	/**
	 * Adds the arguments shared by all bwa aln jobs and returns the job key for the given input file name.
	 */
	private String setCommonArguments(final PipelineInterface pipeline, List<String> arguments, String inputfilename)
	{
		// The genome-prefix option is handed over under the name bwaaP. The options after it keep
		// their own names.
		handOverArgument(arguments, "genome-prefix", "bwaaP", pipeline);
		handOverArgument(arguments, "bwaan", pipeline);
		handOverArgument(arguments, "bwaao", pipeline);
		handOverArgument(arguments, "bwaae", pipeline);
		handOverArgument(arguments, "bwaad", pipeline);
		handOverArgument(arguments, "bwaai", pipeline);
		handOverArgument(arguments, "bwaal", pipeline);
		handOverArgument(arguments, "bwaak", pipeline);
		handOverArgument(arguments, "bwaaM", pipeline);
		handOverArgument(arguments, "bwaaO", pipeline);
		handOverArgument(arguments, "bwaaE", pipeline);
		handOverArgument(arguments, "bwaar", pipeline);
		handOverArgument(arguments, "bwaaq", pipeline);
		handOverArgument(arguments, "bwaaB", pipeline);

		// These switches carry no value and are added only when the pipeline has the option set.
		if (hasPipelineOption(pipeline, "bwaac"))
		{
			addArgument(arguments, "bwaac");
		}

		if (hasPipelineOption(pipeline, "bwaaN"))
		{
			addArgument(arguments, "bwaaN");
		}

		if (hasPipelineOption(pipeline, "bwaab"))
		{
			addArgument(arguments, "bwaab");
		}

		if (hasPipelineOption(pipeline, "bwaa0"))
		{
			addArgument(arguments, "bwaa0");
		}

		if (hasPipelineOption(pipeline, "bwaa1"))
		{
			addArgument(arguments, "bwaa1");
		}

		if (hasPipelineOption(pipeline, "bwaa2"))
		{
			addArgument(arguments, "bwaa2");
		}
		
		setNoCleanupArgument(arguments);
		
		addArgument(arguments, "outputdirectory", getOutputDirectory(
				getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));

		// bwaaR is the prefix that getFastxUtils() derives from the same file name.
		addArgument(arguments, "bwaaR", getFastxUtils().getPrefix(inputfilename));
		
		// Tabs become underscores only in the returned key, so "s1\tx" gives "s1_x". The directory
		// and prefix above still use the unchanged name.
		return inputfilename.replaceAll("\t", "_");
	}

}
