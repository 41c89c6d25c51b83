/*
 * Servlet that deletes a group only when it has no members, after the same application
 * registration, admin and login checks as the other admin servlets. init fetches the group service
 * once. doGet reads the parameters, runs the checks through AuthenticationHandler, asks for the
 * group's users and deletes the group when that list is empty. The reply is a serialized Integer:
 * 1 when the group was deleted, 2 for a wrong key version, otherwise 0.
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
 * Subroutine to delete a group that contains no users
 */
public class deleteGroup extends HttpServlet 
{

    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    
    private static final Log logger_ = LogFactory.getLog(deleteGroup.class);
    
    private GroupManagement groupManagement_;

    /**
     * The group service is fetched once per servlet instance; a failed lookup is only logged.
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
    	if (applicationPassword == null) applicationPassword = "";
    	
        String groupname = request.getParameter("groupname");
        // Missing parameters become empty strings; an empty group name later skips the delete.
        if (groupname == null) groupname = "";

        String authID = request.getParameter("Authentication_Id");
    	if ( authID == null) authID = "";
        
        String adminUsername = request.getParameter("admin");
        if (adminUsername == null) adminUsername = "";

        String realm = request.getParameter("application");
        if (realm == null) realm = "";
        
        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);       
	    if (version == null) version="00000";

        
        /*
         * sending result to client
         */
        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;

        // check login
        boolean checkAll = true;
		Integer result = new Integer(0);
		
		int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword,version);
		// Status 2 sets the reply to 2 while the later checks still run and log; checkAll is
		// false, so nothing is deleted.
		if (status==2)
		{
			// the key version for the encryption is wrong
			logger_.info("The key version for the encryption is wrong");
			checkAll=false;
			result = new Integer(2);
		}  
		if (status==0)
		{
			// realm is not registered to perform this call
			logger_.error("Application is not registered under this name and password");
			checkAll = false;
		}

		// The admin and login checks run whatever the status, so each failing condition gets its
		// own log line.
		if ( !AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm))
		{
			logger_.error("User not administration of this application");
			checkAll=false;
		}
		
		if ( !AuthenticationHandler.getInstance().isLogged(adminUsername, authID))
		{
			logger_.error("Admin is not logged in, ID unknown (ValueObject created at Client?)");
			checkAll=false;
		}
		
		// With a failed check or an empty group name, the server is not contacted and the reply
		// stays 0 or 2.
		if ( checkAll && groupname.length()>0) 				
		{
		    // The member list is read before deleting. For example, a group with three users is
		    // never passed to deleteGroup, an error is logged and the reply stays 0. A false
		    // return from deleteGroup also leaves 0.
		    if (groupManagement_.getAllUsersOfGroup(groupname).size() == 0)
		    {
			    if (groupManagement_.deleteGroup(groupname))
			    {
					// group deleted
			        result = new Integer(1);
				} 
		    }
			else
			{
				logger_.error("not allowed to delete group containing users");
			}
			
		}
		
		// The Integer is serialized for the client to read with an ObjectInputStream; write errors
		// are only printed.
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
