package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a file or an entry does not have the expected format.
 */
public class ParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		super(message);
	}

	public ParsingException(Throwable cause) {
		super(cause);
	}
}
