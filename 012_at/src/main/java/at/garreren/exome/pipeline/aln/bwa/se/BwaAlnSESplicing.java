/*
 * Builds argument lists for single-end bwa aln jobs, one per read file, and picks the input source
 * from the colour-space flag and the INPUT_TYPE. Colour-space reads come from the fqFirstPair
 * output of SOLID_2_FASTQ_BRUGGER. Raw reads come from the comma-separated "input" option.
 * Converted, trimmed or filtered reads come from FASTQ_CONVERTER, FASTQ_TRIMMER or
 * APPLY_FASTQ_FILTER. Each branch adds the bwaaI input first, then calls setCommonArguments, which
 * adds the shared options and returns the map key.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class BwaAlnSESplicing extends AbstractPreprocPipelineSplicing {

    public BwaAlnSESplicing(boolean isCs, INPUT_TYPE fqIs) {
        super(isCs, fqIs);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
        
        // The split runs before branching, so every path reads the input option, but only the
        // FQRAW branch uses the result. For example, "a.fq,b.fq" yields two raw jobs.
        String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");        

        // isCs is checked before the switch, so fqIs has no effect for colour-space runs.
        if( isCs ) {
            return solidFastqInputAlignment(pipeline);
        }
        else {
            switch (fqIs) {
            case FQRAW:
                return rawInputAlignment(pipeline, inputfiles);
            case FQCONVERTED:
                return convertedInputAlignment(pipeline);
            case FQTRIMMED:
                return trimmedInputAlignment(pipeline);
            case FQFILTERED:
                return filteredInputAlignment(pipeline);
            default:
                // Reached for an INPUT_TYPE constant not listed above. A null fqIs makes the
                // switch itself throw NullPointerException instead.
                throw new PipelineExecutionException("Unknown input data type given.");
            }
        }
        
    }

    /**
     * Takes each APPLY_FASTQ_FILTER job's resultfile as bwaaI. A failed URL lookup for any job
     * aborts the whole map.
     */
    private Map<String, List<String>> filteredInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("APPLY_FASTQ_FILTER"));
        
        for(Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = entry.getValue();
            
            try {

                addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));
                
                String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
                returnValueMap.put(newJobKey, arguments);                
            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }            
        }
        
        return returnValueMap;
    }

    /**
     * Colour-space input. Only the fqFirstPair output of the conversion job is used, because these
     * are single-end alignments.
     */
    private Map<String, List<String>> solidFastqInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        Map<String, ClusterJobInterface> filterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("SOLID_2_FASTQ_BRUGGER"));
        
        for(Entry<String, ClusterJobInterface> entry : filterJobs.entrySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = entry.getValue();
            
            try {
                addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("fqFirstPair", job));    
                
                String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
                returnValueMap.put(newJobKey, arguments);                
            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }            
        }
        
        return returnValueMap;
    }

    /**
     * Same shape as the filtered case, reading the resultfile output of the FASTQ_TRIMMER jobs.
     */
    private Map<String, List<String>> trimmedInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        Map<String, ClusterJobInterface> trimmerJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_TRIMMER"));
        
        for(String filterJobKey : trimmerJobs.keySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = trimmerJobs.get(filterJobKey);
            
            try {

                addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", job));                
                                
                String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(filterJobKey));
                returnValueMap.put(newJobKey, arguments);

            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }            
        }
        
        return returnValueMap;
    }

    /**
     * Converter jobs expose their FASTQ as "outputfile" rather than "resultfile", so the output
     * name differs from the other branches.
     */
    private Map<String, List<String>> convertedInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        Map<String, ClusterJobInterface> converterJobs = readJobsFromStep(pipeline, pipeline.getCommandPosition("FASTQ_CONVERTER"));
        
        for(String converterJobKey : converterJobs.keySet()) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = converterJobs.get(converterJobKey);
            
            try {

                addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName("outputfile", job));                
                                
                String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(converterJobKey));
                returnValueMap.put(newJobKey, arguments);

            }
            catch(ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }            
        }
        
        return returnValueMap;
    }

    /**
     * Raw files have no producing job, so no cluster lookup happens and nothing can throw
     * ClusterJobException. The key is the bare file name: "/data/s1.fq" becomes "s1.fq". Two
     * inputs with the same name in different directories share a key, and HashMap.put keeps only
     * the later one.
     */
    private Map<String, List<String>> rawInputAlignment(PipelineInterface pipeline, String[] inputfiles) {

        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        for(String inputfile : inputfiles) {

            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            addArgument(arguments, "bwaaI", inputfile);
                
            String jobKey = setCommonArguments(pipeline, arguments, new File(inputfile).getName());
            returnValueMap.put(jobKey, arguments);
            
        }
        
        return returnValueMap;        
     }

    /**
     * Appends the options shared by every input branch, after bwaaI has been added. The genome
     * prefix is added only when present, and the listed bwa options are passed through by name.
     * The method then adds the flags, the no-cleanup marker, a per-input output directory and the
     * bwaaR prefix. It returns the key under which the caller stores the list.
     */
    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename) {

        if( hasPipelineOption(pipeline, "genome-prefix") ) {
            addArgument(arguments, "bwaaP", getPipelineOptionValue(pipeline, "genome-prefix"));
        }
        
        handOverArgument(arguments, "bwaan", pipeline);
        handOverArgument(arguments, "bwaao", pipeline);
        handOverArgument(arguments, "bwaae", pipeline);
        handOverArgument(arguments, "bwaad", pipeline);
        handOverArgument(arguments, "bwaai", pipeline);
        handOverArgument(arguments, "bwaal", pipeline);
        handOverArgument(arguments, "bwaak", pipeline);
        handOverArgument(arguments, "bwaaM", pipeline);
        handOverArgument(arguments, "bwaaO", pipeline);
        handOverArgument(arguments, "bwaaE", pipeline);
        handOverArgument(arguments, "bwaar", pipeline);
        handOverArgument(arguments, "bwaaq", pipeline);
        
        // This checks the pipeline option CS, not the isCs field, so the two can differ.
        if( hasPipelineOption(pipeline, "CS") ) {
            addArgument(arguments, "bwaac");
        }
        
        // bwaaN is added as a bare flag, without a value.
        if( hasPipelineOption(pipeline, "bwaaN") ) {
            addArgument(arguments, "bwaaN");
        }

        setNoCleanupArgument(arguments);

        // The output directory is derived from the full input name, while bwaaR below gets only
        // its prefix.
        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), inputfilename, pipeline));
       
        addArgument(arguments, "bwaaR", getFastxUtils().getPrefix(inputfilename));

        // job key: the input file name with tabs replaced
        return inputfilename.replaceAll("\t", "_");
    }
}
