/*
 * Looks up the extended user record for one user ID, like getUserByIDExtended, but requires only a
 * passing application registration check, with no admin or login test. init fetches the user and
 * rights managers once from the shared server connection. doGet then reads the parameters, checks
 * the application and, if it passes, loads the record by ID. On any failure it serializes a null
 * reference to the response.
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

public class getUserByIDExtendedWithoutAdmin extends HttpServlet
{

    /**
     * Clients read the body with an ObjectInputStream, since it is a Java serialization stream.
     */
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private RightsManagement rightsManagement_;
    private UserManagement userManagement_;
    private static final Log logger_ = LogFactory.getLog(getUserByIDExtendedWithoutAdmin.class);
    //Initialize global variables
    public void init() throws ServletException
    {
        // An exception from getConnection is not caught here and leaves init.
        this.serverConnection_= ServerConnectionManager.getInstance().getConnection();
        try
        {
            // On failure only an error is logged; a null userManagement_ makes doGet skip the
            // lookup and send null.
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
        // A missing userID becomes empty, and once the checks pass new Long("") throws
        // NumberFormatException, which is not caught in doGet.
        String id =request.getParameter("userID");
        if (id==null)id ="";

        String realm =request.getParameter("application");
        if (realm==null) realm ="";

        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword==null) applicationPassword="";

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        // The fixed default 00000 is sent to the registration check when no key version is given.
        if (version==null) version="00000";

        boolean checkAll = true;
        int i = AuthenticationHandler.getInstance().isApplicationRegistered(realm,applicationPassword,version);
        // Here a wrong key version is logged at error level rather than info.
        if (i==2){ checkAll= false; logger_.error("The key version for the encryption is wrong");}
        if (i==0){ checkAll= false; logger_.error("Application is not registered under this name and password");}

        ObjectOutputStream output=null;

        ExtendedUserVO vo = null;
        if (checkAll && this.userManagement_!=null)
        {
            // The ID must parse as a long, e.g. 7; the result may be null when no user is found.
            vo=this.userManagement_.getUserByIDExtended(new Long(id));
            if (vo!=null)logger_.debug("found UserVO"); else logger_.error("could not find UserVO");
        }else {
			// This also runs when only the registration check failed, not just when the user
			// manager is missing.
			logger_.fatal("could not connect to Authoricationserver");
		}
		
        try
        {
            // Write errors are logged and printed only, so the client may receive an incomplete
            // stream.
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
