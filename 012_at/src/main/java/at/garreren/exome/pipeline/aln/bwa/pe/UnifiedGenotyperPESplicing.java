/*
 * Creates one variant-calling job for each job of the SAM_FILTER_REGION step and feeds it that
 * job's resultfile output. After the superclass splice runs, each upstream entry key is split into
 * its two paired-end names. setCommonArguments turns these names into an output directory and
 * prefix for the pair, copies the calling options from the pipeline, and returns the key the new
 * job is stored under.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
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
 * Splice {@link Job} to run {@link UsoUnifiedGenotyperJob}.
 *
 */
public class UnifiedGenotyperPESplicing extends AbstractPreprocPEPipelineSplicing {
		
	/**
	 * Create object.
	 * 
	 * @param isCs if the pipeline has colorspace data
	 */
	public UnifiedGenotyperPESplicing(boolean isCs) {
		super(isCs);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// Each upstream entry yields exactly one genotyper job, so the result holds one entry per
		// distinct key produced below.
		Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));
		for (Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface filterJob = (ClusterJobInterface) entry.getValue();
			try {
				// A ClusterJobException raised while resolving the output URL is wrapped, so the
				// method keeps its single declared exception.
				addArgument(arguments, "snpc-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1]);
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}
	
	/**
	 * Set options common to all splices.
	 * 
	 * @param pipeline
	 * @param arguments
	 * @param input1
	 * @param input2
	 * @return job key
	 * @throws PipelineExecutionException
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2) throws PipelineExecutionException {
		String outputPrefix = createInputSpecificPEPrefix(input1, input2);
		// The output directory is derived from the pair prefix as well as the configured
		// directory, and the same prefix serves as the output name.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
		addArgument(arguments, "snpc-output", outputPrefix);
		// The group and annotation are fixed values, not taken from the pipeline.
		addArgument(arguments, "snpc-group", "StandardAnnotation");
		addArgument(arguments, "snpc-annotation", "AlleleBalance");
		// Calls with two names hand a pipeline option over under a different job option name (sfeb
		// as snpci, genome-prefix as snpc-reference); calls with one name keep the same name.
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
		// hasPipelineOption is checked first, so the value is read only when genome-prefix is set;
		// SOLID is added as the platform only for a colorspace reference.
		if (hasPipelineOption(pipeline, "genome-prefix") && GenomeReferenceHelper.isCS(getPipelineOptionValue(pipeline, "genome-prefix"))) {
			addArgument(arguments, "snpc-platform", "SOLID");
		}
		// These options are added as bare flags without values, and only when the pipeline has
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
		// The key is the command-specific pair name with tabs replaced by underscores, so equal
		// keys overwrite earlier jobs in the map.
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}
}
