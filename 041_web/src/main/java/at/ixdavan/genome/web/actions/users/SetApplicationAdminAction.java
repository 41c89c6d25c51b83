/*
 * Serves a Struts page for granting and revoking administration of an application (realm). Each
 * request stores in the session the applications and groups the caller may manage, each with a
 * blank first entry. When action is "submit" and the realm is non-empty and manageable by the
 * caller, update "Submit" makes the users in ids2 admins and removes the users in ids1. After
 * that, the caller is set as an admin of the realm again, whatever the update did. The realm's
 * admins and the remaining non-admin users, sorted by name, are then stored in the session for the
 * page.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.SetapplicationadminForm;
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

public class SetApplicationAdminAction
	extends Action
{
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException {
		
		
		Vector applicationList_ 		= new Vector();
		UserManagement userManager_ 	= null;
		Vector userList_				= new Vector();
		Vector groupList_ 				= new Vector();
		Vector userAdminList_		= new Vector();
		
		applicationList_.clear();
		userList_.clear();
		userAdminList_.clear();
		
		SetapplicationadminForm setApplicationAdminForm = (SetapplicationadminForm) form;
		
		request.removeAttribute(WebConstants.ACTION_SUCCESS);
		request.removeAttribute(WebConstants.ACTION_ERROR);
		// These lists live in the session, so they are cleared first; otherwise a request that
		// skips the submit branch would still show lists from an earlier one.
		request.getSession().removeAttribute("UserList");
		request.getSession().removeAttribute("UserAdminList");
		//////////////////////////////
		// getting values from request
		String updateAction = request.getParameter("update");
		String selectAction = request.getParameter("action");
		// Null parameters become "" so the equals checks do not hit null.
		if (updateAction == null) 
			updateAction = "";
		if (selectAction == null) 
			selectAction = "";
		UserManagementServerConnection serverConnection_;
		ApplicationManager applicationManager_;
		GroupManagement groupManagement_;
		
		try 
		{
			// get Connection to the server; get managers for DB access
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			applicationManager_ = serverConnection_.getApplicationManager();
			groupManagement_ = serverConnection_.getGroupManagement();
		}
		catch (Exception ex) 
		{
			// Connection failure forwards to failure with the exception text.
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
		
		// "admin" gets all applications; other callers get only those where isAdminOfRealm holds.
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
		// Blank first entry, stored in the session rather than the request.
		applicationList_.add(0, new ApplicationVO(""));
		request.getSession().setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
			
		//group list
		
		String loggedUser = (String)request.getSession().getAttribute("Username");
		if(loggedUser == null)
			loggedUser = "";
		
		// "admin" gets every group. Other callers get the groups enabled in each application they
		// administer, which can repeat a group enabled in two applications, so the union goes
		// through FilterDoubleEntries.filterGroups.
		if(loggedUser.equals("admin"))
		{	
			groupList_ = groupManagement_.getAllGroups();
		}
		else 
		{
			Vector apps = applicationManager_.getAllApplications();
			Vector appsOfAdmin = new Vector();
			Iterator iter1 = apps.iterator();
			while(iter1.hasNext())
			{
				ApplicationVO vo = (ApplicationVO)iter1.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), loggedUser))
				{
					appsOfAdmin.add(vo);
				}
			}
			iter1 = appsOfAdmin.iterator();
			while(iter1.hasNext())
			{
				ApplicationVO vo = (ApplicationVO)iter1.next();
				Vector listOfGroups = applicationManager_.getAllGroupsEnabledInApplication(vo.getApplicationname());
				groupList_.addAll(listOfGroups);
			}
			groupList_ = FilterDoubleEntries.filterGroups(groupList_);
		}
		// Blank SmallGroupVO at index 0 as the empty first choice of the group selection.
		groupList_.add(0, new SmallGroupVO(""));
		request.getSession().setAttribute("GroupList", groupList_);
		
		
		if (selectAction.equals("submit")) 
		{
			String realm = request.getParameter("realm");
			
			// With an empty realm or no right to manage it, nothing is changed or listed, and the
			// request still forwards to success.
			if(realm != null && realm.length()>0
				&& (username.equals("admin") || applicationManager_.isAdminOfRealm(realm, username)))
			{
				try
				{
					// get Connection to the server
					serverConnection_ = ServerConnectionManager.getInstance().getConnection();
					
					///////////////////////////////////
					// collect users to add and to delete
					Vector usersToAdd = new Vector();
					Vector usersToDel = new Vector();
					// ids2 holds the users to make admins and ids1 the admins to remove; either
					// may be absent.
					String[] toAdd = request.getParameterValues("ids2");
					String[] toDel = request.getParameterValues("ids1");
					if (toAdd != null)
						for (int i=0; i<toAdd.length; i++)
							usersToAdd.add(toAdd[i]);
					if (toDel != null)
						for (int i=0; i<toDel.length; i++)
							usersToDel.add(toDel[i]);
					
					try 
					{
						applicationManager_ = serverConnection_.getApplicationManager();
						userManager_ = serverConnection_.getUserManagement();
					}
					catch (Exception ex) 
					{
						// Failure to get the managers forwards to failure with the exception text.
						request.setAttribute("ExceptionMessage", ex.toString());
						return mapping.findForward("failure");
					}
					
					////////////////////////
					// update: add/delete
					if (updateAction.equals("Submit")) 
					{
						iter = usersToAdd.iterator();
						while (iter.hasNext()) 
						{
							String user = (String) iter.next();
							// Each grant overwrites the success or error attribute, so both can be
							// set when results differ.
							if (applicationManager_.setAdminForRealm(realm, user))
								request.setAttribute(WebConstants.ACTION_SUCCESS,"success");
							else
								request.setAttribute(WebConstants.ACTION_ERROR,"error");
						}
						
						//deleting
						iter = usersToDel.iterator();
						while (iter.hasNext()) 
						{
							String userToDel = (String) iter.next();
							// The result of each removal is ignored and gives the page no
							// feedback.
							applicationManager_.deleteAdminOfRealm(realm, userToDel);
				    }
					}
					// Runs after the removals, so a caller who listed themself in ids1 is made an
					// admin of the realm again.
					applicationManager_.setAdminForRealm(realm, (String) request.getSession().getAttribute("Username"));
					//////////////////////////////////
					// reload admins of the realm and all users
					userAdminList_ = applicationManager_.getAdminOfRealm(realm);
					
					if (userAdminList_==null)
						userAdminList_ = new Vector();
					
					userList_ = userManager_.getAllUsersExtended(false);
					int sizeEnabled = userAdminList_.size();
					int sizeGroup = userList_.size();
					Vector delete = new Vector();
					
					// Collects every user who is already an admin so they can be dropped from the
					// pick list.
					for(int i = 0;i<sizeEnabled;i++)
					{
						AdminVO voEnabled = (AdminVO)userAdminList_.get(i);
						
						for(int j = 0;j<sizeGroup;j++)
						{
							ExtendedUserVO vo = (ExtendedUserVO)userList_.get(j);
							if(vo.getName().equals(voEnabled.getUsername()))
							{
								delete.add(vo);
							}
						}
					}
					
					int del = delete.size();
					// Removes admins by name, e.g. users [ann, bob, carl] with admins [bob] leaves
					// [ann, carl] as the candidates.
					for(int j = 0; j<del; j++)
					{
						for(int i = 0;i<userList_.size();i++)
						{
							if(((ExtendedUserVO)userList_.get(i)).getName().equals(((ExtendedUserVO)delete.get(j)).getName())){
								userList_.remove(i);
							}
						}
					}
					
				request.getSession().setAttribute("UserAdminList", userAdminList_);
				List list = new Vector(userList_);
				// The candidate list is sorted by getName via GeneralComparator, which is given
				// the class, method and return type by name; the admin list is stored unsorted.
				Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
				userList_ = (Vector)list;
				request.getSession().setAttribute("UserList", userList_);
				
				}
				catch(Exception ex)
				{
					// Any exception in the update or reload sends its text to the page and
					// forwards to failure.
					request.setAttribute("ExceptionMessage", ex.toString());
					ex.printStackTrace();
					return mapping.findForward("failure");
				}
			}
		}
		
		// Reached for non-submit requests and for a submit with an empty or unmanageable realm,
		// leaving only the session's application and group lists.
		return mapping.findForward("success");
	}
}
