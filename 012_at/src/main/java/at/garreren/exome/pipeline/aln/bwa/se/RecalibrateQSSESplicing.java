/*
 * Builds one cluster job argument list per job of the MLR step, feeding that job's output named
 * resultbam in as rqs-input. setCommonArguments sets the output directory and rqs-output from the
 * prefix of the job's specific name and fixes rqs-vs to SILENT. It adds rqs-dp solid only when the
 * isCs flag given to the constructor is set, and hands over the genome prefix as rqs-reference.
 * Keys are the specific names with tabs replaced by underscores, and a ClusterJobException on any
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

public class RecalibrateQSSESplicing extends AbstractPreprocPipelineSplicing {

	public RecalibrateQSSESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> mlrJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("MLR"));

		for (Map.Entry<String, ClusterJobInterface> entry: mlrJobs.entrySet()) {

			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface mlrJob = entry.getValue();

			try {
				addArgument(arguments, "rqs-input", ClusterClientHelper.createClusterOutputFileURLByName("resultbam", mlrJob));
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

		addArgument(arguments, "rqs-vs", "SILENT");

		// Without isCs, no rqs-dp argument is added at all.
		if (isCs) {
			addArgument(arguments, "rqs-dp", "solid");
		}

		handOverArgument(arguments, "genome-prefix", "rqs-reference", pipeline);

		// rqs-output is the bare prefix with no extension appended, so prefix s1 gives s1.
		addArgument(arguments, "rqs-output", outputPrefix);

		setNoCleanupArgument(arguments);

		return input.replaceAll("\t", "_");
	}
}
