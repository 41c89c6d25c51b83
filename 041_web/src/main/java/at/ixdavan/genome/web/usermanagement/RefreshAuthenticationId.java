/*
 * Servlet that hands a refresh request to the rights management server object and sends back its
 * answer as a Java-serialized object. init fetches the RightsManagement reference once from the
 * shared server connection. doGet reads the username, authentication id and cookie max age from
 * the request parameters, putting defaults in place of missing ones. It then calls
 * refreshAuthenticationID and writes the returned String to the response stream. doGet uses
 * rightsManagement_ without a null check, so it relies on init having succeeded.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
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
 * Refreshes the timeStamp of the AuthenticationID in the server also refreshes the Cookie timeStamp
 */
public class RefreshAuthenticationId extends HttpServlet 
{
    /** Type of the page content */
    private static final String CONTENT_TYPE = "text/html";

    private UserManagementServerConnection serverConnection_;

    private RightsManagement rightsManagement_;

    /**
     * refreshAuthenticationIdClass is still null while this static initializer runs, so loadClass
     * resolves the class by name and caches it before the logger is created.
     */
    private static final Log logger = LogFactory.getLog(RefreshAuthenticationId.refreshAuthenticationIdClass==null ? (RefreshAuthenticationId.refreshAuthenticationIdClass = loadClass("at.ixdavan.genome.web.usermanagement.RefreshAuthenticationId")) : RefreshAuthenticationId.refreshAuthenticationIdClass);


    public void init() throws ServletException 
    {
        this.serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try 
        {
            this.rightsManagement_ = serverConnection_.getRightsManagement();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
            // Throwing ServletException from init makes the container treat initialization as
            // failed, so the servlet is not put into service.
            throw new ServletException("error: no server connection", ex);
        }
    }


    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
            
        //Get parameters
        String username = request.getParameter("username");
        if (username == null)
            username = "";
        String authID = request.getParameter("Authentication_Id");
        if(authID == null)
            authID = "";
        String maxAgeString = request.getParameter(UserManagementConstants.COOKIE_MAX_AGE);
        if (maxAgeString == null)
            maxAgeString = "0";
        // A missing parameter becomes 0, and "3600" becomes 3600. A non-numeric value makes the
        // Long constructor throw NumberFormatException, which escapes doGet.
        Long maxAge = new Long(maxAgeString);
            
        ObjectOutputStream output = null;

        String authId = this.rightsManagement_.refreshAuthenticationID(
                username,
                authID,
                maxAge);

        try 
        {
            //serialize the return value
            output = new ObjectOutputStream(response.getOutputStream());
            // The String is written as one serialized object, null included, so the caller must
            // read it with an ObjectInputStream.
            output.writeObject(authId);
            output.flush();
            output.close();
        } 
        catch (Exception e) 
        {
            // A failure while writing is only printed, and no error status is sent.
            e.printStackTrace();
        }
    }

    public void destroy() 
    {
    }

    static Class refreshAuthenticationIdClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the failure surfaces during
     * static initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
