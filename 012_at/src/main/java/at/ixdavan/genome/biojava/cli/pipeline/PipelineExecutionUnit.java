package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.ParseException;

/**
 * One run of a command within a pipeline step: the command instance, the arguments the splicing
 * built for it, and the error message of the run (null when it ran fine).
 */
public class PipelineExecutionUnit {

	private String name_ = null;
	private List<String> arguments_ = new ArrayList<String>();
	private AbstractPipelineCommand command_ = null;
	private CommandLine command_line_ = null;
	private String error_message_ = null;

	public void setName(String name) {
		name_ = name;
	}

	public void setArguments(List<String> arguments) {
		arguments_ = arguments == null ? new ArrayList<String>() : arguments;
		// A new argument list makes the cached command line stale, so it is parsed again on next
		// use.
		command_line_ = null;
	}

	public AbstractPipelineCommand getCommand() {
		return command_;
	}

	public void setCommand(AbstractPipelineCommand command) {
		// The cached line is reset only for a different instance; setting the same command keeps
		// it.
		if (command != command_) {
			command_line_ = null;
		}
		command_ = command;
	}

	/**
	 * Parses the arguments with the options of the command.
	 *
	 * @return the command line, or null (with the error message set) if the arguments do not fit
	 *         the options of the command
	 */
	public CommandLine createCommandLine() {
		// The cached line is cleared first, so a failed parse leaves it null and getCommandLine
		// parses again on every call.
		command_line_ = null;
		if (command_ == null) {
			error_message_ = "Execution unit " + name_ + ": no command set";
			return null;
		}
		try {
			command_line_ = new BasicParser().parse(command_.getCommandSpecificOptions(),
					arguments_.toArray(new String[arguments_.size()]));
		} catch (ParseException e) {
			error_message_ = "Execution unit " + name_ + ": " + e.getMessage();
		} catch (CommandIntegrityException e) {
			error_message_ = "Execution unit " + name_ + ": " + e.getMessage();
		}
		return command_line_;
	}

	/**
	 * @return the command line of the arguments, parsed on first use
	 */
	public CommandLine getCommandLine() {
		if (command_line_ == null) {
			return createCommandLine();
		}
		return command_line_;
	}

	public String getErrorMessage() {
		return error_message_;
	}

	public void setErrorMessage(String error_message) {
		error_message_ = error_message;
	}
}
