/*
 * Builds one cluster job for each job of the VARIABLE_ANNOTATOR_SNP step whose key contains
 * DIPAnnotationPESplicing.GATK_ANNOTATED_SUFFIX, and skips every other job of that step. For each
 * kept job, splice starts a default argument list and sets rvqI to the job's output named gaO.
 * setCommonArguments then appends the output location and the rvq options, and returns the new job
 * key. The result maps each new key to its argument list.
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

public class RecalibrateVQPESplicing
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
    public RecalibrateVQPESplicing(boolean isCs)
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

        Map<String, ClusterJobInterface> filterJobs =
            this.readJobsFromStep(pipeline, pipeline.getCommandPosition("VARIABLE_ANNOTATOR_SNP"));

        // Step through all jobs of the step, and create specific job
        // specifications from them.
        for (Entry<String, ClusterJobInterface> entry : filterJobs
            .entrySet())
        {

            // A job whose key lacks the suffix yields nothing, so a step with no matching keys
            // gives an empty map.
            if (entry.getKey().contains(DIPAnnotationPESplicing.GATK_ANNOTATED_SUFFIX))
             {

                // Create a new invocation
                List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

                ClusterJobInterface filterJob = entry.getValue();

                try
                {
                    this.addArgument(arguments, "rvqI",
                        ClusterClientHelper.createClusterOutputFileURLByName(
                            "gaO", filterJob));

                }
                catch (ClusterJobException e)
                {
                    // Wrapping keeps PipelineExecutionException the only checked exception of
                    // splice; the first failing job aborts the whole splice, and no partial map is
                    // returned.
                    throw new PipelineExecutionException(e);
                }

                // The first two elements of extractCommandSpecificPENames become the two input
                // names, which set both the output prefix and the new key.
                String newJobKey =
                    this.setCommonArguments(pipeline, arguments,
                        this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1]);

                // HashMap.put overwrites, so if two source keys give the same new key, only the
                // last one visited keeps its arguments.
                returnValueMap.put(newJobKey, arguments);

            }
        }

        return returnValueMap;
    }

    /**
     * Mutates the list that splice stores, so every argument added here ends up in the returned
     * map.
     */
    private String setCommonArguments(PipelineInterface pipeline,
        List<String> arguments, String input1, String input2)
        throws PipelineExecutionException
    {
        String outputPrefix = this.createInputSpecificPEPrefix(input1, input2);

        this.addArgument(arguments, "outputdirectory",
            this.getOutputDirectory(
                this.getPipelineOptionValue(pipeline, "outputdirectory"),
                outputPrefix, pipeline));

        this.addArgument(arguments, "rvq-output", outputPrefix);
        // rvqa here and rvqj below are fixed values that no pipeline option changes.
        this.addArgument(arguments, "rvqa", "QD,SB,HaplotypeScore,HRun");
        // The three-argument form hands the pipeline's genome-prefix value over under the name
        // rvq-reference, while the two-argument calls keep the option's own name.
        this.handOverArgument(arguments, "genome-prefix", "rvq-reference", pipeline);
        this.handOverArgument(arguments, "rvqd", pipeline);
        this.handOverArgument(arguments, "rvqn", pipeline);
        this.handOverArgument(arguments, "rvqs", pipeline);
        this.handOverArgument(arguments, "rvqi", pipeline);
        this.handOverArgument(arguments, "rvqg", pipeline);
        this.handOverArgument(arguments, "rvqt", pipeline);
        this.handOverArgument(arguments, "rvqD", pipeline);
        this.handOverArgument(arguments, "rvqH", pipeline);
        this.handOverArgument(arguments, "rvqq", pipeline);
        this.handOverArgument(arguments, "rvqK", pipeline);

        // rvqfI and rvqk are flags: when the pipeline has them, they are added with no value.
        if(this.hasPipelineOption(pipeline, "rvqfI"))
        {
            this.addArgument(arguments,"rvqfI");
        }

        if(this.hasPipelineOption(pipeline, "rvqk"))
        {
            this.addArgument(arguments,"rvqk");
        }

        // rvqT is the only rvq option here with a default: the pipeline value when set, otherwise
        // 3.0.
        if(this.hasPipelineOption(pipeline, "rvqT"))
        {
            this.handOverArgument(arguments, "rvqT", pipeline);
        }
        else
        {
            this.addArgument(arguments, "rvqT", "3.0");
        }

        this.handOverArgument(arguments, "rvqQ", pipeline);
        this.handOverArgument(arguments, "rvqdV", pipeline);
        this.handOverArgument(arguments, "rvqS", pipeline);
        this.handOverArgument(arguments, "rvqfdr", pipeline);
        this.handOverArgument(arguments, "rvqsfp", pipeline);
        this.handOverArgument(arguments, "rvqb", pipeline);
        this.handOverArgument(arguments, "rvqpK", pipeline);
        this.handOverArgument(arguments, "rvqpD", pipeline);
        this.handOverArgument(arguments, "rvqpH", pipeline);
        this.handOverArgument(arguments, "rvqpN", pipeline);

        this.addArgument(arguments, "rvqj", "HARD_TO_VALIDATE,LowQual");
        this.handOverArgument(arguments, "rvqavcfdr", pipeline);

        this.setNoCleanupArgument(arguments);

        // Any tab in the command-specific name becomes an underscore, so "a\tb" turns into "a_b".
        return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
            "_");

    }
}
