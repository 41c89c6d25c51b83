package at.ixdavan.genome.util.index;

/**
 * Thrown when an index file can not be created, read or matched to its source file.
 */
public class IndexFileException extends Exception {

	private static final long serialVersionUID = 1L;

	public IndexFileException(String message) {
		super(message);
	}

	/**
	 * Wraps the cause, e.g. the IOException of a failed header read.
	 */
	public IndexFileException(Throwable cause) {
		super(cause);
	}
}
