/*
 * Turns each finished job of the SAM_FILTER_REGION step into the argument list for one new cluster
 * job. Each job's output named resultfile becomes dipc-input. setCommonArguments then adds the
 * output directory and dipc-output, both derived from the file-name prefix, plus a fixed set of
 * pipeline options. The map returned by splice holds one argument list per input job, keyed by the
 * job's specific name with tabs turned into underscores. A ClusterJobException for any job stops
 * the whole splice as a PipelineExecutionException.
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

public class IndelGenotyperSESplicing extends AbstractPreprocPipelineSplicing {

	public IndelGenotyperSESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// The keys of this map carry each job's specific name, which is extracted below and reused
		// as the key of the new job.
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));

		for (Map.Entry<String, ClusterJobInterface> entry: filterJobs.entrySet()) {

			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface filterJob = entry.getValue();

			try {
				addArgument(arguments, "dipc-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
			// If two names become equal once tabs are replaced, the later put overwrites the
			// earlier argument list.
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	/**
	 * Adds the arguments every job shares and returns the key for the new job. The prefix of input
	 * names both the output directory and dipc-output, so the two always match.
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input) {

		String outputPrefix;

		outputPrefix = getFastxUtils().getPrefix(input);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "dipc-output", outputPrefix);

		// sfeb and genome-prefix are handed over under the job's names dipci and dipc-reference,
		// while the remaining options keep their own names.
		handOverArgument(arguments, "sfeb", "dipci", pipeline);
		handOverArgument(arguments, "genome-prefix", "dipc-reference", pipeline);
		handOverArgument(arguments, "dipc-max-reads", pipeline);
		handOverArgument(arguments, "dipcmcavmm", pipeline);
		handOverArgument(arguments, "dipcmcnqsmm", pipeline);
		handOverArgument(arguments, "dipcmravmm", pipeline);
		handOverArgument(arguments, "dipcmcavq", pipeline);
		handOverArgument(arguments, "dipcmcf", pipeline);
		handOverArgument(arguments, "dipcmc", pipeline);
		handOverArgument(arguments, "dipcmf", pipeline);
		handOverArgument(arguments, "dipcmic", pipeline);
		handOverArgument(arguments, "dipcmrnq", pipeline);
		handOverArgument(arguments, "dipcws", pipeline);

		setNoCleanupArgument(arguments);

		// The returned key keeps the whole input name rather than the prefix, with tabs replaced.
		return input.replaceAll("\t", "_");
	}
}
