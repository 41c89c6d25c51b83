/*
 * Builds one SAM filter job argument list for each TopHat job. The filter reads that job's
 * "acceptedhits" file and writes "<pair name>_accepted.bam" into the pair's output directory. The
 * "sfpp" flag is forwarded only when the pipeline was given it, and the result map is keyed by the
 * command-specific name of each TopHat job key.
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

public class SamFilterPESplicing extends AbstractPreprocPEPipelineSplicing {

	public SamFilterPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		//jobs from tophat step
		Map<String, ClusterJobInterface> tophatJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("TOPHAT"));

		// Iterates over keys and looks each job up again. The same key then yields both the PE
		// name and the result key.
		for (String jobKey : tophatJobs.keySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface tophatJob = tophatJobs.get(jobKey);
			try {
				addArgument(arguments, "sfi", ClusterClientHelper.createClusterOutputFileURLByName("acceptedhits", tophatJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			String peName = extractCommandSpecificPEName(jobKey);

			// Only a bare flag is passed, with no value, so the filter behaves differently only
			// when the option is present.
			if (hasPipelineOption(pipeline, "sfpp")) {
				addArgument(arguments, "sfpp");
			}

			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), peName, pipeline));
			// The output name matches the "_accepted.bam" name used for the BAM index step, so
			// both steps use the same per-pair file name.
			addArgument(arguments, "sf-outputfile", peName + "_accepted.bam");
			setNoCleanupArgument(arguments);

			String newJobKey = extractCommandSpecificName(jobKey);
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}
}
