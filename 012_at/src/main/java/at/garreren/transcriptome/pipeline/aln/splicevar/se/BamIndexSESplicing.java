/*
 * Builds one BAM-indexing argument list for each job of the pipeline's TOPHAT step. Each list
 * points the index at that job's "acceptedhits" output URL and names the index
 * <prefix>_accepted.bam. It also sets a per-sample output directory and disables cleanup. The
 * lists are returned keyed by each job's command-specific name.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BamIndexSESplicing extends AbstractPreprocPipelineSplicing
{

	public BamIndexSESplicing(boolean isCs)
	{
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline)throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		int tophatstep = pipeline.getCommandPosition("TOPHAT");

		// Despite the variable name, these are the jobs of the TopHat step, keyed by job name.
		Map<String,ClusterJobInterface> sortingJobs = readJobsFromStep(pipeline, tophatstep);

		for (Map.Entry<String, ClusterJobInterface> entry: sortingJobs.entrySet()){
			List<String> arguments = initializeDefaultClusterArguments(pipeline,false);
			ClusterJobInterface sortingJob = entry.getValue();
			String cmdSpecificName = extractCommandSpecificName(entry.getKey());
			String prefix = getFastxUtils().getPrefix(cmdSpecificName);

			// For example, a prefix of "s1" gives the index name "s1_accepted.bam".
			prefix = prefix + "_accepted.bam";
			try
			{
				addArgument(arguments, "bamI", ClusterClientHelper.createClusterOutputFileURLByName("acceptedhits", sortingJob));
				addArgument(arguments, "idxR", prefix);
			} catch (ClusterJobException e)
			{
				// The cluster exception is wrapped so that callers only deal with
				// PipelineExecutionException.
				throw new PipelineExecutionException(e);
			}
			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), cmdSpecificName, pipeline));
			setNoCleanupArgument(arguments);
			// If two jobs have the same command-specific name, the later entry replaces the
			// earlier one in the map.
			returnValueMap.put(cmdSpecificName, arguments);
		}
		return returnValueMap;
	}

}
