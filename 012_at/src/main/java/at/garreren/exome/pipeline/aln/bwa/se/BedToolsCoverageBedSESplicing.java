/*
 * Builds one argument list per job of the SAM_FILTER_REGION step, each set up to compute coverage
 * over that job's filtered result file. splice reads the upstream jobs from the pipeline and
 * derives an output prefix from each job key. It then fills the list with a per-prefix output
 * directory, the input file URL, one passed-through option and a flag. If an output URL cannot be
 * built, the ClusterJobException aborts the whole splice as a PipelineExecutionException.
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

public class BedToolsCoverageBedSESplicing extends AbstractPreprocPipelineSplicing {

    public BedToolsCoverageBedSESplicing(boolean isCs) {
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

                // The prefix comes from the command-specific part of the upstream key and names
                // the output subdirectory.
                String outputPrefix = getFastxUtils().getPrefix(extractCommandSpecificName(entry.getKey()));

                addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));

                addArgument(arguments, "covBedAbam", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", filterJob));
                
                // Passes the pipeline's sfeb option on under the job option name covBedB.
                handOverArgument(arguments, "sfeb", "covBedB", pipeline);
                
                addArgument(arguments, "covBedD");
                
                setNoCleanupArgument(arguments);

                // The map is keyed by the full upstream key, not by the extracted name used for
                // the prefix.
                returnValueMap.put(entry.getKey(), arguments);
                
            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }
        }
        
        return returnValueMap;
    }
}
