/*
 * Builds split-job argument lists in two passes over earlier steps and collects them into one map.
 * The first pass takes only VARIABLE_ANNOTATOR_DIP jobs whose key contains the GATK-annotated
 * suffix and uses their "gaO" output with extension "vcf". The second pass takes every DIP_CALLER
 * job's "filtered-detailed-bed" output with extension "txt". setCommonArguments adds the per-pair
 * output names and returns the base key. The caller then appends "#vcf" or "#bed", so one PE pair
 * can yield an entry from each pass.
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

public class DIPZygositySplitterPESplicing extends AbstractPreprocPEPipelineSplicing {

	public static final String OUTPUT_SUFFIX_BED = "#bed";
	public static final String OUTPUT_SUFFIX_VCF = "#vcf";
	
	public DIPZygositySplitterPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// These variables are reused by both loops, but arguments is reassigned to a new list on
		// every iteration. This keeps each stored map value separate.
		List<String> arguments;
		ClusterJobInterface dipJob;
		String newJobKey;
		Map<String, ClusterJobInterface> dipJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_DIP"));
		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {
			// Annotator jobs without the suffix are skipped and produce no entry.
			if (entry.getKey().contains(DIPAnnotationPESplicing.GATK_ANNOTATED_SUFFIX)) {
				arguments = initializeDefaultClusterArguments(pipeline, false);
				dipJob = entry.getValue();
				try {
					addArgument(arguments, "dsI", ClusterClientHelper.createClusterOutputFileURLByName("gaO", dipJob));
				} catch (ClusterJobException e) {
					throw new PipelineExecutionException(e);
				}
				// The "#vcf" suffix keeps this key distinct from the "#bed" key that the second
				// pass builds for the same pair.
				newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1], "vcf") + OUTPUT_SUFFIX_VCF;
				returnValueMap.put(newJobKey, arguments);
			}
		}

		// This pass has no key filter, so every caller job gets an entry.
		dipJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_CALLER"));
		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {
			arguments = initializeDefaultClusterArguments(pipeline, false);
			dipJob = entry.getValue();
			try {
				addArgument(arguments, "dsI", ClusterClientHelper.createClusterOutputFileURLByName("filtered-detailed-bed", dipJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1], "txt") + OUTPUT_SUFFIX_BED;
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2, String extension) throws PipelineExecutionException {
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		// The extension is appended to each output name. For prefix "P" and extension "vcf" the
		// names are "P_hom.vcf" and "P_het.vcf".
		addArgument(arguments, "dsHom", outputPrefix + "_hom." + extension);
		addArgument(arguments, "dsHet", outputPrefix + "_het." + extension);
		addArgument(arguments, "dsErr", outputPrefix + ".err");
		addArgument(arguments, "dsLog", outputPrefix + ".log");
		
		// dsT repeats the extension, so the bed pass passes "txt" and not "bed".
		addArgument(arguments, "dsT", extension);
		
		// dsP comes from the pipeline's own arguments rather than from a value computed here.
		handOverArgument(arguments, "dsP", pipeline);
		setNoCleanupArgument(arguments);
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}

}
