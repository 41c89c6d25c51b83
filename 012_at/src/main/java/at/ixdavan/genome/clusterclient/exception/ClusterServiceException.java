package at.ixdavan.genome.clusterclient.exception;

/**
 * Thrown when the cluster service cannot be reached or configured, or refuses or fails an
 * operation (submit, status, files, delete).
 */
public class ClusterServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ClusterServiceException(String message) {
		super(message);
	}

	public ClusterServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the message, followed by the message of the cause if there is one and the message
	 *         does not hold it yet
	 */
	public String getExceptionMessage() {
		// Avoids repeating the cause's text. ClusterClient.call already puts it into its own
		// message, so "failed: timeout" is not followed by "(timeout)".
		if (getCause() != null && getCause().getMessage() != null && !getMessage().contains(getCause().getMessage())) {
			return getMessage() + " (" + getCause().getMessage() + ")";
		}
		return getMessage();
	}
}
