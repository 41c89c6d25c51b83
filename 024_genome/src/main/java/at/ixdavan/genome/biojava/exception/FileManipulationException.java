package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a database definition file can not be written, changed or removed.
 */
public class FileManipulationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a wrapped failure's cause is not kept.
	 */
	public FileManipulationException(String message) {
		super(message);
	}
}
