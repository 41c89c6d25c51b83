/*
 * Builds two statistics-parse jobs for each APPLY_FASTQ_FILTER job, one reading its resultfile and
 * one its resultfile2, so each mate of a filtered pair gets its own statistics. The two sample
 * names are split out of the filter job's key, and setCommonArguments adds the statistics options,
 * output directory, result name and fetch flag. It also adds fqp2 only for the second mate, and
 * returns that mate's key.
 */
package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S6FastqPEStatisticsParseSplicing extends AbstractPreprocPEPipelineSplicing
{

	public S6FastqPEStatisticsParseSplicing(AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		super(false, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException 
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));
		
		for (String jobKey : filterJobs.keySet())
		{
			try
			{
				List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
				ClusterJobInterface job = filterJobs.get(jobKey);
				
				addArgument(arguments, "sequence-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));
				
				// Index 0 of the split key names the first mate.
				String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(jobKey)[0], false);
				
				returnValueMap.put(newJobKey, arguments);
				
				// A fresh list is needed; reusing the first would change arguments already stored
				// in the map.
				arguments = initializeDefaultClusterArguments(pipeline, false);
				addArgument(arguments, "sequence-file", ClusterClientHelper.createClusterOutputFileURLByName("resultfile2", job));

				// Index 1 names the second mate, and true marks it for the fqp2 flag.
				newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(jobKey)[1], true);
				
				returnValueMap.put(newJobKey, arguments);
			}
			catch (ClusterJobException e) {
				// Any missing output file aborts the whole splice.
				throw new PipelineExecutionException(e);
			}
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename, boolean add2ndPE) 
	{
		handOverArgument(arguments, "max-read-length", pipeline);
		handOverArgument(arguments, "qv-range", pipeline);
		handOverArgument(arguments, "qv-offset", pipeline);
		
		// The result name depends on this command's name and the mate's file name, so the two
		// mates get distinct results.
		String outputPrefix = getOutputPrefix("FASTQ_STATISTICS_PARSE_FILTERED", inputfilename, pipeline);
	
		// The directory uses the mate's own prefix, so each mate writes to its own folder.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), FastxUtilsFactory.instance().getPrefix(inputfilename), pipeline));
		addArgument(arguments, "resultname", outputPrefix);
		addArgument(arguments, "fetch");
		if (add2ndPE) {
			addArgument(arguments, "fqp2");
		}
		setNoCleanupArgument(arguments);
		
		// The key is the mate's name with tabs turned into underscores.
		return inputfilename.replaceAll("\t", "_");
	}

}
