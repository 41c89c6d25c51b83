package at.ixdavan.genome.biojava.cli.pipeline.summary;

/**
 * Thrown when the summary of a pipeline run cannot be built.
 */
public class SummaryException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only constructor, so every summary failure carries both a message and a cause.
	 */
	public SummaryException(String message, Throwable cause) {
		super(message, cause);
	}
}
