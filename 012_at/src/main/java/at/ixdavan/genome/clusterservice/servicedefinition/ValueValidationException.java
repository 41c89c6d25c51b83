package at.ixdavan.genome.clusterservice.servicedefinition;

/**
 * Thrown when a value is set for a service parameter that the parameter does not allow.
 */
public class ValueValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the only detail the caller receives; no cause is attached.
	 */
	public ValueValidationException(String message) {
		super(message);
	}
}
