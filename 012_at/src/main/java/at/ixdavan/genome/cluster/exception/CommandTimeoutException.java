package at.ixdavan.genome.cluster.exception;

/**
 * Thrown when a monitored system command runs longer than its timeout.
 */
public class CommandTimeoutException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers running monitored commands must handle the timeout.
	 */
	public CommandTimeoutException(String message) {
		super(message);
	}
}
