/*
 * Extends the paired-end preprocessing pipeline with an alignment chain: bwa aln, bwa sampe,
 * SAM-to-BAM conversion, unmapped-read filtering, coordinate sort, index, fold coverage and a
 * summary. getPipelineOptions exposes chosen subcommand options at pipeline level, where the
 * splicing classes read them, e.g. "sfpp". setupPipelineImplementation runs the parent setup
 * first. It then appends the steps at consecutive positions, records each position in a field and
 * logs it. getCommandPosition lets splicings find upstream steps by name, so it gives useful
 * answers only after setup has run.
 */
package at.garreren.transcriptome.pipeline.aln.bwa.pe;

import at.garreren.preproc.pipeline.pe.PreprocPEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaAlnCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaSampeCSCommand;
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

public class TranscriptomeBwaPEPipeline extends PreprocPEPipeline {

	private static final String CMD_NAME = "TranscriptomeBwaPEPipeline"; 
	/**
	 * Each position stays -1 until setupPipelineImplementation adds its step, and -1 is what
	 * getCommandPosition reports for an unknown step.
	 */
	private int bwaAlnPos = -1;
	private int bwaSampePos = -1;
	private int bamConverterPos = -1;
	private int mapFilterPos = -1;
	private int sortPos = -1;
	private int bamIndexPos = -1;
	private int foldCoveragePos = -1;

	public TranscriptomeBwaPEPipeline() {
		super(false);
	}
	
	public String getPipelineName() 
	{
		return CMD_NAME;
	}

	protected String getLogFileName() {
		return "transcriptomePE.pipeline.log";
	}

	public Options getPipelineOptions() throws CommandIntegrityException {
		Options pipelineOptions = super.getPipelineOptions();

		// Only the listed option names of each subcommand are made public, grouped under the given
		// heading.
		makeSubcommandOptionsPublic( pipelineOptions,
		                                 new BwaAlnCSCommand(),
		                                 new String[] { "bwaan", "bwaao", "bwaae","bwaad","bwaai","bwaal","bwaaM","bwaaO","bwaaE","bwaar","bwaaq","bwaaB","bwaac","bwaaN" },
		                                 "bwa alignment option:" );

		makeSubcommandOptionsPublic( pipelineOptions,
				                                 new BwaSampeCSCommand(),
				                                 new String[] { "bwaspa", "bwaspo", "bwaspn","bwaspN","bwaspc","bwaspr","bwaspp","bwasps", "bwaspA"},
				                                 "bwa sampe option:" );

		makeSubcommandOptionsPublic(pipelineOptions,
		                    new SamFilterCSCommand(),
		                    new String[] {"sfpp"},
		                    "sam mapping filter option:");

		makeSubcommandOptionsPublic(pipelineOptions,
		                                new SortSamCSCommand(),
		                                new String[] {"ss-mr"},
		                                "sam sorting option:");

		return pipelineOptions;
	}

	public String setupPipelineImplementation(CommandLine command, Options options) {
		// On a parent error, that message is returned unchanged and none of the steps below are
		// added.
		String error = super.setupPipelineImplementation(command, options);
		if( error != null )	{
			return error;
		} else {
			try {
			    String msg = "";
				// pos continues from where the parent setup left it and the post-increment hands
				// out consecutive slots: with pos 5, aln gets 5, sampe 6, and so on up to the
				// summary at 12.
				addPipelineComponentAtPosition(pos, new BwaAlnPESplicing(dataType), new BwaAlnCSCommand() );
				msg = "Step"+pos+":\t"+"bwa_aln"+" on "+dataType+" data\n";
				logFile.write( msg.getBytes() );
				bwaAlnPos = pos++;

				addPipelineComponentAtPosition(pos, new BwaSampeSplicing(dataType), new BwaSampeCSCommand() );
				msg = "Step"+pos+":\t"+"bwa_samse"+" on "+dataType+" data\n";
				logFile.write( msg.getBytes() );
				bwaSampePos = pos++;

				addPipelineComponentAtPosition(pos, new BamConverterPESplicing(), new BamConverterCSCommand() );
				msg = "Step"+pos+":\t"+"convert sam to bam format"+"\n";
				logFile.write( msg.getBytes() );
				bamConverterPos = pos++;

				addPipelineComponentAtPosition(pos, new SamFilterPESplicing(), new SamFilterCSCommand() );
				msg = "Step"+pos+":\t"+"filter unmapped reads on recalibrated data"+"\n";
				mapFilterPos = pos++;
				logFile.write( msg.getBytes() );
				
				addPipelineComponentAtPosition(pos, new SortSamPESplicing(), new SortSamCSCommand() );
				msg = "Step"+pos+":\t"+"coordinate sort bam file"+"\n";
				sortPos = pos++;
				logFile.write( msg.getBytes() );
				
				addPipelineComponentAtPosition(pos, new BamIndexPESplicing(), new BamIndexCSCommand() );
				msg = "Step"+pos+":\t"+"create bam file index"+"\n";
				bamIndexPos = pos++;		
				logFile.write( msg.getBytes() );	
				
				addPipelineComponentAtPosition(pos, new FoldCoveragePESplicing(), new FoldCoverageCSCommand() );
				msg = "Step"+pos+":\t"+"create fold coverage statistics"+"\n";
				foldCoveragePos = pos++;		
				logFile.write( msg.getBytes() );	
				
				addPipelineComponentAtPosition(pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand() );
				msg = "Step"+pos+":\t"+"pipeline summary"+"\n";
				summaryGenerationPos = pos++;		
				logFile.write( msg.getBytes() );
				
				msg.toString();

			} catch( Exception e ) {
				// Any failure, including a failed log write, becomes the returned error text,
				// using toString when the exception has no message.
				return e.getMessage() != null ? e.getMessage() : e.toString();
			} finally {
				// The log is closed after the step list whether or not adding steps succeeded;
				// this is not reached when the parent setup returned an error.
				FileUtils.closeResource( logFile );
			}
		}

		// A null return signals successful setup.
		return null;
	}


	public int getCommandPosition( String cmdName ) throws PipelineExecutionException {
		// Positions known to the parent take precedence, and names are matched here only when the
		// parent returns -1.
		int pos = super.getCommandPosition( cmdName );

		if( pos != -1 ) {
			return pos;
		}

		// These names must match exactly apart from letter case.
		if( "BWA_ALN.v0_5_10".equalsIgnoreCase( cmdName ) ) {
			return bwaAlnPos;
		}
		if( "BWA_SAMPE.v0_5_10".equalsIgnoreCase( cmdName ) ) {
			return bwaSampePos;
		}      
		if( "BAM_CONVERTER".equalsIgnoreCase( cmdName ) ) {
			return bamConverterPos;
		}
		// This test is case-sensitive, so "SAM_FILTER_MAPPING" matches but "sam_filter_mapping"
		// does not.
		if( cmdName.contains("SAM_FILTER") && cmdName.contains("_MAPPING") ) {
			return mapFilterPos;
		}
		if( "SORT_SAM".equalsIgnoreCase( cmdName ) ) {
		    return sortPos;
		}
		if( "BAM_INDEX".equalsIgnoreCase(cmdName) ) {
			return bamIndexPos;
		}
		// The name is matched in any letter case and may carry a suffix such as "_BAM".
		if( cmdName.toUpperCase().contains("FOLD_COVERAGE") ) {
			return foldCoveragePos;
		}
		// Here pos is still -1, so unknown names report -1.
		return pos;
	}
}
