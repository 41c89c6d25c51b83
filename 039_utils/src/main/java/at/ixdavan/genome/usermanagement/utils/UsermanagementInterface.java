package at.ixdavan.genome.usermanagement.utils;

import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;

/**
 * User Management Interface for Client-Side and
 * Server-Side usermanagement
 * @see IdentificationInterface
 */
public interface UsermanagementInterface {

    /**
	 * Login Method
	 * @param username Login name
	 * @param password Login password
	 * @return  AuthentificationToken
	 */
    IdentificationInterface login(String username, String password) throws UsermanagementException;

    /**
	 * Login Method
	 * @param username Login name
	 * @param password Login password
	 * @param request_ip IP of the request for a login
	 * @return  Authentification-Token
	 */
    IdentificationInterface
        login(String username, String password, String request_ip) throws UsermanagementException;

    /**
	 * Logout from the application
	 * @param id Implementation-dependent indentification
	 * for example: AuthenticationToken
	 * @exception UsermanagementException if logout
	 * not successful
	 */
    void
        logout(IdentificationInterface id) throws UsermanagementException;

    /**
	 * Check if a user has access to the specified resource
	 * @param resource_name name of resource requested
	 * @param id user identification element, for example -> AuthenticationToken
	 * @return true if have permission for resource
	 */
    boolean hasAccessToResource(String resource_name, IdentificationInterface id);

    /**
	 * Check if a user has access to the specified resource
	 * with a specified access level (read,write) etc.
	 * @param resource_name name of resource requested
	 * @param access_level string describing access level
	 * @param id user identification element, for example -> AuthenticationToken
	 * @return true if have permission for resource
	 */
    boolean
        hasAccessToResource(String resource_name, String access_level, IdentificationInterface id);

    /**
	 * Returns the error message, if not error null is returned 
	 * @return null if no error
	 */
    String getErrorMessage();

    /**
	 * Resets the error message, afterwards will return null for getErrorMessage
	 */
    void resetErrorMessage();

    /**
	 * Sets the error message for this usermanagement
	 * @param message the message
	 */
    void setErrorMessage(String message);
}
