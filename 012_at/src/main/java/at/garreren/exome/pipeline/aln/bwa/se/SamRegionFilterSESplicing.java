/*
 * Builds region filter argument lists from alignment jobs of one of two earlier steps, chosen by
 * the no-dup pipeline option. Each job's output becomes sf-inputfile. setCommonArguments adds the
 * output file, the sfeb pass-through, the sfe flag, a low-coverage threshold, and the optional
 * sfecs flag. It returns the tab-free input name as the job key.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.gatk.IndelGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates the command line arguments for the SamRegionFilterWalker class.
 */
public class SamRegionFilterSESplicing extends AbstractPreprocPipelineSplicing
{
	public SamRegionFilterSESplicing(boolean isCs)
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
		Map<String, ClusterJobInterface> 	jobs	= null;
		String								csFilename	= null;
		
		// The step and its output file name are chosen together and must stay paired:
		// SAM_FILTER_MAPPING with resultfile, or MARK_DUPL with result.
		if (hasPipelineOption(pipeline, "no-dup"))
		{
			jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_MAPPING"));
			csFilename = "resultfile";
		}
		else
		{
			jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("MARK_DUPL"));
			csFilename = "result";
		}
		
		
		for (Map.Entry<String, ClusterJobInterface> entry : jobs.entrySet())
		{
			// set standard arguments
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			/** input files **/
				// input file
			ClusterJobInterface job = entry.getValue();
			try
			{
				// A failure to resolve the chosen output ends the splice without returning any
				// map.
				addArgument(arguments, "sf-inputfile", ClusterClientHelper.createClusterOutputFileURLByName(csFilename, job));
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
		handOverArgument(arguments, "sfeb", pipeline);
		// sfe is always added as a bare flag, while sfecs is added only when the pipeline sets it.
		addArgument(arguments, "sfe");
		addArgument(arguments, "sf-outputfile", outputPrefix + ".bam");
		// The threshold comes from getLowCoverageValue, which never returns a value without a
		// fallback to the command default.
		addArgument(arguments, "sfelct", getLowCoverageValue(pipeline));
		
		if (hasPipelineOption(pipeline, "sfecs"))
			addArgument(arguments, "sfecs");

		setNoCleanupArgument(arguments);
		
		return input.replaceAll("\t", "_");
	}
	
	/**
	 * Returns the minimum coverage value if existent, otherwise the default value.
	 * @param pipeline - the pipeline interface.
	 */
	private String getLowCoverageValue(PipelineInterface pipeline)
	{
		// The string form of the default minimum coverage of IndelGenotyperCSCommand is kept
		// unless the option check below succeeds.
		String lcv = IndelGenotyperCSCommand.Defaults.OPT_MIN_COV.toString();
				
		// When the check succeeds, the value read under dipcmc replaces the default.
		if (hasPipelineOption(pipeline, "dipc-min-cov"))
			lcv = getPipelineOptionValue(pipeline, "dipcmc");
		
		return lcv;
	}
}
