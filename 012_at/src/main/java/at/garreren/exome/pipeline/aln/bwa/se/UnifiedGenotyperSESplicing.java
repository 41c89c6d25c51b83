/*
 * Builds one genotyper job for each job of the SAM_FILTER_REGION step, feeding it that job's
 * "resultfile" output through "snpc-input". setCommonArguments derives one prefix from the input
 * name, uses it for both the output directory and "snpc-output", and adds a fixed annotation
 * group. It then copies the variant-calling settings over from the pipeline and adds the SOLID
 * platform and the presence-only flags as needed. The tab-free key it returns is the key in the
 * result map.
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
 * Splicing class executed after step SAM_FILTER_REGION.
 * - One genotyper job is created for each job of the previous step.
 * - The output dir contains the spliced job's prefix.
 * </p>
 */
public class UnifiedGenotyperSESplicing extends AbstractPreprocPipelineSplicing {

	public UnifiedGenotyperSESplicing(final boolean isCs) {
		super(isCs);
	}

	@Override
	public Map<String, List<String>> splice(final PipelineInterface pipeline) throws PipelineExecutionException {
		// Unlike the sort splicing, there is no alternative step; the jobs always come from
		// SAM_FILTER_REGION.
		final int _currentPos = pipeline.getCommandPosition("SAM_FILTER_REGION");

		final Map<String, List<String>> _returnValueMap = new HashMap<>();
		final Map<String, ClusterJobInterface> _filterJobs = readJobsFromStep(pipeline, _currentPos);

		for (final Map.Entry<String, ClusterJobInterface> entry : _filterJobs.entrySet()) {
			final List<String> _arguments = initializeDefaultClusterArguments(pipeline, false);
			final ClusterJobInterface _filterJob = entry.getValue();

			try {
				addArgument(_arguments, "snpc-input",
						ClusterClientHelper.createClusterOutputFileURLByName("resultfile", _filterJob));
			} catch (final ClusterJobException e) {
				// A failure to build the input URL is rewrapped so that splice throws only
				// PipelineExecutionException.
				throw new PipelineExecutionException(e);
			}

			final String _newJobKey = setCommonArguments(pipeline, _arguments, extractCommandSpecificName(entry.getKey()));
			// The result is a HashMap, so source keys that match once tabs become underscores
			// collapse into one job, and the later one wins.
			_returnValueMap.put(_newJobKey, _arguments);
		}

		return _returnValueMap;
	}

	private String setCommonArguments(final PipelineInterface pipeline, final List<String> arguments, final String input) {
		// One prefix is computed once so that the output directory and the output name cannot
		// disagree.
		final String _outputPrefix = this.getFastxUtils().getPrefix(input);

		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), _outputPrefix, pipeline));

		addArgument(arguments, "snpc-output", _outputPrefix);

		// The annotation group and annotation are fixed values, not pipeline options.
		addArgument(arguments, "snpc-group", "StandardAnnotation");
		addArgument(arguments, "snpc-annotation", "AlleleBalance");

		// The first two hand-overs rename the option ("sfeb" to "snpci", "genome-prefix" to
		// "snpc-reference"); the rest keep the same name.
		handOverArgument(arguments, "sfeb", "snpci", pipeline);
		handOverArgument(arguments, "genome-prefix", "snpc-reference", pipeline);
		handOverArgument(arguments, "snpc-genotype-model", pipeline);
		handOverArgument(arguments, "snpc-base-model", pipeline);
		handOverArgument(arguments, "snpc-het", pipeline);
		handOverArgument(arguments, "snpc-std-call-conf", pipeline);
		handOverArgument(arguments, "snpc-std-emit-conf", pipeline);
		handOverArgument(arguments, "snpc-trig-call-conf", pipeline);
		handOverArgument(arguments, "snpc-trig-emit-conf", pipeline);
		handOverArgument(arguments, "snpc-single-sample", pipeline);
		handOverArgument(arguments, "snpc-min-base-qual", pipeline);
		handOverArgument(arguments, "snpc-min-mq", pipeline);
		handOverArgument(arguments, "snpc-max-mm-in-window", pipeline);
		handOverArgument(arguments, "snpc-del", pipeline);
		handOverArgument(arguments, "snpc-max-reads", pipeline);

		// isCs comes from the constructor, and only then is the platform set to SOLID.
		if (isCs) {
			addArgument(arguments, "snpc-platform", "SOLID");
		}

		// These four options are added as bare flags with no value, and only when the pipeline has
		// them.
		if (hasPipelineOption(pipeline, "snpc-genotype")) {
			addArgument(arguments, "snpc-genotype");
		}
		if (hasPipelineOption(pipeline, "snpc-all-bases")) {
			addArgument(arguments, "snpc-all-bases");
		}
		if (hasPipelineOption(pipeline, "snpc-no-SLOD")) {
			addArgument(arguments, "snpc-no-SLOD");
		}
		if (hasPipelineOption(pipeline, "snpc-cap-base-qual")) {
			addArgument(arguments, "snpc-cap-base-qual");
		}

		setNoCleanupArgument(arguments);

		// For example, "s1\tL2" becomes the key "s1_L2", while the prefix above came from the
		// original input.
		return input.replaceAll("\t", "_");
	}

}
