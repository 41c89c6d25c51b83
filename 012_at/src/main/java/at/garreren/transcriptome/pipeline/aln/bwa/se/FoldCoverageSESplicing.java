/*
 * Plans one fold-coverage job for each SAM_FILTER_MAPPING job and passes that job's "resultfile"
 * output as "bam1". setCommonArguments names the output directory and a per-job text file from the
 * job's name. It hands over the "genome-prefix" option under the name "genP" and adds the
 * no-cleanup flag. It returns the key under which the job is stored, with tabs turned into
 * underscores.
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

public class FoldCoverageSESplicing extends AbstractPreprocPipelineSplicing {
    public FoldCoverageSESplicing() {
        // Passes false to the parent constructor, whose meaning is set in
        // AbstractPreprocPipelineSplicing.
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_MAPPING"));

        for (String jobKey : filterJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface filterJob = filterJobs.get(jobKey);

            try {
                addArgument(arguments, "bam1", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            // The name passed in is already reduced from the upstream key, and setCommonArguments
            // reduces it once more.
            String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(jobKey));

            returnValueMap.put(newJobKey, arguments);
        }

        return returnValueMap;
    }

    /**
     * Declared to throw PipelineExecutionException, which the caller in splice passes on.
     */
    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String jobKey) throws PipelineExecutionException {
        String name = extractCommandSpecificName(jobKey);
        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), name, pipeline));
        // For example, a prefix of "s1" gives an output file named "s1_foldcoverage.txt".
        addArgument(arguments, "o", getFastxUtils().getPrefix(name) + "_foldcoverage.txt");
        handOverArgument(arguments, "genome-prefix", "genP", pipeline);
        setNoCleanupArgument(arguments);
        // The key keeps the passed-in name, not the reduced name used for the files. Only tabs are
        // replaced.
        return jobKey.replaceAll("\t", "_");
    }
}
