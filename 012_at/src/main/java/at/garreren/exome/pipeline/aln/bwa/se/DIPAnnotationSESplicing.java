/*
 * Builds the argument lists for variant annotation jobs, keyed by new job name. Each DIP_CALLER
 * job yields one GATK annotation job that reads its filtered-vcf output. Each ANNOVAR_CONVERT_DIP
 * job yields one annovar annotation job that reads its avcO output. Both loops finish through
 * setCommonArguments, which adds the output directory, the vaO name and the no-cleanup flag, and
 * forms the key. The two suffixes keep GATK and annovar keys apart in the one map.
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

public class DIPAnnotationSESplicing extends AbstractPreprocPipelineSplicing {

	public DIPAnnotationSESplicing(boolean isCs) {
		super(isCs);
	}

	/**
	 * Used both as key suffix and output-name suffix for GATK jobs; the zygosity splitter keeps
	 * only annotator jobs whose key contains this text, so changing it changes that filter.
	 */
	public static String GATK_ANNOTATED_SUFFIX = "_gatk_annotated";
	public static String ANNOVAR_ANNOTATED_SUFFIX = "_annovar_annotated";

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline)
			throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> dipJobs = readJobsFromStep(pipeline,
				pipeline.getCommandPosition("DIP_CALLER"));

		Map<String, ClusterJobInterface> annoconvJobs = readJobsFromStep(
				pipeline, pipeline.getCommandPosition("ANNOVAR_CONVERT_DIP"));

		/* GATK ANNOTATION */
		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {

			// A fresh list per job keeps one job's arguments out of the next.
			List<String> arguments = initializeDefaultClusterArguments(pipeline,
					false);
			ClusterJobInterface dipJob = entry.getValue();
			try {
				addArgument(arguments, "vaI", ClusterClientHelper
						.createClusterOutputFileURLByName(
								"filtered-vcf", dipJob));
			} catch (ClusterJobException e) {
				// A failed output lookup aborts the whole splice, so no partial map is returned.
				throw new PipelineExecutionException(e);
			}

			addArgument(arguments, "vat", "GATK");

			
			handOverArgument(arguments, "gaR", "gaR", pipeline);
			handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
			String newJobKey = setCommonArguments(pipeline, arguments,
					extractCommandSpecificName(entry.getKey()),
					GATK_ANNOTATED_SUFFIX);
			returnValueMap.put(newJobKey, arguments);
		}

		/* ANNOVAR ANNOTATION */
		
		for (Map.Entry<String, ClusterJobInterface> entry : annoconvJobs
				.entrySet()) {

			List<String> arguments = initializeDefaultClusterArguments(
					pipeline, false);
			ClusterJobInterface dipJob = entry.getValue();
			try {
				// Reads the avcO output that DIPAnnovarConvertSESplicing sets on its conversion
				// jobs.
				addArgument(
						arguments,
						"vaI",
						ClusterClientHelper
								.createClusterOutputFileURLByName(
										"avcO",
										dipJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			handOverArgument(arguments, "genome-prefix", "gaP", pipeline);

			
			
			addArgument(arguments, "vat", "annovar");
			String newJobKey = setCommonArguments(pipeline, arguments,
					extractCommandSpecificName(entry.getKey()),
					ANNOVAR_ANNOTATED_SUFFIX);
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;

	}

	/**
	 * Gives vaO the output prefix plus suffix, so GATK and annovar results for one input get
	 * different file names in the same directory.
	 */
	private String setCommonArguments(PipelineInterface pipeline,
			List<String> arguments, String input, String suffix) {
		String outputPrefix = getFastxUtils().getPrefix(input);
		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(
						getPipelineOptionValue(pipeline, "outputdirectory"),
						outputPrefix, pipeline));
		addArgument(arguments, "vaO", outputPrefix + suffix);
		setNoCleanupArgument(arguments);
		// For example, the input "s1\tA" with the GATK suffix gives the key
		// "s1_A#_gatk_annotated", because tabs are replaced only after the join.
		return (input + "#" + suffix).replaceAll("\t", "_");
	}
}
