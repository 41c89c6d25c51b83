/*
 * Builds one report job per parse job of step 0, passing that job's eight result files by cluster
 * URL together with the resolution option. All reports write into the same step output directory.
 * They are kept apart by a PDF name, and with detailed-results also a Sweave name, derived from
 * the parse job key.
 */
package at.garreren.transcriptome.pipeline.seq.statistic;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastqStatisticsReportSplicing extends AbstractPreprocPipelineSplicing {

	public FastqStatisticsReportSplicing() {
		super(false);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> parseJobs = readJobsFromStep(pipeline, FastqStatisticsPipeline.FASTQ_STATISTICS_PARSE_POS);
		List<String> arguments;
		ClusterJobInterface job;
		// Each iteration starts from fresh default arguments, so no argument from one job carries
		// into the next.
		for (String jobKey : parseJobs.keySet()) {
			arguments  = initializeDefaultClusterArguments(pipeline, false);
			job = parseJobs.get(jobKey);
			try {
				addArgument(arguments, "a-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-A-qualities", job)); 
				addArgument(arguments, "c-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-C-qualities", job)); 
				addArgument(arguments, "g-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-G-qualities", job)); 
				addArgument(arguments, "t-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-T-qualities", job)); 
				addArgument(arguments, "n-qv-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-qualities", job));
				addArgument(arguments, "logfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-log", job));
				addArgument(arguments, "noccfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-occurrences", job));
				addArgument(arguments, "readlengths", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-readlengths", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			handOverArgument(arguments, "resolution", pipeline);
			// The displayed file name comes from the job key, not from the pipeline's
			// input-filename option.
			addArgument(arguments, "input-filename", extractCommandSpecificName(jobKey));

			String extractCommandSpecificName = extractCommandSpecificName(jobKey);
			// No per-job name is passed, so every report gets the same directory, unlike the
			// per-file directories built by FastqStatisticsParseSplicing.
			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
			addArgument(arguments, "pdf-outputname", extractCommandSpecificName + ".pdf");
			// The short option d is looked up, which is the flag FastqStatisticsPipeline declares
			// as detailed-results.
			if (hasPipelineOption(pipeline, FastqStatisticsPipeline.OPTS_DETAILEDFETCH)) {
				addArgument(arguments, "sweave-outputname", extractCommandSpecificName + ".Snw");			
			}
			setNoCleanupArgument(arguments);
			// Keys must stay distinct after extraction, since put replaces an earlier job stored
			// under the same name.
			returnValueMap.put(extractCommandSpecificName, arguments);
		}
		return returnValueMap;
	}

}
