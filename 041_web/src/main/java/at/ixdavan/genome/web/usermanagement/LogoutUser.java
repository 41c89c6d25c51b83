package at.ixdavan.genome.web.usermanagement;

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

/**
 * The Class LogoutUser provides the server-access to rightsManagement.logoutUser()
 * 
 * @architecture This is a servlet within the web-layer that manages the access to the server-layer
 * @invariant the servlet shall forward the data send to it and forwards the return of the rightsManagement
 *  
 */

public class LogoutUser extends HttpServlet 
{
    /** Type of the page content */
    private static final String CONTENT_TYPE = "text/html";

    private UserManagementServerConnection serverConnection_;

    private RightsManagement rightsManagement_;

    /**
     * The class is resolved once through loadClass and cached in logoutUserClass, as the logger
     * needs a Class.
     */
    private static final Log logger = LogFactory.getLog(LogoutUser.logoutUserClass==null ? (LogoutUser.logoutUserClass = loadClass("at.ixdavan.genome.web.usermanagement.LogoutUser")) : LogoutUser.logoutUserClass);


    /**
     * Gets references to the rightsManagement Object.
     *
     * @throws ServletException if any Error occurs
     */
    public void init() throws ServletException 
    {
        // Exceptions from getConnection escape init unwrapped. Only getRightsManagement is wrapped
        // in a ServletException.
        this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try 
        {
            this.rightsManagement_ = serverConnection_.getRightsManagement();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
            throw new ServletException("error: no server connection", ex);
        }
    }


    /**
     * Calls the rightsManagement.logoutUser() methode and retuns the return value.
     *
     * @param request a <code>HttpServletRequest</code> value
     * @param response a <code>HttpServletResponse</code> value
     * @exception ServletException if an error occurs
     * @exception IOException if an error occurs
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        Boolean isLoggedOut = null;

        //Get parameters
        String username = request.getParameter("username");
        // Missing username and application become empty strings before being passed to logoutUser.
        if (username == null)
            username = "";

        String realm = request.getParameter("application");
        if (realm == null)
            realm = "";

        ObjectOutputStream output = null;

        // The primitive result is boxed so that it can be written with writeObject.
        isLoggedOut = new Boolean(this.rightsManagement_.logoutUser(username, realm));

        // The reply is a serialized Boolean read with ObjectInputStream. Write failures are only
        // printed, leaving the client with a partial or empty body.
        try 
        {
            //serialize the return value
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(isLoggedOut);
            output.flush();
            output.close();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Clean up resources
     */
    public void destroy() 
    {
    }

    static Class logoutUserClass;

    /**
     * Turns the checked ClassNotFoundException into an Error for use in the static logger
     * initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
