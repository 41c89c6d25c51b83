/*
 * Builds one SAM filter argument list for each RECAL_QS job, using that job's recalbam output as
 * input. setCommonArguments names the output after the input's prefix with a .bam extension and
 * adds the sf-unmapped flag. It returns the input name, with tabs replaced by underscores, as the
 * key under which splice stores the list.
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
 * This class creates the command line arguments for the SamFilterWalker class.
 */
public class SamFilterSESplicng extends AbstractPreprocPipelineSplicing
{

	public SamFilterSESplicng(boolean isCs)
	{
		super(isCs);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> 			returnValueMap = new HashMap<String, List<String>>();
		// Each job of the recalibration step gives exactly one argument list; an empty step gives
		// an empty map.
		Map<String, ClusterJobInterface> 	recalJobs	= readJobsFromStep(pipeline, pipeline.getCommandPosition("RECAL_QS"));
		for (Map.Entry<String, ClusterJobInterface> entry : recalJobs.entrySet())
		{
			// set standard arguments
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			/** input files **/
				// input file
			ClusterJobInterface recalJob = entry.getValue();
			try
			{
				// A failure to resolve the recalbam output is rethrown and ends the splice without
				// returning any map.
				addArgument(arguments, "sf-inputfile", ClusterClientHelper.createClusterOutputFileURLByName("recalbam", recalJob));
			}
			catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}

			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
			
			// Entries whose names reduce to the same key overwrite one another in the HashMap.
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
		// sf-unmapped is a bare flag with no value, added for every job.
		addArgument(arguments, "sf-unmapped");
		// The output name is the prefix plus .bam; for example, prefix s1 gives s1.bam.
		addArgument(arguments, "sf-outputfile", outputPrefix + ".bam");

		setNoCleanupArgument(arguments);
		
		return input.replaceAll("\t", "_");
	}
}
