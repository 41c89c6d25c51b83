package at.ixdavan.genome.usermanagement.utils;

import java.io.Serializable;

/**
 * Interface stub. This interfaces defines the
 * identification method for the usermanagement.
 * Currently username and password are used for login,
 * but some other User-Interface dependent
 * identification method is possible.
 */
public interface IdentificationInterface
	extends Serializable
{
	/**
	 * Authentication token
	 * @return authentication token
	 */
	String getAuthtoken();

	/**
	 * Username
	 * @return user name
	 */
	String getUsername();

	/**
	 * Method sets authentication token
	 */
	void setAuthtoken(String s);

	/**
	 * Method sets user name
	 */
	void setUsername(String s);

	/**
	 * Returns user indentification string
	 */
	String toString();
}
