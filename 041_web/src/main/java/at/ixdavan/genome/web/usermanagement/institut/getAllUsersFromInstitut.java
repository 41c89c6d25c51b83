/*
 * Servlet that returns the users of one institute, chosen by the institutId parameter, as a
 * Java-serialized Vector. init fetches the institute manager once from the shared server
 * connection. doGet checks the application registration and that the admin parameter names an
 * administrator of that application, then calls getAllUsersOfInstitut. No Authentication_Id login
 * check is made here.
 */
package at.ixdavan.genome.web.usermanagement.institut;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.institut.InstitutManager;

public class getAllUsersFromInstitut extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private static final Log logger_ = LogFactory.getLog(getAllUsersFromInstitut.class);

    /**
     * Set in init; null when getInstitutManager throws, since that failure is only logged.
     */
    private InstitutManager institutManagement_;

    public void init() throws ServletException
    {
        this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try
        {
            this.institutManagement_ = serverConnection_.getInstitutManager();
        }
        catch(Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String applicationPassword = request.getParameter("appPasswd");
        if(applicationPassword == null) { applicationPassword = ""; }
        String realm = request.getParameter("application");
        if(realm == null) {realm = "";}
        String adminUsername = request.getParameter("admin");
        if(adminUsername == null){adminUsername = "";}
        // An absent institutId becomes an empty string, which new Long cannot parse: if every
        // check passes, the NumberFormatException leaves doGet and nothing is serialized. For
        // example, institutId=42 is parsed to 42L and passed on.
        String id = request.getParameter("institutId");
        if(id == null){id = "";}
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if(version == null) {version = "00000";}



        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;

        // Each failed check clears checkAll and logs its own message; all checks run regardless of
        // earlier failures.
        boolean checkAll = true;
        // 2: wrong key version, 0: application not registered
        int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
        if(status == 2)
        {
            checkAll = false;
            logger_.info("The key version for the encryption is wrong");
        }
        if(status == 0)
        {
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }
        // The admin is checked against the realm from the application parameter, so an admin of
        // another application is refused.
        if(!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm))
        {
            checkAll = false;
            logger_.error("user is not adminstrator of this application");
        }


        // Stays null unless every check passed, so a refused request gets a serialized null.
        Vector result = null;
        if(checkAll)
        {
            result =  institutManagement_.getAllUsersOfInstitut(new Long(id));

            logger_.debug("result ====> "+result);
        }
        // Written with Java serialization despite the text/html type; exceptions while writing are
        // printed and not rethrown.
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
