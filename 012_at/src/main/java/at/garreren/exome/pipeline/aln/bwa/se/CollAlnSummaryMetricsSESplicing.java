/*
 * Builds one argument list per SAM_FILTER_REGION job, set up to collect alignment summary metrics
 * from that job's filtered result file. splice adds the input URL and then calls
 * setCommonArguments, which adds the output, reference and tool options and returns the map key. A
 * failed URL lookup aborts the whole splice.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CollAlnSummaryMetricsSESplicing extends AbstractPreprocPipelineSplicing {

    public CollAlnSummaryMetricsSESplicing(boolean isCs) {
        super(isCs);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
        

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>(); 

        Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SAM_FILTER_REGION"));
        
        for(Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            
            ClusterJobInterface filterJob = entry.getValue();
            
            try {
                
                addArgument(arguments, "casm-input", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));

            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
            returnValueMap.put(newJobKey, arguments);

        }
        
        return returnValueMap;
    }

    /**
     * Unlike the other splicings, this calls getOutputDirectory without a per-sample name. Jobs
     * are told apart by their casm-output file name, for example prefix "s1" gives
     * "s1.aln_metrics". The returned key is the input name with tabs replaced by underscores.
     */
    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename) {

        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), pipeline));
       
        String outputPrefix = getFastxUtils().getPrefix(inputfilename);
        addArgument(arguments, "casm-output", outputPrefix+".aln_metrics");

        addArgument(arguments, "casm-vs", "SILENT");
        
        // casm-as is added as a flag with no value.
        addArgument(arguments, "casm-as");
        
        // Renames pipeline options for this tool: genome-prefix becomes casm-ref and
        // picard-max-ram becomes casm-mr.
        handOverArgument(arguments, "genome-prefix", "casm-ref", pipeline);

        handOverArgument(arguments, "picard-max-ram", "casm-mr", pipeline);
        
        handOverArgument(arguments, "casm-max-insert", pipeline);

        setNoCleanupArgument(arguments);

        return inputfilename.replaceAll("\t", "_");
    }    
}
