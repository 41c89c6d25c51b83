/*
 * Checked exception for failures in tree manager operations. Its four constructors pass an
 * optional message and cause straight to Exception.
 */
package at.ixdavan.genome.mfu.exception;

public class TreeManagerException extends Exception
{

	private static final long serialVersionUID = 1L;

	public TreeManagerException()
	{
		super();
	}

	public TreeManagerException(String message)
	{
		super(message);
	}

	public TreeManagerException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TreeManagerException(Throwable cause)
	{
		super(cause);
	}
	
    
}
