/*
 * Builds one argument list for the GATK variant recalibrator for each annotated variant job of the
 * VARIABLE_ANNOTATOR_SNP step whose key carries the GATK annotated suffix. splice reads the
 * earlier step's jobs and filters them. For each kept job it starts from the default cluster
 * arguments and adds the job's gaO output as input. setCommonArguments then appends the output
 * location, fixed and pass-through recalibrator options, and returns the key under which the list
 * is stored. The input argument is added before the common ones, so it comes first after the
 * defaults.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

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
 * This class creates the command line arguments for the GATK VariantRecalibratorWalker.
 */
public class RecalibrateVQSESplicing extends AbstractPreprocPipelineSplicing
{
	public RecalibrateVQSESplicing(boolean isCs)
	{
		super(isCs);
	}
	
	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		// get corresponding annotated variant files
		Map<String, List<String>> 			returnValueMap 	= new HashMap<String, List<String>>();
		// Jobs of the earlier step, keyed by job name; the loop turns only some of them into new
		// argument lists.
		Map<String, ClusterJobInterface> 	filterJobs		= readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_SNP"));
		
		// Entries whose key lacks DIPAnnotationSESplicing.GATK_ANNOTATED_SUFFIX yield nothing, so
		// a step with no matching jobs gives an empty map.
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs.entrySet())
		{
			// use only GATK annotated output
			if (entry.getKey().contains(DIPAnnotationSESplicing.GATK_ANNOTATED_SUFFIX))
			{
				// set standard arguments
				List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);
				
				/** input files **/
				// annotated VCF
				ClusterJobInterface filterJob = entry.getValue();
				try
				{
					// The output that the upstream job registered as gaO becomes rvqI; if it
					// cannot be resolved, the error is rethrown and the whole splice ends without
					// returning any map.
					addArgument(arguments, "rvqI", ClusterClientHelper.createClusterOutputFileURLByName("gaO", filterJob));
				}
				catch (ClusterJobException e)
				{
					throw new PipelineExecutionException(e);
				}
				
				

				String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
				
				// This is a HashMap put, so two entries that reduce to the same key leave only the
				// later argument list.
				returnValueMap.put(newJobKey, arguments);	
			}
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
		// Output directory and rvq-output both derive from the same prefix, so every job writes
		// under its own input's prefix.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "rvq-output", outputPrefix);
		
		// annotations and genome prefix
		addArgument(arguments, "rvqa", "QD,SB,HaplotypeScore,HRun");
		// The pipeline's genome-prefix value is passed on under the rvq-reference name rather than
		// its own.
		handOverArgument(arguments, "genome-prefix", "rvq-reference", pipeline);
		handOverArgument(arguments, "rvqd", pipeline);
		handOverArgument(arguments, "rvqn", pipeline);
		handOverArgument(arguments, "rvqs", pipeline);
		handOverArgument(arguments, "rvqi", pipeline);
		handOverArgument(arguments, "rvqg", pipeline);
		handOverArgument(arguments, "rvqt", pipeline);
		handOverArgument(arguments, "rvqD", pipeline);
		handOverArgument(arguments, "rvqH", pipeline);
		handOverArgument(arguments, "rvqq", pipeline);
		handOverArgument(arguments, "rvqK", pipeline);
		// rvqfI and rvqk are bare flags with no value, added only when the pipeline sets them.
		if (hasPipelineOption(pipeline, "rvqfI"))
			addArgument(arguments, "rvqfI");
		if (hasPipelineOption(pipeline, "rvqk"))
			addArgument(arguments, "rvqk");
		// rvqT uses the pipeline's value when given and falls back to 3.0 otherwise.
		if (hasPipelineOption(pipeline, "rvqT"))
			handOverArgument(arguments, "rvqT", pipeline);
		else
			addArgument(arguments, "rvqT", "3.0");
		handOverArgument(arguments, "rvqQ", pipeline);
		handOverArgument(arguments, "rvqdV", pipeline);
		
		handOverArgument(arguments, "rvqS", pipeline);
		handOverArgument(arguments, "rvqfdr", pipeline);
		handOverArgument(arguments, "rvqsfp", pipeline);
		handOverArgument(arguments, "rvqb", pipeline);
		handOverArgument(arguments, "rvqpK", pipeline);
		handOverArgument(arguments, "rvqpD", pipeline);
		handOverArgument(arguments, "rvqpH", pipeline);
		handOverArgument(arguments, "rvqpN", pipeline);
		// These exclusion values are fixed and cannot be changed through pipeline options.
		addArgument(arguments, "rvqj", "HARD_TO_VALIDATE,LowQual");
		
		// avcfilter options
		handOverArgument(arguments, "rvqavcfdr", pipeline);
		
		setNoCleanupArgument(arguments);
		
		// The returned job key is the input name with each tab replaced by an underscore; for
		// example, sample, tab, lane becomes sample_lane.
		return input.replaceAll("\t", "_");
	}
}
