/*
 * Builds coverage-statistics cluster jobs whose fq1 input depends on the input type fqIs. FQRAW
 * makes one job per comma-separated path in the "input" option. FQCONVERTED makes one job per
 * FASTQ_CONVERTER job, taking its "outputfile" output through setArguments. Any other type returns
 * an empty map. Both paths finish in setCommonArguments, which adds the output directory, the
 * "_coverage.txt" name, the genome option and no-cleanup, and returns the map key.
 */
package at.garreren.preproc.pipeline.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets the parameters for the pre-processing pipeline steps
 */
public class RawNSCoverageStatisticsSplicing extends AbstractPreprocPipelineSplicing{

	public RawNSCoverageStatisticsSplicing(INPUT_TYPE fqIs)
	{    
		// The input type given here selects the branch splice takes.
		super(false,fqIs);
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
		// The option is split on commas, so "a/x.fq,b/y.fq" yields two entries.
		String[] inputfiles = getPipelineOptionValue(pipeline,"input").split(",");
		switch (fqIs) {
		case FQRAW:		
			for(int i=0;i<inputfiles.length;i++){
				String inputfile=inputfiles[i];			
				List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
				addArgument(arguments, "fq1",inputfile);
				// The key comes from the file name alone, so "/run1/x.fq" and "/run2/x.fq" give
				// the same key, and the later put replaces the earlier job.
				String newJobKey=setCommonArguments(pipeline, arguments, (new File(inputfile)).getName());	
				returnValueMap.put(newJobKey, arguments);
			}
			break;  		
		case FQCONVERTED:
			setArguments("FASTQ_CONVERTER",pipeline,inputfiles,"outputfile",returnValueMap);    		      			
			break;
		// Input types other than these two produce no jobs and an empty map.
		default:
			break;
		}
		return returnValueMap;
	}

	/**
	 * Passes the output files of a previous step as input to the coverage jobs
	 * @param prevCmdName
	 * @param pipeline
	 * @throws PipelineExecutionException
	 */
	private void setArguments(String prevCmdName,PipelineInterface pipeline,String[] inputfiles,String clusterOutputFileName,Map<String, List<String>> returnValueMap)throws PipelineExecutionException
	{
		// Each job of the named earlier step becomes one coverage job. Its output named by
		// clusterOutputFileName becomes fq1, and the inputfiles array is not read here.
		Map<String,ClusterJobInterface> jobs =readJobsFromStep(pipeline, pipeline.getCommandPosition(prevCmdName));
		for(String jobKey:jobs.keySet()){
			List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface job=jobs.get(jobKey);
			try{
				addArgument(arguments, "fq1",ClusterClientHelper.createClusterOutputFileURLByName(clusterOutputFileName, job));    				
			}catch(ClusterJobException e){
				// Wraps the cluster exception so the failure surfaces as a pipeline error from
				// splice.
				throw new PipelineExecutionException(e);
			}
			String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));	
			returnValueMap.put(newJobKey, arguments);
		}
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
		// The output name is the input prefix plus "_coverage.txt", e.g. "s1_coverage.txt" for
		// prefix "s1".
		addArgument(arguments, "o", inputPrefix+"_coverage.txt");
		handOverArgument(arguments, "genP", pipeline);    		
		setNoCleanupArgument(arguments);
		// Tabs in the name become underscores to form the map key.
		return inputfilename.replaceAll("\t", "_");
	}	
}
