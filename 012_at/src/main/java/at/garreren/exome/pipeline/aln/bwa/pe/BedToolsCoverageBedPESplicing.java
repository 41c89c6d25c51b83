/*
 * Builds the argument lists for a coverage step that runs after region filtering in the paired-end
 * pipeline. For every job found at the SAM_FILTER_REGION step, splice creates one argument list.
 * Each list holds default cluster arguments, an output directory named from both mates, the filter
 * job's result file as the BAM input, the pipeline's sfeb value as covBedB, and the covBedD flag.
 * Lists are returned keyed by the upstream job key.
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

public class BedToolsCoverageBedPESplicing extends AbstractPreprocPEPipelineSplicing {

	public BedToolsCoverageBedPESplicing(boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();			
    	
		// SAM_FILTER_REGION
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline , pipeline.getCommandPosition("SAM_FILTER_REGION")); 
		// No filter jobs yields an empty map; any failure resolving a job output aborts the whole
		// splice as a PipelineExecutionException.
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface filterJob = entry.getValue(); // SAM_FILTER_REGION
			try {
				// output prefix built from both paired-end names
				String outputPrefix = 
						createInputSpecificPEPrefix(
								extractCommandSpecificPENames(entry.getKey())[0], 
								extractCommandSpecificPENames(entry.getKey())[1]);
				addArgument(
						arguments, 
						"outputdirectory", 
						getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
				addArgument(
						arguments, 
						"covBedAbam", 
						ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
				// pick directly attributes and their values by options API, conversion option to argument format
				handOverArgument(
						arguments, 
						"sfeb", 
						"covBedB", 
						pipeline);
				// non-parameterized arguments
				addArgument(arguments, "covBedD");
				setNoCleanupArgument(arguments);
				// Reusing the filter job's key ties each coverage job to the paired input it came
				// from.
				returnValueMap.put(entry.getKey(), arguments);
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}	
		}
		
		return returnValueMap;
	}				  
}
