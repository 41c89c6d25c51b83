package at.ixdavan.genome.usermanagement.saml;

/**
 * Raised when a SAML login cannot be done: the SAML server is not running, its settings
 * cannot be read, or the identity server refuses a federation call.
 */
public class SamlAuthenticationException extends Exception
{
	public SamlAuthenticationException(String message)
	{
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), as Throwable(Throwable) sets it.
	 */
	public SamlAuthenticationException(Throwable cause)
	{
		super(cause);
	}
}
