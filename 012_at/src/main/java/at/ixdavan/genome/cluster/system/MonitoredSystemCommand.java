package at.ixdavan.genome.cluster.system;

import at.ixdavan.genome.cluster.exception.CommandTimeoutException;

import java.io.IOException;

/**
 * MonitoredSystemCommand Main reasons to use this class as compared to
 * SystemCommand are: - The monitoring of the process started by this command -
 * A time out can be set, after which the process is interrupted and aborted The
 * Class extends SystemCommand, for the interface to be used in the same way
 */
public class MonitoredSystemCommand extends SystemCommand {

	private Process monitored_process_ = null;

	/**
	 * Timeout in seconds when the check frequency is 10; the monitor waits about timeout times
	 * 1000 ms.
	 */
	private long process_timeout_ = 100;

	/**
	 * MonitoredSystemCommand
	 * 
	 * @param command
	 *            String
	 * @param timeout
	 *            long
	 */
	public MonitoredSystemCommand(String command, long timeout) {
		super(command);
		process_timeout_ = timeout;
	}

	/**
	 * exec Initializes the Monitored Command Thread and starts the Command
	 * Execution
	 * 
	 * @throws IOException
	 */
	public void exec() throws IOException {
		MonitoredCommandThread monitor = new MonitoredCommandThread(command_,
				process_timeout_) {
			protected void readOutput(Process process) throws IOException {
				initInternals(process);
			}
		};
		try {
			// The output is read while the process runs, before the monitor returns it.
			monitored_process_ = (Process) monitor.start();
		} catch (CommandTimeoutException e) {
			throw new IOException("Command timed out: " + command_, e);
		} catch (Throwable e) {
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			e.printStackTrace();
		}

		// Exit value is never copied from the monitor, so getExitValue keeps its initial -1 for
		// this class.
	}

}
