/*
 * Servlet that removes a user from a group at an application administrator's request and answers
 * with a serialized Integer status code. init fetches the shared user-management server connection
 * once and keeps its group-management handle. doGet reads the request parameters and runs the
 * application registration, admin-role and login checks through AuthenticationHandler. It calls
 * deleteUserFromGroup only when every check passes and a group name was given, then writes the
 * code back with Java serialization: 0 when refused or failed, 1 when the group manager reports
 * the removal done, and 2 when the key version check failed.
 */
package at.ixdavan.genome.web.usermanagement.admin;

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

import server.Management.group.GroupManagement;

public class removeUserFromGroup extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private static final Log logger_ = LogFactory.getLog(removeUserFromGroup.class);
    /**
     * Set in init; stays null if getGroupManagement throws, and then a request that passes every
     * check ends in a NullPointerException at the delete call.
     */
    private GroupManagement groupManagement_;

    /**
     * Runs once per servlet instance before any doGet; failing to get the group-management handle
     * is only logged, so the servlet still starts.
     */
    public void init() throws ServletException
    {
        this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try
        {
            this.groupManagement_ = serverConnection_.getGroupManagement();
        }
        catch(Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Each missing parameter becomes an empty string, and a missing version becomes a fixed
        // default, so the handler calls below never get null; an empty value simply fails
        // whichever check uses it.
        String applicationPassword = request.getParameter("appPasswd");
        if(applicationPassword == null) { applicationPassword = ""; }
        String groupname = request.getParameter("groupname");
        if(groupname == null) { groupname = ""; }
        String username = request.getParameter("username");
        if(username == null) { username = ""; }
        String authID = request.getParameter("Authentication_Id");
        if(authID == null) {authID = "";}
        String adminUsername = request.getParameter("admin");
        if(adminUsername == null){adminUsername = "";}
        String realm = request.getParameter("application");
        if(realm == null) {realm = "";}
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if(version == null) version = "00000";


        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;

        // checkAll starts true and each failed check clears it; all checks run even after one
        // fails, so one request can log several errors.
        boolean checkAll = true;
        // Default answer 0, sent whenever the removal is refused or deleteUserFromGroup returns
        // false.
        Integer result = new Integer(0);
        // 2: wrong key version, 0: application not registered
        int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
        // A wrong key version sets the answer to 2, and because checkAll is also cleared the 2
        // reaches the output: an admin who is logged in but sends a wrong key version gets 2, not
        // 0.
        if(status == 2)
        {
            checkAll = false;
            logger_.info("The key version for the encryption is wrong");
            result = new Integer(2);

        }
        if(status == 0)
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }
        // The admin role is checked against the realm from the application parameter, so the admin
        // must belong to the same application that was checked above.
        if(!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm))
        {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
        }
        // authID must match what the handler holds for adminUsername, or the removal is refused.
        if(!AuthenticationHandler.getInstance().isLogged(adminUsername,authID))
        {
            checkAll = false;
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
        }
        logger_.info("to do now");
        // An empty groupname skips the removal and returns 0 even when all checks pass; username
        // is not tested for emptiness and is passed on as given.
        if(checkAll && groupname.length() > 0)
        {


            if(groupManagement_.deleteUserFromGroup(username,groupname)){ result = new Integer(1); }
            logger_.debug("result ====> "+result);
        }
        // The body is one Java-serialized Integer despite the text/html content type, so clients
        // must read it with an ObjectInputStream; write errors are printed, not rethrown, and
        // close is skipped when writeObject throws.
        try
        {
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(result);
            output.flush();
            output.close();
        }
        catch(Exception e){ e.printStackTrace(); }
    }
    public void destroy()
    {
    }
}
