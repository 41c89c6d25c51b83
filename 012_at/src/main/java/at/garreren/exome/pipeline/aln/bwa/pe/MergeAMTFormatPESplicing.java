/*
 * Builds merge-job argument lists in two passes over earlier steps' jobs. The first pass pairs
 * each SNP zygosity job with its SNP annotation job. The second pairs each VCF-based indel
 * splitter job with its indel annotation job. Annotation jobs are found by rebuilding their key
 * from the pair name, and each merge job reads the annotation "avOG" output plus the heterozygous
 * and homozygous outputs. setCommonArguments tags each job's files and key with "snp" or "dip", so
 * jobs for the same pair from the two passes sit side by side in the one returned map.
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

public class MergeAMTFormatPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public MergeAMTFormatPESplicing(boolean _isCs)
	{
		super(_isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface _pie) throws PipelineExecutionException
	{
		super.splice(_pie);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// All four earlier steps are read before any list is built; the two annotation maps serve
		// only as lookup tables by key.
		Map<String, ClusterJobInterface> snpzygoJobs = readJobsFromStep(_pie, _pie.getCommandPosition("ZYGOSITY_FILTER"));
		Map<String, ClusterJobInterface> dipzygoJobs = readJobsFromStep(_pie, _pie.getCommandPosition("DIP_HOM_HET_SPLITTER"));
		Map<String, ClusterJobInterface> snpannoJobs = readJobsFromStep(_pie, _pie.getCommandPosition("VARIABLE_ANNOTATOR_SNP"));
		Map<String, ClusterJobInterface> dipannoJobs = readJobsFromStep(_pie, _pie.getCommandPosition("VARIABLE_ANNOTATOR_DIP"));
		
		for (Map.Entry<String, ClusterJobInterface> snpzygoentry : snpzygoJobs.entrySet())
		{
			ClusterJobInterface snpzygoJob = snpzygoentry.getValue();
			String[] names = extractCommandSpecificPENames(snpzygoentry.getKey());
			// Rebuilds the key under which the annotation step stored this pair's job: pair name,
			// "#", the annotation suffix, "#VARIABLE_ANNOTATOR". It must match that step's key
			// format exactly.
			String annokey = createCommandSpecificPEName(names[0], names[1]) + "#" + SNPAnnotatorPESplicing.ANNOVAR_ANNOTATED_SUFFIX
				+ "#" + "VARIABLE_ANNOTATOR";
			// Map.get yields null if no SNP annotation job was stored under this key.
			ClusterJobInterface snpannoJob = snpannoJobs.get(annokey);
			
			List<String> arguments = initializeDefaultClusterArguments(_pie, false);
			try
			{
				// The annotation job supplies the avOG output, and the zygosity job supplies both
				// its het and hom outputs.
				addArgument(arguments, "amtA", ClusterClientHelper.createClusterOutputFileURLByName("avOG", snpannoJob));
				addArgument(arguments, "amtGHet", ClusterClientHelper.createClusterOutputFileURLByName("het", snpzygoJob));
				addArgument(arguments, "amtGHom", ClusterClientHelper.createClusterOutputFileURLByName("hom", snpzygoJob));
			}
			catch (ClusterJobException cje)
			{
				throw new PipelineExecutionException(cje);
			}
			String newJobKey = setCommonArguments(_pie, arguments,
					extractCommandSpecificPENames(snpzygoentry.getKey())[0],
					extractCommandSpecificPENames(snpzygoentry.getKey())[1], "snp");
			returnValueMap.put(newJobKey, arguments);
		}
		for (Map.Entry<String, ClusterJobInterface> dipzygoentry : dipzygoJobs.entrySet())
		{
			ClusterJobInterface dipzygoJob = dipzygoentry.getValue();
			String[] names = extractCommandSpecificPENames(dipzygoentry.getKey());
			// The untagged pair name is rebuilt so the key check below can test its "#vcf"
			// continuation.
			String name = createCommandSpecificPEName(names[0], names[1]);
			// only the VCF based splitter jobs are merged
			if (dipzygoentry.getKey().startsWith(name + "#vcf"))
			{
				// Same key format as the SNP pass, but it is looked up in the indel annotation
				// jobs.
				String annokey = name + "#" + SNPAnnotatorPESplicing.ANNOVAR_ANNOTATED_SUFFIX
					+ "#" + "VARIABLE_ANNOTATOR";
			
				ClusterJobInterface dipannoJob = dipannoJobs.get(annokey);			
				List<String> arguments = initializeDefaultClusterArguments(_pie, false);
				try
				{
					addArgument(arguments, "amtA", ClusterClientHelper.createClusterOutputFileURLByName("avOG", dipannoJob));
					// The splitter job's outputs are named dsHet and dsHom, unlike the het and hom
					// names of the SNP zygosity job.
					addArgument(arguments, "amtGHet", ClusterClientHelper.createClusterOutputFileURLByName("dsHet", dipzygoJob));
					addArgument(arguments, "amtGHom", ClusterClientHelper.createClusterOutputFileURLByName("dsHom", dipzygoJob));
				}
				catch (ClusterJobException cje)
				{
					throw new PipelineExecutionException(cje);
				}
				String newJobKey = setCommonArguments(_pie, arguments,
						extractCommandSpecificPENames(dipzygoentry.getKey())[0],
						extractCommandSpecificPENames(dipzygoentry.getKey())[1], "dip");
				returnValueMap.put(newJobKey, arguments);
			}
		}
		
		
		return returnValueMap;
	}
	
	/**
	 * The directory and amtsg use the bare pair prefix. The prefix is then extended with "_" and
	 * the tag, so with prefix P and tag snp the files are P_snp_all.amt, P_snp_all.vcf, P_snp.err,
	 * P_snp.log, P_snpannovar_missing.amt and P_snpzygosity_conflict.amt.
	 */
	private String setCommonArguments(PipelineInterface _pie, List<String> arguments, String name1, 
			String name2, String dipsnp) throws PipelineExecutionException
	{
		String outputPrefix = createInputSpecificPEPrefix(name1, name2);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(_pie, "outputdirectory"), outputPrefix, _pie));		
		
		addArgument(arguments, "amtsg", outputPrefix);
		outputPrefix = outputPrefix + "_" + dipsnp;
		addArgument(arguments, "amtOA", outputPrefix + "_all.amt");
		addArgument(arguments, "amtOV", outputPrefix + "_all.vcf");
		addArgument(arguments, "amtStde", outputPrefix + ".err");
		addArgument(arguments, "amtStdo", outputPrefix + ".log");
		addArgument(arguments, "amtTFM", outputPrefix + "annovar_missing.amt");
		addArgument(arguments, "amtTFZ", outputPrefix + "zygosity_conflict.amt");
		// The zygosity type is fixed to "gatk", while amtt carries the snp or dip tag.
		addArgument(arguments, "amtTZ", "gatk");
		addArgument(arguments, "amtt", dipsnp);

		setNoCleanupArgument(arguments);

		// The "#snp" or "#dip" suffix makes the returned keys unique per pair and kind; tabs are
		// then replaced by underscores.
		return (createCommandSpecificPEName(name1, name2) + "#" + dipsnp).replaceAll("\t", "_");
	}
}
