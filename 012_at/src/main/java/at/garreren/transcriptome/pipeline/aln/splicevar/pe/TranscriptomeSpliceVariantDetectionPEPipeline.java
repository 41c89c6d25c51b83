/*
 * Assembles the paired-end splice variant pipeline on top of the preprocessing pipeline. The steps
 * are TopHat alignment, an optional SAM filter that runs only when "sfpp" is given, BAM indexing,
 * and a summary step. Each step gets the next free position and is logged to the pipeline log. The
 * step classes find earlier steps by name through getCommandPosition, which maps names to the
 * positions recorded during setup.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.pe;

import at.garreren.preproc.pipeline.pe.PreprocPEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.aln.tophat.v1_3_1.TopHatCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.BamIndexCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorSplicing;
import at.ixdavan.genome.util.FileUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class TranscriptomeSpliceVariantDetectionPEPipeline extends PreprocPEPipeline {

	private static final String CMD_NAME = "TranscriptomeSpliceVariantDetectionPEPipeline";
	/**
	 * Stays at -1 until setupPipelineImplementation assigns a position. samFilterPos stays at -1
	 * when "sfpp" is absent.
	 */
	private int topHatPos = -1;
	private int samFilterPos = -1;
	private int bamIndexPos = -1;

	public TranscriptomeSpliceVariantDetectionPEPipeline() {
		super(false);
	}

	@Override
	public String getPipelineName() {
		return CMD_NAME;
	}

	@Override
	protected String getLogFileName() {
		return "spliceVariantDetectionSE.pipeline.log";
	}

	@Override
	public Options getPipelineOptions() throws CommandIntegrityException {
		Options pipelineOptions = super.getPipelineOptions();
		// The TopHat options must be made public before "thr" is marked required. Otherwise
		// getOption("thr") would not find the option.
		makeSubcommandOptionsPublic(pipelineOptions, new TopHatCSCommand(), new String[]{"tha", "thbu", "thC", "thr", "thi", "thsegl"}, "TopHat options:");

		//thr is required for this pipeline
		pipelineOptions.getOption("thr").setRequired(true);
		makeSubcommandOptionsPublic(pipelineOptions, new SamFilterCSCommand(), new String[]{"sfpp"}, "sam mapping filter option:");

		return pipelineOptions;
	}

	@Override
	public String setupPipelineImplementation(CommandLine command, Options options) {
		// The superclass adds the preprocessing steps and advances this.pos. A non-null return is
		// an error message that ends setup early.
		String error = super.setupPipelineImplementation(command, options);
		if (error != null) return error;

		try {
			String msg = "";

			//TopHat alignment step
			this.addPipelineComponentAtPosition(this.pos, new TopHatPESplicing(isCs, this.dataType), new TopHatCSCommand());
			msg = "Step" + this.pos + ":" + "\t" + "TopHat on " + this.dataType + " data" + "\n";
			this.logFile.write(msg.getBytes());
			// Records the current position and then advances it. For example, if preprocessing
			// left pos at 3, TopHat gets 3, SAM filter 4 and BAM index 5; without "sfpp", BAM
			// index gets 4.
			this.topHatPos = this.pos++;

			//SamFilter
			if (command.hasOption("sfpp")) {
				this.addPipelineComponentAtPosition(this.pos, new SamFilterPESplicing(isCs), new SamFilterCSCommand());
				msg = "Step" + this.pos + ":" + "\t" + "filter not properly paired reads on " + this.dataType + " data" + "\n";
				this.logFile.write(msg.getBytes());
				this.samFilterPos = this.pos++;
			}

			//Bam Index generation step
			this.addPipelineComponentAtPosition(this.pos, new BamIndexPESplicing(isCs), new BamIndexCSCommand());
			msg = "Step" + this.pos + ":" + "\t" + "Bam Index generation" + "\n";
			this.logFile.write(msg.getBytes());
			this.bamIndexPos = this.pos++;

			this.addPipelineComponentAtPosition(this.pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand());
			msg = "Step" + this.pos + ":" + "\t" + "pipeline summary" + "\n";
			this.summaryGenerationPos = this.pos++;
			this.logFile.write(msg.getBytes());
			msg.toString();
		} catch (Exception e) {
			// Errors are returned as a message instead of thrown, using toString when the
			// exception has no message. A null return from this method means success.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			// The log file is closed on both success and failure, so it cannot be written to after
			// setup.
			FileUtils.closeResource(this.logFile);
		}
		return null;
	}

	@Override
	public int getCommandPosition(String cmdName) throws PipelineExecutionException {
		// The superclass names are tried first. This pipeline's own names are checked only when it
		// answers -1.
		int pos = super.getCommandPosition(cmdName);
		if (pos != -1) return pos;

		if ("TOPHAT".equalsIgnoreCase(cmdName)) return this.topHatPos;
		if ("SAM_FILTER".equalsIgnoreCase(cmdName)) return this.samFilterPos;
		if ("BAM_INDEX".equalsIgnoreCase(cmdName)) return this.bamIndexPos;
		if ("PIPELINE_SUMMARY".equalsIgnoreCase(cmdName)) return this.summaryGenerationPos;

		// Here pos is still -1, so unknown names report -1.
		return pos;
	}
}
