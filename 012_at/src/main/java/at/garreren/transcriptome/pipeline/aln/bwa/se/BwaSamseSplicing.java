/*
 * Plans one single-end SAM conversion job for each BWA_ALN.v0_5_10 job. Each list carries the
 * genome prefix, a read prefix from the command-specific name, the handed-over "bwassn" option,
 * the alignment job's "saifile" output, and the original FASTQ reads. getFastqInputFile locates
 * those reads according to fqIs: for FQRAW it takes the alignment job's own "bwaaI" input, and
 * otherwise it takes the output of the matching preprocessing job. That job is found by the same
 * command-specific name, so names must line up across steps.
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

public class BwaSamseSplicing extends AbstractPreprocPipelineSplicing {

    public BwaSamseSplicing(INPUT_TYPE fqIs) {
        // The fqIs value must match the one given to the alignment splicing, or getFastqInputFile
        // searches the wrong step.
        super(false, fqIs);

    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> alignJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));

        for (String jobKey : alignJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = alignJobs.get(jobKey);

            addArgument(arguments, "bwassP", getPipelineOptionValue(pipeline, "genome-prefix"));

            String cmdSpecificName = extractCommandSpecificName(jobKey);
            // The read prefix is derived the same way BwaAlnSESplicing derives its "bwaaR" value,
            // from the job name.
            addArgument(arguments, "bwassR", getFastxUtils().getPrefix(cmdSpecificName));

            handOverArgument(arguments, "bwassn", pipeline);

            try {
                addArgument(arguments, "bwassI", getFastqInputFile(pipeline, cmdSpecificName));
                addArgument(arguments, "bwassS", ClusterClientHelper.createClusterOutputFileURLByName("saifile", job));
            } catch (ClusterJobException e) {
                // Only the exception message is carried into the PipelineExecutionException, not
                // the exception itself.
                throw new PipelineExecutionException(e.getMessage());
            }

            addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"),
                    cmdSpecificName,
                    pipeline));

            setNoCleanupArgument(arguments);

            returnValueMap.put(cmdSpecificName, arguments);
        }

        return returnValueMap;
    }

    /**
     * Each case reads the jobs of one step again and picks the job whose name matches
     * cmdSpecificName through getJob. FQRAW reuses the input URL of the alignment job, because raw
     * reads have no producing step. The other types use the output of the preprocessing job under
     * the same key names that BwaAlnSESplicing uses.
     */
    private String getFastqInputFile(PipelineInterface pipeline, String cmdSpecificName) throws PipelineExecutionException, ClusterJobException {
        switch (fqIs) {
            case FQRAW: {
                Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
                return ClusterClientHelper.createClusterInputFileURLByName("bwaaI", getJob(jobs, cmdSpecificName));
            }
            case FQCONVERTED: {
                Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
                return ClusterClientHelper.createClusterOutputFileURLByName("outputfile", getJob(jobs, cmdSpecificName));
            }
            case FQTRIMMED: {
                Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_TRIMMER"));
                return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
            }
            case FQFILTERED: {
                Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));
                return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
            }
        }
        // Reached when fqIs matches none of the four cases above.
        return null;
    }
}
