package at.ixdavan.genome.cluster.system;

import java.io.IOException;
import java.io.InputStream;

public class MonitoredCommandThread extends MonitoredThread {

	private String command_ = null;

	private Process process_ = null;

	/**
	 * MonitoredCommandThread
	 * 
	 * @param command
	 *            String
	 * @param timeout
	 *            long
	 * @param check_frequency
	 *            long
	 */
	public MonitoredCommandThread(String command, long timeout,
			long check_frequency) {
		super(timeout, check_frequency);
		command_ = command;
	}

	/**
	 * MonitoredCommandThread
	 * 
	 * @param command
	 *            String
	 * @param timeout
	 *            long
	 */
	public MonitoredCommandThread(String command, long timeout) {
		// Ten checks per second; with this rate the timeout counts in seconds.
		super(timeout, 10l);
		command_ = command;
	}

	protected Object execMonitored() throws Throwable {
		if (command_ != null) {
			log_.warn("COMMAND: " + command_);
			Runtime runtime_environment = Runtime.getRuntime();
			process_ = runtime_environment.exec(command_);
			readOutput(process_);

			// exit_value_ is set only after the process ends; while it runs it keeps the default
			// -1.
			exit_value_ = process_.waitFor();

			return process_;
		}

		return null;
	}

	/**
	 * Reads the output while the process runs, so it cannot block on a full pipe buffer; here the
	 * output is discarded.
	 */
	protected void readOutput(Process process) throws IOException {
		drain(process.getInputStream());
		drain(process.getErrorStream());
	}

	private static void drain(final InputStream stream) {
		Thread reader = new Thread() {
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					while (stream.read(buffer) != -1) {
					}
				} catch (IOException e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * getCommand
	 * 
	 * @return String
	 */
	public String getCommand() {
		return command_;
	}

	public void setCommand(String cmd) {
		command_ = cmd;
	}

	/**
	 * Called by the monitor on timeout; process_ is null if the command was null or exec had not
	 * yet returned, and then destroy throws NullPointerException.
	 */
	protected void interruptSubThread() {
		process_.destroy();
		super.interruptSubThread();
	}
}
