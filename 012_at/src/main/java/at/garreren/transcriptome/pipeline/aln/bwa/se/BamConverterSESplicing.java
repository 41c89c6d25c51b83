/*
 * Plans one follow-up job for each job of the BWA_SAMSE.v0_5_10 step and feeds that job's
 * "samfile" output in as the input of the next command. Each argument list also gets a read prefix
 * taken from the job's command-specific name, an output directory under the "outputdirectory"
 * option, and the no-cleanup flag. The returned map is keyed by command-specific name, so there is
 * one planned job for each upstream job.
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

public class BamConverterSESplicing extends AbstractPreprocPipelineSplicing {
    public BamConverterSESplicing() {
        // Passes false to the parent constructor, whose meaning is set in
        // AbstractPreprocPipelineSplicing.
        super(false);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        // Keys of this map are full upstream job keys; only their command-specific part is kept to
        // name files and key the result.
        Map<String, ClusterJobInterface> recalJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_SAMSE.v0_5_10"));

        for (String jobKey : recalJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface recalJob = recalJobs.get(jobKey);
            String cmdSpecificName = extractCommandSpecificName(jobKey);
            String prefix = getFastxUtils().getPrefix(cmdSpecificName);

            try {
                addArgument(arguments, "samI", ClusterClientHelper.createClusterOutputFileURLByName("samfile", recalJob));
                addArgument(arguments, "samR", prefix);
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"),
                    cmdSpecificName, pipeline));

            setNoCleanupArgument(arguments);

            // If two upstream keys reduce to the same command-specific name, HashMap.put lets the
            // later list replace the earlier one.
            returnValueMap.put(cmdSpecificName, arguments);
        }
        return returnValueMap;
    }
}
