/*
 * Builds one TopHat argument list per input and returns the lists keyed by job name. Colorspace
 * runs and FQRAW input read the files named in the --input option, paired by index with any
 * --qualfiles. Other input types take the output of the earlier converter or filter job. Every
 * path ends in setCommonArguments, which adds the shared TopHat options and returns the map key.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.se;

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

public class TopHatSESplicing extends AbstractPreprocPipelineSplicing
{
	public TopHatSESplicing(boolean isCs, AbstractPreprocPipelineSplicing.INPUT_TYPE fqIs)
	{
		super(isCs, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
	{
		String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");
		String[] qualfiles = null;
		// If no qualfiles option is given, qualfiles stays null and rawInput adds no thq1
		// argument.
		if (getPipelineOptionValue(pipeline, "qualfiles") != null)
		{
			qualfiles = getPipelineOptionValue(pipeline, "qualfiles").split(",");
		}

		if (isCs){
			return rawInput(pipeline, inputfiles, qualfiles);
		}
		else{
			// Only FQRAW uses the raw files directly; every other input type goes to
			// getPrevJobInput, which accepts FQCONVERTED and FQFILTERED.
			switch (fqIs){
				case FQRAW: // if there is no conversion step -> raw files as input
					return rawInput(pipeline, inputfiles, qualfiles);
				default:
					return getPrevJobInput(pipeline);
			}
		}
	}

	private Map<String, List<String>> getPrevJobInput(PipelineInterface pipeline) throws PipelineExecutionException{
		Map<String, List<String>> returnValueMap = new HashMap<>();
		String previousjob=null;
		String outputfilekey=null;
		// The input type selects the source step and its output key: FQCONVERTED uses the
		// converter's "outputfile", FQFILTERED uses the filter's "resultfile", and any other value
		// throws.
		switch(fqIs){
			case FQCONVERTED:
				previousjob = "FASTQ_CONVERTER";
				outputfilekey = "outputfile";
				break;
			case FQFILTERED:
				previousjob = "APPLY_FASTQ_FILTER";
				outputfilekey = "resultfile";
				break;
			default: throw new PipelineExecutionException("Unknown input data type given.");
		}

		Map<String,ClusterJobInterface> prevJobs=  readJobsFromStep(pipeline, pipeline.getCommandPosition(previousjob));
		for (Map.Entry<String,ClusterJobInterface> prevJobEntry: prevJobs.entrySet()){
			List<String> arguments = initializeDefaultClusterArguments(pipeline,false);
			ClusterJobInterface job = prevJobEntry.getValue();
			try
			{
				addArgument(arguments, "thr1", ClusterClientHelper.createClusterOutputFileURLByName(outputfilekey, job));
			} catch (ClusterJobException e)
			{
				throw new PipelineExecutionException(e);
			}
			// The new job key comes from the previous job's key, so each TopHat job lines up with
			// its upstream job.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(prevJobEntry.getKey()));
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}
	private Map<String,List<String>> rawInput(PipelineInterface pipeline, String[] inputfiles, String[] qualfiles) {
		Map<String, List<String>> returnValueMap = new HashMap<>();
		// Qual files are matched to inputs by position, so qualfiles must have at least as many
		// entries as inputfiles, or qualfiles[i] throws.
		for (int i = 0; i < inputfiles.length; i++)
		{
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			addArgument(arguments, "thr1", inputfiles[i]);
			if (qualfiles != null)
			{
				addArgument(arguments, "thq1", qualfiles[i]);
			}
			// The key is the bare file name, for example "/data/s1.csfasta" gives "s1.csfasta".
			String jobKey = setCommonArguments(pipeline, arguments, new File(inputfiles[i]).getName());

			returnValueMap.put(jobKey, arguments);
		}
		return returnValueMap;
	}
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename){
		if (hasPipelineOption(pipeline, "genome-prefix"))
		{
			addArgument(arguments, "genP", getPipelineOptionValue(pipeline, "genome-prefix"));
		}

		handOverArgument(arguments, "tha", pipeline);
		handOverArgument(arguments, "thi", pipeline);
		handOverArgument(arguments, "thsegl", pipeline);
		if (isCs)
		{
			addArgument(arguments, "thC");
		}
		// thbu is added as a flag with no value whenever the pipeline has that option.
		if (hasPipelineOption(pipeline, "thbu"))
		{
			addArgument(arguments, "thbu");
		}

		setNoCleanupArgument(arguments);
		// The output directory and the read prefix use the unmodified file name, while the
		// returned key has tabs replaced.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));
		addArgument(arguments, "thR", getFastxUtils().getPrefix(inputfilename));
		// Tabs become underscores in the map key only, for example "a\tb" gives "a_b".
		return inputfilename.replaceAll("\t","_");
	}
}
