package at.ixdavan.genome.mfu.exception;

/**
 * Checked exception for a failed connection, login or call to a Multiple File Upload server.
 */
public class ConnectionManagerException extends Exception
{

	private static final long serialVersionUID = 1L;

	/**
	 * Message only; no cause is attached.
	 */
	public ConnectionManagerException(String message)
	{
		super(message);
	}
}
