package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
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
 * The Class Authentication provides the server-access to rightsManagement.authenticateUser()
 * 
 * @architecture This is a servlet within the web-layer that manages the access to the server-layer
 * @invariant the servlet shall forward the data send to it and forwards the return of the rightsManagement
 *  
 */

public class Authentication extends HttpServlet
{

    /** Type of the page content */
    private static final String CONTENT_TYPE = "text/html";
    
    private UserManagementServerConnection serverConnection_;
    
    private RightsManagement rightsManagement_;
    
    private UserManagement userManagement_;
	
    /**
     * The class is resolved once through loadClass and cached in authenticationClass. A missing
     * class fails class initialization with NoClassDefFoundError.
     */
    private static final Log logger = LogFactory.getLog(Authentication.authenticationClass==null ? (Authentication.authenticationClass = loadClass("at.ixdavan.genome.web.usermanagement.Authentication")) : Authentication.authenticationClass);


    /**
     * Gets references to the rightsManagement Object.
     *
     * @throws ServletException if any Error occurs
     */
    public void init() throws ServletException 
    {
        // This call is outside the try, so its exceptions escape init unwrapped. Only the two
        // lookups below are turned into a ServletException.
        this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try 
        {
            this.userManagement_ = serverConnection_.getUserManagement();
            this.rightsManagement_ = serverConnection_.getRightsManagement();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
            throw new ServletException("error: no server connection", ex);
        }
    }


    /**
     * Calls the rightsManagement.authenticateUser() methode and retuns the return value.
     *
     * @param request a <code>HttpServletRequest</code> value
     * @param response a <code>HttpServletResponse</code> value
     * @exception ServletException if an error occurs
     * @exception IOException if an error occurs
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException 
    {
        //Get parameters
        String username = request.getParameter("username");
        // Missing username, password and application become empty strings before the server call.
        // ipAddress below is passed on as is and may be null.
        if (username == null)
            username = "";
        
        String password = request.getParameter("password");
        if (password == null)
            password = "";
        
        String realm = request.getParameter("application");
        if (realm == null)
            realm = "";
        
        String ipAddress = request.getParameter("ipAddress");
        
        String maxAgeString = request.getParameter(UserManagementConstants.COOKIE_MAX_AGE);
        // An absent max age means 0, and "3600" gives 3600. A non-numeric value makes new Long
        // throw NumberFormatException, which leaves doGet uncaught.
        if (maxAgeString == null)
            maxAgeString = "0";
        Long maxAge = new Long(maxAgeString);
        
        // This empty token is the reply when rightsManagement_ is null.
        AuthenticationToken resultOfAthentication = new AuthenticationToken();
        
        ObjectOutputStream output = null;
        
        if (this.rightsManagement_ != null)
            resultOfAthentication = this.rightsManagement_.authenticateUser(realm, username, password, ipAddress, maxAge);
        
        // The body is a Java-serialized AuthenticationToken, not HTML, so clients must read it
        // with ObjectInputStream. Write failures are only printed, and the client may receive a
        // partial or empty body.
        try 
        {
            //serialize the return value
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(resultOfAthentication);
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

    static Class authenticationClass;

    /**
     * Turns the checked ClassNotFoundException into an Error so this can run inside a static field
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
