/*
 * Builds BWA alignment argument lists, one per FASTQ file, for the paired-end exome pipeline.
 * splice first checks that the comma-separated input option lists an even number of files. It then
 * picks where reads come from: the SOLID_2_FASTQ_BRUGGER step when isCs is set, or else, by fqIs,
 * the raw files or the converter, trimmer or filter outputs. Each branch sets the read file as
 * bwaaI and passes the list through setCommonArguments, which adds the shared BWA options, output
 * directory and result prefix and returns the map key. The two pair-aware branches emit two lists
 * per upstream job, one per mate.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BwaAlnPESplicing extends AbstractPreprocPEPipelineSplicing {

	/**
	 * isCs selects the SOLID_2_FASTQ_BRUGGER path; fqIs tells which earlier step produced the
	 * reads when isCs is false.
	 */
	public BwaAlnPESplicing(boolean isCs, AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		super(isCs, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		// sanity check to ensure only multiples of 2 files
		if (inputfiles.length % 2  == 1) {
			throw new PipelineExecutionException("Number of input files not divisable by two.");
		}
		
		// isCs takes precedence, so fqIs is ignored whenever it is set.
		if (isCs) {
			return solidFastqInputAlignment(pipeline);
		}
		
		switch (fqIs) {
			case FQRAW:
				return rawInputAlignment(pipeline, inputfiles);
			case FQCONVERTED:
				return convertedInputAlignment(pipeline);
			case FQTRIMMED:
				return trimmedInputAlignment(pipeline);
			case FQFILTERED:
				return filteredInputAlignment(pipeline);
		}		
		
		// Reached when fqIs matches none of the four cases, since each case returns.
		throw new PipelineExecutionException("Unknown input data type given.");
	}
	
	/**
	 * Each conversion job yields two alignment jobs, one for its fqFirstPair output and one for
	 * fqSecondPair, keyed by the job's command-specific name plus the P1 or P2 suffix from
	 * getFastxUtils.
	 */
	private Map<String, List<String>> solidFastqInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// SOLID_2_FASTQ_BRUGGER
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline , pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER")); 
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			ClusterJobInterface job  = entry.getValue(); // SOLID_2_FASTQ_BRUGGER
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			// common handling
			String fstJobKey = setCommonArguments(
					pipeline, 
					arguments, 
					extractCommandSpecificName(entry.getKey()) + getFastxUtils().getP1Suffix());
			returnValueMap.put(fstJobKey, arguments);
			
			// A fresh list is needed here; reusing the first one would append the second mate's
			// arguments to the first mate's job.
			arguments = initializeDefaultClusterArguments(pipeline, false);
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("fqSecondPair", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			String sndJobKey = setCommonArguments(
					pipeline, 
					arguments, 
					extractCommandSpecificName(entry.getKey()) + getFastxUtils().getP2Suffix());
			returnValueMap.put(sndJobKey, arguments);			
		}
		
		return returnValueMap;
	}	
	
	/**
	 * Each filter job produces two outputs, resultfile and resultfile2; they become separate
	 * alignment jobs named after the first and second of the paired names encoded in the job key.
	 */
	private  Map<String, List<String>> filteredInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// APPLY_FASTQ_FILTER		
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline , pipeline.getCommandPosition("APPLY_FASTQ_FILTER")); 
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			ClusterJobInterface job  = entry.getValue(); // APPLY_FASTQ_FILTER
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			// common handling
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0]);
			returnValueMap.put(newJobKey, arguments);
			
			// and now do the same for the 2nd pair
			arguments = initializeDefaultClusterArguments(pipeline, false);
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("resultfile2", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			// common handling
			newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[1]);
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}	
	
	/**
	 * One alignment job per trimmer job, fed from its resultfile and named by
	 * extractCommandSpecificName of the trimmer job key.
	 */
	private  Map<String, List<String>> trimmedInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// FASTQ_TRIMMER		
		Map<String, ClusterJobInterface> trimmerJobs = readJobsFromStep(pipeline , pipeline.getCommandPosition("FASTQ_TRIMMER")); 
		for (String filterJobKey : trimmerJobs.keySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			ClusterJobInterface job  = trimmerJobs.get(filterJobKey); // FASTQ_TRIMMER
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(filterJobKey));
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}
	
	/**
	 * Same shape as the trimmed path, but the converter's output is named outputfile rather than
	 * resultfile.
	 */
	private  Map<String, List<String>> convertedInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		// FASTQ_CONVERTER		
		Map<String, ClusterJobInterface> converterJobs = readJobsFromStep(pipeline , pipeline.getCommandPosition("FASTQ_CONVERTER")); 
		for (String converterJobKey : converterJobs.keySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			ClusterJobInterface job  = converterJobs.get(converterJobKey); // FASTQ_CONVERTER
			try {
				addArgument(
						arguments, 
						"bwaaI", 
						ClusterClientHelper.createClusterOutputFileURLByName("outputfile", job));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(converterJobKey));
			returnValueMap.put(newJobKey, arguments);
		}
		
		return returnValueMap;
	}
	
	/**
	 * Uses the input paths directly, so there is no cluster lookup and no ClusterJobException. The
	 * key is the file name without directory: /a/x.fq and /b/x.fq both give x.fq, and the later
	 * put replaces the earlier list.
	 */
	private  Map<String, List<String>> rawInputAlignment(PipelineInterface pipeline, String[] inputfiles) {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();		
		
		for (String s : inputfiles) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			addArgument(
					arguments, 
					"bwaaI", 
					s);
			
			String jobKey = setCommonArguments(pipeline, arguments,   new File(s).getName());
			returnValueMap.put(jobKey, arguments);
		}
		
		return returnValueMap;
	}
		
	/**
	 * Appends the options common to all branches and returns the result map key. inputfilename
	 * drives both the output directory and the bwaaR prefix; the returned key is the same name
	 * with tabs turned into underscores, so a name a<tab>b gives key a_b while directory and
	 * prefix still use the tab.
	 */
	private String setCommonArguments(
		PipelineInterface pipeline,
		List<String> arguments,
		String inputfilename
	) {
		///////////////////////////////////////////////////////////////////////////////
		// genome prefix and options for bwa
		if (hasPipelineOption(pipeline, "genome-prefix")) {
			addArgument(
					arguments, 
					"bwaaP", 
					getPipelineOptionValue(pipeline, "genome-prefix"));
		}

		// commonly, pick directly attributes and their values by options API, conversion option to argument format
		handOverArgument(arguments, "bwaan", pipeline);
		handOverArgument(arguments, "bwaao", pipeline);
		handOverArgument(arguments, "bwaae", pipeline);
		handOverArgument(arguments, "bwaad", pipeline);
		handOverArgument(arguments, "bwaai", pipeline);
		handOverArgument(arguments, "bwaal", pipeline);
		handOverArgument(arguments, "bwaak", pipeline);
		handOverArgument(arguments, "bwaaM", pipeline);
		handOverArgument(arguments, "bwaaO", pipeline);		
		handOverArgument(arguments, "bwaaE", pipeline);	
		handOverArgument(arguments, "bwaar", pipeline);
		handOverArgument(arguments, "bwaaq", pipeline);
		// The CS pipeline option becomes the bwaac flag; this method does not consult the isCs
		// constructor argument.
		if (hasPipelineOption(pipeline, "CS")) {
			addArgument(arguments, "bwaac");
		}
		
		// handle non-parameterized arguments
		if (hasPipelineOption(pipeline, "bwaaN")) {
			addArgument(arguments, "bwaaN");
		}
		
		// basic cluster arguments
		setNoCleanupArgument(arguments);		
		// The output directory comes from the pipeline's outputdirectory option combined with the
		// per-input name by getOutputDirectory.
		addArgument(
				arguments, 
				"outputdirectory", 
				getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));
		addArgument(
				arguments,
				"bwaaR",
				getFastxUtils().getPrefix(inputfilename));
		
		return inputfilename.replaceAll("\t", "_");
	}
}
