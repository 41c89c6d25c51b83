/*
 * Builds one paired-end filter job per pair of comma-separated input files, reading either the raw
 * files, the outputfile of the matching FASTQ_CONVERTER job, or the resultfile of the matching
 * FASTQ_TRIMMER job. setCommonArguments adds the filter options, names a trace file pair for each
 * active filter unless skip-trace is set, and names the two filtered output files. The
 * afterTrimming flag is true only for trimmed input; it forces a minimum-length filter of 1 when
 * the user gave none and turns on that filter's trace files.
 */
package at.garreren.preproc.pipeline.pe;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S5FastqPEFilterSplicing extends AbstractPreprocPEPipelineSplicing
{

	public S5FastqPEFilterSplicing(AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs) {
		// The input type goes to the superclass, which exposes it as fqIs for splice.
		super(false, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException 
	{
		super.splice(pipeline);
		
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		
		switch (this.fqIs)
		{
			case FQRAW:
			{
				// input files are consumed pairwise
				for (int i = 0; i < inputfiles.length; i++)
				{
					// Two files are consumed per pass, so the list must hold an even number of
					// files.
					String i1 = inputfiles[i++];
					String i2 = inputfiles[i];
					
					List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
	
					addArgument(arguments, "i", i1);
					addArgument(arguments, "i2", i2);
			
					// Raw files are never treated as trimmed.
					String newJobKey = setCommonArguments(pipeline, arguments, new File(i1).getName(), new File(i2).getName(), false);
					
					returnValueMap.put(newJobKey, arguments);
				}		
				break;
			}
			case FQCONVERTED:
			{
				setArguments("FASTQ_CONVERTER", pipeline, inputfiles, "outputfile", returnValueMap, false);
				break;
			}
			case FQTRIMMED:
			{
				// Trimmed reads can become short, hence afterTrimming is true only here.
				setArguments("FASTQ_TRIMMER", pipeline, inputfiles, "resultfile", returnValueMap, true);
				break;
			}
		}
		
		return returnValueMap;
	}

	private void setArguments(String prevCmdName, PipelineInterface pipeline, String[] inputfiles, String clusterOutputFileName, Map<String, List<String>> returnValueMap, boolean afterTrimming) 
	throws PipelineExecutionException
	{
		Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition(prevCmdName));
		// inputfileKeys turns an input file name into the key of the earlier job that processed
		// it.
		Map<String, String> inputfileKeys = getInputfileKeys(jobs);
		
		for (int i = 0; i < inputfiles.length; i++)
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			
			String input1 = new File(inputfiles[i++]).getName();
			String input2 = new File(inputfiles[i]).getName();
			
			ClusterJobInterface job1 = jobs.get(inputfileKeys.get(input1));
			ClusterJobInterface job2 = jobs.get(inputfileKeys.get(input2));
			
			try
			{
				addArgument(arguments, "i", ClusterClientHelper.createClusterOutputFileURLByName(clusterOutputFileName, job1));
				addArgument(arguments, "i2", ClusterClientHelper.createClusterOutputFileURLByName(clusterOutputFileName, job2));
			}
			catch (ClusterJobException e) {
				// Only the message of the cluster error is carried over.
				throw new PipelineExecutionException(e.getMessage());
			}
			
			String newJobKey = setCommonArguments(pipeline, arguments, input1, input2, afterTrimming);
			
			returnValueMap.put(newJobKey, arguments);
		}
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String i1, String i2, boolean afterTrimming) 
	throws PipelineExecutionException
	{
		// ffpe is a bare flag with no value.
		addArgument(arguments, "ffpe");
		handOverArgument(arguments, "skip-trace", pipeline);
		handOverArgument(arguments, "N", pipeline);
		handOverArgument(arguments, "M", pipeline);
		handOverArgument(arguments, "ffqv", pipeline);
		handOverArgument(arguments, "ffqf", pipeline);
		
		// Trimmed input without an m option gets "m 1"; in every other case whatever m the
		// pipeline holds is handed over.
		if (afterTrimming && !hasPipelineOption(pipeline, "m")) {
			addArgument(arguments, "m", "1");
		}
		else {
			handOverArgument(arguments, "m", pipeline);
		}
		
		String i1Prefix = FastxUtilsFactory.instance().getPrefix(i1);
		String i2Prefix = FastxUtilsFactory.instance().getPrefix(i2);
		
		// With skip-trace absent, each set option among N, M and ffqv adds a pair of trace files,
		// one per mate.
		if (!hasPipelineOption(pipeline, "skip-trace"))
		{
			if (hasPipelineOption(pipeline, "N"))
			{
				addArgument(arguments, "nmaxf", i1Prefix+"_n_max_filter.fq.gz");
				addArgument(arguments, "nmaxf2", i2Prefix+"_n_max_filter.fq.gz");
			}
			
			if (hasPipelineOption(pipeline, "M"))
			{
				addArgument(arguments, "maxlf", i1Prefix+"_max_length_filter.fq.gz");
				addArgument(arguments, "maxlf2", i2Prefix+"_max_length_filter.fq.gz");
			}
			
			if (hasPipelineOption(pipeline, "ffqv"))
			{
				addArgument(arguments, "ffqvf", i1Prefix+"_qual_filter.fq.gz");
				addArgument(arguments, "ffqvf2", i2Prefix+"_qual_filter.fq.gz");
			}
			
			// afterTrimming counts here because m was forced to 1 above even without the user's
			// option.
			if (hasPipelineOption(pipeline, "m") || afterTrimming)
			{
				addArgument(arguments, "minlf", i1Prefix+"_min_length_filter.fq.gz");
				addArgument(arguments, "minlf2", i2Prefix+"_min_length_filter.fq.gz");
			}
		}
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), createInputSpecificPEPrefix(i1Prefix, i2Prefix), pipeline));
		// With prefixes P1 and P2 the outputs are P1_filtered.fq.gz and P2_filtered.fq.gz in the
		// pair's directory.
		addArgument(arguments, "o", i1Prefix+"_filtered.fq.gz");
		addArgument(arguments, "o2", i2Prefix+"_filtered.fq.gz");
		setNoCleanupArgument(arguments);
		
		// Tabs in the key are replaced by underscores.
		return createCommandSpecificPEName(i1, i2).replaceAll("\t", "_");
	}

}
