package at.ixdavan.genome.biojava.cli.pipeline.splicing;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import java.util.List;
import java.util.Map;

/**
 * Maps the results of the earlier steps of a pipeline onto the command of the current step.
 */
public interface PipelineSplicingInterface {

	/**
	 * @return the arguments of each execution unit of the current step, by unit key (an empty map
	 *         if there is nothing to do)
	 */
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException;

	/**
	 * @return the number of processing units (e.g. reads) each execution unit works on, by unit
	 *         key; null or a missing key if not known
	 */
	public Map<String, Long> findProcessingUnits(PipelineInterface pipeline) throws PipelineExecutionException;
}
