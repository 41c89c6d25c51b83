package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when the quantification of mass clusters fails.
 */
public class MassQuantificationException extends Exception {

	/**
	 * A fixed serial version; the class adds no fields of its own to those of Exception.
	 */
	private static final long serialVersionUID = 1L;
}
