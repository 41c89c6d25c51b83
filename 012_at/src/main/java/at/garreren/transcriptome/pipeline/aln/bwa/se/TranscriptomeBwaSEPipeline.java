/*
 * Builds a single-end transcriptome pipeline by adding alignment and post-alignment steps after
 * the preprocessing steps of PreprocSEPipeline. setupPipelineImplementation lets the superclass
 * set up first. It then registers eight components at consecutive positions taken from the shared
 * pos counter: bwa aln, bwa samse, SAM-to-BAM conversion, SAM filtering, sorting, indexing, fold
 * coverage and a summary. It writes a "Step<n>" line for each to the log file. The recorded
 * positions let getCommandPosition map command names back to steps, so setup must run before these
 * names resolve to anything but -1.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.se.PreprocSEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaAlnCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaSamseCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.BamConverterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.BamIndexCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SortSamCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FoldCoverageCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorSplicing;
import at.ixdavan.genome.util.FileUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class TranscriptomeBwaSEPipeline extends PreprocSEPipeline {

    private static final String CMD_NAME = "TranscriptomeBwaSEPipeline";
    /**
     * Step index of each component this class adds, set by setupPipelineImplementation and
     * returned by getCommandPosition; -1 means the step has not been registered.
     */
    private int bwaAlnPos;
    private int bwaSamsePos;
    private int bamConvPos;
    private int mapFilterPos;
    private int sortPos;
    private int bamIndexPos;
    private int foldCoveragePos;

    /**
     * All positions start at -1, so getCommandPosition reports -1 for this class's commands until
     * setup has run.
     */
    public TranscriptomeBwaSEPipeline() {
        super(false);
        bwaAlnPos = -1;
        bwaSamsePos = -1;
        bamConvPos = -1;
        mapFilterPos = -1;
        sortPos = -1;
        bamIndexPos = -1;
        foldCoveragePos = -1;
    }

    public String getPipelineName() {
        return "TranscriptomeBwaSEPipeline";
    }

    protected String getLogFileName() {
        return "transcriptomeSE.pipeline.log";
    }

    /**
     * Starts from the superclass options and adds only the listed option names of the bwa aln, bwa
     * samse and sort subcommands, each group under its own heading, so they can be given on the
     * pipeline command line.
     */
    public Options getPipelineOptions() throws CommandIntegrityException {

        Options pipelineOptions = super.getPipelineOptions();
        makeSubcommandOptionsPublic(pipelineOptions, new BwaAlnCSCommand(), new String[]{
                "bwaan", "bwaao", "bwaae", "bwaad", "bwaai", "bwaal", "bwaaM",
                "bwaaO", "bwaaE", "bwaar", "bwaaq", "bwaaB", "bwaac", "bwaaN",
                "bwaab", "bwaa0", "bwaa1", "bwaa2"
        }, "bwa alignment option:");
        makeSubcommandOptionsPublic(pipelineOptions, new BwaSamseCSCommand(), new String[]{
                "bwassn", "bwassr"
        }, "bwa samse option:");
        makeSubcommandOptionsPublic(pipelineOptions, new SortSamCSCommand(), new String[]{
                "ss-mr"
        }, "sam sorting option:");

        return pipelineOptions;
    }

    public String setupPipelineImplementation(CommandLine command, Options options) {
        // A non-null string from the superclass is an error message, and it is returned without
        // adding any step.
        String error = super.setupPipelineImplementation(command, options);
        if (error != null) {
            return error;
        } else {
            try {
                String msg = "";
                // Each step is added at the current pos, logged with that number and stored in its
                // position field, and then pos is incremented, so the steps get consecutive
                // numbers in this order; if preprocessing left pos at 2, bwa aln becomes Step2 and
                // the summary Step9. Reordering these blocks changes the numbers that
                // getCommandPosition returns.
                addPipelineComponentAtPosition(pos, new BwaAlnSESplicing(dataType), new BwaAlnCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tbwa_aln on ").append(dataType).append(" data\n").toString();
                logFile.write(msg.getBytes());
                bwaAlnPos = pos++;
                addPipelineComponentAtPosition(pos, new BwaSamseSplicing(dataType), new BwaSamseCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tbwa_samse on ").append(dataType).append(" data\n").toString();
                logFile.write(msg.getBytes());
                bwaSamsePos = pos++;
                addPipelineComponentAtPosition(pos, new BamConverterSESplicing(), new BamConverterCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tconvert sam to bam format\n").toString();
                logFile.write(msg.getBytes());
                bamConvPos = pos++;
                addPipelineComponentAtPosition(pos, new SamFilterSESplicing(), new SamFilterCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tfilter unmapped reads on recalibrated data\n").toString();
                mapFilterPos = pos++;
                logFile.write(msg.getBytes());
                addPipelineComponentAtPosition(pos, new SortSamSESplicing(), new SortSamCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tcoordinate sort bam file\n").toString();
                sortPos = pos++;
                logFile.write(msg.getBytes());
                addPipelineComponentAtPosition(pos, new BamIndexSESplicing(), new BamIndexCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tcreate bam file index\n").toString();
                bamIndexPos = pos++;
                logFile.write(msg.getBytes());
                addPipelineComponentAtPosition(pos, new FoldCoverageSESplicing(), new FoldCoverageCSCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tcreate fold coverage statistics\n").toString();
                foldCoveragePos = pos++;
                logFile.write(msg.getBytes());
                addPipelineComponentAtPosition(pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand());
                msg = (new StringBuilder("Step")).append(pos).append(":\tpipeline summary\n").toString();
                summaryGenerationPos = pos++;
                logFile.write(msg.getBytes());
                msg.toString();
            } catch (Exception ex) {
                return ex.getMessage() != null ? ex.getMessage() : ex.toString();
            } finally {
                // The log file is closed whether setup succeeded or failed.
                FileUtils.closeResource(logFile);
            }
            // null signals success, the same convention checked on the superclass result above.
            return null;
        }
    }

    /**
     * Superclass names take precedence: any position other than -1 from super is returned before
     * this class's names are tried.
     */
    public int getCommandPosition(String cmdName) throws PipelineExecutionException {
        int pos = super.getCommandPosition(cmdName);
        if (pos != -1) {
            return pos;
        }
        if ("BWA_ALN.v0_5_10".equalsIgnoreCase(cmdName)) {
            return bwaAlnPos;
        }
        if ("BWA_SAMSE.v0_5_10".equalsIgnoreCase(cmdName)) {
            return bwaSamsePos;
        }
        if ("BAM_CONVERTER".equalsIgnoreCase(cmdName)) {
            return bamConvPos;
        }
        // Unlike the other checks, this is a case-sensitive substring test, so any name containing
        // both SAM_FILTER and _MAPPING, such as SAM_FILTER.x_MAPPING, maps to the filter step,
        // while a lower-case variant does not.
        if (cmdName.contains("SAM_FILTER") && cmdName.contains("_MAPPING")) {
            return mapFilterPos;
        }
        if ("SORT_SAM".equalsIgnoreCase(cmdName)) {
            return sortPos;
        }
        if ("BAM_INDEX".equalsIgnoreCase(cmdName)) {
            return bamIndexPos;
        }
        // A name equal to FOLD_COVERAGE ignoring case returns foldCoveragePos; any other name
        // falls to the else.
        if ("FOLD_COVERAGE".equalsIgnoreCase(cmdName)) {
            return foldCoveragePos;
        } else {
            // Here pos is still the -1 from the superclass, so an unknown name yields -1.
            return pos;
        }
    }
}
