/*
 * Turns the exact name of a pipeline command into the matching summary definition. A static table
 * is built once when the class loads and maps each known command string to a PIPELINE constant.
 * getDefinitionByName looks the string up in that table, then switches on the constant to build a
 * new definition. Only the exome definitions receive the genome definition, and an unknown name
 * raises MissingSummaryDefinitionException.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition;

import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome.ExomePESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome.ExomeSESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc.PreprocPESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.preproc.PreprocSESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.transcriptome.TranscriptomeBwaPESummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.transcriptome.TranscriptomeBwaSESummaryDefinition;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;

import java.util.HashMap;

public class SummaryDefinitionFactory
{
    public enum PIPELINE
    {
        PREPROC_PE_PIPELINE, PREPROC_SE_PIPELINE, EXOME_PE_PIPELINE, EXOME_SE_PIPELINE, TRANSCRIPTOME_PE_PIPELINE, TRANSCRIPTOME_SE_PIPELINE, SPLICEVARIANT_SE_PIPELINE, SPLICEVARIANT_PE_PIPELINE
    }

    /**
     * Lookup is a plain HashMap get, so keys must match the whole command name exactly; any
     * difference in case, spacing or brackets yields null.
     */
    static HashMap<String, PIPELINE> pipeline_map;
    static
    {
        pipeline_map = new HashMap<> ();
        pipeline_map.put ( "PipelineExecutionCommand running [PreprocPEPipeline]", PIPELINE.PREPROC_PE_PIPELINE );
        pipeline_map.put ( "PipelineExecutionCommand running [PreprocSEPipeline]", PIPELINE.PREPROC_SE_PIPELINE );
        
        pipeline_map.put ( "PipelineExecutionCommand running [ExomeBwaSEPipeline]", PIPELINE.EXOME_SE_PIPELINE );
        pipeline_map.put ( "PipelineExecutionCommand running [ExomeBwaPEPipeline]", PIPELINE.EXOME_PE_PIPELINE );
        
        pipeline_map.put ( "PipelineExecutionCommand running [TranscriptomeBwaSEPipeline]", PIPELINE.TRANSCRIPTOME_SE_PIPELINE );
        pipeline_map.put ( "PipelineExecutionCommand running [TranscriptomeBwaPEPipeline]", PIPELINE.TRANSCRIPTOME_PE_PIPELINE );

        // The splice-variant detection commands map to the transcriptome constants, so they
        // produce TranscriptomeBwa definitions.
        pipeline_map.put ( "PipelineExecutionCommand running [TranscriptomeSpliceVariantDetectionSEPipeline]", PIPELINE.TRANSCRIPTOME_SE_PIPELINE );
        pipeline_map.put ( "PipelineExecutionCommand running [TranscriptomeSpliceVariantDetectionPEPipeline]", PIPELINE.TRANSCRIPTOME_PE_PIPELINE );
    }

    /**
     * For example, "PipelineExecutionCommand running [ExomeBwaPEPipeline]" resolves to
     * EXOME_PE_PIPELINE and returns a new ExomePESummaryDefinition built with genomeDefinition;
     * every call creates a fresh instance.
     */
    public static SummaryDefinition getDefinitionByName ( String name, GenomeDefinition genomeDefinition ) throws MissingSummaryDefinitionException
    {
        PIPELINE pipeline = pipeline_map.get ( name );
        // This check must come before the switch, because switching on a null enum value throws
        // NullPointerException; a null name also lands here.
        if ( pipeline == null )
            throw new MissingSummaryDefinitionException ( "name did not match known pipelines" );

        switch ( pipeline )
        {
        case PREPROC_PE_PIPELINE:
        case SPLICEVARIANT_PE_PIPELINE:
            return new PreprocPESummaryDefinition();
        case PREPROC_SE_PIPELINE:
        case SPLICEVARIANT_SE_PIPELINE:
            return new PreprocSESummaryDefinition();
        case EXOME_PE_PIPELINE:
            return new ExomePESummaryDefinition ( genomeDefinition );
        case EXOME_SE_PIPELINE:
            return new ExomeSESummaryDefinition ( genomeDefinition );
        case TRANSCRIPTOME_PE_PIPELINE:
            return new TranscriptomeBwaPESummaryDefinition();
        case TRANSCRIPTOME_SE_PIPELINE:
            return new TranscriptomeBwaSESummaryDefinition();
        // Every current constant has its own case, so this branch only guards against constants
        // added later without one.
        default:
            throw new MissingSummaryDefinitionException ( "name did not match known pipelines" );
        }

    }
}
