/*
 * Servlet that creates a new group and then attaches it to the calling application, after checking
 * that the application is registered, the admin administers it and the admin's authentication id
 * is logged in. init fetches the group and application services once. doGet reads the parameters,
 * runs the checks and makes the two server calls in order. It replies with a serialized Integer: 1
 * when both calls succeed, 2 for a wrong key version, otherwise 0.
 */
package at.ixdavan.genome.web.usermanagement.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.user.DuplicateEntityException;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

/*
* Subroutine to create a group and add it to an application
*/
public class createGroup
	extends HttpServlet 
	{
		private static final String CONTENT_TYPE = "text/html";
		private UserManagementServerConnection serverConnection_;
		private static final Log logger_ = LogFactory.getLog(createGroup.class);
		private GroupManagement groupManagement_;
		private ApplicationManager applicationManagement_;

		/**
		 * Both services are fetched in one try block, so if the group lookup throws, the
		 * application lookup is not attempted and the failure is only logged.
		 */
		public void init()
			throws ServletException 
			{
				serverConnection_ = ServerConnectionManager.getInstance().getConnection();
				try 
				{
					groupManagement_ = serverConnection_.getGroupManagement();
					applicationManagement_ = serverConnection_.getApplicationManager();
				} 
				catch (Exception ex)
				 {
					logger_.fatal("error: no server connection");
				}
			}

		public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
			{
				/*
				* parsing arguments
				*/
				String applicationPassword = request.getParameter("appPasswd"); 
				if (applicationPassword == null) applicationPassword = "";

				String groupname = request.getParameter("groupname");
				// Missing parameters become empty strings; an empty group name later skips
				// creation.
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
				Integer result = new Integer(0);

				// check login
				boolean checkAll = true;
				int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword,version);
		
				// Status 2 sets the reply to 2, but the following checks still run. Since checkAll
				// is already false, no group is created and 2 is what the client receives.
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
		
				// The admin and login checks run regardless of status, so every failing condition
				// is logged.
				if ( !AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm))
				{
					logger_.error("User not administrator of this application");
					checkAll=false;
				}
		
				if ( !AuthenticationHandler.getInstance().isLogged(adminUsername, authID))
				{
					logger_.error("Admin is not logged in, ID unknown (ValueObject created at Client?)");
					checkAll=false;
				}
		
				// An empty group name leaves the result at 0 without contacting the server.
				if ( checkAll && groupname.length()>0)
				{
					boolean executed = false;
					// the user is administrator of the realm
					try
					{
						// A duplicate-entity or remote exception is swallowed and leaves the
						// result at 0, so an existing group name is reported like any other
						// failure.
						executed = groupManagement_.createGroup(groupname);
						if (executed)
						{
							result = new Integer(1);
						}
					} catch (DuplicateEntityException dee){}
					catch(RemoteException dee){
					}
					
					// The group is attached to the application only after it was created. For
					// example, if createGroup returns true but addGroupToApplication returns
					// false, the reply is 0 and the new group is not removed here.
					if (result.intValue() == 1)
					{
						if (!applicationManagement_.addGroupToApplication(realm, groupname))
						{
							result = new Integer(0);	
						}
					}
				}

				// The client must deserialize the Integer; write failures are only printed to the
				// error stream.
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
