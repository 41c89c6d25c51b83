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
 * Builds one statistics job per SAM_FILTER_REGION job. The job reads that job's "resultfile"
 * output.
 */
public class SamStatisticsPESplicing
    extends AbstractPreprocPEPipelineSplicing
{

    /**
     * Sole constructor. Initializes the class with the required information.
     *
     * @param isCs
     *            <code>true</code> if the current splicer class is to build
     *            command line for the Colour Space dataset, or
     *            <code>false</code> if it is necessary to build a command line
     *            for the Base Space dataset.
     */
    public SamStatisticsPESplicing(boolean isCs)
    {
        super(isCs);

    }

    /**
     * Returns one entry per region-filter job. It is empty when that step produced none.
     */
    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline)
        throws PipelineExecutionException
    {
        super.splice(pipeline);

        Map<String, List<String>> returnValueMap =
                new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> filterJobs =
            this.readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));

        // Step through all jobs of the step, and create specific job
        // specifications from them.
        for (Entry<String, ClusterJobInterface> entry : filterJobs
            .entrySet())
        {
            // Create a new invocation
            List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

            ClusterJobInterface filterJob = entry.getValue();

            try
            {
                this.addArgument(arguments, "bamfile",
                    ClusterClientHelper.createClusterOutputFileURLByName(
                        "resultfile", filterJob));
            }
            catch (ClusterJobException e)
            {
                throw new PipelineExecutionException(e);
            }

            String newJobKey =
                this.setCommonArguments(pipeline, arguments,
                    this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1]);

            returnValueMap.put(newJobKey, arguments);
        }

        return returnValueMap;
    }

    /**
     * Appends the output options and returns the tab-free job name.
     */
    private String setCommonArguments(PipelineInterface pipeline,
        List<String> arguments, String input1, String input2)
        throws PipelineExecutionException
    {

        // Unlike the other steps, the output directory here is derived without a per-sample
        // prefix.
        this.addArgument(arguments, "outputdirectory",
            this.getOutputDirectory(
                this.getPipelineOptionValue(pipeline, "outputdirectory"),
                pipeline));

        // The file name carries the sample prefix, for example "s1.sam.stats". This keeps the
        // samples apart within the shared directory.
        this.addArgument(arguments, "outputfile",
        		this.createInputSpecificPEPrefix(input1, input2) + ".sam.stats");
        this.setNoCleanupArgument(arguments);

        return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
            "_");
    }
}
