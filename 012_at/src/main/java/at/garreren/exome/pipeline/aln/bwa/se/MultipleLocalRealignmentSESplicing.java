/*
 * Builds one cluster job argument list per job of the SORT_SAM step, taking that job's output
 * named result as mlr-input. setCommonArguments names the output directory and the .realign output
 * from the prefix of the job's specific name. It hands over the genome prefix as mlr-reference,
 * picard-max-ram as mlr-max-recs and nine mlr- options under their own names, and adds the
 * mlr-knowns-only flag only when the pipeline has it. Returned keys are the specific names with
 * tabs turned into underscores, and equal keys overwrite each other. A ClusterJobException on any
 * job aborts the splice as a PipelineExecutionException.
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

public class MultipleLocalRealignmentSESplicing extends AbstractPreprocPipelineSplicing {

	public MultipleLocalRealignmentSESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> sortJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SORT_SAM"));

		for (Map.Entry<String, ClusterJobInterface> entry: sortJobs.entrySet()) {

			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface sortJob = entry.getValue();

			try {
				// This step reads the sort job's output by the name result, where the other
				// splicings read resultfile or resultbam.
				addArgument(arguments, "mlr-input", ClusterClientHelper.createClusterOutputFileURLByName("result", sortJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input) {

		String outputPrefix;
		outputPrefix = getFastxUtils().getPrefix(input);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		// For prefix s1 the output is s1.realign.
		addArgument(arguments, "mlr-output", outputPrefix + ".realign");

		handOverArgument(arguments, "genome-prefix", "mlr-reference", pipeline);

		handOverArgument(arguments, "mlr-min-loc-reads", pipeline);
		handOverArgument(arguments, "mlr-window-size", pipeline);
		handOverArgument(arguments, "mlr-mismatch-fract", pipeline);
		handOverArgument(arguments, "mlr-max-interval-size", pipeline);
		handOverArgument(arguments, "mlr-lod", pipeline);
		handOverArgument(arguments, "mlr-entropy-thr", pipeline);
		handOverArgument(arguments, "mlr-max-cons", pipeline);
		handOverArgument(arguments, "mlr-max-reads-cons", pipeline);
		// The pipeline's picard-max-ram value is passed on under the name mlr-max-recs.
		handOverArgument(arguments, "picard-max-ram", "mlr-max-recs", pipeline);
		handOverArgument(arguments, "mlr-indels", pipeline);

		// mlr-knowns-only is a flag: it is added without a value, and left out entirely when the
		// pipeline lacks the option.
		if (hasPipelineOption(pipeline, "mlr-knowns-only")) {
			addArgument(arguments, "mlr-knowns-only");
		

		}

		setNoCleanupArgument(arguments);

		// The key keeps the full input name, not the prefix.
		return input.replaceAll("\t", "_");
	}
}
