/*
 * Builds one command-argument list for each job of the pipeline's DIP_CALLER step and returns the
 * lists keyed by a new job name. After the parent splice runs, each caller job's "filtered-vcf"
 * output URL becomes the avcI input. setCommonArguments then adds the output location and the
 * fixed avc options and derives the key.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DIPAnnovarConvertPESplicing extends
		AbstractPreprocPEPipelineSplicing {

	public DIPAnnovarConvertPESplicing(boolean isCs) {
		super(isCs);
	}

	public Map<String, List<String>> splice(PipelineInterface pipeline)
			throws PipelineExecutionException {
		super.splice(pipeline);
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

		// Each key is a command-specific PE name, which is later split into its two input names.
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline,
				pipeline.getCommandPosition("DIP_CALLER"));
		for (Map.Entry<String, ClusterJobInterface> entry : filterJobs
				.entrySet()) {
			// A fresh list is created per job because the map stores this list itself.
			List<String> arguments = initializeDefaultClusterArguments(
					pipeline, false);
			ClusterJobInterface dipJob = entry.getValue();
			try {
				// The cluster exception is wrapped so that splice only throws its declared
				// PipelineExecutionException and aborts on the first failed lookup.
				addArgument(arguments, "avcI",
						ClusterClientHelper.createClusterOutputFileURLByName(
								"filtered-vcf", dipJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			// Index 0 and 1 are the two PE input names of the key. If two entries yield the same
			// new key, the later put replaces the earlier list.
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1]);
			returnValueMap.put(newJobKey, arguments);
		}

		return returnValueMap;
	}

	private String setCommonArguments(PipelineInterface pipeline,
			List<String> arguments, String input1, String input2)
			throws PipelineExecutionException {
		// The same prefix names the output subdirectory and is the avcO output name, so each PE
		// pair writes to its own location.
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);

		addArgument(
				arguments,
				"outputdirectory",
				getOutputDirectory(
						getPipelineOptionValue(pipeline,
								"outputdirectory"), outputPrefix,
						pipeline));
		addArgument(arguments, "avcO",
				outputPrefix);
		addArgument(arguments, "avcNP");
		addArgument(arguments, "avcF", "vcf4");
		setNoCleanupArgument(arguments);
		// Tabs in the generated name are replaced, so "a\tb" would become the key "a_b".
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}

}
