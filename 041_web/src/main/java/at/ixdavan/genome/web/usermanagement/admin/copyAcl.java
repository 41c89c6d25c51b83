/*
 * Servlet that copies the ACLs and group memberships of a source user to a destination user within
 * one realm, after the same registration, admin and login checks as the other admin servlets.
 * doGet gathers the parameters and runs the checks, and only when all pass does it call copy. copy
 * refreshes the management handles from the connection manager and creates one ACL for the
 * destination per matching source ACL. It then adds the destination to each source group active in
 * the realm. The reply is a serialized Integer: 1 when copy reports success, 2 for a wrong key
 * version, otherwise 0.
 */
package at.ixdavan.genome.web.usermanagement.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

public class copyAcl
	extends HttpServlet {
		private static final String CONTENT_TYPE = "text/html";
		private UserManagementServerConnection serverConnection_;
		/**
		 * Set in init and reassigned by every copy call; the group, ACL and application handles
		 * below are filled only inside copy.
		 */
		private UserManagement userManagement_;
		private static final Log logger_ = LogFactory.getLog(copyAcl.class);
		private GroupManagement groupManagement_;
		private AclManager aclManager_;
		private ApplicationManager applicationManager_;

		/**
		 * Only the user service is fetched here. A failure is logged and the servlet still starts.
		 */
		public void init()
			throws ServletException 
			{
				serverConnection_ = ServerConnectionManager.getInstance().getConnection();
				try 
				{
					userManagement_ = serverConnection_.getUserManagement();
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
				String source = request.getParameter("source");
				// Missing parameters become empty strings, which copy later rejects by their
				// length.
				if (source == null) source = "";
        
				String destination = request.getParameter("destination");
				if (destination == null) destination = "";

				String adminUsername = request.getParameter("admin");
				if (adminUsername == null) adminUsername = "";

				String applicationPassword = request.getParameter("appPasswd");
				if (applicationPassword == null) applicationPassword = "";

				String authID = request.getParameter("Authentication_Id");
				if (authID == null) authID = "";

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
				int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
				// Here status 2 does not skip the later checks: they still run and log, but
				// checkAll is already false, so copy is never called and the 2 is sent unchanged.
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
		
				// The admin and login checks run for every status value, so each failing condition
				// gets its own log line.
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

				// Short-circuit evaluation means copy, and with it every change on the server,
				// runs only when all checks passed. A false return from copy leaves the result at
				// 0.
				if ( checkAll && copy(source, destination, realm) )
				{
					result = new Integer(1);
				}
		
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

		/**
		 * Returns false for a null or empty user name, or when any server call throws. ACL
		 * creations that report an error are only logged and the return of each group addition is
		 * ignored, so true means both loops ran to the end, not that every item was copied.
		 */
		private boolean copy(String templateUser, String newUser, String realm)
			{
				boolean result = true;
				if ( templateUser == null || newUser == null )
				{
					result = false;
				}
				else
				{
					if ( templateUser.length() == 0 || newUser.length() == 0 )
					{
						result = false;
					}
					else
					{
						// Fetches fresh handles on each call, overwriting the servlet's fields, so
						// the group, ACL and application services are available here even though
						// init never sets them.
						serverConnection_ = ServerConnectionManager.getInstance().getConnection();
				        try 
				        {
				            userManagement_ = serverConnection_.getUserManagement();
				            groupManagement_ = serverConnection_.getGroupManagement();
		                    aclManager_ = serverConnection_.getAclManager();
		                    applicationManager_ = serverConnection_.getApplicationManager();
							Vector AclTmp = new Vector();
							Vector GroupTmp = new Vector();
							AclTmp = aclManager_.getAllAclOfRealmOfUser(realm, templateUser);
							GroupTmp =	groupManagement_.getAllGroupsOfUser(templateUser);
							// The source lists may come back null; replacing them with empty
							// vectors makes the loops below run zero times instead of failing.
							if (AclTmp == null)
							{
								AclTmp = new Vector();
							}
							if (GroupTmp == null)
							{
								GroupTmp= new Vector();
							}
							logger_.debug("got Template User data");
							logger_.debug("AclTmp : " + AclTmp.size());
							logger_.debug("GroupTmp : " + GroupTmp.size());
							Iterator iter = AclTmp.iterator();
							while(iter.hasNext())
							{
								// Each entry is cast to AclVO and kept only if its realm equals
								// the requested one ignoring case. The new ACL reuses that entry's
								// realm, resource key and access level.
								AclVO vo = (AclVO) iter.next();								
								if (vo.getRealm().equalsIgnoreCase(realm))
								{
  								    logger_.debug("acl=> key : "+vo.getResourceKey()+"userID: " + vo.getUserId() + " groupId: " + vo.getGroupId() + " access: " + vo.getAccessLevel() + " realm:  " + vo.getRealm());
									// the ACL is copied for the new user only, without the group
									if (aclManager_.createAcl(vo.getRealm(), vo.getResourceKey(), newUser, null, vo.getAccessLevel()).isError())
									{
										logger_.debug("ERROR");
									}
								}
							}
							logger_.debug("copied ACLs");
							iter = GroupTmp.iterator();
							while(iter.hasNext())
							{
								SmallGroupVO vo = (SmallGroupVO) iter.next();
								
								// Only groups of the source user that are active in the given
								// realm are joined by the destination user.
								if(vo.isActiveInRealm(realm))
								{
									logger_.debug("group : " + vo.getName());
									groupManagement_.addUserToGroup(newUser,vo.getName());
								}
							}
							logger_.debug("copied groups");
						} catch (Exception ex) 
						{
							// An exception stops copying at that point; ACLs and memberships
							// already created before it stay in place.
							result = false;
							logger_.debug("could not copy from template user " + ex.toString());
						}
					}
				}
				return result;
			}
	}
