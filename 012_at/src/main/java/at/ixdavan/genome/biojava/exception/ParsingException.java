package at.ixdavan.genome.biojava.exception;

import java.io.IOException;

/**
 * Thrown when a file or an entry does not have the expected format.
 */
public class ParsingException extends IOException {

	/**
	 * Extends IOException, so code catching IOException also catches parsing failures.
	 */
	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		super(message);
	}

	public ParsingException(Throwable cause) {
		super(cause);
	}
}
