package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a BED entry or BED file holds invalid values.
 */
public class BedEntryException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a wrapped failure's cause is not kept.
	 */
	public BedEntryException(String message) {
		super(message);
	}
}
