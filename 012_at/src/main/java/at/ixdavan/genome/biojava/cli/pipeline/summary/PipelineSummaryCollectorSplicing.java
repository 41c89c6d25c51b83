/*
 * Builds the argument list for one PIPELINE_SUMMARY run. The current step's output path becomes
 * the output directory, its parent becomes the pipeline path to summarize, and the genome prefix
 * is copied from the pipeline command line.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.AbstractPipelineSplicing;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splicing for the pipeline summary collector command.
 *
 */
public class PipelineSummaryCollectorSplicing extends AbstractPipelineSplicing
{

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		// prepare return
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// For an output path of /runs/p1/summary this yields /runs/p1, the pipeline's main output
		// path.
		String pipelinepath = new File(pipeline.getCurrentPipelinePositionsOutputPath()).getParent();
		// prepare arguments
		List<String> arguments = new ArrayList<String>();
		addArgument(arguments, "outputdirectory", pipeline.getCurrentPipelinePositionsOutputPath());
		addArgument(arguments, PipelineSummaryCollectorCommand.OPT_PIPELINE_PATH, pipelinepath);
		// Added only when the pipeline's command line carries this option under the same name.
		handOverArgument(arguments, PipelineSummaryCollectorCommand.OPT_GEN_PREFIX, pipeline);
		returnValueMap.put(
				PipelineSummaryCollectorCommand.CMD_NAME,
				arguments
		);

		return returnValueMap;
	}

}
