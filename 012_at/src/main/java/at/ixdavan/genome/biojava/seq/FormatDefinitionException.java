package at.ixdavan.genome.biojava.seq;

/**
 * Thrown when no format definition fits a sequence file.
 */
public class FormatDefinitionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers of format detection must handle an unknown format.
	 */
	public FormatDefinitionException(String message) {
		super(message);
	}
}
