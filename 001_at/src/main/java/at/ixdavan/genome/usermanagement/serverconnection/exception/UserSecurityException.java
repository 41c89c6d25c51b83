package at.ixdavan.genome.usermanagement.serverconnection.exception;

/**
 * Thrown if the user has not the permission to perform an action
 */
public class UserSecurityException extends Exception {
	
	/**
	 * Default constructor.
	 */
	public UserSecurityException() {
		super();
	}

	/**
	 * Overloaded constructor: creates e new <code>UserSecurityException</code> with
	 * a error message.
	 * @param message A message describing the error.
	 */
	public UserSecurityException(String message) {
		super(message);
	} 
	
	/**
	 * Overloaded constructor: creates a Usermanagement exception from an arbitrary
	 * exception. 
	 * @param ex The Exception that has to be wrapped into the <code>UserSecurityException</code>.
	 */
	public UserSecurityException(Throwable ex) {
		// Keeps ex as the cause. As with Throwable, the message becomes ex.toString(), or null
		// when ex is null.
		super(ex);
	}	
	
}
