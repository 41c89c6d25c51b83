/*
 * Plans one coordinate-sort job for each SAM_FILTER_MAPPING job and passes that job's "resultfile"
 * output as "ss-input". setCommonArguments fixes the sort order to COORDINATE. It names the output
 * from the "SORT_SAM" label and the job name with ".sorted.bam" appended. It hands over
 * "picard-max-ram" under the name "ss-mr", adds no-cleanup, and returns the job key with tabs
 * replaced. BamIndexSESplicing reads the jobs planned here from the SORT_SAM step.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.se;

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

public class SortSamSESplicing extends AbstractPreprocPipelineSplicing {
    public SortSamSESplicing() {
        // Passes false to the parent constructor, whose meaning is set in
        // AbstractPreprocPipelineSplicing.
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> rgtJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_MAPPING"));

        for (String jobKey : rgtJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface rgtJob = rgtJobs.get(jobKey);

            try {
                addArgument(arguments, "ss-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", rgtJob));
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));

            returnValueMap.put(newJobKey, arguments);
        }

        return returnValueMap;
    }

    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input) {
        // This getOutputDirectory overload is given no per-job name, unlike the one used by the
        // other SE splicing classes.
        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline,
                "outputdirectory"), pipeline));
        // The order is written as the enum constant's string form.
        addArgument(arguments, "ss-order", SamSortOrder.COORDINATE.toString());
        // For example, an output prefix "p" gives "p.sorted.bam".
        addArgument(arguments, "ss-output", getOutputPrefix("SORT_SAM", input, pipeline) + ".sorted.bam");

        handOverArgument(arguments, "picard-max-ram", "ss-mr", pipeline);

        setNoCleanupArgument(arguments);
        // Tabs become underscores only in the returned key; the output name above uses the input
        // as it is.
        return input.replaceAll("\t", "_");
    }
}
