/*
 * Builds one BAM index job argument list for each job of the TopHat step. Each TopHat job's
 * "acceptedhits" output file becomes the index input, and the pair name taken from the job key
 * names the index and the output directory. The arguments are returned keyed by the
 * command-specific name of the job key.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BamIndexPESplicing extends AbstractPreprocPEPipelineSplicing {

	public BamIndexPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		//jobs from tophat step
		Map<String, ClusterJobInterface> sortingJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("TOPHAT"));

		//create bam index job for each tophat job
		for (Map.Entry<String, ClusterJobInterface> entry : sortingJobs.entrySet()) {
			// A fresh default argument list is made for each job, so no options carry over from
			// one pair to the next.
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			ClusterJobInterface sortingJob = entry.getValue();

			String peName = extractCommandSpecificPEName(entry.getKey());


			//input is file ending in accepted.bam
			//output is .bai
			String prefix = peName + "_accepted.bam";
			// Building the output-file URL can throw ClusterJobException. It is rethrown as the
			// pipeline's own exception, keeping the original as its cause.
			try {
				addArgument(arguments, "bamI", ClusterClientHelper.createClusterOutputFileURLByName("acceptedhits", sortingJob));
				addArgument(arguments, "idxR", prefix);
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));

			setNoCleanupArgument(arguments);

			returnValueMap.put(extractCommandSpecificName(entry.getKey()), arguments);
		}

		return returnValueMap;
	}
}
