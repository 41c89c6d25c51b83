/*
 * Checked error for failure codes returned by the identity provider; only code in this package can
 * construct it.
 */
package saml.client.sp;

public class IDPServerException extends Exception {
	
	IDPServerException(String message) {
		super(message);
	}

}
