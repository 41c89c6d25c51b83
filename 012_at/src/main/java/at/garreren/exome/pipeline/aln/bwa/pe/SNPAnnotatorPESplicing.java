/*
 * Builds variant-annotation jobs in two passes that both write into one map. Each SNP_FILTER job
 * yields a job with vat GATK, which reads that job's output named filtered. Each
 * ANNOVAR_CONVERT_SNP job yields a job with vat annovar, which reads its output named avcO.
 * setCommonArguments adds the output directory, vaO and the no-cleanup switch, and returns a key
 * tagged with the pass's suffix. A sample pair present in both steps therefore yields two entries.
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

public class SNPAnnotatorPESplicing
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
    public SNPAnnotatorPESplicing(boolean isCs)
    {
        super(isCs);

    }

    /**
     * Each suffix ends both the vaO output name and, after a "#", the job key; for command name X
     * the passes give X#_gatk_annotated and X#_annovar_annotated.
     */
    public static String GATK_ANNOTATED_SUFFIX = "_gatk_annotated";
    public static String ANNOVAR_ANNOTATED_SUFFIX = "_annovar_annotated";

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline)
        throws PipelineExecutionException
    {

        super.splice(pipeline);

        Map<String, List<String>> returnValueMap =
                new HashMap<String, List<String>>();

        Map<String, ClusterJobInterface> filterJobs =
            this.readJobsFromStep(pipeline, pipeline.getCommandPosition("SNP_FILTER"));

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

                // Only the GATK pass hands over gaR; both passes map genome-prefix onto gaP.
                this.addArgument(arguments, "vat", "GATK");
                this.handOverArgument(arguments, "gaR", "gaR", pipeline);
                this.handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
                this.addArgument(arguments, "vaI",
                    ClusterClientHelper.createClusterOutputFileURLByName(
                        "filtered", filterJob));

            }
            catch (ClusterJobException e)
            {
                // Wrapping keeps PipelineExecutionException the only checked exception; the first
                // failure aborts the whole splice with no partial map.
                throw new PipelineExecutionException(e);
            }

            String newJobKey =
                this.setCommonArguments(pipeline, arguments,
                    this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1], GATK_ANNOTATED_SUFFIX);

            // The suffix in the key keeps this pass from overwriting entries of the annovar pass
            // for the same pair.
            returnValueMap.put(newJobKey, arguments);
        }

        Map<String, ClusterJobInterface> convertedJobs =
            this.readJobsFromStep(pipeline, pipeline.getCommandPosition("ANNOVAR_CONVERT_SNP"));

        // Step through all jobs of the step, and create specific job
        // specifications from them.
        for (Entry<String, ClusterJobInterface> entry : convertedJobs
            .entrySet())
        {
            // Create a new invocation
            List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

            ClusterJobInterface filterJob = entry.getValue();

            try
            {
                this.addArgument(arguments, "vat", "annovar");
                this.handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
                this.addArgument(arguments, "vaI", ClusterClientHelper.createClusterOutputFileURLByName(
                        "avcO", filterJob));

            }
            catch (ClusterJobException e)
            {
                throw new PipelineExecutionException(e);
            }

            // Same key scheme as the first pass, but with ANNOVAR_ANNOTATED_SUFFIX.
            String newJobKey =
                this.setCommonArguments(pipeline, arguments,
                    this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1], ANNOVAR_ANNOTATED_SUFFIX);

            returnValueMap.put(newJobKey, arguments);
        }

        return returnValueMap;
    }

    /**
     * Shared by both passes, with suffix the only input that differs between them.
     */
    private String setCommonArguments(PipelineInterface pipeline,
        List<String> arguments, String input1, String input2, String suffix)
        throws PipelineExecutionException
    {
        String outputPrefix = this.createInputSpecificPEPrefix(input1, input2);

        this.addArgument(arguments, "outputdirectory",
            this.getOutputDirectory(
                this.getPipelineOptionValue(pipeline, "outputdirectory"),
                outputPrefix, pipeline));

        // The output name is the pair prefix plus the suffix: prefix P gives P_gatk_annotated in
        // the GATK pass.
        this.addArgument(arguments, "vaO",
            outputPrefix + suffix);

        this.setNoCleanupArgument(arguments);

        // The suffix is appended before tabs are replaced, so a tab anywhere in the combined
        // string becomes an underscore.
        return (this.createCommandSpecificPEName(input1, input2) + "#" + suffix).replaceAll("\t",
            "_");

    }
}
