/*
 * Builds one SAM statistics argument list for each SAM_FILTER_REGION job, reading that job's
 * resultfile output. setCommonArguments writes the statistics to the input prefix plus .sam.stats.
 * It returns the tab-free input name as the job key.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates the command line arguments for the SamStatisticsWalker class.
 */
public class SamStatisticsSESplicing extends AbstractPreprocPipelineSplicing
{

	public SamStatisticsSESplicing(boolean isCs)
	{
		super(isCs);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> 			returnValueMap = new HashMap<String, List<String>>();
		// Each region filter job gives exactly one statistics job; an empty step gives an empty
		// map.
		Map<String, ClusterJobInterface> 	filterJobs	= readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet())
		{
			// set standard arguments
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			/** input files **/
				// input file
			ClusterJobInterface filterJob = entry.getValue();
			try
			{
				// If the resultfile output cannot be resolved, the splice ends without returning
				// any map.
				addArgument(arguments, "bamfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}

			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
			
			returnValueMap.put(newJobKey, arguments);	
		}
		
		return returnValueMap;
	}
	
	/**
	 * Sets common command arguments like reference, regions, etc. 
	 * @param pipeline - the pipeline interface.
	 * @param arguments - the argument list
	 * @param input .
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input)
	{
		// Unlike the other steps, this uses the two-argument getOutputDirectory, which is not
		// given the input prefix.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
		// Output name is prefix plus .sam.stats; for example, prefix s1 gives s1.sam.stats.
		addArgument(arguments, "outputfile", getFastxUtils().getPrefix(input) + ".sam.stats");
		setNoCleanupArgument(arguments);
		
		return input.replaceAll("\t", "_");
	}
}
