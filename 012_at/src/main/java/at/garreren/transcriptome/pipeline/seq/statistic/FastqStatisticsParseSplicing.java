package at.garreren.transcriptome.pipeline.seq.statistic;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one parse job per input sequence file, keyed by the file name.
 */
public class FastqStatisticsParseSplicing extends AbstractPreprocPipelineSplicing {

    public FastqStatisticsParseSplicing() {
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// The option is split on commas; each entry, even an empty one, becomes its own job.
		String[] sequencefiles = getPipelineOptionValue(pipeline, "sequence-files").split(",");
		List<String> arguments = null;
		for (String sequencefile : sequencefiles) {
			arguments = initializeDefaultClusterArguments(pipeline, false);
			addArgument(arguments, "sequence-file", sequencefile);
			handOverArgument(arguments, "max-read-length", pipeline);
			handOverArgument(arguments, "qv-range", pipeline);
			handOverArgument(arguments, "qv-offset", pipeline);
			File file = new File(sequencefile);
			// When an earlier input already uses the same file name, the absolute path (separators
			// replaced) names this input's job and results instead.
			String name = file.getName();
			if (returnValueMap.containsKey(name.replaceAll("\t", "_"))) {
				name = file.getAbsolutePath().replace(File.separatorChar, '_');
			}
			// Each file gets its own output subdirectory named after the file, so parse results of
			// different inputs do not collide.
			addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), name, pipeline));
			addArgument(arguments, "resultname", name);
			addArgument(arguments, "fetch");
			setNoCleanupArgument(arguments);
			// Tabs in the name are replaced so the name can be used as a job key.
			String jobKey = name.replaceAll("\t", "_");
			returnValueMap.put(jobKey, arguments);
		}
		return returnValueMap;
	}

}
