package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a pileup entry holds invalid values.
 */
public class PileupEntryException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a wrapped failure's cause is not kept.
	 */
	public PileupEntryException(String message) {
		super(message);
	}
}
