/*
 * Builds one cluster argument list for each job recorded for the BWA_SAMPE.v0_5_10 step. Each list
 * points at that job's "samfile" output and carries the pair name taken from the job key. It also
 * gets an output directory for that pair and the no-cleanup flag. The returned map is keyed by the
 * command-specific name of each sampe job.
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

public class BamConverterPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public BamConverterPESplicing()
	{
		super(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// The cast is unchecked, so the jobs stored for that step must be ClusterJobInterface
		// values.
		Map<String, ClusterJobInterface> sampeJobs = (Map<String, ClusterJobInterface>)readJobsFromStep(pipeline,
			pipeline.getCommandPosition("BWA_SAMPE.v0_5_10"));

		for (String jobKey : sampeJobs.keySet())
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface sampeJob = sampeJobs.get(jobKey);

			String peName = extractCommandSpecificPEName(jobKey);

			try
			{
				addArgument(arguments, "samI", ClusterClientHelper.createClusterOutputFileURLByName("samfile", sampeJob));
				addArgument(arguments, "samR", peName);
			}
			catch (ClusterJobException e)
			{
				// Only the message of the cluster exception is kept, not the exception itself or
				// its cause.
				throw new PipelineExecutionException(e.getMessage());
			}
			
			addArgument(arguments, "outputdirectory", getOutputDirectory(
					getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
			setNoCleanupArgument(arguments);
			
			// A HashMap key that repeats for two sampe jobs keeps only the later job's arguments.
			returnValueMap.put(extractCommandSpecificName(jobKey), arguments);
			
		}

		return returnValueMap;
	}


}
