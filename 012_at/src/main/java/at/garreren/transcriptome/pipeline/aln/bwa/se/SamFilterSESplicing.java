/*
 * Plans one SAM filter job for each BAM_CONVERTER job and passes that job's "bamfile" output as
 * "sf-inputfile". setCommonArguments builds one output prefix from the "SamFilter_MAPPING" label
 * and the job name. That prefix names both the output directory and the output file, to which
 * ".bam" is appended. It also adds the "sf-unmapped" flag and no-cleanup, and returns the job key
 * with tabs replaced.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamFilterSESplicing extends AbstractPreprocPipelineSplicing {
    public SamFilterSESplicing() {
        // Passes false to the parent constructor, whose meaning is set in
        // AbstractPreprocPipelineSplicing.
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> recalJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BAM_CONVERTER"));

        for (String jobKey : recalJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface recalJob = recalJobs.get(jobKey);

            try {
                addArgument(arguments, "sf-inputfile", ClusterClientHelper.createClusterOutputFileURLByName("bamfile", recalJob));
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));

            returnValueMap.put(newJobKey, arguments);
        }
        return returnValueMap;
    }

    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input) {
        // The same prefix serves as directory name and file base, so a prefix of "p" gives the
        // file "p.bam" in the directory for "p".
        String outputPrefix = getOutputPrefix("SamFilter_MAPPING", input, pipeline);
        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"),
                outputPrefix, pipeline));
        // Added as a bare flag with no value.
        addArgument(arguments, "sf-unmapped");
        addArgument(arguments, "sf-outputfile", (outputPrefix + ".bam"));

        setNoCleanupArgument(arguments);
        // The returned key is the reduced job name with tabs turned into underscores, so the next
        // step can read the jobs back under it.
        return input.replaceAll("\t", "_");
    }
}
