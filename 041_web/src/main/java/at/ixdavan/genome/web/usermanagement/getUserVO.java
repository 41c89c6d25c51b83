/*
 * Returns a user's UserVO, Java-serialized, to a calling application. init fetches the user and
 * rights handles once from the shared connection manager. doGet collects parameters and runs two
 * checks through AuthenticationHandler: application registration and user login. If both pass and
 * the user handle exists, it fetches the value object by username. Otherwise it writes a null
 * reference, so the client cannot tell a denial from a user that was not found.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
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

public class getUserVO
    extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private RightsManagement rightsManagement_;
    /**
     * Null if init failed to fetch it; doGet then treats every request as denied.
     */
    private UserManagement userManagement_;
    private static final Log logger_ = LogFactory.getLog(
        at.ixdavan.genome.web.usermanagement.getUserVO.class);

    /**Initialize global variables*/
    public void init()
        throws ServletException
    {
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try {
            userManagement_ = serverConnection_.getUserManagement();
            rightsManagement_ = serverConnection_.getRightsManagement();
        }
        catch (Exception ex) {
            // The exception is both printed and logged; init still completes, so the servlet is
            // put into service without handles.
            ex.printStackTrace();
            logger_.error("error: no server connection" + ex.toString());
        }
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        String username = request.getParameter("username");
        if (username == null) {
            // Missing parameters become empty strings rather than errors, so an incomplete request
            // is not rejected here but reaches the checks below with empty values.
            username = "";
        }

        String application = request.getParameter("application");
        if (application == null) {
            application = "";
        }

        String applicationpassword = request.getParameter("appPasswd");
        if (applicationpassword == null) {
            applicationpassword = "";
        }

        String userID = request.getParameter("Authentication_Id");
        if (userID == null) {
            userID = "";
        }

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) {
        	version = "00000";
        }

        ObjectOutputStream objOut = null;
        UserVO result = null;
        // Each check below can clear this on its own, and all of them run even after one fails, so
        // every failing reason gets logged.
        boolean access = true;
        //check if the application is registered!
        int lReturn = AuthenticationHandler.getInstance().isApplicationRegistered(application, applicationpassword, version);

        // 2: wrong key version
        if (lReturn == 2) {
        	access = false;
        	logger_.info("The key version for the encryption is wrong");
        }

        // 0: not registered
        if (lReturn == 0) {
            access = false;
            logger_.error("Application is not registered under this name and password");
        }

        // check if user is logged in
        if (!AuthenticationHandler.getInstance().isLogged(username, userID)) {
            access = false;
            String text =
                "User is not logged in, ID unknown (ValueObject created at Client?)";
            logger_.error(text);
        }

        // Only when both checks passed and init obtained the handle is the user looked up; in
        // every other case result stays null.
        if (access && userManagement_ != null) {
            result = userManagement_.getUserVO(username);
            boolean retVal = (result != null);
            if (retVal != true) {
                logger_.error("could not find UserVO");
            }
            else {
                logger_.debug("found UserVO");
            }
        }
        else {
            // This branch covers denied access and a missing handle alike, so the message does not
            // tell which of them happened.
            logger_.fatal("could not connect to server, Handler null or User not logged in " +
                          username);
        }

        try {
            // The UserVO, or null, is Java-serialized, so the client needs the same class to read
            // it. Write errors are only printed, and the client may receive a partial stream.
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
