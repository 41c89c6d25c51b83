/*
 * Builds variant-annotation argument lists from two upstream steps. It uses the "filtered-vcf"
 * output of each DIP_CALLER job, annotated with "GATK", and the "avcO" output of each
 * ANNOVAR_CONVERT_DIP job, annotated with "annovar". Both loops finish through setCommonArguments,
 * which sets the output directory and an output name of pair prefix plus a method-specific suffix.
 * It returns a key made of the pair name, "#" and the same suffix. Because of that suffix, the
 * GATK and annovar jobs for the same pair get separate entries in the returned map.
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

public class DIPAnnotationPESplicing 
extends AbstractPreprocPEPipelineSplicing {
	public DIPAnnotationPESplicing(boolean isCs) {
		super(isCs);
	}
	
	/**
	 * These suffixes are appended to output file names and job keys, and keep the two annotation
	 * methods apart.
	 */
	public static String
		GATK_ANNOTATED_SUFFIX = "_gatk_annotated",
		ANNOVAR_ANNOTATED_SUFFIX ="_annovar_annotated";

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);
			
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		Map<String, ClusterJobInterface> dipJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_CALLER"));
		// Both job maps are read before either loop starts, and each map is handled by its own
		// loop.
		Map<String, ClusterJobInterface> annoconvJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("ANNOVAR_CONVERT_DIP"));

		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			final ClusterJobInterface dipJob = entry.getValue();
			
			try {
				// For GATK the input is the filtered VCF that the DIP caller wrote.
				addArgument(arguments, "vaI", ClusterClientHelper.createClusterOutputFileURLByName("filtered-vcf", dipJob));
			} catch (final ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			// gaR keeps its name when passed on, while genome-prefix is passed as gaP; the annovar
			// loop passes only gaP.
			handOverArgument(arguments, "gaR", "gaR", pipeline);
			handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
			addArgument(arguments, "vat", "GATK");

			String newJobKey = setCommonArguments(
					pipeline, 
					arguments, 
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1],
					GATK_ANNOTATED_SUFFIX);
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		// This loop repeats the GATK loop for the converted files, with a different input output
		// name, method and suffix.
		for (Map.Entry<String, ClusterJobInterface> entry : annoconvJobs.entrySet()) {
			
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			final ClusterJobInterface dipJob = entry.getValue();
			
			try {
				addArgument(arguments, "vaI", ClusterClientHelper.createClusterOutputFileURLByName("avcO", dipJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			addArgument(arguments, "vat", "annovar");
			handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
			
			
			String newJobKey = setCommonArguments(
					pipeline, 
					arguments, 
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1],
					ANNOVAR_ANNOTATED_SUFFIX
					);
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2, String suffix) throws PipelineExecutionException {
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		// For prefix "p" the GATK output is "p_gatk_annotated" and the annovar output is
		// "p_annovar_annotated".
		addArgument(arguments, "vaO", new StringBuilder(String.valueOf(outputPrefix)).append(suffix).toString());
		setNoCleanupArgument(arguments);
		
		// The key is the pair name plus "#" plus the suffix, with tabs replaced by underscores.
		// Without the suffix, an annovar entry would overwrite the GATK entry for the same pair in
		// the map.
		return new StringBuilder(String.valueOf(createCommandSpecificPEName(input1, input2)))
		.append("#")
		.append(suffix)
		.toString()
		.replaceAll("\t", "_");
	}
}
