/*
 * Builds one coordinate-sort job for each job of the step before it. splice picks the CS_TAGGER
 * step when the pipeline has one and the BWA_SAMSE step otherwise, then reads that step's jobs and
 * points each new job's "ssi" input at one of the old job's named output files. setCommonArguments
 * then adds the output directory, the sort order, the output BAM name, the handed-over memory
 * option and the no-cleanup flag. It returns the key under which each argument list is stored in
 * the result map.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SamSortOrder;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Splicing class executed after step BWA_SAMSE, or after step CS_TAGGER if the pipeline contains it.
 * - One sort job is created for each job of the previous step.
 * </p>
 */
public class SortSamSESplicing extends AbstractPreprocPipelineSplicing {

	public SortSamSESplicing(final boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException {
		// A position of -1 means the pipeline has no CS_TAGGER step; when it has one, its jobs are
		// the ones sorted instead of those of BWA_SAMSE.
		if (pipeline.getCommandPosition("CS_TAGGER") != -1) {
			return spliceCSTagger(pipeline);
		}

		return spliceBwaSamse(pipeline);
	}

	private Map<String, List<String>> spliceBwaSamse(final PipelineInterface pipeline) throws PipelineExecutionException {
		final int _currentPos = pipeline.getCommandPosition("BWA_SAMSE.v0_5_10");

		final Map<String, List<String>> _returnValueMap = new HashMap<>();
		// Each entry of this map yields one sort job, so an empty previous step gives an empty
		// result map.
		final Map<String, ClusterJobInterface> _samseJobs = readJobsFromStep(pipeline, _currentPos);

		for (final Map.Entry<String, ClusterJobInterface> entry : _samseJobs.entrySet()) {
			final List<String> _arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface _samseJob = entry.getValue();

			try {
				// The sort input is the previous job's output named "samfile"; a
				// ClusterJobException is rewrapped so that splice fails only with
				// PipelineExecutionException.
				addArgument(_arguments, "ssi", ClusterClientHelper.createClusterOutputFileURLByName("samfile", _samseJob));
			} catch (final ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			// The result is a HashMap, so two source keys that become equal once tabs turn into
			// underscores leave only the arguments of the job handled later.
			final String _newJobKey = setCommonArguments(pipeline, _arguments, extractCommandSpecificName(entry.getKey()));
			_returnValueMap.put(_newJobKey, _arguments);
		}

		return _returnValueMap;
	}

	private Map<String, List<String>> spliceCSTagger(final PipelineInterface pipeline) throws PipelineExecutionException {
		final int _currentPos = pipeline.getCommandPosition("CS_TAGGER");

		final Map<String, List<String>> _returnValueMap = new HashMap<>();
		final Map<String, ClusterJobInterface> _cstJobs = readJobsFromStep(pipeline, _currentPos);

		for (final Map.Entry<String, ClusterJobInterface> entry : _cstJobs.entrySet()) {
			final List<String> _arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface _cstJob = entry.getValue();

			try {
				// Same steps as spliceBwaSamse, except that the input is the CS_TAGGER job's
				// output named "csto".
				addArgument(_arguments, "ssi", ClusterClientHelper.createClusterOutputFileURLByName("csto", _cstJob));
			} catch (final ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			final String _newJobKey = setCommonArguments(pipeline, _arguments, extractCommandSpecificName(entry.getKey()));
			_returnValueMap.put(_newJobKey, _arguments);
		}

		return _returnValueMap;
	}

	private String setCommonArguments(final PipelineInterface pipeline, final List<String> arguments, final String input) {
		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));

		// The coordinate order is fixed here and is not read from the pipeline options.
		addArgument(arguments, "ss-order", SamSortOrder.COORDINATE.toString());
		// The output name is the prefix that getFastxUtils() gives for the input, followed by
		// ".sorted.bam".
		addArgument(arguments, "ss-output", this.getFastxUtils().getPrefix(input) + ".sorted.bam");

		// The pipeline's "picard-max-ram" setting is handed over under the name "ss-mr".
		handOverArgument(arguments, "picard-max-ram", "ss-mr", pipeline);

		setNoCleanupArgument(arguments);

		// For example, "sampleA\tlane1" becomes the key "sampleA_lane1"; the output name above was
		// built from the unmodified input.
		return input.replaceAll("\t", "_");
	}

}
