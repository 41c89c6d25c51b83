/*
 * Adds splice-variant detection to the single-end preprocessing pipeline. After the superclass has
 * set up its steps, TopHat alignment, BAM indexing and a pipeline summary are appended at
 * consecutive positions, and each is recorded in the step log. The chosen positions are kept in
 * fields so that getCommandPosition can map step names back to them. The pipeline options add a
 * few TopHat options to those inherited from the superclass.
 */
package at.garreren.transcriptome.pipeline.aln.splicevar.se;

import at.garreren.preproc.pipeline.se.PreprocSEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.aln.tophat.v1_3_1.TopHatCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.BamIndexCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorSplicing;
import at.ixdavan.genome.util.FileUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class TranscriptomeSpliceVariantDetectionSEPipeline extends PreprocSEPipeline {

	private static final String CMD_NAME = "TranscriptomeSpliceVariantDetectionSEPipeline";

	/**
	 * Stays -1 until setupPipelineImplementation places the TopHat step, so a lookup before setup,
	 * or after setup failed early, reports the step as not found.
	 */
	private int topHatPos = -1;
	private int bamIndexPos = -1;

	public TranscriptomeSpliceVariantDetectionSEPipeline() {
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
		// Only the four listed TopHat options are exposed, grouped under the given heading in the
		// pipeline's option list.
		makeSubcommandOptionsPublic(pipelineOptions, new TopHatCSCommand(), new String[] { "tha", "thbu", "thi", "thsegl" }, "TopHat options:");
		return pipelineOptions;
	}

	@Override
	public String setupPipelineImplementation(CommandLine command, Options options) {
		// define pipeline steps
		String error = super.setupPipelineImplementation(command, options);
		// A superclass error stops setup before any splice-variant step is added, so topHatPos and
		// bamIndexPos keep -1.
		if (error != null) {
			return error;
		}

		try {
			// TopHat
			String msg = "";
			// The step is placed at the current value of pos, which is then advanced. For example,
			// with pos at 3 on entry, TopHat takes 3, BAM indexing 4 and the summary 5, and pos
			// ends at 6.
			addPipelineComponentAtPosition(pos, new TopHatSESplicing(isCs, dataType), new TopHatCSCommand());
			msg = new StringBuilder().append("Step").append(pos).append(":\t").append("TopHat on ").append(dataType).append(" data").append("\n").toString();
			logFile.write(msg.getBytes());
			topHatPos = pos++;

			addPipelineComponentAtPosition(pos, new BamIndexSESplicing(isCs), new BamIndexCSCommand());
			msg = new StringBuilder().append("Step").append(pos).append(":\t").append("Bam Index").append("\n").toString();
			logFile.write(msg.getBytes());
			bamIndexPos = pos++;

			// Summary collector
			addPipelineComponentAtPosition(pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand());
			msg = new StringBuilder().append("Step").append(pos).append(":\t").append("pipeline summary").append("\n").toString();
			summaryGenerationPos = pos++;
			logFile.write(msg.getBytes());
			msg.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return new StringBuilder().append("Error: ").append(e.getMessage()).toString();
		} finally {
			// The step log is closed on both the success and the error path.
			FileUtils.closeResource(logFile);
		}
		return null;
	}

	@Override
	public int getCommandPosition(String cmdName) throws PipelineExecutionException {
		// The superclass names are checked first. Only a -1 result from it lets the local names
		// match, compared without regard to case, and an unknown name returns that -1.
		int pos = super.getCommandPosition(cmdName);
		if (pos != -1) {
			return pos;
		}
		if ("TOPHAT".equalsIgnoreCase(cmdName)) {
			return topHatPos;
		} else if ("BAM_INDEX".equalsIgnoreCase(cmdName)) {
			return bamIndexPos;
		} else if ("PIPELINE_SUMMARY".equalsIgnoreCase(cmdName)) {
			return summaryGenerationPos;
		}
		return pos;
	}

}
