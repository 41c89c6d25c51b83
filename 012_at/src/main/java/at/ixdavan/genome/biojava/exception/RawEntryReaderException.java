package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when entries can not be read from a source or the reader can not be set up.
 */
public class RawEntryReaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public RawEntryReaderException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message is the cause's toString, as Throwable does.
	 */
	public RawEntryReaderException(Throwable cause) {
		super(cause);
	}

	public RawEntryReaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
