package at.ixdavan.genome.usermanagement.serverconnection.util;

import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Produces random 64-bit IDs. getID is static and does not depend on the singleton instance.
 */
public class AuthenticationIDGenerator {
	/**
	 * Logger used to create log messages
	 */
	private static final Log logger_ = LogFactory.getLog(
			(AuthenticationIDGenerator.authenticationIDGeneratorClass == null) ?
			(AuthenticationIDGenerator.authenticationIDGeneratorClass =
			 AuthenticationIDGenerator
					.classForName("at.ixdavan.genome.usermanagement.serverconnection.util." +
					 "AuthenticationIDGenerator")) : AuthenticationIDGenerator.authenticationIDGeneratorClass);

	/**
	 * The only instance of <code>AuthenticationIDGenerator</code>.
	 */
	private static AuthenticationIDGenerator generator_ = null;

	/**
	 * Creates a new AuthentificationIDGenerator object.
	 */
	private AuthenticationIDGenerator() {
	}

	/**
	 * Returns the only existing instance of AuthentificationIDGenerator; if it doesn't exist, create a new one.
	 * 
	 * @return the single instance of <code>AuthentificationIDGenerator</code>
	 */
	public static AuthenticationIDGenerator getInstance() {
		if (generator_ == null) {
			generator_ = new AuthenticationIDGenerator();
		}

		return generator_;
	}

	public static long getID() {
		// A new SecureRandom is created per call. The result covers the whole long range,
		// including negatives and zero, and uniqueness is not checked.
		SecureRandom random = new SecureRandom();
		return random.nextLong();
	}

	static Class authenticationIDGeneratorClass;

	static Class classForName(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
