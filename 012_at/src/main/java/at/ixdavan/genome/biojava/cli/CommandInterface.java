package at.ixdavan.genome.biojava.cli;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A sub command of a command line program: it declares its own options, checks the parsed
 * values and runs. Both checkParameters and executeCommand return null on success and an
 * error message otherwise.
 */
public interface CommandInterface {

	/**
	 * Fails with CommandIntegrityException when the declared options are inconsistent.
	 */
	public Options getCommandSpecificOptions() throws CommandIntegrityException;

	public String checkParameters(CommandLine command);

	public String executeCommand(CommandLine command, Options options);
}
