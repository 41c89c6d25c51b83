/*
 * Makes one SAM-filter job for each RECAL_QS job and passes that job's output named recalbam in as
 * sf-inputfile. setCommonArguments adds the output directory and the sf-unmapped flag, plus the
 * sf-proper-paired flag for base-space data only. It also adds an output BAM named after the pair
 * prefix and the no-cleanup switch. Each job is keyed by the pair's command-specific name, with
 * tabs turned into underscores.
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

public class SamFilterPESplicng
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
    public SamFilterPESplicng(boolean isCs)
    {
        super(isCs);

    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline)
        throws PipelineExecutionException
    {

        super.splice(pipeline);

        Map<String, List<String>> returnValueMap =
                new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> recalJobs =
            this.readJobsFromStep(pipeline, pipeline.getCommandPosition("RECAL_QS"));

        // Step through all jobs of the step, and create specific job
        // specifications from them.
        for (Entry<String, ClusterJobInterface> entry : recalJobs
            .entrySet())
        {

                // Create a new invocation
                List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

                ClusterJobInterface recalJob = entry.getValue();

                try
                {
                    // The input comes from the previous job's output named recalbam, not from a
                    // pipeline option.
                    this.addArgument(arguments, "sf-inputfile",
                        ClusterClientHelper.createClusterOutputFileURLByName(
                            "recalbam", recalJob));
                }
                catch (ClusterJobException e)
                {
                    // Wrapping keeps PipelineExecutionException the only checked exception; the
                    // first failing job aborts the whole splice.
                    throw new PipelineExecutionException(e);
                }

                String newJobKey =
                    this.setCommonArguments(pipeline, arguments,
                        this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1]);

                // HashMap.put overwrites, so entries that give the same key keep only the last one
                // visited.
                returnValueMap.put(newJobKey, arguments);

        }

        return returnValueMap;
    }

    private String setCommonArguments(PipelineInterface pipeline,
        List<String> arguments, String input1, String input2)
        throws PipelineExecutionException
    {
        String outputPrefix = this.createInputSpecificPEPrefix(input1, input2);

        this.addArgument(arguments, "outputdirectory",
            this.getOutputDirectory(
                this.getPipelineOptionValue(pipeline, "outputdirectory"),
                outputPrefix, pipeline));

        // sf-unmapped is added to every job, as a flag with no value.
        this.addArgument(arguments, "sf-unmapped");

        // isCs comes from the constructor; when it is true (colour space), sf-proper-paired is
        // left out.
        if(!this.isCs)
        {
            this.addArgument(arguments, "sf-proper-paired");
        }

        // The output file is the pair prefix plus .bam, so prefix P gives P.bam.
        this.addArgument(arguments, "sf-outputfile", outputPrefix + ".bam");

        this.setNoCleanupArgument(arguments);

        // Any tab in the key becomes an underscore.
        return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
            "_");

    }
}
