package at.ixdavan.genome.biojava.cli.pipeline;

/**
 * Thrown when a pipeline step cannot be prepared or run (invalid step index, a command that cannot
 * be instantiated, result files of a previous step that cannot be mapped onto the next step).
 */
public class PipelineExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public PipelineExecutionException(String message) {
		super(message);
	}

	/**
	 * The message becomes cause.toString(), or null when cause is null.
	 */
	public PipelineExecutionException(Throwable cause) {
		super(cause);
	}

	public PipelineExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
}
