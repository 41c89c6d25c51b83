/*
 * Builds one conversion argument list for each csfasta file in the comma-separated input option.
 * Each file is paired by position with the entry at the same index in qualfiles. The job key is
 * the plain file name, taken from the path with its directories removed.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates the command line arguments for the Solid2FastqWalker class. 
 */
public class Solid2FastqSESplicing extends AbstractPreprocPipelineSplicing
{
	public Solid2FastqSESplicing()
	{
		// The flag passed to the superclass is always true here; there is no constructor argument.
		super(true);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		String[] 						inputfiles 		= getPipelineOptionValue(pipeline, "input").split(",");
		// qualfiles must have at least as many entries as input, or indexing it at the same
		// position throws; extra entries are ignored.
		String[] 						qualfiles 		= getPipelineOptionValue(pipeline, "qualfiles").split(",");
		Map<String, List<String>> 	returnValueMap 	= new HashMap<String, List<String>>();

		for (int i=0; i<inputfiles.length; i++)
		{
			// set standard arguments
			List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
			
			addArgument(arguments, "F3csFasta", inputfiles[i]);
			addArgument(arguments, "F3qual", qualfiles[i]);

			// create output dir and output prefix
			String inputfilename = new File(inputfiles[i]).getName();
			// The output directory is derived from the full file name, while outPrefix below uses
			// its prefix.
			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));
			addArgument(arguments, "ac");
			addArgument(arguments, "outPrefix", getFastxUtils().getPrefix(inputfilename));

			// Two inputs with the same file name in different directories share a key, so the
			// later one replaces the earlier in the map.
			String jobKey = inputfilename.replaceAll("\t", "_");
			
			returnValueMap.put(jobKey, arguments);
		}
		
		return returnValueMap;
	}
}
