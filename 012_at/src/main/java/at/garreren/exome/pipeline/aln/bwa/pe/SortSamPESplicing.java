/*
 * Creates one coordinate-sorting job for each paired-end job of an earlier pipeline step. splice
 * first lets the superclass run. It then reads the jobs of the CS_TAGGER step when the pipeline
 * contains one, and those of the BWA_SAMPE.v0_5_10 step otherwise. The named output file of each
 * upstream job becomes the ssi input. setCommonArguments adds the output directory, sort order,
 * output name and memory option, and returns the key under which the new job is stored.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SamSortOrder;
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
 * Splice {@link PipelineInterface} to sort and index SAM/BAM.
 *
 */
public class SortSamPESplicing extends AbstractPreprocPEPipelineSplicing {
	
	/**
	 * Create object.
	 * 
	 * @param isCs if the pipeline has colorspace data
	 */
	public SortSamPESplicing(boolean isCs) {
		super(isCs);
	}

	/* (non-Javadoc)
	 * @see at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
	 */
	@Override
	public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
		super.splice(pipeline);
		// getCommandPosition gives -1 when the command is absent, so tagger output is used
		// whenever a CS_TAGGER step exists.
		if (pipeline.getCommandPosition("CS_TAGGER") != -1) {
			return spliceCSTagger(pipeline); 
		} else {
			return spliceBwaSampe(pipeline);
		}
	}
	
	/**
	 * Job ist spliced from CSTagger.
	 * 
	 * @param pipeline
	 * @return job list
	 * @throws PipelineExecutionException
	 */
	private Map<String, List<String>> spliceCSTagger(PipelineInterface pipeline) throws PipelineExecutionException {
		Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
		// Each key of this map names a pair of inputs and is split back into its two names, which
		// give the output file and the new key.
		Map<String, ClusterJobInterface> cstJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("CS_TAGGER"));
		for (Entry<String, ClusterJobInterface> entry : cstJobs.entrySet()) {
			List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
			ClusterJobInterface cstJob = (ClusterJobInterface) entry.getValue();
			try {
				// Takes the output registered as csto on the tagger job; a ClusterJobException is
				// wrapped so that the method throws only its declared exception type.
				addArgument(arguments, "ssi", ClusterClientHelper.createClusterOutputFileURLByName("csto", cstJob));
			} catch (ClusterJobException e) {
				throw new PipelineExecutionException(e);
			}
			String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1]);
			returnValueMap.put(newJobKey, arguments);
		}
		return returnValueMap;
	}

	/**
	 * Jobs spliced from BWA sampe.
	 * 
	 * @param pipeline
	 * @return job list
	 * @throws PipelineExecutionException
	 */
	private Map<String, List<String>> spliceBwaSampe(PipelineInterface pipeline) throws PipelineExecutionException {        
        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        // Same loop as spliceCSTagger, but fed by the sampe step and its samfile output.
        Map<String, ClusterJobInterface> sampeJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_SAMPE.v0_5_10"));
        for (Entry<String, ClusterJobInterface> entry : sampeJobs.entrySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface sampeJob = (ClusterJobInterface) entry.getValue();
            try {
            	addArgument(arguments, "ssi", ClusterClientHelper.createClusterOutputFileURLByName("samfile", sampeJob));
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }
     		String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificPENames(entry.getKey())[0], extractCommandSpecificPENames(entry.getKey())[1]);
      		returnValueMap.put(newJobKey, arguments);
 		}
        return returnValueMap;
    }

	/**
	 * Set the options common to all spliced {@link UsoSamSortJob}s.
	 * 
	 * @param pipeline
	 * @param arguments
	 * @param input1
	 * @param input2
	 * @return job key
	 * @throws PipelineExecutionException 
	 */
	private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input1, String input2) throws PipelineExecutionException {
		// Unlike the genotyper and zygosity splicings, this output directory is resolved without
		// the pair prefix; each pair is told apart by the file name below instead.
		addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
		addArgument(arguments, "ss-order", SamSortOrder.COORDINATE.toString());
		// Inputs that give the prefix p produce the output name p.sorted.bam.
		addArgument(arguments, "ss-output", createInputSpecificPEPrefix(input1, input2) + ".sorted.bam");
		// The pipeline option picard-max-ram is handed over under the job option name ss-mr.
		handOverArgument(arguments, "picard-max-ram", "ss-mr", pipeline);
		setNoCleanupArgument(arguments);
		// The key uses the command-specific pair name, not the input prefix, with tabs turned into
		// underscores; pairs with equal keys overwrite each other in the result map.
		return createCommandSpecificPEName(input1, input2).replaceAll("\t", "_");
	}
}
