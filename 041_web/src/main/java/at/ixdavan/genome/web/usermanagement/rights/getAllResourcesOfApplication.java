package at.ixdavan.genome.web.usermanagement.rights;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.resource.ResourceManager;

/**
 * <p>Titel: User Management</p>
 * <p>Description: Servlet which returns the resources owned by an application.</p>
 * <p>&Uuml;bergabeparameter:
 *     <ul>
 *        <li>application: name of the application
 *        <li>appPasswd: password of the application
 *     </ul>
 * </p>
 * <p>Returns a Vector with the resources, null on error</p>
 */

public class getAllResourcesOfApplication extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_; 
    private static final Log logger_ = LogFactory.getLog(setAclsOfGroup.class);
    private ResourceManager resourceManager_;         
        
      public void init() throws ServletException  
    {
        // The connection and resource manager are fetched once per servlet instance and shared by
        // all requests. If fetching the manager fails, only a log entry is written and the field
        // stays null.
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try{
            resourceManager_  = serverConnection_.getResourceManager();
        }
        catch (Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }
    
    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Missing parameters become empty strings, so the registration check below never receives
        // null.
        String applicationname = request.getParameter("application");
        if (applicationname == null) applicationname = "";
        
        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword == null) applicationPassword = "";
   
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) version = "00000";
        
        // if true, the application is registered with the transmitted username and password
        boolean checkAll = true;
       
            // auth_handler checks, if the application is already registered, if not -> the transmitted username and password are not allowed
        int status = AuthenticationHandler.getInstance().isApplicationRegistered(applicationname, applicationPassword, version);
        // Only status 0 and 2 block the lookup; any other value from the registration check lets
        // it run.
        if (status == 2)
        {
            checkAll = false;
            logger_.info("The key version for the encryption is wrong");
        }
        if (status == 0)
        { 
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }
     
        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;
        // Stays null unless the check passes and the remote call succeeds, so a rejected request
        // and a remote error both answer with a serialized null.
        Vector result = null;
        
        if  (checkAll)
        {
            try{
                result = resourceManager_.getResourcesOfApplication(applicationname);
            }
            catch (RemoteException ex)
            {
                logger_.error(ex);
            } 
        }
        
        try{
            // The body is a Java-serialized object, not markup; clients read it with
            // ObjectInputStream.
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(result);
            output.flush();
            output.close();
        }
        catch (Exception  e)
        {
            // A write failure is only printed; no error status is sent to the client.
            e.printStackTrace();
        }
    }
    
    public void destroy() {}
}
