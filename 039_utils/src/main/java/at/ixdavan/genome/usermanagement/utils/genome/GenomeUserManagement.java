package at.ixdavan.genome.usermanagement.utils.genome;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.utils.AbstractUserManagement;
import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;
import at.ixdavan.genome.usermanagement.utils.IdentificationVO;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;

import org.apache.log4j.Logger;

/**
 * Client-Side UsermanagementClient Class
 */
public class GenomeUserManagement
	extends AbstractUserManagement
	implements UsermanagementInterface {

    private static GenomeUserManagement
        user_management_ = null;

    private static String application_name_ = null;

    private static Logger log_ = null;

    ServerConnection server_connection_ = null;

    private GenomeUserManagement(Logger log) {
        log_ = log;

        getServerConnection();
    }

    /**
	 * Returns the singleton of this class.
	 * @param application_name name of the application, only used on first call
	 * @return SingletonInstance
	 */
    public static GenomeUserManagement getInstance(Logger log, String application_name) {
        if (user_management_ == null) {
            application_name_ = application_name;
            user_management_ = new GenomeUserManagement(log);
        }

        return user_management_;
    }

    /**
	 * Login Method
	 * @param username Login name
	 * @param password Login password
	 * @param request_ip IP of the request for a login
	 * @return  AuthentificationToken
	 */
    public IdentificationInterface login(String username, String password, String request_ip) {

        if (server_connection_ == null)
            server_connection_ = getServerConnection();

        AuthenticationToken atoken = null;

        try {
            String application_password =
                GenomeUserManagementUtils.getApplicationKey(application_name_);

            atoken =
                server_connection_.authenticateUser(
                    application_name_,
                    username,
                    password,
                    application_password,
                    request_ip);

            if (!atoken.isError()) {

                String token = atoken.getAuthenticationID();
                IdentificationVO id = new IdentificationVO();
                id.setUsername(username);
                id.setAuthtoken(token);
                log_.debug(
                    new StringBuffer(String.valueOf(username)).append(
                        " Authenticated correct").toString());

                return id;

            } else {
                log_.error(
                    new StringBuffer(String.valueOf(username)).append(
                        " Not authenticated: ").append(
                        atoken.getErrorMessage()).toString());
                return null;
            }

        } catch (Exception e) {
            log_.error("Login was not successful :");
            log_.error(e.getMessage());
            return null;
        }

    }

    /**
	 * Login Method
	 * @param username Login name
	 * @param password Login password
	 * @return  Authentification-Token
	 */
    public IdentificationInterface login(String username, String password) throws UsermanagementException {

        return login(username, password, "NOT.EVERY.APPLICATION.HASACCCESSTOTHEIP");
    }

    /**
	 * Check if a user has access to the specified resource
	 * @param resource_name name of resource requested
	 * @param id user identification element, for example -> AuthenticationToken
	 * @return true if have permission for resource
	 */
    public boolean hasAccessToResource(String resource_name, IdentificationInterface id) {

        if (server_connection_ == null)
            server_connection_ = getServerConnection();

        try {
            boolean has_access =
                server_connection_.checkLogin(
                    id.getUsername(),
                    id.getAuthtoken(),
                    application_name_);

            return has_access;

        } catch (UserSecurityException ex1) {

            ex1.printStackTrace();
        }

        // otherwise return false
        return false;
    }

    /**
	 * Check if a user has access to the specified resource
	 * with a specified access level (read,write) etc.
	 * @param resource_name
	 * @param access_level
	 * @param id AuthenticationToken
	 * @return true if have permission for resource
	 */
    public boolean hasAccessToResource(
        String resource_name,
        String access_level,
        IdentificationInterface id) {

        try {
            return getServerConnection().hasUserAccessLevel(
                id.getUsername(),
                id.getAuthtoken(),
                application_name_,
                resource_name,
                access_level,
                GenomeUserManagementUtils.getApplicationKey(application_name_));

        } catch (Exception ex1) {

            ex1.printStackTrace();
        }

        // otherwise return false
        return false;
    }

    /**
	 * @return Server Connection
	 */
    private ServerConnection getServerConnection() {
        if (server_connection_ == null) {
            try {
                server_connection_ = ServerConnectionManager.getInstance().getConnection(application_name_);
                
            } catch (Exception ex) {
                log_.error(
                    new StringBuffer("error: no server connection").append(
                        ex).toString());
                return null;
            }
        }

        return server_connection_;
    }

    /**
	 * Logout from the application
	 * @param id Implementation-dependent indentification
	 * for example: AuthenticationToken
	 */
    public void logout(IdentificationInterface id) {

        log_.info(
            new StringBuffer("User ").append(id.getUsername()).append(" logged out!").toString());

    }
}
