package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when the names of paired-end files do not follow the naming convention of the pairs.
 */
public class PENameFormatException extends Exception {

	/**
	 * Fixed version id, since every Throwable is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public PENameFormatException(String message) {
		super(message);
	}
}
