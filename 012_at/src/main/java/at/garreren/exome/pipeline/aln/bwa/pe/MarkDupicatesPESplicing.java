/*
 * Creates one cluster job's argument list for each job of the SAM_FILTER_MAPPING step. It feeds
 * that job's "resultfile" output in as md-input. Each list also gets a per-pair output directory,
 * three md options copied from the pipeline, and a metrics file and a BAM output named after the
 * pair prefix. The lists are returned keyed by the per-pair job name with tabs turned into
 * underscores.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkDupicatesPESplicing extends AbstractPreprocPEPipelineSplicing
{
	public MarkDupicatesPESplicing(boolean _isCs)
	{
		super(_isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface _pie) throws PipelineExecutionException
	{
		super.splice(_pie);

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// This step reads from the mapping filter, not the region filter that the indel genotyper
		// step uses.
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(_pie, _pie.getCommandPosition("SAM_FILTER_MAPPING"));
		
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet())
		{
			// A fresh default argument list for each pair.
			List<String> arguments = initializeDefaultClusterArguments(_pie, false);

			ClusterJobInterface filterJob = entry.getValue();
			
			try
			{
				addArgument(arguments, "md-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			}
			catch (ClusterJobException cje)
			{
				// A cluster error on any one job stops the whole splice.
				throw new PipelineExecutionException(cje);
			}
			
			String newJobKey = setCommonArguments(_pie, arguments,
					extractCommandSpecificPENames(entry.getKey())[0],
					extractCommandSpecificPENames(entry.getKey())[1]);
			
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}
	
	private String setCommonArguments(PipelineInterface _pie, List<String> arguments, String name1, 
			String name2) throws PipelineExecutionException
	{
		// The prefix is built from the two pair names and used both for the directory and for the
		// output file names.
		String outputPrefix = createInputSpecificPEPrefix(name1, name2);

		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(_pie, "outputdirectory"), outputPrefix, _pie));		
		
		handOverArgument(arguments, "md-max-seqs", _pie);
		handOverArgument(arguments, "md-rn-regex", _pie);
		handOverArgument(arguments, "md-pixel-dist", _pie);
		
		// Swaps the prefix's extension for .metrics, while the BAM output below just appends .bam
		// to the unchanged prefix.
		addArgument(arguments, "md-metrics-file", FileUtils.replaceFileExtension(outputPrefix, ".metrics"));
		addArgument(arguments, "md-output", outputPrefix + ".bam");
		
		setNoCleanupArgument(arguments);

		// The job key is the per-pair name with every tab replaced by an underscore.
		return createCommandSpecificPEName(name1, name2).replaceAll("\t", "_");
	}
}
