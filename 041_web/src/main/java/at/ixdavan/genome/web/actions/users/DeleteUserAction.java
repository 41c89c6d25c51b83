/*
 * Shows the user deletion page and carries out the deletion. Each call first clears the previous
 * success flags and connects to the server. When the action parameter is delete and the session
 * user passes mayDelete, it deletes the user and then removes that user's ACLs in every
 * application. It then rebuilds the sorted list of users the session user may see. When a user was
 * picked without the delete action, it fills the form with that user's dates, email, full name and
 * groups, and sets server_success so the page shows them.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.DeleteUserForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

/**
 * Deletes the choosen user from the database 
 * 
 * Delete all its acl's as well 
 */
public class DeleteUserAction extends Action
{
	/**
	 * Checks that the session user administers one of the realms of the given user
	 */
	private boolean mayDelete(HttpServletRequest request, UserManagement userManagement_,
			ApplicationManager applicationManager_, String user) throws IOException
	{
		// The admin name always passes. Any other user needs to administer at least one
		// application the target user belongs to, so a non-admin cannot delete a user who has no
		// applications.
		String username = (String)(request.getSession().getAttribute("Username"));
		if (username == null)
			username = "";
		if (username.equals("admin"))
			return true;
		Iterator iter = userManagement_.getApplicationsForUser(user).iterator();
		while (iter.hasNext())
		{
			if (applicationManager_.isAdminOfRealm(((ApplicationVO)iter.next()).getApplicationname(), username))
				return true;
		}
		return false;
	}

