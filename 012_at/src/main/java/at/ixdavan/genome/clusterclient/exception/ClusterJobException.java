package at.ixdavan.genome.clusterclient.exception;

/**
 * Thrown when a cluster job cannot be built, changed, persisted or read back (invalid ids, job
 * URLs or job files).
 */
public class ClusterJobException extends Exception {

	private static final long serialVersionUID = 1L;

	public ClusterJobException(String message) {
		super(message);
	}

	public ClusterJobException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the message, followed by the message of the cause if there is one
	 */
	public String getExceptionMessage() {
		// The cause's message is appended even when the message already contains it. A cause
		// without a message adds nothing.
		if (getCause() != null && getCause().getMessage() != null) {
			return getMessage() + " (" + getCause().getMessage() + ")";
		}
		return getMessage();
	}
}
