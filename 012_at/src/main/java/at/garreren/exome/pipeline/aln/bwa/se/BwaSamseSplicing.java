/*
 * Builds one samse argument list per job of the BWA_ALN.v0_5_10 step, pairing that job's saifile
 * output with the FASTQ the alignment was run on. The FASTQ is found again by passing the same
 * command-specific name to getJob with the jobs of the step that produced it, chosen by isCs and
 * fqIs. Colour-space runs also receive the F3csFasta and F3qual inputs of the SOLID conversion
 * job. Results are keyed by the command-specific name.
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

public class BwaSamseSplicing extends AbstractPreprocPipelineSplicing {

    public BwaSamseSplicing(boolean isCs, INPUT_TYPE fqIs) {
        super(isCs, fqIs);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
        
        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>(); 

        Map<String, ClusterJobInterface> alignJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
        
        for(Entry<String, ClusterJobInterface> entry : alignJobs.entrySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = entry.getValue();
            
            if( hasPipelineOption(pipeline, "genome-prefix") ) {
                addArgument(arguments, "bwassP", getPipelineOptionValue(pipeline, "genome-prefix"));
            }

            // The extracted name is used three times: to look up the upstream jobs, as the output
            // directory name and as the map key. The prefix derived from it names the read group.
            String cmdSpecificName = extractCommandSpecificName(entry.getKey());
            String prefix = getFastxUtils().getPrefix(cmdSpecificName);
            addArgument(arguments, "bwassR", prefix);
            handOverArgument(arguments, "bwassn", pipeline);
            
            // read group header line
            addArgument(arguments, "bwassr", "@RG\\\\tID:" + prefix + "\\\\tSM:" + prefix);
            
            try {
                
                addArgument(arguments, "bwassI", getFastqInputFile(pipeline, cmdSpecificName));
                
                if( isCs ) {
                    
                    appendColorSpaceFastaFiles(pipeline, arguments, cmdSpecificName);
                }

                addArgument(arguments, "bwassS", ClusterClientHelper.createClusterOutputFileURLByName("saifile", job));
                
            }
            catch(ClusterJobException e) {
                // Only the exception message is carried over, not the exception as a cause.
                throw new PipelineExecutionException(e.getMessage());
            }

            // Added after the try block, so the list is completed only when all input URLs were
            // resolved.
            addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), cmdSpecificName, pipeline));
            setNoCleanupArgument(arguments);

            returnValueMap.put(cmdSpecificName, arguments);
        }
        
        return returnValueMap;
    }

    /**
     * Uses createClusterInputFileURLByName, so these are the files that were given to the
     * conversion job, not files it produced.
     */
    private void appendColorSpaceFastaFiles(PipelineInterface pipeline, List<String> arguments, String key) throws PipelineExecutionException, ClusterJobException {
        
        Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));
        
        addArgument(arguments, "bwassT", ClusterClientHelper.createClusterInputFileURLByName("F3csFasta", getJob(jobs, key)));
        addArgument(arguments, "bwassQ", ClusterClientHelper.createClusterInputFileURLByName("F3qual", getJob(jobs, key)));
    }

    /**
     * Mirrors the source choice in the aln splicing. For FQRAW there is no producing step, so it
     * reads back the bwaaI input that the aln job itself was given. It returns null when fqIs
     * matches no case, and a null fqIs throws NullPointerException at the switch.
     */
    private String getFastqInputFile(PipelineInterface pipeline, String cmdSpecificName) throws PipelineExecutionException, ClusterJobException {

        if( isCs ) {
            
            Map<String, ClusterJobInterface> jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));

            return ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", getJob(jobs, cmdSpecificName));
        }
        
        Map<String, ClusterJobInterface> jobs;
        switch (fqIs) {
        case FQRAW:
            
            jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("BWA_ALN.v0_5_10"));
            return ClusterClientHelper.createClusterInputFileURLByName("bwaaI", getJob(jobs, cmdSpecificName));
        case FQCONVERTED:

            jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
            return ClusterClientHelper.createClusterOutputFileURLByName("outputfile", getJob(jobs, cmdSpecificName));
        case FQTRIMMED:
            
            jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_TRIMMER"));
            return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
        case FQFILTERED:
            
            jobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));
            return ClusterClientHelper.createClusterOutputFileURLByName("resultfile", getJob(jobs, cmdSpecificName));
        }
        
        return null;
    }
    
}
