/*
 * Answers whether a user holds a given access level on a resource of an application, and replies
 * with a Java-serialized Integer code. init fetches the user and rights handles once from the
 * shared connection manager. doGet checks application registration and user login through
 * AuthenticationHandler. Only when both pass does it ask the rights handle. The reply is 1 for
 * granted, 2 for a wrong key version, and 0 for every other outcome, including denial, an
 * unregistered application, a user who is not logged in, or a missing handle.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.rights.RightsManagement;
import server.Management.user.UserManagement;

public class hasUserAccessLevel
    extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    /**
     * The only handle doGet consults; it stays null if fetching either handle in init throws, and
     * then every reply is 0 or 2.
     */
    private RightsManagement rightsManagement_;
    private UserManagement userManagement_;
    private static final Log logger_ = LogFactory.getLog(
        at.ixdavan.genome.web.usermanagement.hasUserAccessLevel.class);

    /**Initialize global variables*/
    public void init()
        throws ServletException
    {
        serverConnection_ = ServerConnectionManager.getInstance().
            getConnection();
        try {
            userManagement_ = serverConnection_.getUserManagement();
            rightsManagement_ = serverConnection_.getRightsManagement();
        }
        catch (Exception ex) {
            // init still completes after this, so the servlet is put into service and answers
            // requests without a rights handle.
            logger_.fatal("error: no server connection");
        }
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        String username = request.getParameter("username");
        if (username == null) {
            // Missing parameters become empty strings rather than errors, so an incomplete request
            // is not rejected here but goes on through the checks with empty values.
            username = "";
        }

        String application = request.getParameter("application");
        if (application == null) {
            application = "";
        }

        String resourceID = request.getParameter("resource");
        if (resourceID == null) {
            resourceID = "";
        }

        String accesslevelID = request.getParameter("accessLevel");
        if (accesslevelID == null) {
            accesslevelID = "";
        }

        String userID = request.getParameter("Authentication_Id");
        if (userID == null) {
            userID = "";
        }

        String applicationpassword = request.getParameter("appPasswd");
        if (applicationpassword == null) {
            applicationpassword = "";
        }

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) {
        	version = "00000";
        }

        // Default reply 0 stands for every negative outcome except the key-version case below.
        Integer result = new Integer(0);
        ObjectOutputStream objOut = null;
        // Each of the checks below can clear this, and all of them run, so each failing reason is
        // logged before the reply is written.
        boolean checkAll = true;

        int lResult = AuthenticationHandler.getInstance().isApplicationRegistered(application, applicationpassword, version);
        
        // 2: wrong key version, reported back to the client
        if (lResult == 2) {
        	checkAll = false;
        	logger_.info("The key version for the encryption is wrong");
        	// Code 2 survives a failed login check too, because a false checkAll skips the rights
        	// query, which is the only step that sets 1. For example, a wrong key version together
        	// with a logged-out user still replies 2.
        	result = new Integer(2);
        }

        // 0: not registered
        if (lResult == 0) {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }

        // check if user is logged in
        if (!AuthenticationHandler.getInstance().isLogged(username, userID)) {
            checkAll = false;
            String text =
                "User is not logged in, ID unknown (ValueObject created at Client?)";
            logger_.error(text);
        }

        if (checkAll && rightsManagement_ != null) {

            // The resource and accessLevel parameters are passed on as raw strings, empty if
            // absent, together with the username and application name.
            boolean ret = rightsManagement_.hasUserAccessLevel(username,
                application, resourceID, accesslevelID);
            if (ret == true) {
                logger_.debug("access granted for user " + username +
                              " to " + application + ":" + resourceID + ":" +
                              accesslevelID);
                // Example: a registered application, a logged-in user and a true rights answer
                // give reply 1; a false answer leaves 0.
                result = new Integer(1);
            }
            else {
                logger_.debug("access denied" + "for user " + username +
                              " to " + application + ":" + resourceID + ":" +
                              accesslevelID);
            }

        }

        try {
            // The Integer code is Java-serialized, so the client reads it with an
            // ObjectInputStream. Write errors are only printed, so the client may get a partial
            // stream instead of a code.
            objOut = new ObjectOutputStream(response.getOutputStream());
            objOut.writeObject(result);
            objOut.flush();
            objOut.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void destroy() {
    }
}
