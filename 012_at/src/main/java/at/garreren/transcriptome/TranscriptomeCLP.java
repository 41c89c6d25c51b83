package at.garreren.transcriptome;

import at.garreren.transcriptome.pipeline.seq.statistic.FastqStatisticsPipeline;
import at.garreren.transcriptome.pipeline.aln.bwa.pe.TranscriptomeBwaPEPipeline;
import at.garreren.transcriptome.pipeline.aln.bwa.se.TranscriptomeBwaSEPipeline;
import at.garreren.transcriptome.pipeline.aln.splicevar.pe.TranscriptomeSpliceVariantDetectionPEPipeline;
import at.garreren.transcriptome.pipeline.aln.splicevar.se.TranscriptomeSpliceVariantDetectionSEPipeline;
import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * <p>
 * Title: TranscriptomeCLP
 * </p>
 * <p>
 * Description: The transcriptomics pipeline main command line class
 * </p>
 */
public class TranscriptomeCLP
    extends AbstractCommandLineProgram
{
    /** name of this program which is used for help information */
    private final static String CLP_NAME = "TranscriptomePipeline";

    /** the statistics of the fastq files */
    public static final String SC_FASTQSTATISTICS = "fastqstatistics";

    /** To filter the fastq files for high quality data */
    public static final String SC_FASTQFILTER = "fastqfilter";
    
    /** The alignment and SNP detection workflow for SE samples */
    public final static String SC_BWA_SE = "bwaSE";

    /** The alignment and SNP detection workflow for PE samples */
    public final static String SC_BWA_PE = "bwaPE";

    /** The splice variant detection workflow for SE samples */
    public final static String SC_SPLICEVAR_SE = "splicevarSE";    
    
    /** The splice variant detection workflow for PE samples */
    public final static String SC_SPLICEVAR_PE = "splicevarPE";
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Options getAllCommonOptions()
    {
        Options all_common_options = new Options();

        // The fastqfilter name is declared but has no pipeline, so it is neither listed here nor
        // registered below.
        Option option =
            new Option( "c", "command", true, "define one of these commands:\n" + "\t[ "
                + SC_FASTQSTATISTICS + " | " + SC_BWA_SE + " | " + SC_BWA_PE + " | "
                + SC_SPLICEVAR_SE + " | " + SC_SPLICEVAR_PE  
                + " ]" );
        // Runs without a command are rejected during option parsing.
        option.setRequired( true );
        all_common_options.addOption( option );

        return all_common_options;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getProgramName()
    {
        return CLP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUsageMessage()
    {
        return TranscriptomeCLP.CLP_NAME + " ... managing transcriptomics pipelines";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSubCommands()
    {
        // Each command name maps to a fresh pipeline wrapped in a PipelineExecutionCommand; the
        // keys must match the names offered in the command option.
        sub_command_map_.put( SC_FASTQSTATISTICS, new PipelineExecutionCommand( new FastqStatisticsPipeline() ) );

        sub_command_map_.put( SC_BWA_SE, new PipelineExecutionCommand(
                                                                       new TranscriptomeBwaSEPipeline() ) );

        sub_command_map_.put( SC_BWA_PE, new PipelineExecutionCommand(
                                                                       new TranscriptomeBwaPEPipeline() ) );
        
        sub_command_map_.put( SC_SPLICEVAR_SE, new PipelineExecutionCommand(
                                                                      new TranscriptomeSpliceVariantDetectionSEPipeline() ) );        
        sub_command_map_.put( SC_SPLICEVAR_PE, new PipelineExecutionCommand(
                                                                      new TranscriptomeSpliceVariantDetectionPEPipeline() ) );

    }

    /**
     * argument main
     * 
     * @param args
     *            the arguments
     */
    public static void main( String[] args )
    {
        TranscriptomeCLP pipelineCLP = new TranscriptomeCLP();

        // Parsing, dispatch to the chosen sub command and error handling happen in the base class.
        pipelineCLP.run_main( args );
    }

}
