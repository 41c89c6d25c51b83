/*
 * Creates one fold-coverage job per SAM_FILTER_MAPPING job, passing that job's "resultfile" as
 * bam1. setCommonArguments then derives the pair name from the key and places output in a
 * directory for that pair. It names the result "<pair>_foldcoverage.txt", hands over genome-prefix
 * as genP, adds the no-cleanup flag and returns the key with tabs replaced.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoldCoveragePESplicing extends AbstractPreprocPEPipelineSplicing
{
	public FoldCoveragePESplicing()
	{
		super(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> filterJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
			pipeline.getCommandPosition("SAM_FILTER_MAPPING"));

		for (String jobKey : filterJobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface filterJob = filterJobs.get(jobKey);
			
			try
			{
				addArgument(arguments, "bam1", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			}
			catch (ClusterJobException e)
			{
				// The cluster exception is wrapped whole, so its cause stays attached.
				throw new PipelineExecutionException(e);
			}
	
			// The key passed on is already reduced by extractCommandSpecificName.
			// setCommonArguments extracts the pair name from that reduced key.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));

			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}
	
	/**
	 * Adds output directory, result file name and genome prefix; returns the job key.
	 */
	private String setCommonArguments(final PipelineInterface pipeline, List<String> arguments,
			String jobKey) throws PipelineExecutionException
	{
		String peName = extractCommandSpecificPEName(jobKey);

		addArgument(arguments, "outputdirectory", getOutputDirectory(
				getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
		
		// Example: pair name "s1" gives the output file "s1_foldcoverage.txt" inside the directory
		// built for "s1".
		addArgument(arguments,"o", peName + "_foldcoverage.txt");
		
		handOverArgument(arguments, "genome-prefix", "genP", pipeline);
		
		setNoCleanupArgument(arguments);

		// The returned key is the whole command-specific name, not just the pair name, with any
		// tab turned into "_".
		return jobKey.replaceAll("\t", "_");
	}
}
