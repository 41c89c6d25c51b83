/*
 * Creates one zygosity filter job for each job of the RECAL_VQ step and uses that job's
 * vcf-recal-filtered output as its input. Each entry key is split into its paired-end names.
 * setCommonArguments derives the output directory and prefix from these names, forwards the
 * reference option, and returns the key the new job is stored under.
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
import java.util.Map.Entry;

/**
 * Splice {@link Job} to run {@link ZygosityFilterJob}.
 *
 */
public class ZygosityFilterPESplicing extends AbstractPreprocPEPipelineSplicing {

	/**
	 * Create object.
	 * 
	 * @param isCs if the pipeline has colorspace data
	 */
	public ZygosityFilterPESplicing(boolean isCs) {
		super(isCs);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		Map<String, ClusterJobInterface> recalJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("RECAL_VQ"));
		for (Entry<String, ClusterJobInterface> entry : recalJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface filterJob = (ClusterJobInterface) entry.getValue();
			try {
				// A ClusterJobException raised while resolving the output URL is rethrown as a
				// PipelineExecutionException.
				addArgument(arguments, "snphfi", ClusterClientHelper.createClusterOutputFileURLByName("vcf-recal-filtered", filterJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1]);
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}

	/**
	 * Set the options common to all spliced {@link ZygosityFilterJob}s.
	 * 
	 * @param pipeline
	 * @param arguments
	 * @param input1
	 * @param input2
	 * @return job key
	 * @throws PipelineExecutionException 
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2) throws PipelineExecutionException {
		// As in the genotyper splicing, the pair prefix serves both as part of the output
		// directory and as the output name.
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "snphf-output", outputPrefix);
		// genome-prefix is handed over under the job option name snphf-reference.
		handOverArgument(arguments, "genome-prefix", "snphf-reference" , pipeline);
		setNoCleanupArgument(arguments);
		// Tabs in the command-specific name become underscores, and a repeated key replaces the
		// earlier job in the map.
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}


}
