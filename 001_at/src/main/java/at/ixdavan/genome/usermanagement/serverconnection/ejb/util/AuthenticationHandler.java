package at.ixdavan.genome.usermanagement.serverconnection.ejb.util;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

//***********************************************

/**
 * Helper Class mainly for wrapping all Exceptions when calling the remote
 * AuthenticationManager
 */
//***********************************************
public class AuthenticationHandler {
    /**
     * Logger used to create log messages
     */
    private static final Log logger_ = LogFactory
        .getLog((AuthenticationHandler.authenticationHandlerClass == null)
            ? (AuthenticationHandler.authenticationHandlerClass = AuthenticationHandler.classForName(
                "at.ixdavan.genome.usermanagement.serverconnection.ejb.util.AuthenticationHandler"))
            : AuthenticationHandler.authenticationHandlerClass);

    /**
     * The single instance of AuthenticationHandler
     */
    private static AuthenticationHandler authHandler_ = null;

    /**
     * The remote authentication manager all calls are delegated to
     */
    private static AuthenticationManager authenticationManager_;

    /**
     * Creates a new AuthenticationHandler object.
     */
    private AuthenticationHandler(ConfigLoader configLoader) {
        // A lookup failure is only logged. authenticationManager_ is always null when this
        // constructor runs, so after a failure it stays null.
        try {
            authenticationManager_ = getAuthenticationManager(configLoader);
        } catch (final Exception e) {
            logger_.error(e);
        }
    }

    /**
     * This method is used to get an instance of this class Istance
     * @return the instance of AuthenticationHandler
     */
    public static AuthenticationHandler getInstance(ConfigLoader configLoader) {
        // The handler is rebuilt whenever the remote manager is still null, so a failed lookup is
        // retried on the next call. The manager is static and is shared by every caller.
        if (authHandler_ == null || authenticationManager_ == null) {
            authHandler_ = new AuthenticationHandler(configLoader);
        }

        return authHandler_;
    }

    /**
     * Returns the authentication ID of the given user, or null on a remote error.
     */
    public static String getID(String username) {
    	// Like every static delegate below, this needs a successful getInstance call first. A
    	// remote error is logged and yields null.
    	try {
			return authenticationManager_.getAuthenticationID(username);
		} catch (RemoteException e) {
			logger_.error(e);
		}
		return null;
    }
    
    /**
     * A remote error counts as "not logged in".
     */
    public static boolean isLogged(String username,String id) {
    	try {
			return authenticationManager_.isLogged(username,id);
		} catch (RemoteException e) {
			logger_.error(e);
		}
    	return false;
    	
    }
    
    
    /**
     * Unlike the other delegates, a remote error here is not logged before false is returned.
     */
    public static boolean isUserallowedInApplication(String userName_, String applicationName) {
    	try {
			return authenticationManager_.isUserallowedInApplication(userName_,applicationName);
		} catch (RemoteException e) {
			return false;
		}
    }

    public static boolean isApplicationRegistered(String applicationName, String clearPassword) {
    	try {
			return authenticationManager_.isApplicationRegistered(applicationName, clearPassword);
		} catch (RemoteException e) {
			logger_.error(e);
		}
		return false;
    }

    public static boolean isUserAdminOfApplication(String username,
			String applicationname) {
		try {
			return authenticationManager_.isUserAdminOfApplication(username, applicationname);
		} catch (RemoteException e) {
			logger_.error(e);			
		}
		return false;
	}


    
    /**
     * Returns a security manager for the given application. This mehtod is
     * private and is called during initialization.
     * @return an instance of the <code>Security Manager</code>
     * @throws Exception
     *             exceptions that occur while getting the security manager
     */
    private AuthenticationManager getAuthenticationManager(ConfigLoader configLoader)
        throws Exception {
        // The JNDI environment comes entirely from the loaded configuration properties.
        final Context ctx = new InitialContext(configLoader.getProperties());

        final Object ref = ctx.lookup("AuthenticationManager");

        // narrow is used rather than a plain cast so that RMI-IIOP stubs convert to the home
        // interface. The Class object is cached in a static field after the first lookup.
        final AuthenticationManagerHome securityManagerHome = (AuthenticationManagerHome) PortableRemoteObject.narrow(ref,
                (AuthenticationHandler.authenticationManagerHomeClass == null)
                    ? (AuthenticationHandler.authenticationManagerHomeClass = AuthenticationHandler.classForName(
                        "server.security.AuthenticationManagerHome"))
                    : AuthenticationHandler.authenticationManagerHomeClass);

        // Exceptions from create() go to the constructor, which only logs them.
        return securityManagerHome.create();
    }

	static Class authenticationHandlerClass;

	static Class authenticationManagerHomeClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error, so it can be used inside static
	 * field initializers.
	 */
	static Class classForName(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
