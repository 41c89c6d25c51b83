/*
 * Command-line entry point for raw-data preprocessing. It declares one required -c/--command
 * option and maps two sub-command names to a PipelineExecutionCommand each, wrapping a
 * PreprocSEPipeline or a PreprocPEPipeline. main builds the program and hands the raw arguments to
 * the inherited run_main.
 */
package at.garreren.preproc;

import at.garreren.preproc.pipeline.pe.PreprocPEPipeline;
import at.garreren.preproc.pipeline.se.PreprocSEPipeline;
import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class PreprocCLP extends AbstractCommandLineProgram {

	private static final String CLP_NAME = "PreprocessingPipeline";

	/**
	 * These keys must match the names shown in the command option's help text, since users pass
	 * them with -c.
	 */
	private static final String SC_SE_PREPROC = "preprocFastqSE";
	private static final String SC_PE_PREPROC = "preprocFastqPE";


	@Override
	public Options getAllCommonOptions() {

		Options common_options = new Options();

		Option sub_command = new Option("c", "command", true, "define one of these commands:\n" + "\t[ preprocFastqSE | preprocFastqPE ]");
		// A required commons-cli option, so parsing arguments without -c fails with a
		// missing-option error.
		sub_command.setRequired(true);
		common_options.addOption(sub_command);

		return common_options;
	}

	@Override
	public String getProgramName() {
		return CLP_NAME;
	}

	@Override
	public String getUsageMessage() {
		return CLP_NAME + " ... managing raw data preprocessing";
	}

	@Override
	public void setSubCommands() {

		// Each pipeline is built once here and kept in the inherited map under its sub-command
		// name.
		sub_command_map_.put(SC_SE_PREPROC, new PipelineExecutionCommand(new PreprocSEPipeline()));
		sub_command_map_.put(SC_PE_PREPROC, new PipelineExecutionCommand(new PreprocPEPipeline()));

	}

	/** Entry point of the preprocessing command line program.
	 *
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		PreprocCLP pipelineCLP = new PreprocCLP();
		pipelineCLP.run_main(args);
	}
}
