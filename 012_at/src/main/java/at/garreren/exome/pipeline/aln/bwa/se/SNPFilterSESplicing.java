/*
 * Builds SNP filter argument lists by pairing each SNP_CALLER job with the DIP_CALLER job that has
 * the same command-specific name. For each pair, the caller's vcf output and the indel job's
 * raw-bed output become the two inputs. setCommonArguments adds the output location, a fixed
 * filter expression, the reference, and three window settings, each taken from the pipeline or
 * given a default. It returns the tab-free input name as the new job key.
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

/**
 * This class creates the command line arguments for the GATK SNPFilterWalker.
 */
public class SNPFilterSESplicing extends AbstractPreprocPipelineSplicing
{
	public SNPFilterSESplicing(boolean isCs)
	{
		super(isCs);
	}
	
	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		// get corresponding snp files 
		Map<String, List<String>> 			returnValueMap 	= new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> 	snpJobs			= readJobsFromStep(pipeline, pipeline.getCommandPosition("SNP_CALLER"));
		// Indel jobs are only looked up by key, never iterated, so indel jobs without a matching
		// SNP job produce nothing.
		Map<String, ClusterJobInterface> 	indelJobs		= readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_CALLER"));
		
		for (Map.Entry<String, ClusterJobInterface> entry : snpJobs.entrySet())
		{
			// set standard arguments
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			/** input files **/
				// snpF-Input-VCF
			ClusterJobInterface snpJob = entry.getValue();
			// The indel key is the SNP job's command-specific name plus #DIP_CALLER; for example,
			// s1 gives s1#DIP_CALLER.
			String indelKey = extractCommandSpecificName(entry.getKey()) + "#" + "DIP_CALLER";
			// Map.get returns null when the DIP_CALLER step has no job under that key.
			ClusterJobInterface indelJob = indelJobs.get(indelKey);
			try
			{
				addArgument(arguments, "snpf-var-input", ClusterClientHelper.createClusterOutputFileURLByName("vcf", snpJob));
				// Both outputs are resolved inside one try, so failing to resolve either one ends
				// the whole splice.
				addArgument(arguments, "snpf-indel-input", ClusterClientHelper.createClusterOutputFileURLByName("raw-bed", indelJob));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}
			
			
	
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
			
			returnValueMap.put(newJobKey, arguments);	
		}
		
		return returnValueMap;
	}
	
	/**
	 * Sets common command arguments like reference, regions, etc. 
	 * @param pipeline - the pipeline interface.
	 * @param arguments - the argument list
	 * @param input .
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input)
	{
		// create output dir and output prefix
		String outputPrefix = getFastxUtils().getPrefix(input);
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "snpf-output", outputPrefix);
		// The expression holds when MQ0 is at least 4 and MQ0 is more than a tenth of DP. The 1.0
		// factor makes the division floating point: MQ0 5 and DP 40 give 0.125, which passes,
		// while integer division would give 0.
		addArgument(arguments, "snpf-filter", "HARD_TO_VALIDATE,MQ0>=4&&((MQ0/(1.0*DP))>0.1)");
		
		// genome prefix
		handOverArgument(arguments, "genome-prefix", "snpf-reference", pipeline);
		
		// windows
		if (hasPipelineOption(pipeline, "snpf-mask-window"))
			handOverArgument(arguments, "snpf-mask-window", pipeline);
		else
			addArgument(arguments, "snpf-mask-window", "10");
					
		// When not set in the pipeline, the defaults are mask window 10, cluster 3, and cluster
		// size 10.
		if (hasPipelineOption(pipeline, "snpf-cluster"))
			handOverArgument(arguments, "snpf-cluster", pipeline);
		else
			addArgument(arguments, "snpf-cluster", "3");
					
		if (hasPipelineOption(pipeline, "snpf-cluster-size"))
			handOverArgument(arguments, "snpf-cluster-size", pipeline);	
		else
			addArgument(arguments, "snpf-cluster-size", "10");
		
		setNoCleanupArgument(arguments);
		
		// The key is the input name with tabs replaced by underscores.
		return input.replaceAll("\t", "_");
	}
}
