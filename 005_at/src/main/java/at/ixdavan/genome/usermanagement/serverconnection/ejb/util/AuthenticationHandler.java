package at.ixdavan.genome.usermanagement.serverconnection.ejb.util;

import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * Implementation of the AuthenticationHandler:<BR> 
 * It's implemented as a singleton holding the AuthenticationManager
 * used for validating
 *
 */
public class AuthenticationHandler
{
    private static final Log logger_ = LogFactory.getLog(AuthenticationHandler.class);
    private static AuthenticationHandler handler_ = null;
    /**
     * Static and shared by every instance; it stays null if the lookup in the constructor failed,
     * and the static methods then throw a NullPointerException instead of returning their fallback
     * value.
     */
    private static AuthenticationManager authenticationManager_;

    /**
     * Creates the authentication handler and looks up the AuthenticationManager.
     * 
     * @param config the application's instance of the config loader
     */
    private AuthenticationHandler(ConfigLoader config)
    {
        try
        {
            // Lookup errors are only logged; the singleton is still created and the next call to
            // getInstance retries the lookup.
            authenticationManager_ = getAuthenticationManager(config);
        }
        catch (Exception ex)
        {
            logger_.error(ex);
        }
    }

    /**
     * Returns the (singleton)instance of the authentication handler.
     * 
     * @param config the application's instance of the config loader
     * @return the AuthenticationHandler
     */
    public static AuthenticationHandler getInstance(ConfigLoader config)
    {
        // Not synchronized; two threads arriving at once can each build a handler and do the
        // lookup twice. Only the config of the first call whose lookup succeeds is used; later
        // configs are ignored.
        if (handler_ == null || authenticationManager_ == null)
        {
            handler_ = new AuthenticationHandler(config);
        }

        return handler_;
    }

    /**
     * Returns the authenticationID of a user that ist logged in with a valid authenticationID in
     * any applicaton. If the user is not authenticated with a valid authenticationID null will be
     * returned.
     * 
     * @param username the username of the user
     * @return the authenticationID of the user
     */
    public static String getID(String username)
    {
        try
        {
            return authenticationManager_.getAuthenticationID(username);
        }
        catch (RemoteException ex)
        {
            logger_.error(ex);

            // Null on a remote failure looks the same to callers as a user without a valid
            // authenticationID.
            return null;
        }
    }

    /**
     * Checks if the authenticationID is valid
     * 
     * @param username the username of the user which the authenticationID belongs to
     * @param id the authenticationID which should be validated
     * @return true if the authenticationID is valid, else false will be returned
     */
    public static boolean isLogged(String username, String id)
    {
        try
        {
            return authenticationManager_.isLogged(username, id);
        }
        catch (RemoteException ex)
        {
            logger_.error(ex);
            return false;
        }
    }
    
    public static boolean isUserallowedInApplication(String username, String application)
    {
        try
        {
            return authenticationManager_.isUserallowedInApplication(username, application);
        }
        catch (RemoteException ex)
        {
            // Here a remote failure is not logged and reads as "not allowed".
            return false;
        }
    }

    /**
     * Checks if the application is registered. Status 2 means the password has to be
     * encrypted with the newest cookie encrypter and is checked again.
     * 
     * @param application the application Name
     * @param password the password of the application
     * @return true if the application is known, else false
     */
    public static boolean isApplicationRegistered(String application, String password)
    {
        // The first try uses the application's current cookie encrypter together with its actual
        // version.
        String enryptedPassword = SecurityFactory.getInstance().getCookieEncrypter(application).encrypt(password);
        String version = SecurityFactory.getInstance().getActualVersion(application);

        try
        {
            int status = authenticationManager_.isApplicationRegistered(application, enryptedPassword, version);
            
            // Status 2 asks for a retry with the password encrypted by the newest cookie
            // encrypter; the version is read again because it may have changed meanwhile.
            if (status == 2) {
            	enryptedPassword = SecurityFactory.getInstance().getNewestCookieEncrypter(application).encrypt(password);
                version = SecurityFactory.getInstance().getActualVersion(application);
                status = authenticationManager_.isApplicationRegistered(application, enryptedPassword, version);
            }
            	// Only status 1 means registered; 0, a second 2, or any other code all give false.
            	if (status == 0){
            		return false;
            	} else if (status == 1){
            		return true;
            	} else {
            		return false;
            	}
       
        }
        catch (RemoteException ex)
        {
            logger_.error(ex);

            return false;
        }
    }
    
    public static boolean isUserAdminOfApplication(String username, String applicationname)
    {
        try
        {
            return authenticationManager_.isUserAdminOfApplication(username, applicationname);
        }
        catch (RemoteException ex)
        {
        	logger_.error(ex);
            return false;
        }
    }
    public static String getCookieKey(String applicationname)
    {
        try
        {
            return authenticationManager_.getCookieKey(applicationname);
        }
        catch (RemoteException ex)
        {
            ex.printStackTrace();
            // On a remote failure the caller gets an empty string, never null, and the error goes
            // only to stderr.
            return "";
        }
    }

    /**
     * Creates the AuthenticationManager
     * 
     * @return the AuthenticationManager
     * @throws Exception could not create the AuthenticationManager
     */
    private AuthenticationManager getAuthenticationManager(ConfigLoader config)
                                                    throws Exception
    {
        Context ctx = new InitialContext(config.getProperties());
        // The name is resolved with the JNDI settings from the application's properties, which are
        // passed unchanged as the context environment.
        Object ref = ctx.lookup("AuthenticationManager");
        AuthenticationManagerHome securityManagerHome = (AuthenticationManagerHome) PortableRemoteObject.narrow(ref,
                                                                                                                AuthenticationManagerHome.class);

        return securityManagerHome.create();
    }
}
