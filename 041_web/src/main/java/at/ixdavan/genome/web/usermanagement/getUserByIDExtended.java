/*
 * Each request must pass four independent conditions. The registration result must be neither 2
 * nor 0, the admin must be administrator of the application, and the admin must be logged in under
 * the given Authentication_Id. Each failing condition only clears a flag and logs, so all of them
 * run and can each log on a single request. Only when every condition holds and init obtained a
 * user manager is the extended record loaded by ID; otherwise a null reference is serialized to
 * the client.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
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

/**
 * Returns the ExtendedUserVO for one user ID as a serialized object to an administrator of the
 * application who is logged in under the Authentication_Id.
 */
public class getUserByIDExtended extends HttpServlet
{

    /**
     * The body is really a Java serialization stream, read by clients with an ObjectInputStream.
     */
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private RightsManagement rightsManagement_;
    private UserManagement userManagement_;
    private static final Log logger_ = LogFactory.getLog(getUserByIDExtended.class);

    //Initialize global variables
    public void init() throws ServletException
    {
        // Outside the try, so an exception from getConnection propagates out of init.
        this.serverConnection_= ServerConnectionManager.getInstance().getConnection();
        try
        {
            // Failures here are only logged; a null userManagement_ later makes doGet send null.
            this.userManagement_=serverConnection_.getUserManagement();
            this.rightsManagement_=serverConnection_.getRightsManagement();
        }
        catch(Exception ex)
        {
            logger_.error("error: no server connection");
        }
    }

    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Missing parameters, including userID, become empty strings and are passed on rather than
        // raising an error, unlike getUserByID.
        String id =request.getParameter("userID");
        if (id==null) id ="";

        String realm =request.getParameter("application");
        if (realm==null) realm ="";

        // The admin name is used twice below: for administrator rights on realm and for a login
        // under authID.
        String adminUsername = request.getParameter("admin");
        if (adminUsername==null) adminUsername="";

        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword==null) applicationPassword="";

        String authID=request.getParameter("Authentication_Id");
        if (authID==null) authID="";

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        // The fixed default 00000 is used when no key version is sent.
        if (version==null) version="00000";

        boolean checkAll = true;
        // Result 2 means a wrong key version and 0 an unknown application or password; other
        // values leave the flag untouched.
        int i = AuthenticationHandler.getInstance().isApplicationRegistered(realm,applicationPassword,version);
        if (i==2){ checkAll= false; logger_.info("The key version for the encryption is wrong");}
        if (i==0){ checkAll= false; logger_.error("Application is not registered under this name and password");}
        // These checks run even after a failed registration, so one request can log up to three
        // failures.
        if (!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm)){ checkAll= false; logger_.error("user is not adminstrator of this application");}
        if (!AuthenticationHandler.getInstance().isLogged(adminUsername, authID)){ checkAll= false; logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");}

        ObjectOutputStream output=null;

        ExtendedUserVO vo = null;

        if (checkAll && this.userManagement_!=null)
        {
            // Reached only after all checks pass; an empty or non-numeric userID makes new Long
            // throw NumberFormatException, which escapes doGet before anything is written.
            vo=this.userManagement_.getUserByIDExtended(new Long(id));
            if (vo!=null) logger_.debug("found UserVO"); else logger_.error("could not find UserVO");
        }else {
			// Also logged when only a check failed, not just on a missing connection.
			logger_.fatal("could not connect to Authoricationserver");
		}

        try
        {
            // Write errors are only logged and printed, so a partly written stream can reach the
            // client.
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(vo);
            output.flush();
            output.close();
        }catch(Exception e)
        {
            logger_.error(e.toString());
            e.printStackTrace();
        }
    }

    //Clean up resources
    public void destroy()
    {
    }
}
