/*
 * Builds one coverage-statistics argument list for each job of the COVERAGEBED.v2_14_3 step. That
 * job's "covResult" output is the input, and the output file is named from the read-pair prefix.
 * The low and high thresholds are passed on from the pipeline options. Unlike the sibling steps,
 * it stores each list under the coverage job's own key.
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

public class CoverageStatisticsPESplicing 
extends AbstractPreprocPEPipelineSplicing {
	public CoverageStatisticsPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// There is one coverage job per read pair, and its key holds both read names.
		Map<String, ClusterJobInterface> bedCoverageBedJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("COVERAGEBED.v2_14_3"));

		for (Map.Entry<String, ClusterJobInterface> entry : bedCoverageBedJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			final ClusterJobInterface bedCoverageBedJob = entry.getValue();

			try {
				// Both read names are taken from the job key; for prefix "p" the output file is
				// "p.exonecov".
				final String outputPrefix = createInputSpecificPEPrefix(
						extractCommandSpecificPENames(entry.getKey())[0],
						extractCommandSpecificPENames(entry.getKey())[1]);
				
				addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
				// The input is the coverage job's "covResult" output file, not a file from disk.
				addArgument(arguments, "csI", ClusterClientHelper.createClusterOutputFileURLByName("covResult", bedCoverageBedJob));
				addArgument(arguments, "csO", new StringBuilder(String.valueOf(outputPrefix)).append(".exonecov").toString());
				handOverArgument(arguments, "csLT", pipeline);
				handOverArgument(arguments, "csHT", pipeline);
				setNoCleanupArgument(arguments);

				// The key is reused unchanged, with no tab replacement, unlike the metrics steps.
				returnValueMap.put(entry.getKey(), arguments);
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
		}

		return returnValueMap;
	}
}
