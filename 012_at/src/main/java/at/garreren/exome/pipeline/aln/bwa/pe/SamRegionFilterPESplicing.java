/*
 * Makes one region-filter job for each job of the step before it, and the no-dup pipeline option
 * picks that step. setCommonArguments adds the output directory, the handed-over sfeb, the sfe
 * flag, an output BAM and sfelct from getLowCoverageValue. It also adds the optional sfecp and
 * sfecs flags and the no-cleanup switch. The map returned goes from each tab-free pair name to its
 * argument list.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.AbstractPreprocPEPipelineSplicing;
import at.ixdavan.genome.biojava.cli.cmd.gatk.IndelGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SamRegionFilterPESplicing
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
    public SamRegionFilterPESplicing(boolean isCs)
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

        Map<String, ClusterJobInterface> jobs = null;
        String csFilename = null;

        // With no-dup set, SAM_FILTER_MAPPING jobs are read and their output named resultfile is
        // used; otherwise MARK_DUPL jobs and their output named result. The output name changes
        // together with the step.
        if(this.hasPipelineOption(pipeline, "no-dup"))
        {
            jobs = this.readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_MAPPING"));
            csFilename = "resultfile";
        }
        else
        {
            jobs = this.readJobsFromStep(pipeline, pipeline.getCommandPosition("MARK_DUPL"));
            csFilename = "result";
        }

        // Step through all jobs of the step, and create specific job
        // specifications from them.
        for (Entry<String, ClusterJobInterface> entry : jobs.entrySet())
        {

                // Create a new invocation
                List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

                ClusterJobInterface job = entry.getValue();

                try
                {
                    // csFilename is always set by the branch above, so the output name matches the
                    // step that was read.
                    this.addArgument(arguments, "sf-inputfile",
                        ClusterClientHelper.createClusterOutputFileURLByName(
                                csFilename, job));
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

        this.handOverArgument(arguments, "sfeb", pipeline);

        // sfe is always added, as a flag with no value.
        this.addArgument(arguments, "sfe");

        this.addArgument(arguments, "sf-outputfile", outputPrefix + ".bam");

        // sfelct is always added, with the value from getLowCoverageValue.
        this.addArgument(arguments, "sfelct", this.getLowCoverageValue(pipeline));

        // sfecp and sfecs are flags, added with no value only when the pipeline has them.
        if (this.hasPipelineOption(pipeline, "sfecp"))
        {
            this.addArgument(arguments, "sfecp");
        }

        if (this.hasPipelineOption(pipeline, "sfecs"))
        {
            this.addArgument(arguments, "sfecs");
        }

        this.setNoCleanupArgument(arguments);

        return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
            "_");

    }

    /**
     * Starts from IndelGenotyperCSCommand.Defaults.OPT_MIN_COV as text; when the pipeline has
     * option dipc-min-cov, the value read under dipcmc replaces it.
     */
    private String getLowCoverageValue(PipelineInterface pipeline)
    {
        String lcv = IndelGenotyperCSCommand.Defaults.OPT_MIN_COV.toString();

        if (this.hasPipelineOption(pipeline, "dipc-min-cov"))
        {
            lcv = this.getPipelineOptionValue(pipeline, "dipcmc");
        }
        return lcv;
    }
}
