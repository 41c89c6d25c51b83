/*
 * Builds one alignment-summary-metrics argument list for each job of the SAM_FILTER_REGION step,
 * whose "resultfile" output becomes the "casm-input". setCommonArguments adds the output
 * directory, the output name, fixed validation and flag settings, and the reference and memory
 * options. It also returns the key under which splice stores the list.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollAlnSummaryMetricsPESplicing 
extends AbstractPreprocPEPipelineSplicing {
	public CollAlnSummaryMetricsPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));
		
		// One job is created per filter job, and its key is the filter job's key split into its
		// two read names.
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface filterJob = entry.getValue();
			
			try {
				addArgument(arguments, "casm-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			// The filter job key holds both read names; [0] and [1] are the first and second read.
			String newJobKey = setCommonArguments(pipeline, arguments, 
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1]);

			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2) throws PipelineExecutionException {
		
		// The two-argument getOutputDirectory is called here, without the pair prefix that the
		// other steps pass.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
		// For pair prefix "p" the metrics file is named "p.aln_metrics".
		addArgument(arguments, "casm-output", new StringBuilder(String.valueOf(createInputSpecificPEPrefix(input1, input2))).append(".aln_metrics").toString());
		addArgument(arguments, "casm-vs", "SILENT");
		addArgument(arguments, "casm-as");
		// The three-argument form renames a pipeline option: genome-prefix is passed as casm-ref,
		// and picard-max-ram as casm-mr.
		handOverArgument(arguments, "genome-prefix", "casm-ref", pipeline);
		handOverArgument(arguments, "picard-max-ram", "casm-mr", pipeline);
		handOverArgument(arguments, "casm-max-insert", pipeline);
		setNoCleanupArgument(arguments);
		
		// Tab characters in the pair name are replaced by underscores before it becomes the job
		// key.
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}
}
