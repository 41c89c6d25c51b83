/*
 * Prepares one index job for each job recorded for the SORT_SAM step. Each job gets that sort
 * job's "result" output as bamI and the pair name from the job key as idxR. It also gets an output
 * directory for that pair and the no-cleanup flag. Jobs are returned keyed by each sort job's
 * command-specific name.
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

public class BamIndexPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public BamIndexPESplicing()
	{
		super(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		//get sorting jobs
		Map<String, ClusterJobInterface> sortingJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
			pipeline.getCommandPosition("SORT_SAM"));
		
		for (String jobKey : sortingJobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface sortingJob = sortingJobs.get(jobKey);

			String peName = extractCommandSpecificPEName(jobKey);

			try
			{
				addArgument(arguments, "bamI", ClusterClientHelper.createClusterOutputFileURLByName("result", sortingJob));
				addArgument(arguments, "idxR", peName);
			}
			catch (ClusterJobException e)
			{
				// The whole cluster exception is wrapped here, so its cause is kept.
				throw new PipelineExecutionException(e);
			}
			
			addArgument(arguments, "outputdirectory", getOutputDirectory(
					getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
			setNoCleanupArgument(arguments);
			
			// If two sort jobs reduce to the same command-specific name, the later one replaces
			// the earlier entry.
			returnValueMap.put(extractCommandSpecificName(jobKey), arguments);
		}

		return returnValueMap;
	}
}
