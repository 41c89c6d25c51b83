/*
 * Returns the UserVO for one numeric user ID to a registered application as a Java-serialized
 * object. init fetches the user and rights managers once from the shared server connection. doGet
 * requires userID, application and appPasswd, checks the application through AuthenticationHandler
 * and then looks the user up by ID. A failed check, a missing user manager or a null lookup result
 * all end in a serialized null.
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

public class getUserByID extends HttpServlet
{

    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private RightsManagement rightsManagement_;
    private UserManagement userManagement_;


    //Initialize global variables
    public void init() throws ServletException
    {
        // Outside the try, so an exception from getConnection propagates out of init.
        this.serverConnection_= ServerConnectionManager.getInstance().getConnection();
        try
        {
            // If the connection is null or a getter throws, only an error is logged and
            // userManagement_ may stay null, which makes doGet send null.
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
        // A missing userID, application or appPasswd ends the request with a ServletException
        // before any check runs; an empty value still passes.
        String id =request.getParameter("userID");
        if (id==null)
        {
            id ="";
            throw (new ServletException("id required"));
        }
        String realm =request.getParameter("application");
        if (realm==null)
        {
            realm ="";
            throw (new ServletException("realm required"));

        }
        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword==null)
        {
            applicationPassword="";
            throw (new ServletException("Applicationpassword required"));

        }

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        // When no key version is sent, the fixed default 00000 goes to the registration check.
        if (version==null) version="00000";

        boolean checkAll = true;
        UserVO vo = null;
        // Result 2 means a wrong key version and 0 an unknown application or password; any other
        // value keeps checkAll true.
        int i = AuthenticationHandler.getInstance().isApplicationRegistered(realm,applicationPassword,version);
        if (i==2){ checkAll= false; logger_.info("The key version for the encryption is wrong");}
        if (i==0){ checkAll= false; logger_.error("Application is not registered under this name and password");}
        ObjectOutputStream output=null;
        // The else branch, with its connection message, also runs when only the registration check
        // failed.
        if (checkAll && this.userManagement_!=null)
        {
            // userID must parse as a long: 42 works, but abc or an empty value makes new Long
            // throw NumberFormatException, which leaves doGet before anything is written.
            vo=this.userManagement_.getUserByID(new Long(id));
            if (vo!=null) logger_.debug("found UserVO"); else logger_.error("could not find UserVO");
       }else logger_.fatal("could not connect to Authoricationserver");
        try
        {
            // Write errors are logged and printed only, so the client may get an incomplete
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
    /**
     * Static and initialized when the class loads, so it is ready before init runs.
     */
    private static final Log logger_ = LogFactory.getLog(getUserByID.class);
}
