/*
 * Builds the argument lists for single-end BWA alignment jobs. Where the reads come from depends
 * on fqIs, given at construction. For FQRAW the comma-separated "input" option is used directly,
 * one job per file. For the other types, each job of the matching preprocessing step (converter,
 * trimmer or filter) has its output file taken as the alignment input. Both paths end in
 * setCommonArguments, which adds the genome prefix, the handed-over and flag options, the output
 * directory and a read prefix, and returns the key under which the job is stored.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.se;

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

/**
 * The fqIs value passed to the constructor decides both the source of reads and the upstream step.
 */
public class BwaAlnSESplicing extends AbstractPreprocPipelineSplicing {

    public BwaAlnSESplicing(INPUT_TYPE fqIs) {
        super(false, fqIs);
    }

    @Override
    public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException {
        // The split is done before the switch, even though only the FQRAW path uses it. For
        // example, "a.fq,b.fq" gives two entries.
        String[] inputfiles = getPipelineOptionValue(pipeline, "input").split(",");

        switch (fqIs) {
            case FQRAW:
                return rawInputAlignment(pipeline, inputfiles);
            case FQCONVERTED:
            case FQTRIMMED:
            case FQFILTERED:
            // Default shares the upstream path, but getPrevJobInputAlignment throws for any value
            // outside the three preprocessed types.
            default:
                return getPrevJobInputAlignment(pipeline);
        }
    }

    private Map<String, List<String>> getPrevJobInputAlignment(PipelineInterface pipeline) throws PipelineExecutionException {
        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();

        // Both stay null until the switch below sets them, and its default throws, so they are
        // never null when used.
        String previousjob = null;
        String outputfilekey = null;

        // Each case picks the previous step and the name of that step's output; the converter
        // names its output file differently from the trimmer and the filter.
        switch (fqIs) {
            case FQCONVERTED:
                previousjob = "FASTQ_CONVERTER";
                outputfilekey = "outputfile";
                break;
            case FQTRIMMED:
                previousjob = "FASTQ_TRIMMER";
                outputfilekey = "resultfile";
                break;
            case FQFILTERED:
                previousjob = "APPLY_FASTQ_FILTER";
                outputfilekey = "resultfile";
                break;
            default:
                throw new PipelineExecutionException("Unknown input data type given.");
        }

        // One alignment job is planned for each job found at the position of the chosen upstream
        // step.
        Map<String, ClusterJobInterface> prevJobs = readJobsFromStep(pipeline,
                pipeline.getCommandPosition(previousjob));

        //handle input files
        for (String prevJobKey : prevJobs.keySet()) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            ClusterJobInterface job = prevJobs.get(prevJobKey);

            try {
                addArgument(arguments, "bwaaI", ClusterClientHelper.createClusterOutputFileURLByName(outputfilekey, job));
            } catch (ClusterJobException e) {
                throw new PipelineExecutionException(e);
            }

            // The upstream key is reduced to its command-specific name before it becomes the job's
            // file name and key.
            String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(prevJobKey));

            returnValueMap.put(newJobKey, arguments);
        }

        return returnValueMap;
    }

    /**
     * Each listed path becomes its own job, keyed by its bare file name. For example,
     * "/data/s1.fq" gives the key "s1.fq".
     */
    private Map<String, List<String>> rawInputAlignment(PipelineInterface pipeline, String[] inputfiles) {
        Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
        //handle input files
        for (String inputfile : inputfiles) {
            List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
            addArgument(arguments, "bwaaI", inputfile);
            String jobKey = setCommonArguments(pipeline, arguments, new File(inputfile).getName());

            returnValueMap.put(jobKey, arguments);
        }
        return returnValueMap;
    }

    /**
     * The inputfilename names the output directory and the read prefix, and its tab-free form
     * becomes the returned job key.
     */
    private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String inputfilename) {
        addArgument(arguments, "bwaaP", getPipelineOptionValue(pipeline, "genome-prefix"));

        // Valued options are handed over by name. The six flags below take no value and are added
        // only when hasPipelineOption reports them present.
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
        handOverArgument(arguments, "bwaaB", pipeline);

        if (hasPipelineOption(pipeline, "bwaac"))
            addArgument(arguments, "bwaac");

        if (hasPipelineOption(pipeline, "bwaaN"))
            addArgument(arguments, "bwaaN");

        if (hasPipelineOption(pipeline, "bwaab"))
            addArgument(arguments, "bwaab");

        if (hasPipelineOption(pipeline, "bwaa0"))
            addArgument(arguments, "bwaa0");

        if (hasPipelineOption(pipeline, "bwaa1"))
            addArgument(arguments, "bwaa1");

        if (hasPipelineOption(pipeline, "bwaa2"))
            addArgument(arguments, "bwaa2");

        setNoCleanupArgument(arguments);

        addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"),
                inputfilename, pipeline));

        addArgument(arguments, "bwaaR", getFastxUtils().getPrefix(inputfilename));

        // Tabs become underscores only in the returned key; the directory and prefix above use the
        // name unchanged. For example, "s1\tL1" is returned as "s1_L1".
        return inputfilename.replaceAll("\t", "_");
    }

}
