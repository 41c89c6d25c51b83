/*
 * Checked exception that the service facade raises to callers. Its constructors pass an optional
 * message and cause on to Exception.
 */
package at.ixdavan.genome.mfu.service;

public class MFUServiceException extends Exception
{

	private static final long serialVersionUID = 1L;

	public MFUServiceException()
	{
	}

	public MFUServiceException(String message)
	{
		super(message);
	}

	public MFUServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public MFUServiceException(Throwable cause)
	{
		super(cause);
	}
	
   
}
