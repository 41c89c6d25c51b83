package at.ixdavan.genome.biojava.cli;

/**
 * Thrown when the options a command declares are inconsistent.
 */
public class CommandIntegrityException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommandIntegrityException(String message) {
		super(message);
	}

	/**
	 * Wraps another failure, keeping it as the cause.
	 */
	public CommandIntegrityException(Throwable cause) {
		super(cause);
	}
}
