/*
 * Builds one argument list per COVERAGEBED.v2_14_3 job, set up to derive coverage statistics from
 * that job's covResult output. For each job, splice takes the prefix of the command-specific name
 * and uses it for both the output directory and the output file name. It passes the csLT and csHT
 * options through from the pipeline. A failed URL lookup aborts the whole splice as a
 * PipelineExecutionException.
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

public class CoverageStatisticsSESplicing extends AbstractPreprocPipelineSplicing {

    public CoverageStatisticsSESplicing(boolean isCs) {
        super(isCs);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>(); 

        Map<String, ClusterJobInterface> bedCoverageBedJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("COVERAGEBED.v2_14_3"));
        
        for(Entry<String, ClusterJobInterface> entry : bedCoverageBedJobs.entrySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            
            ClusterJobInterface bedCoverageBedJob = entry.getValue();
            
            try {

                String outputPrefix = getFastxUtils().getPrefix(extractCommandSpecificName(entry.getKey()));

                addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));

                // Reads the covResult output by name, so it depends on the coverage job exposing a
                // file under that name.
                addArgument(arguments, "csI", ClusterClientHelper.createClusterOutputFileURLByName("covResult", bedCoverageBedJob));
                
                // For example, prefix "s1" writes "s1.exonecov" into the s1 output directory.
                addArgument(arguments, "csO", outputPrefix+".exonecov");

                handOverArgument(arguments, "csLT", pipeline);

                handOverArgument(arguments, "csHT", pipeline);
                
                setNoCleanupArgument(arguments);

                // The key is the extracted command-specific name rather than the full upstream key
                // kept by the coverage splicing.
                returnValueMap.put(extractCommandSpecificName(entry.getKey()), arguments);

            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }            
        }
        
        return returnValueMap;
    }
}
