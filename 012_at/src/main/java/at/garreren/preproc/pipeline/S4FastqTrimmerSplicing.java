/*
 * Produces the argument lists of the trimmer cluster jobs, one per input file. The input type
 * given to the constructor picks where the inputs come from. setCommonArguments then adds the
 * options both sources share, plus an output directory and an output name derived from the input
 * file name. It returns the key under which splice stores each job.
 */
package at.garreren.preproc.pipeline;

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
 * Builds one trimmer job per input file of the pipeline, read from the command line (raw data) or
 * from the outputs of the FASTQ_CONVERTER step (converted data). Each job is keyed by the name of
 * its input file, so the filter step can pair the trimmed mates again.
 */
public class S4FastqTrimmerSplicing extends AbstractPreprocPipelineSplicing {

	public S4FastqTrimmerSplicing(INPUT_TYPE fqIs) {
		super(false, fqIs);
	}

	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// Any input type other than FQRAW or FQCONVERTED, such as FQFILTERED, falls to the default
		// branch and yields an empty map, so no trimmer job is started.
		switch (fqIs) {
		case FQRAW:
			for (String inputfile : getPipelineOptionValue(pipeline, PreprocPipeline.OPTL_INPUTFILES).split(",")) {
				List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
				addArgument(arguments, "fti", inputfile);
				// Only the file name keys the job: "dir/s1_R1.fq.gz" becomes "s1_R1.fq.gz". Two
				// inputs with the same name in different directories share one key, and the later
				// one replaces the earlier in the map.
				String newJobKey = setCommonArguments(pipeline, arguments, new File(inputfile).getName());
				returnValueMap.put(newJobKey, arguments);
			}
			break;
		case FQCONVERTED:
			Map<String, ClusterJobInterface> convertJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
			for (String jobKey : convertJobs.keySet()) {
				List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
				try {
					addArgument(arguments, "fti", ClusterClientHelper.createClusterOutputFileURLByName("outputfile", convertJobs.get(jobKey)));
				} catch (ClusterJobException e) {
					throw new PipelineExecutionException(e);
				}
				String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));
				returnValueMap.put(newJobKey, arguments);
			}
			break;
		default:
			break;
		}
		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename) {
		handOverArgument(arguments, "ftq", pipeline);
		handOverArgument(arguments, "ftS", pipeline);
		handOverArgument(arguments, "ftl", pipeline);
		handOverArgument(arguments, "ftlfp", pipeline);
		handOverArgument(arguments, "ftltp", pipeline);

		String inputPrefix = getFastxUtils().getPrefix(inputfilename);
		// With skip-trace set, the job gets the ftskip flag and no fttp value; otherwise fttp
		// carries the input prefix.
		if (hasPipelineOption(pipeline, "skip-trace")) {
			addArgument(arguments, "ftskip");
		} else {
			addArgument(arguments, "fttp", inputPrefix);
		}
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));
		// A prefix of "s1_R1" gives the output name "s1_R1_trimmed.fq.gz".
		addArgument(arguments, "fto", inputPrefix + "_trimmed.fq.gz");
		setNoCleanupArgument(arguments);
		// Only the returned key has its tabs turned into underscores ("a\tb" gives "a_b"); the
		// name used for the directory and prefix above keeps them.
		return inputfilename.replaceAll("\t", "_");
	}
}
