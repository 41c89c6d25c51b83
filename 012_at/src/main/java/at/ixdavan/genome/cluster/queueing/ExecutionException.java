package at.ixdavan.genome.cluster.queueing;

/**
 * Thrown when a queued job cannot be started or run.
 */
public class ExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The only constructor takes a cause together with the message.
	 */
	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
