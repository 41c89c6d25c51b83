/*
 * Builds one annovar conversion job per DIP_CALLER job, passing that job's filtered-vcf output as
 * avcI with format vcf4 and the avcNP flag. setCommonArguments then adds the output directory, the
 * avcO prefix and the no-cleanup flag, and returns the key. DIPAnnotationSESplicing later reads
 * the avcO output of these jobs as annovar input.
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

public class DIPAnnovarConvertSESplicing extends AbstractPreprocPipelineSplicing {

	public DIPAnnovarConvertSESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline)
			throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> dipJobs = readJobsFromStep(pipeline,
				pipeline.getCommandPosition("DIP_CALLER"));

		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {

				List<String> arguments = initializeDefaultClusterArguments(
						pipeline, false);
				ClusterJobInterface dipJob = entry.getValue();
				// Added as a bare flag with no value, unlike the key-value calls around it.
				addArgument(arguments, "avcNP");
				addArgument(arguments, "avcF","vcf4");
				
				try {
					addArgument(
							arguments,
							"avcI",
							ClusterClientHelper
									.createClusterOutputFileURLByName(
											"filtered-vcf",
											dipJob));
				} catch (ClusterJobException e) {
					// Any output lookup failure stops the whole splice.
					throw new PipelineExecutionException(e);
				}
				String newJobKey = setCommonArguments(pipeline, arguments,
						extractCommandSpecificName(entry.getKey()));
				returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;

	}

	private String setCommonArguments(PipelineInterface pipeline,
			List<String> arguments, String input) {
		String outputPrefix = getFastxUtils().getPrefix(input);
		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(
						getPipelineOptionValue(pipeline, "outputdirectory"),
						outputPrefix, pipeline));
		// Only the bare prefix is given here, with no suffix.
		addArgument(arguments, "avcO", outputPrefix);
		setNoCleanupArgument(arguments);
		// The key is the input name with tabs turned into underscores and no suffix, so two
		// entries giving the same name would overwrite each other in the map.
		return input.replaceAll("\t", "_");
	}
}
