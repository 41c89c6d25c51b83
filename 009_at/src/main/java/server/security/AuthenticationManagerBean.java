package server.security;

import at.ixdavan.genome.crypt.DesEncrypter;

import java.sql.Connection;
import java.sql.SQLException;

import server.Management.util.ServerConstants;
import server.Management.util.UmStore;

/**
 * Session bean of AuthenticationManager (JNDI name AuthenticationManager): who is logged in under which
 * authentication id, who may use or administer an application, whether an application gives its registered key, and
 * the cookie key that the clients fetch encrypted with their application password.
 */
public class AuthenticationManagerBean extends UmStore
{
    /** @return the authentication id of a logged-in user, or null when the user is not (or no longer) logged in */
    public String getAuthenticationID(String userName)
    {
        Connection c = connect();
        try
        {
            // expires 0 marks a login that never runs out; otherwise it is a millisecond time, and
            // rows past it count as logged out even before triggerLoginHandlerUpdate deletes them.
            return (String) value(c, "SELECT auth_id FROM um_session WHERE user_name = ? AND (expires = 0 OR expires > ?)",
                p(userName, Long.valueOf(System.currentTimeMillis())));
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            // Closed on every path, including when failed(ex) is thrown; each method opens and
            // closes its own connection.
            close(c);
        }
    }

    public boolean isLogged(String userName, String authenticationId)
    {
        // A null id never counts as logged in, and no id does when no current session row exists.
        return authenticationId != null && authenticationId.equals(getAuthenticationID(userName));
    }

    /** The arguments are the user and the application (realm). */
    public boolean isUserAdminOfApplication(String userName, String applicationName)
    {
        Connection c = connect();
        try
        {
            return isRealmAdmin(c, userName, applicationName);
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /**
     * @param applicationKey the application password, encrypted with the cookie key of keyVersion
     * @return 1 when the application is registered with that password, 2 when keyVersion is not the newest cookie key's
     *         version, else 0
     */
    public int isApplicationRegistered(String applicationName, String applicationKey, String keyVersion)
    {
        Connection c = connect();
        try
        {
            String password = (String) value(c, "SELECT password_hash FROM um_application WHERE name = ?",
                p(applicationName));
            // An unknown application or a missing key answers 0 before the cookie key is read, so
            // these callers never get 2.
            if (password == null || applicationKey == null)
            {
                return ServerConstants.APPLICATION_IS_NOT_REGISTERED;
            }
            String[] key = cookieKey(c);
            // key[0] is the version and key[1] the key text. Checking the version before
            // decrypting makes a key built on an older cookie key answer 2, so the client
            // refetches; a null keyVersion also answers 2.
            if (!key[0].equals(keyVersion))
            {
                return ServerConstants.APPLICATION_KEY_VERSION_IS_INVALID;
            }
            if (password.equals(new DesEncrypter(key[1]).decrypt(applicationKey)))
            {
                return ServerConstants.APPLICATION_IS_REGISTERED;
            }
            return ServerConstants.APPLICATION_IS_NOT_REGISTERED;
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    public boolean isUserallowedInApplication(String userName, String applicationName)
    {
        Connection c = connect();
        try
        {
            return isAllowedInRealm(c, userName, applicationName);
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /**
     * The callers give the application's name.
     *
     * @return the newest cookie key followed by its five-digit version, encrypted with the application's password; ""
     *         for an application that is not registered
     */
    public String getCookieKey(String userName)
    {
        Connection c = connect();
        try
        {
            String password = (String) value(c, "SELECT password_hash FROM um_application WHERE name = ?", p(userName));
            if (password == null)
            {
                return "";
            }
            String[] key = cookieKey(c);
            // The version is appended after the key, so the client takes the last five characters
            // as the version.
            return new DesEncrypter(password).encrypt(key[1] + key[0]);
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /** Makes a new cookie key with the next version; the clients fetch it when the server answers 2. */
    public void triggerCookieKey()
    {
        Connection c = connect();
        try
        {
            newCookieKey(c);
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /** Brings the logins up to date: the authentication ids that have run out are dropped. */
    public void triggerLoginHandlerUpdate()
    {
        Connection c = connect();
        try
        {
            // Same rule as getAuthenticationID: rows with expires 0 stay, all others at or before
            // now are removed.
            update(c, "DELETE FROM um_session WHERE expires <> 0 AND expires <= ?",
                p(Long.valueOf(System.currentTimeMillis())));
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }
}
