/*
 * Builds one cluster job argument list per job of the SAM_FILTER_MAPPING step, feeding that job's
 * resultfile output in as md-input. setCommonArguments derives every output name from the prefix
 * of the job's specific name and hands over three md- options from the pipeline. Keys of the
 * returned map are the specific names with tabs turned into underscores, so names that match after
 * that replacement overwrite each other. A ClusterJobException on any job aborts the splice as a
 * PipelineExecutionException.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkDupicatesSESplicing extends AbstractPreprocPipelineSplicing {

	public MarkDupicatesSESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_MAPPING"));

		for (Map.Entry<String, ClusterJobInterface> entry: filterJobs.entrySet()) {

			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface filterJob = entry.getValue();

			try {
				addArgument(arguments, "md-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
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
		// This one prefix drives all three outputs: the directory, the metrics file and the BAM
		// file.
		outputPrefix = getFastxUtils().getPrefix(input);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));

		handOverArgument(arguments, "md-max-seqs", pipeline);
		handOverArgument(arguments, "md-rn-regex", pipeline);
		handOverArgument(arguments, "md-pixel-dist", pipeline);

		// The metrics name comes from FileUtils.replaceFileExtension on the prefix. The BAM name
		// is the prefix with .bam appended, so prefix s1 gives s1.bam.
		addArgument(arguments, "md-metrics-file", FileUtils.replaceFileExtension(outputPrefix, ".metrics"));
		addArgument(arguments, "md-output", outputPrefix + ".bam");

		setNoCleanupArgument(arguments);

		// The key keeps the full input name, not the prefix.
		return input.replaceAll("\t", "_");
	}
}
