/*
 * Checked exception for user-security errors, carrying an optional message.
 */
package at.ixdavan.genome.web.usermanagement.exceptions;

public class UserSecurityException extends Exception
{
    public UserSecurityException() {}
    public UserSecurityException(String msg)
    {
        super(msg);
    }
}
