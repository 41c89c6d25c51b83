package at.ixdavan.genome.web.usermanagement.rights;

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

import server.security.AuthenticationManager;

/**
 * <p>Titel: User Management</p>
 * <p>Description: Servlet which returns an integer value which returns the authorisation status</p>
 * <p>&Uuml;bergabeparameter:
 *     <ul>
 *        <li>Authentication_Id: Authentication_Id of the user
 *        <li>username: Name of the user
 *        <li>application: name of the application
 *        <li>appPasswd: password of the application
 *     </ul>
 *
 *     return:
 *       <ul>
 *         <li> 0 - user is not authorized for that application
 *         <li> 1 - user is authorized for that application
 *         <li> 2 - the version of the encryption key is wrong
 *       </ul>
 * </p>
 */

public class isUserAllowedInApplication  extends HttpServlet
{
    
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private AuthenticationManager authenticationManagement_;
    private static final Log logger_ = LogFactory.getLog(isUserAllowedInApplication.class);
    
    public void init() throws ServletException  
    {
        // The authentication manager is fetched once per servlet instance. On failure only an
        // error is logged and the field stays null.
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try{
            authenticationManagement_  = serverConnection_.getAuthenticationManager();
        }
        catch (Exception ex)
        {
            logger_.error("error: no server connection");
        }
    }
    
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
         
        // Missing parameters become empty strings, so the checks below never receive null.
        String username = request.getParameter("username");
        if (username == null) username = "";

        String application = request.getParameter("application");
        if (application == null) application = "";

        String id = request.getParameter("Authentication_Id");
        if (id == null) id = "";
        
        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword == null) applicationPassword = "";
        
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) version = "00000";
        
        // The result defaults to 0, so any failed check answers "not authorized" unless status 2
        // overrides it.
        ObjectOutputStream output = null;
        // checkAll == true -> every parameter is correct, if a parameter is not correct -> checkall == false and the response is 0 (wrong Id, username ....)
        boolean checkAll = true;
         // result 0 -> not allowed in this application, 1 -> allowed in this application
        Integer result = new Integer(0);
        
        // auth_handler checks, if the application is already registered, if not -> the transmitted username and password are not allowed
        int status = AuthenticationHandler.getInstance().isApplicationRegistered(application, applicationPassword, version);
        // Status 2 answers 2 instead of 0 so the client can tell a wrong key version from a
        // rejection. Any status other than 0 or 2 counts as registered.
        if (status == 2)
        {
            checkAll = false;
            logger_.info("The key version for the encryption is wrong");
            result = new Integer(2);
        }
        if (status == 0)
        { 
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }
        
        if (checkAll == true)
        {
            // The user must be logged in with this Authentication_Id before application membership
            // is checked; only both together give 1. These remote calls are outside any try block,
            // so an exception from them ends the request without a result being written.
            if ((authenticationManagement_.isLogged(username, id)))
            {
                if  (authenticationManagement_.isUserallowedInApplication(username, application))
                {
                    result = new Integer(1);
                }            
            }
        }
        
        try{
            // The answer is always a serialized Integer (0, 1 or 2), read with ObjectInputStream.
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(result);
            output.flush();
            output.close();
        }
        catch (Exception  e)
        {
            e.printStackTrace();
        }
    }
    
    public void destroy() 
    {    
    }
}
