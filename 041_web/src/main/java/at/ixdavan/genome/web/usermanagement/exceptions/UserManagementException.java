/*
 * Checked exception for user-management errors, with an optional message.
 */
package at.ixdavan.genome.web.usermanagement.exceptions;

public class UserManagementException extends Exception
{

    public UserManagementException() {}

    public UserManagementException(String msg)
    {
        super(msg);
    }
}
