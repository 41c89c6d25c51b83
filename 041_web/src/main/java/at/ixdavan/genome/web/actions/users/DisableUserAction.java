/*
 * Serves the page for adding users to and removing them from an application (realm), as a Struts
 * action. Every request builds the list of applications the session user may manage, with a blank
 * first entry. When action is "submit", it reads users to add (ids2) and remove (ids1) and applies
 * them if update is "Submit" and the caller is permitted. It then reloads the enabled users and
 * all users, drops enabled names from the full list so the two lists are disjoint, and sorts both
 * by name. Users whose removal failed and who are still enabled are reported through the form's
 * comma-separated usersDisabled value.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.DisableUserForm;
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
import server.Management.user.UserManagement;

public class DisableUserAction extends Action{
	
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException {
		
		
		Vector applicationList_ 		= new Vector();
		UserManagement userManager_ 	= null;
		Vector userList_				= new Vector();
		Vector<ExtendedUserVO> nameList_ 	= null;
		
		Vector userEnabledList_		= new Vector();
		
		applicationList_.clear();
		userList_.clear();
		userEnabledList_.clear();
		
		DisableUserForm disableUserForm = (DisableUserForm) form;
		// Starts usersDisabled empty, because names are later prepended as "name," and the
		// trailing comma is trimmed at the end.
		disableUserForm.setUsersDisabled("");
		
		// Clears these request attributes so the page sees only outcomes and lists that this call
		// sets.
		request.removeAttribute(WebConstants.ACTION_SUCCESS);
		request.removeAttribute(WebConstants.ACTION_ERROR);
		request.removeAttribute("UserList");
		request.removeAttribute("UserRemovedList");
		//////////////////////////////
		// getting values from request
		String updateAction = request.getParameter("update");
		String selectAction = request.getParameter("action");
		// Missing parameters become "" so the equals checks below cannot hit null.
		if (updateAction == null) updateAction = "";
		if (selectAction == null) selectAction = "";
		if(nameList_!=null)
			nameList_.clear();
		
		UserManagementServerConnection serverConnection_;
		ApplicationManager applicationManager_;
		
		try 
		{
			// get Connection to the server; get ApplicationManager for DB access
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			applicationManager_ = serverConnection_.getApplicationManager();
		}
		catch (Exception ex) 
		{
			// If the server connection fails, its exception text goes to the page under
			// ExceptionMessage and no lists are built.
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
		
		// The session user "admin" sees every application; anyone else, including a missing user
		// treated as "", sees only those where isAdminOfRealm holds.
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
		// A blank ApplicationVO goes in at index 0 to give the selection an empty first choice.
		applicationList_.add(0, new ApplicationVO(""));
		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
		
		if (selectAction.equals("submit")) 
		{
			///////////////////////////////////
			// collect users to add and to delete
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			Vector usersToAdd = new Vector();
			Vector usersToDel = new Vector();
			// getParameterValues returns null when no box was sent, hence the null checks before
			// copying.
			String[] toAdd = request.getParameterValues("ids2");
			String[] toDel = request.getParameterValues("ids1");
			if (toAdd != null)
				for (int i=0; i<toAdd.length; i++)
					usersToAdd.add(toAdd[i]);
			if (toDel != null)
				for (int i=0; i<toDel.length; i++)
					usersToDel.add(toDel[i]);
	
			String realm = request.getParameter("realm");
			
			try {
				applicationManager_ = serverConnection_.getApplicationManager();
				userManager_ = serverConnection_.getUserManagement();
				
			} catch (Exception ex) {
				ex.printStackTrace();
				return mapping.findForward("failure");
			}
		
			////////////////////////
			// update: add/delete
			if (updateAction.equals("Submit") && (username.equals("admin") || applicationManager_.isAdminOfRealm(realm, username))) 
			{
				iter = usersToAdd.iterator();
				while (iter.hasNext()) 
				{
					String user = (String) iter.next();
					// Each user overwrites one of the two result attributes, so both can be set
					// when some additions succeed and others fail.
					if (applicationManager_.addUserToApplication(realm, user))
						request.setAttribute(WebConstants.ACTION_SUCCESS,"success");
					else
						request.setAttribute(WebConstants.ACTION_ERROR,"error");
				}
				
				//deleting
				iter = usersToDel.iterator();
				String usernameToDisable;
				while (iter.hasNext()) 
				{
					usernameToDisable = (String) iter.next();
					
					// The logged-in user is never removed from the realm here, even if listed in
					// ids1.
					if (!usernameToDisable.equals((String)request.getSession().getAttribute("Username")))
					{
						// A failed removal is recorded with id -1 so the enabled list can be
						// checked against it after reloading.
						if (!applicationManager_.deleteUserInApplication(realm, usernameToDisable))
						{
							if (nameList_==null)
								nameList_ = new Vector();
							nameList_.add(new ExtendedUserVO(new Long(-1), usernameToDisable));
						}
					}
	    		}
			}
		
			//////////////////////////////////
			// reload enabled users and all users
			userEnabledList_ = new Vector();
			userEnabledList_ = applicationManager_.getAllUsersEnabledInApplication(realm,false);
			// A null result becomes an empty vector so the size and iteration below still work.
			if (userEnabledList_==null) {
				userEnabledList_ = new Vector();
			}
			userList_ = userManager_.getAllUsersExtended(false);
			int sizeEnabled = userEnabledList_.size();
			int sizeGroup = userList_.size();
			Vector delete = new Vector();
			
			// Collects every entry of the full user list whose name matches an enabled user; null
			// entries on either side are replaced by empty value objects before comparing.
			for(int i = 0;i<sizeEnabled;i++)
			{
				ExtendedUserVO voEnabled = (ExtendedUserVO) userEnabledList_.get(i);
				
				for(int j = 0;j<sizeGroup;j++)
				{
					ExtendedUserVO voUser = (ExtendedUserVO) userList_.get(j);
					if(voUser==null)
						voUser = new ExtendedUserVO();
					if(voEnabled==null)
						voEnabled = new ExtendedUserVO();
					if(voUser.getName().equals(voEnabled.getName()))
					{
							delete.add(voUser);
					}
				}
			}
			int del = delete.size();
			// Removes the collected names from the full list, leaving only users not yet enabled,
			// e.g. all [ann, bob, carl] with enabled [bob] gives [ann, carl].
			for(int j = 0; j<del; j++)
			{
				for(int i = 0;i<userList_.size();i++)
				{
					if(((ExtendedUserVO)userList_.get(i)).getName().equals(((ExtendedUserVO)delete.get(j)).getName())){
						userList_.remove(i);
					}
				}
			}
			
			List list = new Vector(userEnabledList_);
			// Both lists are sorted by getName, with GeneralComparator given the class, method and
			// return type by name.
			Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
			userEnabledList_ = (Vector)list;
			// UserEnabledList is set even for an empty realm, while UserList below needs a
			// non-empty one.
			request.setAttribute("UserEnabledList",userEnabledList_);
			
			list = new Vector(userList_);
			Collections.sort(list, new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO", "getName", "java.lang.String"));
			userList_ = (Vector)list;
			////////////////////////////////
			// return user lists to page
			
			if (realm != null && realm.length() > 0) 
			{
				request.setAttribute("UserList", userList_);	
				try
				{	
					
					
					// Runs only when at least one removal failed during this request.
					if(userEnabledList_!=null&&nameList_!=null)
					{
						iter = userEnabledList_.iterator();
						
						while(iter.hasNext())
						{
							ExtendedUserVO vo = (ExtendedUserVO)iter.next();
							if(nameList_.contains(vo))
							{
								// Each still-enabled user whose removal failed is prepended as
								// "name,", and UserRemovedList tells the page to show them.
								disableUserForm.setUsersDisabled(vo.getName()+","+disableUserForm.getUsersDisabled());
								request.setAttribute("UserRemovedList","true");
							}
						}
						String temp = disableUserForm.getUsersDisabled();
						if(temp!=null)
						{
							// Strips the trailing comma, e.g. after bob then ann the value
							// "ann,bob," becomes "ann,bob".
							if(temp.length()>1)
							{
								temp = temp.substring(0,temp.length()-1);
								disableUserForm.setUsersDisabled(temp);
							}
						}
					}
					
				}
				catch(Exception ex1)
				{
					// Errors while building the report are only printed; the request still
					// forwards to success.
					ex1.printStackTrace();
				}
			}
			
		} // action select was submit
		
		// Non-submit requests also end here, with only the application list set.
		return mapping.findForward("success");
	}
	
	
}