	/**
     * Main execute method 
     */  
  	public ActionForward execute(ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
   			HttpServletResponse response)throws IOException, ServletException 
	{
		Vector userList_ = new Vector();
		Vector groupList_ = new Vector();
		UserManagement userManagement_ = null;
		
		String userToDelete = null;
		String action = null;	
		
		DeleteUserForm deleteUserForm = (DeleteUserForm) form;
		
		
		//delete the local variables
		request.removeAttribute(WebConstants.ACTION_SUCCESS);
		request.removeAttribute("server_success");
		
		
		// The user to delete comes from the request parameter, not from the form.
		userToDelete = request.getParameter("deleteUsername");
		
		/* Get the wanted action (is null for the first time the site is loaded) */
		action = request.getParameter(WebConstants.ACTION_ACTION);
		
		if (action == null)
		{
			action = "";
		}
		
		//Try to connect to the server
		UserManagementServerConnection serverConnection_;
		AclManager aclManager_;
		ApplicationManager applicationManager_;
		try
		{
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			userManagement_ = serverConnection_.getUserManagement();
			aclManager_ = serverConnection_.getAclManager();
			applicationManager_ = serverConnection_.getApplicationManager();
		} 
		catch (Exception ex) 
		{
			request.setAttribute("ExceptionMessage",ex.toString());
            return mapping.findForward("failure");
		}
		
		/************** Start deleting the choosen user ***************/
		if (action != null && action.equals("delete"))
		{
			boolean result = false;
			// Without a name or without permission, the delete is skipped and result stays false.
			// An exception from deleteUser is printed and also leaves result false.
			if (userToDelete != null && mayDelete(request, userManagement_, applicationManager_, userToDelete))
			{
				try
				{
					result = userManagement_.deleteUser(userToDelete);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			if (result)
			{
				// ACLs are removed only after the user was deleted, and every application is
				// visited. A failed ACL deletion is printed but neither stops the loop nor clears
				// the success flag.
				Vector apps = applicationManager_.getAllApplications();
				Iterator iter = apps.iterator();
				while(iter.hasNext()){
					String realm = ((ApplicationVO)iter.next()).getApplicationname();
					Vector acls = aclManager_.getAllAclOfRealmOfUser(realm, userToDelete);
					Iterator iter2 = acls.iterator();
					while(iter2.hasNext()){
						AclVO vo = (AclVO)iter2.next();
						if(!aclManager_.deleteAclOfUser(realm, vo.getResourceKey(), userToDelete))
							System.out.println("ERROR at deleting acls");
					}
				}
								
				request.setAttribute(WebConstants.ACTION_SUCCESS, "true");
				request.setAttribute(WebConstants.DELETED_USER, userToDelete);
			}
			else
				request.removeAttribute(WebConstants.ACTION_SUCCESS);
		}
		/***********************End Deleting ****************************/

		
		/****************Load all users for the selectbox***************/
		String username = (String)(request.getSession().getAttribute("Username"));
		if(username == null)
			username = "";
		// A non-admin sees a user if they administer any of that user's applications, and the
		// inner break keeps that user from being added more than once.
		if(username.equals("admin") == false){
			Vector allUsers = userManagement_.getAllUsers();
			userList_ = new Vector();

			// only users of realms the current user administers
			Iterator iterUser = allUsers.iterator();
			while(iterUser.hasNext()){
				UserVO vo = (UserVO)iterUser.next();
				Vector appsOfUser = userManagement_.getApplicationsForUser(vo.getName());
				Iterator iterAppsOfUser = appsOfUser.iterator();
				while(iterAppsOfUser.hasNext()){
					ApplicationVO appVO = (ApplicationVO)iterAppsOfUser.next();
					if(applicationManager_.isAdminOfRealm(appVO.getApplicationname(), username)){
						userList_.add(vo);
						break;
					}
				}	
			}
		}
		else{
			userList_ = userManagement_.getAllUsers();
		}
//		Sort the list 
		List list = new Vector(userList_);
		Collections.sort(list,new GeneralComparator(
				"at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO",
				"getName", "java.lang.String"));
		userList_ = (Vector) list;
		
		request.setAttribute("UserList", userList_);
		/******************End load all users*************************/
		
		
		/***************Load groups and attributes*******************/		
		//user has been choosen from the selectbox
		if (userToDelete != null && userToDelete.length() != 0 &&
				!action.equals("delete"))
		{
			ExtendedUserVO vo = 
				userManagement_.getUserVOExtended(userToDelete, false);
			
			//get all groups
			if (vo != null)
			{
				String tmp = new String();
				Timestamp time = null;
				
				try
				{
					// If the property is missing, PropertyException sets tmp to not available and
					// time stays null, so the form gets that text.
					time = new Timestamp(vo.getProperties().getDate("startdate").longValue());
				}
				catch(PropertyException ex)
				{
					tmp = "not available";
				}
				if (time != null)
				{
					tmp = time.toString(); 
				}
				deleteUserForm.setBeginDate(tmp);
				
				try
				{
					time = new Timestamp(vo.getProperties().getDate("startdate").longValue());
				}
				catch(PropertyException ex)
				{
					tmp = "not available";
				}
				if (time != null)
				{
					tmp = time.toString();
				}
				deleteUserForm.setExpireDate(tmp);
				
					
				try
				{
					tmp = vo.getProperties().getString("email");
				}
				catch(PropertyException ex)
				{
					tmp = "not available";
				}
					
				deleteUserForm.setEmail(tmp);
	
				// The full name is read outside any try block, and a null value is shown as not
				// available.
				tmp = vo.getProperties().getFullname();
				if (tmp == null)
				{
					tmp = "not available"; 
				}
				deleteUserForm.setFullname(tmp);
				
				deleteUserForm.setUsername(userToDelete);
				
				groupList_.clear();
				// If the group lookup throws, the exception text is printed and the failure
				// forward is returned before server_success is set.
				try
				{
					GroupManagement groupManagement = serverConnection_.getGroupManagement();
					groupList_ = groupManagement.getAllGroupsOfUser(userToDelete);
					request.setAttribute("GroupList", groupList_);
				}
				catch(Exception ex)
				{
					System.out.println(ex.toString());
					return mapping.findForward("failure");
				}
	
				//'server_success' is only set when a user has been choosen,
				//otherwise the attributes won't be shown up
				request.setAttribute("server_success", "true");
			}	
		}	
		/***********End groups and attributes************************/
		
		/* Success forward */
		return mapping.findForward("success");
  	}
  }
