/*
 * Builds one SNP-filter job for each SNP_CALLER job, paired with the DIP_CALLER job looked up
 * under a derived key. The SNP job's output named vcf becomes snpf-var-input, and the indel job's
 * output named raw-bed becomes snpf-indel-input. setCommonArguments then adds the output location,
 * a fixed filter expression, the reference, three clustering options with defaults and the
 * no-cleanup switch. Only SNP_CALLER entries drive the loop, so DIP_CALLER jobs without a matching
 * SNP job yield nothing.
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

public class SNPFilterPESplicing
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
        public SNPFilterPESplicing(boolean isCs)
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

            Map<String, ClusterJobInterface> snpJobs =
                this.readJobsFromStep(pipeline, pipeline.getCommandPosition("SNP_CALLER"));

            // Read once before the loop so each SNP job can look up its partner by key.
            Map<String, ClusterJobInterface> indelJobs =
                    this.readJobsFromStep(pipeline, pipeline.getCommandPosition("DIP_CALLER"));

            // Step through all jobs of the step, and create specific job
            // specifications from them.
            for (Entry<String, ClusterJobInterface> entry : snpJobs
                .entrySet())
            {
                    // Create a new invocation
                    List<String> arguments =
                        this.initializeDefaultClusterArguments(pipeline, false);

                    ClusterJobInterface snpJob = entry.getValue();
                    // The lookup expects DIP_CALLER jobs to be keyed as the command-specific name
                    // plus "#DIP_CALLER"; name N gives key N#DIP_CALLER.
                    String indelKey = this.extractCommandSpecificName(entry.getKey())
                            + "#" + "DIP_CALLER";
                    ClusterJobInterface indelJob = indelJobs.get(indelKey);

                    try
                    {
                        this.addArgument(arguments, "snpf-var-input",
                            ClusterClientHelper.createClusterOutputFileURLByName(
                                "vcf", snpJob));
                        this.addArgument(arguments, "snpf-indel-input",
                                ClusterClientHelper.createClusterOutputFileURLByName(
                                    "raw-bed", indelJob));
                    }
                    catch (ClusterJobException e)
                    {
                        // Both inputs sit in one try block, so a failure on either aborts the
                        // whole splice with no partial map.
                        throw new PipelineExecutionException(e);
                    }

                    String newJobKey =
                        this.setCommonArguments(pipeline, arguments,
                            this.extractCommandSpecificPENames(entry.getKey())[0], this.extractCommandSpecificPENames(entry.getKey())[1]);

                    // HashMap.put overwrites, so SNP jobs that give the same key keep only the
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

            // The output name is built by the same call as outputPrefix, with the same two inputs.
            this.addArgument(arguments, "snpf-output", this.createInputSpecificPEPrefix(input1, input2));

            // The two literals join into one value; as written, the expression tests MQ0 against 4
            // and MQ0/DP against 0.1, so MQ0 5 with DP 40 gives a ratio of 0.125.
            this.addArgument(arguments, "snpf-filter", "HARD_TO_VALIDATE,MQ0>=4&&"
                    + "((MQ0/(1.0*DP))>0.1)");
            // Hands the pipeline's genome-prefix value over under the name snpf-reference.
            this.handOverArgument(arguments, "genome-prefix", "snpf-reference", pipeline);

            // Each of the three clustering options takes the pipeline value when set; the defaults
            // are 10 for mask window, 3 for cluster and 10 for cluster size.
            if(this.hasPipelineOption(pipeline, "snpf-mask-window"))
            {
                this.handOverArgument(arguments, "snpf-mask-window", pipeline);
            }
            else
            {
                this.addArgument(arguments, "snpf-mask-window", "10");
            }

            if(this.hasPipelineOption(pipeline, "snpf-cluster"))
            {
                this.handOverArgument(arguments, "snpf-cluster", pipeline);
            }
            else
            {
                this.addArgument(arguments, "snpf-cluster", "3");
            }

            if(this.hasPipelineOption(pipeline, "snpf-cluster-size"))
            {
                this.handOverArgument(arguments, "snpf-cluster-size", pipeline);
            }
            else
            {
                this.addArgument(arguments, "snpf-cluster-size", "10");
            }

            this.setNoCleanupArgument(arguments);

            // Any tab in the key becomes an underscore.
            return this.createCommandSpecificPEName(input1, input2).replaceAll("\t",
                "_");

        }
    }
