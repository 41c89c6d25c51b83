/*
 * Builds one zygosity-filter job for each job of the RECAL_VQ step, giving it that job's
 * "vcf-recal-filtered" output as "snphfi". setCommonArguments takes a prefix from the input name
 * and uses it for both the output directory and "snphf-output". It hands over the reference and
 * adds the no-cleanup flag, then returns the tab-free key used in the result map.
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
 * <p>
 * Splicing class executed after step RECAL_VQ.
 * - One zygosity filter job is created for each job of the previous step.
 * - The output dir contains the spliced job's prefix.
 * </p>
 */
public class ZygosityFilterSESplicing extends AbstractPreprocPipelineSplicing {

	public ZygosityFilterSESplicing(final boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException {
		final int _currentPos = pipeline.getCommandPosition("RECAL_VQ");

		final Map<String, List<String>> _returnValueMap = new HashMap<>();
		final Map<String, ClusterJobInterface> _recalJobs = readJobsFromStep(pipeline, _currentPos);

		for (final Map.Entry<String, ClusterJobInterface> entry : _recalJobs.entrySet()) {
			final List<String> _arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface _filterJob = entry.getValue();

			try {
				// A ClusterJobException while building the input URL is rewrapped as
				// PipelineExecutionException.
				addArgument(_arguments, "snphfi",
						ClusterClientHelper.createClusterOutputFileURLByName("vcf-recal-filtered", _filterJob));
			} catch (final ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}

			final String _newJobKey = setCommonArguments(pipeline, _arguments, extractCommandSpecificName(entry.getKey()));
			// Keys are put into a HashMap, so two inputs that match after tab replacement keep
			// only the later job.
			_returnValueMap.put(_newJobKey, _arguments);
		}

		return _returnValueMap;
	}

	private String setCommonArguments(final PipelineInterface pipeline, final List<String> arguments, final String input) {
		final String _outputPrefix = this.getFastxUtils().getPrefix(input);

		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), _outputPrefix, pipeline));

		// The same prefix names both the output directory and the output, so each job's results
		// stay grouped.
		addArgument(arguments, "snphf-output", _outputPrefix);

		// The genome prefix option is passed on under the name "snphf-reference".
		handOverArgument(arguments, "genome-prefix", "snphf-reference", pipeline);

		setNoCleanupArgument(arguments);

		return input.replaceAll("\t", "_");
	}

}
