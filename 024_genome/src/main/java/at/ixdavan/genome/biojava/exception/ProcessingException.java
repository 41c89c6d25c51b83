package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a processor of a database definition fails.
 */
public class ProcessingException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a wrapped failure's cause is not kept.
	 */
	public ProcessingException(String message) {
		super(message);
	}
}
