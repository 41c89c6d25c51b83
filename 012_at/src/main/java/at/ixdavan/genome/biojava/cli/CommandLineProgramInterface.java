package at.ixdavan.genome.biojava.cli;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A command line program that dispatches to one of its sub commands.
 */
public interface CommandLineProgramInterface {

	public Options getAllCommonOptions();

	/**
	 * Can fail with CommandIntegrityException when the gathered options are inconsistent.
	 */
	public Options reassembleAllOptions() throws CommandIntegrityException;

	public void executeCommand(CommandLine command, String[] args);

	public void printUsage(Options options, String exception_cause);
}
