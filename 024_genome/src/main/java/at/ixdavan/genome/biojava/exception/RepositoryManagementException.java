package at.ixdavan.genome.biojava.exception;

/**
 * Thrown when a database can not be added to, changed in or removed from the repository.
 */
public class RepositoryManagementException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a wrapped failure's cause is not kept.
	 */
	public RepositoryManagementException(String message) {
		super(message);
	}
}
