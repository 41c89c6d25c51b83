/*
 * Builds one statistics-parsing cluster job for each APPLY_FASTQ_FILTER job, passing that job's
 * "resultfile" as "sequence-file". splice does not branch on the input type given to the
 * constructor. setCommonArguments hands over the read-length and quality options and names the
 * result through getOutputPrefix under FASTQ_STATISTICS_PARSE_FILTERED. It then adds the output
 * directory, a valueless "fetch" flag and no-cleanup, and returns the job key.
 */
package at.garreren.preproc.pipeline.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S6FastqSEStatisticsParseSplicing extends AbstractPreprocPipelineSplicing{


	public S6FastqSEStatisticsParseSplicing(INPUT_TYPE fqIs) {		
		super(false, fqIs);
	}


	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline)	throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();	      	

		// Only the filter step's jobs feed this step, so the filter must have run earlier in the
		// pipeline.
		Map<String,ClusterJobInterface> parseJobs =readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));

		for(String jobKey:parseJobs.keySet()){
			List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface job=parseJobs.get(jobKey);
			try{
				addArgument(arguments, "sequence-file",ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));    				
			}catch(ClusterJobException e){
				// Wraps the cluster exception so it leaves splice as a pipeline error.
				throw new PipelineExecutionException(e);
			}
			String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));	
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}


	private String setCommonArguments(PipelineInterface pipeline,List<String> arguments,String inputfilename){
		handOverArgument(arguments, "max-read-length", pipeline);
		handOverArgument(arguments, "qv-range", pipeline);
		handOverArgument(arguments, "qv-offset", pipeline);
		
		String outputPrefix=getOutputPrefix("FASTQ_STATISTICS_PARSE_FILTERED", inputfilename, pipeline);

		// Unlike the other splicings, the output directory is derived from the name's prefix
		// rather than from the full name.
		addArgument(arguments, "outputdirectory",getOutputDirectory(getPipelineOptionValue(pipeline,"outputdirectory"), getFastxUtils().getPrefix(inputfilename), pipeline));
		addArgument(arguments, "resultname",outputPrefix);
		// "fetch" is added as a bare flag with no value.
		addArgument(arguments, "fetch");    		
		setNoCleanupArgument(arguments);
		// Tabs in the name become underscores to form the map key.
		return inputfilename.replaceAll("\t", "_");    	
	}	

}
