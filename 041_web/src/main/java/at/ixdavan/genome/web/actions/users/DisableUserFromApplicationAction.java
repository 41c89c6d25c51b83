/*
 * Serves a Struts page that toggles a user's active state in an application and lists the realm's
 * users. Each request builds the application list the session user may manage, with a blank first
 * entry. With an action parameter, "toggle" disables or enables the named user in the realm held
 * in the session. The realm is then taken from the request or the session and cleared if the
 * caller may not manage it. For a valid realm it handles "remove" and "deleteEntry", builds the
 * users reached through the realm's groups and the users enabled directly, and stores the realm in
 * the session for later toggles.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.DisableUserFromApplicationForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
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

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;
import server.Management.util.FilterDoubleEntries;

public class DisableUserFromApplicationAction extends Action
{
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException
	{
		//variables definitions
		Vector applicationList_ 				= new Vector();
		UserManagement userManagement_ 			= null;
		Vector userList_						= new Vector();
		Vector nameList_ 						= new Vector();
		Vector groupEnabledList_				= new Vector();
		Vector allUsersEnabledWithGroup_		= new Vector();
		GroupManagement groupManagement_		= null;
		
		//disableUserForm is used as a dummy, to have a struts form (needed because of hidden field realm
		DisableUserFromApplicationForm disbaleUserFromApplicationForm = (DisableUserFromApplicationForm)form;
		
		String userToToggle = null;
		
		if(allUsersEnabledWithGroup_!=null)
			allUsersEnabledWithGroup_.clear();

		UserManagementServerConnection serverConnection_;
		ApplicationManager applicationManager_;

		try 
		{
			// get Connection to the server; get managers for DB access
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			applicationManager_ = serverConnection_.getApplicationManager();
			userManagement_=serverConnection_.getUserManagement();
			groupManagement_ = serverConnection_.getGroupManagement();
		}
		catch (Exception ex) 
		{
			// On connection failure the exception text goes to the page and the flow forwards to
			// failure.
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
		
		
		////////////////////////////////////////////
		// get all applications from the database
		applicationList_.clear();
		Vector appList = applicationManager_.getAllApplications();
		Iterator iter = appList.iterator();
		
		String username = (String)request.getSession().getAttribute("Username");
		if (username == null) username = "";
		
		// Only "admin" sees all applications; other users, or "" when no one is in the session,
		// see those where isAdminOfRealm holds.
		if (!username.equals("admin"))
		{
			while (iter.hasNext())
			{
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username))
					applicationList_.add(vo);
			}
		}
		else
		{
			applicationList_.addAll(appList);
		}
		// Inserts a blank ApplicationVO at index 0 as the empty first choice.
		applicationList_.add(0, new ApplicationVO(""));
		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
		
		/////////////////////////////////////////////////////////////////
		//check if the form, action and realm parameter have been filled
		String action = request.getParameter("action");
		// Without an action parameter only the application list is produced.
		if(action != null)		
		{
			if(action.equals("toggle"))
			{
				userToToggle = request.getParameter("name");
				if (userToToggle == null) userToToggle = "";
				
				// Toggle reads the realm from the session, which a previous request with a valid
				// realm wrote further down; before that it is null.
				String realm = (String)request.getSession().getAttribute("realm");
				// The current state decides the direction: an active user is disabled, any other
				// is enabled.
				if(userManagement_.getUserVOExtended(userToToggle,false).isActiveInRealm(realm))
				{
					//check that user does not disable himself
					if(!((String)request.getSession().getAttribute("Username")).equals(userToToggle))
					{
						applicationManager_.disableUserInApplication(realm, userToToggle);
					}
				}
				else
				{
					applicationManager_.enableUserInApplication(realm, userToToggle);
				}
			}
					
			/////////////////
			//realm
			
			String realm = request.getParameter("realm");
			// With no realm parameter, the session realm is used and written into the form's realm
			// field so the next submit sends it.
			if(realm == null)
			{
				realm = (String)request.getSession().getAttribute("realm");
				disbaleUserFromApplicationForm.setRealm(realm);
			}
			// A caller who is neither "admin" nor an admin of the realm gets a null realm, which
			// leads to the branch that clears the lists.
			if (realm != null && !username.equals("admin") && !applicationManager_.isAdminOfRealm(realm, username))
				realm = null;
			if (realm != null && realm.length() > 0) 
			{
				/////////////
				//action
				String removeAction = request.getParameter("action");
				
				if(removeAction == null)
				{
					removeAction = "";
				}
				
				String userToRemove = request.getParameter("usernameToRemove");
				if(userToRemove == null)
					userToRemove = "";
				
				boolean removeUserFromGroup = false;
				
				// "remove" makes the group loop delete usernameToRemove from each enabled group it
				// belongs to.
				if(removeAction.equals("remove"))
					removeUserFromGroup = true;
				
				if(removeAction.equals("deleteEntry"))
				{
					userToToggle = request.getParameter("name");
					if(applicationManager_.deleteUserInRealmEntry(userToToggle,realm))
						System.out.println("deleted Entry successfully");
				}
				
				// only the groups that have been assigned to the application
				groupEnabledList_ = applicationManager_.getAllGroupsEnabledInApplication(realm);
				
				if (groupEnabledList_==null)
					groupEnabledList_ = new Vector();
				
				try
				{
					Iterator iter1 = groupEnabledList_.iterator();
					boolean removed = false;
					// Adds each member of each enabled group once, tagged with the realm. After a
					// successful deletion that member is skipped and the flag is reset, e.g.
					// removing bob from a group [ann, bob, carl] lists ann and carl, while a
					// failed deletion still lists bob.
					while(iter1.hasNext())
					{
						SmallGroupVO groupVO = (SmallGroupVO)iter1.next();
						Vector usersOfGroup = groupManagement_.getAllUsersOfGroup(groupVO.getName());
						if(usersOfGroup!=null)
						{
							Iterator usersOfGroupIter = usersOfGroup.iterator();
							while(usersOfGroupIter.hasNext())
							{
								ExtendedUserVO userToAdd = (ExtendedUserVO)usersOfGroupIter.next();
							
								if(removeUserFromGroup&&userToAdd.getName().equals(userToRemove))
								{
									removed = groupManagement_.deleteUserFromGroup(userToRemove, groupVO.getName());
									allUsersEnabledWithGroup_.remove(userToAdd);
								}
								
								if(!removed)
								{
									if(!allUsersEnabledWithGroup_.contains(userToAdd))
									{
										//new entry to the array, because entry does not exist, userToRemove can not get here
										userToAdd.setNameOfCurrentAplication(realm);
										allUsersEnabledWithGroup_.add(userToAdd);
									}
								}
								else
									removed=false;
							}
						}
					}
				
				}
				catch(Exception e)
				{
					// A failure in the group loop is printed and whatever was collected so far is
					// still shown.
					e.printStackTrace();
				}
				// Users enabled directly in the application; null becomes an empty vector.
				userList_ = applicationManager_.getAllUsersEnabledInApplication(realm,true);
				if (userList_==null)
					userList_ = new Vector();
				
				//add the name of the current application to each user
				iter = userList_.iterator();
				while(iter.hasNext())
				{
					ExtendedUserVO vo = (ExtendedUserVO)iter.next();
					vo.setNameOfCurrentAplication(realm);
				}
				
				// Saves the realm so a later toggle request, which has no realm parameter, acts on
				// it.
				request.getSession().setAttribute("realm", realm);
				List list = new Vector(userList_);
				Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
				userList_ = (Vector)list;
				// The sorted list is passed through FilterDoubleEntries.filterUsers before the
				// page sees it.
				request.setAttribute("UserList", FilterDoubleEntries.filterUsers(userList_));
				request.setAttribute(WebConstants.USER_ENABLED_LIST,allUsersEnabledWithGroup_);
			}
			else
			{
				// Without a usable realm, any user lists are removed from the request.
				request.removeAttribute("UserList");
				request.removeAttribute(WebConstants.USER_ENABLED_LIST);
			}
		}
		return mapping.findForward("success");
	}
}
