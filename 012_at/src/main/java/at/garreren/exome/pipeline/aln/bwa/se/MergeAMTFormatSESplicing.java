/*
 * Pairs zygosity results with annotation results in two passes and builds one merge job argument
 * list for each pair. The first pass walks the ZYGOSITY_FILTER jobs and finds each one's
 * VARIABLE_ANNOTATOR_SNP job by a composed key. The second pass walks the DIP_HOM_HET_SPLITTER
 * jobs, keeps only those whose key begins with the name followed by #vcf, and finds the matching
 * VARIABLE_ANNOTATOR_DIP job the same way. Each pair contributes the annotation's avOG output and
 * two outputs of the zygosity job, and setCommonArguments tags the output names snp or dip. Both
 * passes write into one map, and the tag in the key keeps their entries for the same sample apart.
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

public class MergeAMTFormatSESplicing extends AbstractPreprocPipelineSplicing {

	public MergeAMTFormatSESplicing(boolean isCs) {
		super(isCs);
	}





	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {


		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();


		// All four step maps are read up front. The two annotator maps are only looked up by key,
		// never iterated.
		Map<String, ClusterJobInterface> snpzygoJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("ZYGOSITY_FILTER"));

		//get files for merge step
		Map<String, ClusterJobInterface> dipzygoJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_HOM_HET_SPLITTER"));
		Map<String, ClusterJobInterface> snpannoJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_SNP"));
		Map<String, ClusterJobInterface> dipannoJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_DIP"));

		//single files here => no mate pairs

		ClusterJobInterface snpzygoJob;
		ClusterJobInterface dipzygoJob;
		ClusterJobInterface snpannoJob;
		ClusterJobInterface dipannoJob;

		String name;
		String annokey;

		String dipsnp;

		for (Map.Entry<String, ClusterJobInterface> snpzygoentry: snpzygoJobs.entrySet()) {

			snpzygoJob = snpzygoentry.getValue();

			name = extractCommandSpecificName(snpzygoentry.getKey());

			// The annotator key joins the name, the suffix constant from SNPAnnotatorSESplicing
			// and VARIABLE_ANNOTATOR with #. For name s1 it reads s1#<suffix>#VARIABLE_ANNOTATOR,
			// and the lookup finds a job only if that step stored it under exactly this key.
			annokey = name + "#" + SNPAnnotatorSESplicing.ANNOVAR_ANNOTATED_SUFFIX + "#" + "VARIABLE_ANNOTATOR";

			snpannoJob = snpannoJobs.get(annokey);

			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

			// A failure to build any of the three URLs aborts the whole splice, including the jobs
			// already prepared.
			try {
				addArgument(arguments, "amtA", ClusterClientHelper.createClusterOutputFileURLByName("avOG", snpannoJob));
				addArgument(arguments, "amtGHet", ClusterClientHelper.createClusterOutputFileURLByName("het", snpzygoJob));
				addArgument(arguments, "amtGHom", ClusterClientHelper.createClusterOutputFileURLByName("hom", snpzygoJob));


			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			dipsnp = "snp";

			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(snpzygoentry.getKey()), dipsnp);
			returnValueMap.put(newJobKey, arguments);

		}


		for (Map.Entry<String, ClusterJobInterface> dipzygoentry: dipzygoJobs.entrySet()) {

			dipzygoJob = dipzygoentry.getValue();
			name = extractCommandSpecificName(dipzygoentry.getKey());

			// Same key scheme as the snp pass, but with the suffix constant from
			// DIPAnnotationSESplicing.
			annokey = name + "#" +  DIPAnnotationSESplicing.ANNOVAR_ANNOTATED_SUFFIX + "#" + "VARIABLE_ANNOTATOR";

			//only the vcf splitter results are merged
			if (dipzygoentry.getKey().startsWith(name + "#vcf")) {

				// Entries whose full key does not start with name#vcf get no annotator lookup and
				// no merge job.
				dipannoJob = dipannoJobs.get(annokey);

				List<String> arguments = initializeDefaultClusterArguments(pipeline, false);

				try {
					addArgument(arguments, "amtA", ClusterClientHelper.createClusterOutputFileURLByName("avOG", dipannoJob));
					// The dip pass reads the splitter outputs dsHet and dsHom, where the snp pass
					// reads het and hom.
					addArgument(arguments, "amtGHet", ClusterClientHelper.createClusterOutputFileURLByName("dsHet", dipzygoJob));
					addArgument(arguments, "amtGHom", ClusterClientHelper.createClusterOutputFileURLByName("dsHom", dipzygoJob));


				} catch (ClusterJobException e) {
					throw new PipelineExecutionException(e);
				}

				dipsnp = "dip";

				String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(dipzygoentry.getKey()), dipsnp);
				returnValueMap.put(newJobKey, arguments);


			}

		}

		return returnValueMap;
	}

	/**
	 * amtsg gets the bare prefix before the dipsnp tag is appended, and every file name after that
	 * carries the tag.
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input, String dipsnp) {

		String outputPrefix;

		outputPrefix = getFastxUtils().getPrefix(input);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "amtsg", outputPrefix);


		// For prefix s1 and tag snp this gives s1_snp. The outputs become s1_snp_all.amt,
		// s1_snp_all.vcf, s1_snp.err, s1_snp.log, s1_snpannovar_missing.amt and
		// s1_snpzygosity_conflict.amt.
		outputPrefix = outputPrefix + "_"+ dipsnp;

		addArgument(arguments, "amtOA", outputPrefix +"_all.amt");
		addArgument(arguments, "amtOV", outputPrefix +"_all.vcf");
		addArgument(arguments, "amtStde", outputPrefix +".err");
		addArgument(arguments, "amtStdo", outputPrefix +".log");
		addArgument(arguments, "amtTFM", outputPrefix +"annovar_missing.amt");
		addArgument(arguments, "amtTFZ", outputPrefix +"zygosity_conflict.amt");
		//zygosity type is always gatk
		addArgument(arguments, "amtTZ", "gatk");
		// amtt receives the same tag, snp or dip, that names the files.
		addArgument(arguments, "amtt", dipsnp);






		setNoCleanupArgument(arguments);

		// Appending #snp or #dip stops the two passes from overwriting each other's entry for the
		// same input. Tabs are replaced after the tag is added.
		return (input + "#" + dipsnp).replaceAll("\t", "_");
	}
}
