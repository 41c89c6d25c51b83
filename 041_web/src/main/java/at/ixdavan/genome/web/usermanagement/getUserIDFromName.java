/*
 * Looks up a user's numeric ID by username on behalf of a calling application and sends it back as
 * a Java-serialized object. init fetches the user-management handle once from the shared
 * connection manager, and every GET reuses it. doGet requires the application, appPasswd and
 * username parameters and asks AuthenticationHandler whether the application is registered. Only
 * then does it query the handle; otherwise it writes a null reference.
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

import server.Management.user.UserManagement;

public class getUserIDFromName
    extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    /**
     * Obtained once in init; the servlet container shares this instance, and so these fields,
     * across requests.
     */
    private UserManagementServerConnection serverConnection_;
    /**
     * Stays null if fetching it in init throws; doGet then skips the lookup and replies with null.
     */
    private UserManagement userManagement_;
    private static final Log logger_ = LogFactory.getLog(
        at.ixdavan.genome.web.usermanagement.getUserIDFromName.class);

    /**Initialize global variables*/
    public void init() throws ServletException
    {
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try {
            userManagement_ = serverConnection_.getUserManagement();
        }
        catch (Exception ex) {
            logger_.error("error: no server connection");
        }
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        String application = request.getParameter("application");
        if (application == null) {
            application = "";
            // A missing application, appPasswd or username parameter ends the request with a
            // ServletException before any registration check or response body.
            throw new ServletException("realm required");
        }
        String appPasswd = request.getParameter("appPasswd");
        if (appPasswd == null) {
            appPasswd = "";
            throw new ServletException("Applicationpassword required");
        }
        String username = request.getParameter("username");
        if (username == null) {
            username = "";
            throw new ServletException("username required");
        }
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) {
        	// A client that sends no key version is checked with this default instead.
        	version = "00000";
        }

        // Any registration result other than 0 or 2 leaves this true; unlike the other servlets
        // here, no login check follows.
        boolean registered = true;
        //check if the application is registered!
        int result = AuthenticationHandler.getInstance().isApplicationRegistered(application, appPasswd, version);
        
        // 2: wrong key version
        if (result == 2) {
        	registered = false;
        	logger_.info("The key version for the encryption is wrong");
        }

        // 0: not registered
        if (result == 0) {
            registered = false;
            logger_.error("Application is not registered under this name and password");
        }

        ObjectOutputStream objOut = null;
        Long id = null;
        if (registered && userManagement_ != null) {
        	id = userManagement_.getUserIDFromName(username);
        }

        try {
            // The client must read the reply with an ObjectInputStream; a null id arrives as a
            // null reference, not an empty body. Write errors are only printed, so the client may
            // get a partial stream.
            objOut = new ObjectOutputStream(response.getOutputStream());
            objOut.writeObject(id);
            objOut.flush();
            objOut.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void destroy()
    {
    }
}
