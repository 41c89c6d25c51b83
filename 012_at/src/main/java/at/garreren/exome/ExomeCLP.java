package at.garreren.exome;

import at.garreren.exome.pipeline.aln.bwa.pe.ExomeBwaPEPipeline;
import at.garreren.exome.pipeline.aln.bwa.se.ExomeBwaSEPipeline;
import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionCommand;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ExomeCLP extends AbstractCommandLineProgram {

	private static final String CLP_NAME = "ExomePipeline";
	
	// bwa single end
	private static final String SC_SE_EXOME = "exomeSE";
	// bwa paired end
	private static final String SC_PE_EXOME = "exomePE";	
		
	/**
	 * return all possible options of the command line program:<br>
	 * in this case only options for the "-command".
	 */
	@Override
	public Options getAllCommonOptions() {
		Options all_common_options = new Options();
        // The -c option is required and takes a value, so a call without a command is rejected
        // while the options are parsed, before any pipeline is built.
        Option option = new Option("c", "command", true, "define one of these commands:\n\t[ " + 
        													SC_SE_EXOME + " | " + 
        													SC_PE_EXOME + 	"]");
        option.setRequired(true);
        all_common_options.addOption(option);       
        return all_common_options;
    
	}

	/**
	 * returns the program name
	 */
	@Override
	public String getProgramName() {
		return CLP_NAME;
	}
	
	/*
	 * returns usage message
	 */
	@Override
	public String getUsageMessage() {
		return CLP_NAME + " ... managing exome pipelines";
	}

	/**
	 * set all possible sub-commands
	 */
	@Override
	public void setSubCommands() {
		// The key a user passes with -c selects the pipeline, so renaming SC_SE_EXOME or
		// SC_PE_EXOME changes the accepted command and must match the text listed in the -c option
		// help.
		sub_command_map_.put(SC_SE_EXOME, new PipelineExecutionCommand(new ExomeBwaSEPipeline()));
		sub_command_map_.put(SC_PE_EXOME, new PipelineExecutionCommand(new ExomeBwaPEPipeline()));
	}
	
	/**
	 * this is the entry point for (java, windows, unix) command line calls
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		// A single instance is used per call, and run_main receives the raw argument array
		// unchanged.
		ExomeCLP pipelineCLP = new ExomeCLP();
		pipelineCLP.run_main(args);
	}
}
