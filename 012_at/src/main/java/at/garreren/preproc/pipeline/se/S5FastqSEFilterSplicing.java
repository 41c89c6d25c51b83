/*
 * Builds the single-end FASTQ filter cluster jobs, one per input. Depending on fqIs, the "i" input
 * is a raw path from the "input" option, a FASTQ_CONVERTER job's "outputfile", or a FASTQ_TRIMMER
 * job's "resultfile". setCommonArguments passes the filter options through and, unless skip-trace
 * is set, names one trace file per enabled filter. It also adds the output directory and the
 * "_filtered.fq.gz" result name. Only the trimmed branch sets afterTrimming, which gives the
 * minimum-length filter a default.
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

public class S5FastqSEFilterSplicing extends AbstractPreprocPipelineSplicing{

	public S5FastqSEFilterSplicing(INPUT_TYPE fqIs){
		super(false, fqIs);
	}


	/* (non-Javadoc)
	 * @see at.ixdavan.genome.biojava.cli.pipeline.PipelineSplicingInterface#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		switch (fqIs) {
		case FQRAW:
			// Each comma-separated raw path becomes one job keyed by its file name without the
			// directory.
			String[] inputfiles = getPipelineOptionValue(pipeline,"input").split(",");
			for(String inputfile:inputfiles){
				String inputfilename=new File(inputfile).getName();		
				List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
				addArgument(arguments, "i", inputfile);
				String newJobKey=setCommonArguments(pipeline, arguments, inputfilename,false);        		
				returnValueMap.put(newJobKey, arguments);	                
			}        	      	
			break;
		case FQCONVERTED:
			// Each converter job contributes its "outputfile" as the filter input.
			Map<String,ClusterJobInterface> parseJobs =readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
			for(String jobKey:parseJobs.keySet()){
				List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
				ClusterJobInterface job=parseJobs.get(jobKey);
				try{
					addArgument(arguments, "i",ClusterClientHelper.createClusterOutputFileURLByName("outputfile", job));    				
				}catch(ClusterJobException e){
					throw new PipelineExecutionException(e);
				}
				String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey),false);	
				returnValueMap.put(newJobKey, arguments);
			}
			break;
		case FQTRIMMED:
			// Trimmed input sets afterTrimming to true, which changes how the minimum length is
			// set below.
			Map<String,ClusterJobInterface> trimJobs =readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_TRIMMER"));
			for(String jobKey:trimJobs.keySet()){
				List<String> arguments=initializeDefaultClusterArguments(pipeline, false);
				ClusterJobInterface job=trimJobs.get(jobKey);
				try{
					addArgument(arguments, "i",ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));    				
				}catch(ClusterJobException e){
					throw new PipelineExecutionException(e);
				}
				String newJobKey=setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey),true);	
				returnValueMap.put(newJobKey, arguments);
			}
			break;
		// Other input types yield an empty map.
		default:
			break;
		}
		return returnValueMap;
	}


	private String setCommonArguments(PipelineInterface pipeline,List<String> arguments,String inputfilename,boolean afterTrimming){    	

		handOverArgument(arguments, "skip-trace", pipeline);
		handOverArgument(arguments, "N", pipeline);
		handOverArgument(arguments, "M", pipeline);
		handOverArgument(arguments, "ffqv", pipeline);
		handOverArgument(arguments, "ffqf", pipeline);

		// After trimming, "m" defaults to "1" when the pipeline does not set it, so a
		// minimum-length filter always applies; otherwise the pipeline's value is handed over.
		if(afterTrimming){
			if(!hasPipelineOption(pipeline, "m"))addArgument(arguments, "m", "1");
			else handOverArgument(arguments, "m", pipeline);
		}else handOverArgument(arguments, "m", pipeline);
						
		String inputPrefix=getFastxUtils().getPrefix(inputfilename);

		// Trace files are named only when skip-trace is absent, each from the prefix: with prefix
		// "s1" and N set, the name is "s1_n_max_filter.fq.gz".
		if(!hasPipelineOption(pipeline, "skip-trace")){
			if(hasPipelineOption(pipeline, "N"))addArgument(arguments, "nmaxf", inputPrefix+"_n_max_filter.fq.gz");
			if(hasPipelineOption(pipeline, "M"))addArgument(arguments, "maxlf", inputPrefix+"_max_length_filter.fq.gz");
			if(hasPipelineOption(pipeline, "ffqv"))addArgument(arguments, "ffqvf", inputPrefix+"_qual_filter.fq.gz");						
			// After trimming, "m" is always present, so the min-length trace name is added there
			// even without a user value.
			if(afterTrimming || hasPipelineOption(pipeline, "m"))addArgument(arguments, "minlf", inputPrefix+"_min_length_filter.fq.gz");
		}

		addArgument(arguments, "outputdirectory",getOutputDirectory(getPipelineOptionValue(pipeline,"outputdirectory"), inputfilename, pipeline));
		// The filtered result is named "<prefix>_filtered.fq.gz", e.g. "s1_filtered.fq.gz".
		addArgument(arguments, "o", inputPrefix+"_filtered.fq.gz");

		setNoCleanupArgument(arguments);

		// The key is the name with tabs turned into underscores; equal keys overwrite earlier
		// entries in the map.
		return inputfilename.replaceAll("\t", "_");    	
	}
}
