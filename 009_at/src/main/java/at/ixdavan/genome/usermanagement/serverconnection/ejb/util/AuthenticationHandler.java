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
 * Client-side access to the remote AuthenticationManager
 * 
 *  
 */
public class AuthenticationHandler
{
    private static final Log logger_ = LogFactory
    .getLog(AuthenticationHandler.class);

    /**
     * Created on the first getInstance call and then reused once the lookup has succeeded; after
     * that, later configs are ignored.
     */
    private static AuthenticationHandler handler_ = null;

    /**
     * Static and set by the constructor; it stays null if the lookup failed, and the static
     * methods below then fail on their first call.
     */
    private static AuthenticationManager authenticationManager_;


    private AuthenticationHandler(ConfigLoader config)
    {
        try
        {
            authenticationManager_ = getAuthenticationManager(config);

        }
        catch (Exception ex)
        {
            // A failed lookup is only logged; the handler is still returned and the next
            // getInstance call retries the lookup.
            logger_.error(ex);
        }
    }

    /**
     * Returns an Instance of the AuthenticationHandler
     * 
     * @param config
     * @return AuthenticationHandler
     */
    public static AuthenticationHandler getInstance(ConfigLoader config)
    {
        // The check and the assignment are not synchronized, so two threads arriving together can
        // each build a handler and perform a lookup.
        if (handler_ == null || authenticationManager_ == null)
        {
            handler_ = new AuthenticationHandler(config);
        }
        return handler_;

    }

    /**
     * Returns an ID for username
     * 
     * @param username
     * @return id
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
            return null;
        }
    }

    /**
     * Returns boolean if user has logged in.
     * 
     * @param username
     * @param id
     * @return boolean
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

    public static boolean isUserallowedInApplication(String username,
                    String application)
    {
        try
        {
            return authenticationManager_.isUserallowedInApplication(username,
                            application);
        }
        catch (RemoteException ex)
        {
            // Unlike the other calls, this failure is not logged; a remote error reads the same as
            // "not allowed".
            return false;
        }
    }

    public static boolean isApplicationRegistered(String application,
                    String password)
    {
        // Cookieencryption
        String enryptedPassword = SecurityFactory.getInstance()
                        .getCookieEncrypter().encrypt(password);
        // The version is sent with the encrypted password so the server can tell which encryption
        // scheme produced it.
        String version = SecurityFactory.getInstance().getActualVersion();

        try
        {
            int status = authenticationManager_.isApplicationRegistered(
                            application, enryptedPassword, version);

            // if the Applicationpassword is outdated, we will try the Password
            // with
            // newest encryption
            if (status == 2)
            {
                enryptedPassword = SecurityFactory.getInstance()
                                .getNewestCookieEncrypter(application)
                                .encrypt(password);
                version = SecurityFactory.getInstance().getActualVersion();
                status = authenticationManager_.isApplicationRegistered(
                                application, enryptedPassword, version);
            }

            // Only status 1 counts as registered; 0, a second 2 or any other code yields false.
            if (status == 0)
                return false;
            else if (status == 1)
                return true;
            else
                return false;
        }
        catch (RemoteException ex)
        {
            logger_.error(ex);
            return false;
        }
    }

    /**
     * Returns boolean if user is Admin of an application.
     * 
     * @param username
     * @param applicationname
     * @return boolean
     */
    public static boolean isUserAdminOfApplication(String username,
                    String applicationname)
    {
        try
        {
            return authenticationManager_.isUserAdminOfApplication(username,
                            applicationname);
        }
        catch (RemoteException ex)
        {
            logger_.error(ex);
            return false;
        }
    }


    /**
     * Retuns the CookieKey for Crypting
     * 
     * @param applicationname
     * @return cookiekey
     */
    public static String getCookieKey(String applicationname)
    {
        try
        {
            return authenticationManager_.getCookieKey(applicationname);
        }
        catch (RemoteException ex)
        {
            ex.printStackTrace();
            // On a remote error the empty string is returned rather than null, and the error goes
            // to standard error instead of the log.
            return "";
        }
    }

    /*
     * lookup remote AuthenticationManager
     */
    private AuthenticationManager getAuthenticationManager(ConfigLoader config)
                    throws Exception
    {
        Context ctx = new InitialContext(config.getProperties());
        // The JNDI name is fixed; the server address and naming factory come from the
        // application's properties file.
        Object ref = ctx.lookup("AuthenticationManager");
        AuthenticationManagerHome securityManagerHome = (AuthenticationManagerHome) PortableRemoteObject
                        .narrow(ref, AuthenticationManagerHome.class);
        return securityManagerHome.create();
    }
}
