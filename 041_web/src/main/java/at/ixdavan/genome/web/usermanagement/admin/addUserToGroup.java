/*
 * Servlet that, on a GET request, adds a named user to a named group after checking three things:
 * the calling application is registered, the admin administers that application, and the admin's
 * authentication id is logged in. init fetches the group service once from the shared connection
 * manager. doGet reads the parameters, runs the checks through AuthenticationHandler and calls the
 * group service. The outcome goes back as a Java-serialized Integer: 1 for added, 0 for refused or
 * failed, and 2 for a wrong key version.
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

/*
 * Subroutine to add a user to a group
 */
public class addUserToGroup extends HttpServlet 
{

    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    
    private static final Log logger_ = LogFactory.getLog(addUserToGroup.class);
    
    private GroupManagement groupManagement_;

    /**
     * Looks up the group service once per servlet instance. If the lookup throws, only a fatal
     * message is logged and the servlet still starts.
     */
    public void init() throws ServletException {
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try
        {
            groupManagement_ = serverConnection_.getGroupManagement();
        }
        catch(Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }
    
    
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
    	/*
    	 * parsing arguments
    	 */
    	String applicationPassword = request.getParameter("appPasswd"); 
    	// Each missing parameter becomes an empty string, so the checks and the length test below
    	// never receive null.
    	if (applicationPassword == null) applicationPassword = "";
    	
        String groupname = request.getParameter("groupname");
        if (groupname == null) groupname = "";
        
        String username = request.getParameter("username");
        if (username == null) username = "";

        String authID = request.getParameter("Authentication_Id");
    	if ( authID == null) authID = "";
        
        String adminUsername = request.getParameter("admin");
        if (adminUsername == null) adminUsername = "";

        String realm = request.getParameter("application");
        if (realm == null) realm = "";
        
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);       
	    // Without a version parameter, this fixed default is what the registration check receives.
	    if (version == null) version="00000";
        
        /*
         * sending result to client
         */
        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;		
		Integer result = new Integer(0);

		// check login
		boolean checkAll = true;
		// The handler reports 2 for a wrong key version and 0 for an unregistered application; any
		// other value counts as registered here.
		int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
		if (status==2)
		{
			// the key version for the encryption is wrong
			logger_.info("The key version for the encryption is wrong");
			checkAll=false;
			// Only this branch yields 2, and it skips the admin and login checks entirely, so a
			// key version mismatch is reported whatever the other credentials are.
			result = new Integer(2);
		} 
		else
		{
			if (status==0)
			{
				// realm is not registered to perform this call
				logger_.error("Application is not registered under this name and password");
				// An unregistered application still goes through the admin and login checks, so
				// every failing check is logged, but checkAll stays false and the reply stays 0.
				checkAll = false;
			}
		
			if ( !AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm))
			{
				logger_.error("user is not adminstrator of this application");
				checkAll=false;
			}
		
			if ( !AuthenticationHandler.getInstance().isLogged(adminUsername, authID))
			{
				logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
				checkAll=false;
			}
		
			// An empty group name skips the service call and leaves the result at 0 even when all
			// checks passed; the username is not tested and is passed as given.
			if ( checkAll && groupname.length()>0)
			{
				// the user is administrator of the application
			    boolean resultBoolean = groupManagement_.addUserToGroup(username, groupname);
			    // The service's boolean maps directly to the reply code: true gives 1 and false
			    // gives 0.
			    if ( resultBoolean != true )
			    {
			        result = new Integer(0);	        
			    }
			    else
			    {
			        result = new Integer(1);
			    }
			    
			}
		}
		
		// The reply is a serialized Integer despite the text/html content type, so the client must
		// read it with an ObjectInputStream. Write errors are only printed to the error stream.
		try {
		    /*
		     * Transferring values via a serialized object
		     */
		    output = new ObjectOutputStream(response.getOutputStream());
		    output.writeObject(result);
		    output.flush();
		    output.close();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
    }
    
    public void destroy() 
    {
    }
}
