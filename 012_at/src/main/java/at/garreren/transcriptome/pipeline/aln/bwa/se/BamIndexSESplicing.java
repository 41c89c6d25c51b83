/*
 * Plans one follow-up job for each SORT_SAM job and passes that job's "result" output as the
 * "bamI" input. An "idxR" prefix comes from the job's command-specific name. The output directory
 * comes from the "outputdirectory" option and is placed per name, and the no-cleanup flag is
 * added. The returned map is keyed by command-specific name, one entry per sorting job, so this
 * step depends on SORT_SAM having produced its jobs first.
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

public class BamIndexSESplicing extends AbstractPreprocPipelineSplicing {
    public BamIndexSESplicing() {
        // Passes false to the parent constructor, whose meaning is set in
        // AbstractPreprocPipelineSplicing.
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> sortingJobs = readJobsFromStep(pipeline,
                pipeline.getCommandPosition("SORT_SAM"));

        // Each pass builds a fresh argument list, so no argument is shared between jobs.
        for (String jobKey : sortingJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface sortingJob = sortingJobs.get(jobKey);
            String cmdSpecificName = extractCommandSpecificName(jobKey);
            String prefix = getFastxUtils().getPrefix(cmdSpecificName);

            try {
                addArgument(arguments, "bamI", ClusterClientHelper.createClusterOutputFileURLByName("result", sortingJob));
                addArgument(arguments, "idxR", prefix);
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"),
                    cmdSpecificName, pipeline));

            setNoCleanupArgument(arguments);

            // Keys that reduce to the same command-specific name overwrite one another in the
            // HashMap.
            returnValueMap.put(cmdSpecificName, arguments);
        }
        return returnValueMap;
    }
}
