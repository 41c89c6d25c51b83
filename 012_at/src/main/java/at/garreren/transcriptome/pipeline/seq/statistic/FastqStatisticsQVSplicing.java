/*
 * Builds the single quality-value job of the FastQ statistics pipeline. The job takes the A, C, G,
 * T and N quality files of the parse jobs from step 0 and writes one merged result file. With
 * exactly one parse job the inputs are passed as cluster output URLs; in every other case they are
 * passed as comma-separated relative paths built from job IDs.
 */
package at.garreren.transcriptome.pipeline.seq.statistic;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastqStatisticsQVSplicing extends AbstractPreprocPipelineSplicing {

	public FastqStatisticsQVSplicing() {
		super(false);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

		// Writes to <outputdirectory>/Step<n>/, where n is this step's current position, e.g.
		// Step2 in the default layout.
		addArgument(arguments, "outputdirectory",
				getPipelineOptionValue(pipeline, "outputdirectory") + File.separator + 
				"Step" + pipeline.getCurrentPipelinePosition() + File.separator);

		Map<String, ClusterJobInterface> parseJobs = readJobsFromStep(pipeline, FastqStatisticsPipeline.FASTQ_STATISTICS_PARSE_POS);

		ClusterJobInterface job;
		// The loop below runs exactly once here, so each qv-files argument holds a single URL.
		if (parseJobs.size() == 1) {
			for (String jobKey : parseJobs.keySet()) {
				job = parseJobs.get(jobKey);
				try {
					addArgument(arguments, "a-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-A-qualities", job)); 
					addArgument(arguments, "c-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-C-qualities", job)); 
					addArgument(arguments, "g-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-G-qualities", job)); 
					addArgument(arguments, "t-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-T-qualities", job)); 
					addArgument(arguments, "n-qv-files", ClusterClientHelper.createClusterOutputFileURLByName("resultfile-N-qualities", job));
				} catch (ClusterJobException e) {
					throw new PipelineExecutionException(e);
				}
			}
		} else {
			// several parse jobs: collect comma separated relative paths to their quality files
			String aFiles = "", cFiles = "", gFiles = "", tFiles = "", nFiles = "";
			// Paths follow the HashMap's key order, not the order of the input files, and each
			// entry ends with a comma. If the map yields jobs 11 then 12, aFiles becomes
			// "..//11//std_input_filestats_A_qualities.txt,..//12//std_input_filestats_A_qualities.txt,".
			for (String jobKey : parseJobs.keySet()) {
				job = parseJobs.get(jobKey);
				aFiles += "..//" + job.getJobId() + "//std_input_filestats_A_qualities.txt,";
				cFiles += "..//" + job.getJobId() + "//std_input_filestats_C_qualities.txt,";
				gFiles += "..//" + job.getJobId() + "//std_input_filestats_G_qualities.txt,";
				tFiles += "..//" + job.getJobId() + "//std_input_filestats_T_qualities.txt,";
				nFiles += "..//" + job.getJobId() + "//std_input_filestats_N_qualities.txt,";
			}
			// With no parse jobs at all this branch is also taken, and each argument is an empty
			// string.
			addArgument(arguments, "a-qv-files", aFiles);
			addArgument(arguments, "c-qv-files", cFiles); 
			addArgument(arguments, "g-qv-files", gFiles); 
			addArgument(arguments, "t-qv-files", tFiles); 
			addArgument(arguments, "n-qv-files", nFiles);
		}
		setNoCleanupArgument(arguments);
		// Lower-casing the key gives fastq_statistics_qv.result, the name
		// FastqStatisticsPipelineTest looks for in Step2.
		addArgument(arguments, "resultfile", "FASTQ_STATISTICS_QV".toLowerCase() + ".result");
		// The fixed key means there is one job per run, whatever the number of inputs.
		returnValueMap.put("FASTQ_STATISTICS_QV", arguments);
		return returnValueMap;
	}

}
