/*
 * Builds one coverage-statistics cluster job for each job of the SOLID_2_FASTQ_BRUGGER step, using
 * that job's "fqFirstPair" output as the fq1 input. splice reads the earlier step's jobs and
 * starts each argument list from the cluster defaults. setCommonArguments then adds the output
 * directory, output name, genome and no-cleanup arguments and returns the job's map key.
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

/**
 * Sets the parameters for the pre-processing pipeline steps
 */
public class RawCSCoverageStatisticsSplicing extends AbstractPreprocPipelineSplicing{

	public RawCSCoverageStatisticsSplicing()
	{    
		// Unlike the other splicings here, this one passes only true and no input type.
		super(true);
	}

	/**
	 * Implements the "splice" Command
	 * @param   pipeline
	 * @return  Map collecting all cluster commands to be executed
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();//hashmap with command details
		// The earlier step is found by its command name, and its jobs supply one new job each.
		Map<String,ClusterJobInterface> jobs =readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));
		for(String jobKey:jobs.keySet()){
			List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface job=jobs.get(jobKey);
			// The cluster exception is rethrown as PipelineExecutionException, the only checked
			// type splice declares.
			try{
				addArgument(arguments, "fq1",ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", job));    				
			}catch(ClusterJobException e){
				throw new PipelineExecutionException(e);
			}
			// The extracted name both names the output files and becomes the new job key.
			String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));	
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}

	/**
	 * Sets the arguments for the different fastq files 
	 * @param pipeline
	 * @param arguments
	 * @param inputfilename
	 */
	private String setCommonArguments(PipelineInterface pipeline,List<String> arguments,String inputfilename)throws PipelineExecutionException
	{
		String inputPrefix=getFastxUtils().getPrefix(inputfilename);
		addArgument(arguments, "outputdirectory",getOutputDirectory(getPipelineOptionValue(pipeline,"outputdirectory"), inputfilename, pipeline));
		// The output name is the input prefix plus "_coverage.txt"; if getPrefix yields "s1", the
		// name is "s1_coverage.txt".
		addArgument(arguments, "o", inputPrefix+"_coverage.txt");
		handOverArgument(arguments, "genP", pipeline);    		
		setNoCleanupArgument(arguments);
		// The key replaces tabs with underscores, so "a\tb" becomes "a_b". If two jobs yield the
		// same key, the later put replaces the earlier arguments in the map.
		return inputfilename.replaceAll("\t", "_");
	}	
}
