/*
 * Turns each SNP_FILTER job into one conversion job, which reads that job's output named filtered
 * as avcI. setCommonArguments adds the output directory, avcF set to vcf4, the avcNP flag, avcO
 * set to the pair prefix and the no-cleanup switch. The option name avcO matches the output name
 * that SNPAnnotatorPESplicing reads from ANNOVAR_CONVERT_SNP jobs. The returned map goes from each
 * tab-free pair name to its argument list.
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

public class SNPAnnovarConvertPESplicing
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
        public SNPAnnovarConvertPESplicing(boolean isCs)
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

            // An empty SNP_FILTER step leaves the loop unused and returns an empty map.
            Map<String, ClusterJobInterface> filterJobs =
                this.readJobsFromStep(pipeline, pipeline.getCommandPosition("SNP_FILTER"));

            // Step through all jobs of the step, and create specific job
            // specifications from them.
            for (Entry<String, ClusterJobInterface> entry : filterJobs
                .entrySet())
            {
                    // Create a new invocation
                    List<String> arguments =
                        this.initializeDefaultClusterArguments(pipeline, false);

                    ClusterJobInterface filterJob = entry.getValue();

                    try
                    {
                        this.addArgument(arguments, "avcI",
                            ClusterClientHelper.createClusterOutputFileURLByName(
                                "filtered", filterJob));

                    }
                    catch (ClusterJobException e)
                    {
                        // Wrapping keeps splice's only checked exception
                        // PipelineExecutionException; one failing job aborts the whole splice.
                        throw new PipelineExecutionException(e);
                    }

                    String newJobKey =
                        this.setCommonArguments(pipeline, arguments,
                            this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1]);

                    // HashMap.put overwrites, so two entries giving the same key leave only the
                    // last one visited.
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

            // avcF and avcNP are fixed: a format value and a flag with no value, neither taken
            // from pipeline options.
            this.addArgument(arguments, "avcF", "vcf4");

            this.addArgument(arguments, "avcNP");

            // avcO is the bare pair prefix with no extension, the same prefix that names the
            // output directory.
            this.addArgument(arguments, "avcO", outputPrefix);

            this.setNoCleanupArgument(arguments);

            // Any tab in the returned key becomes an underscore, so "a\tb" gives "a_b".
            return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
                "_");

        }
    }
