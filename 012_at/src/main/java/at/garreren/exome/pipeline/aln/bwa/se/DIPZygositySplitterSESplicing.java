/*
 * Builds zygosity split jobs that write homozygous and heterozygous outputs separately. It first
 * takes the GATK-annotated jobs of the VARIABLE_ANNOTATOR_DIP step and passes their gaO output
 * with type vcf. It then takes every DIP_CALLER job and passes its filtered-detailed-bed output
 * with type txt. Both loops share setCommonArguments for output names and type, and append #vcf or
 * #bed to the key, so the two kinds for one input stay distinct in one map.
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

public class DIPZygositySplitterSESplicing extends AbstractPreprocPipelineSplicing {
	
	/**
	 * Appended after the tab-replaced key, so the input "s1" gives "s1#bed".
	 */
	public static final String OUTPUT_SUFFIX_BED = "#bed";
	public static final String OUTPUT_SUFFIX_VCF = "#vcf";
	
	
	public DIPZygositySplitterSESplicing(boolean isCs) {
		super(isCs);
	}	

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline)
			throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		Map<String,ClusterJobInterface> dipJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_DIP"));
		String suffix = "vcf";
		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {
			// Only keys carrying the GATK suffix pass, so annovar-annotated jobs from the same
			// step are skipped.
			if (entry.getKey().contains(DIPAnnotationSESplicing.GATK_ANNOTATED_SUFFIX)){
				List<String> arguments=initializeDefaultClusterArguments(pipeline,false);
				ClusterJobInterface dipJob = entry.getValue();
				try {
					addArgument(arguments, "dsI", ClusterClientHelper.createClusterOutputFileURLByName("gaO", dipJob));
				} catch (ClusterJobException e) {
					throw new PipelineExecutionException(e);
				}
				String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()), 
						suffix) + OUTPUT_SUFFIX_VCF;
				
				returnValueMap.put(newJobKey, arguments);
			}
		}
		
		// The variables are reused for the second step; the first loop's jobs are already stored
		// in returnValueMap.
		dipJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_CALLER"));
		suffix = "txt";
		for (Map.Entry<String, ClusterJobInterface> entry : dipJobs.entrySet()) {
			List<String> arguments=initializeDefaultClusterArguments(pipeline,false);
			ClusterJobInterface dipJob = entry.getValue();
			try {
				addArgument(arguments, "dsI", ClusterClientHelper.createClusterOutputFileURLByName("filtered-detailed-bed", dipJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()), 
					suffix) + OUTPUT_SUFFIX_BED;
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	
	}
	
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments,
			String input, String extension){
		String outputPrefix=getFastxUtils().getPrefix(input);
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline,"outputdirectory"), outputPrefix, pipeline));
		// If the prefix is s1 and the extension txt, the outputs are s1_hom.txt and s1_het.txt,
		// plus s1.err and s1.log whatever the extension.
		addArgument(arguments, "dsHom", outputPrefix+"_hom."+extension);
		addArgument(arguments, "dsHet", outputPrefix+"_het."+extension);
		addArgument(arguments, "dsErr", outputPrefix+".err");
		addArgument(arguments, "dsLog", outputPrefix+".log");
		// The same extension string is also passed as dsT, so the annotator input gets type vcf
		// and the caller's bed output gets type txt.
		addArgument(arguments, "dsT", extension);
		handOverArgument(arguments, "dsP", pipeline);
		setNoCleanupArgument(arguments);
		return input.replaceAll("\t", "_");
	}
}
