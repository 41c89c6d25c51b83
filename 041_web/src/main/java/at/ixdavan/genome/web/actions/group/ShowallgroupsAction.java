/*
 * Loads the group overview page. execute gets the group, application and ACL managers from the
 * shared server connection. It lists all groups for the "admin" user, or for anyone else the
 * groups enabled in the realms they administer. Depending on the "action" parameter, it also adds
 * the requested group's users or its ACL entries across all applications. Everything is passed to
 * the page as request attributes.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.ShowallgroupsForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Iterator;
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

public class ShowallgroupsAction extends Action {

	/**
	 * This method is called to load all groups (for the admin) or only the groups enabled in the
	 * applications the logged in user administers
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ShowallgroupsForm showallgroupsForm = (ShowallgroupsForm) form;

		Vector userListOfSelectedGroup_ = new Vector();
		Vector groupList_ = new Vector();
		Vector rightsList_ = new Vector();

		String action_, groupToShow_;

		groupList_.clear();

		action_ = request.getParameter("action");
		groupToShow_ = request.getParameter("group");

		if (action_ == null)
			action_ = "";

		if (groupToShow_ == null)
			groupToShow_ = "";

		GroupManagement groupManagement_;
		ApplicationManager applicationManager_;
		AclManager aclManager_;

		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			groupManagement_ = serverConnection_.getGroupManagement();
			applicationManager_ = serverConnection_.getApplicationManager();
			aclManager_ = serverConnection_.getAclManager();

		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}

		String username = (String) request.getSession().getAttribute("Username");

		if (username == null)
			username = "";

		// The two display flags are set only when the form asks for them; an unset flag leaves the
		// attribute absent.
		if (showallgroupsForm.isActiveApps()) request.setAttribute(WebConstants.SHOW_ACTIVEAPPS, "true");
		if (showallgroupsForm.isInactiveApps()) request.setAttribute(WebConstants.SHOW_INACTIVEAPPS, "true");
		
		// Only the exact name "admin" gets every group; a missing session name becomes "" and
		// takes the restricted path.
		if (!username.equals("admin")) {
			Vector apps = applicationManager_.getAllApplications();
			Vector appsOfAdmin = new Vector();
			Iterator iter = apps.iterator();
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username))
					appsOfAdmin.add(vo);
			}

			apps = appsOfAdmin;
			Iterator app = apps.iterator();
			while (app.hasNext()) {
				ApplicationVO vo = (ApplicationVO) app.next();
				Vector listOfGroups = applicationManager_.getAllGroupsEnabledInApplication(vo.getApplicationname());
				Iterator groups = listOfGroups.iterator();
				
				while (groups.hasNext()) {
					SmallGroupVO groupVO = (SmallGroupVO) groups.next();
					// Duplicates across realms are skipped with contains, so this depends on how
					// SmallGroupVO defines equality.
					if (!groupList_.contains(groupVO))
						groupList_.add(groupVO);
				}
				
			}
			
		} else
			groupList_ = groupManagement_.getAllGroups();
		
		request.setAttribute("GroupList", groupList_);

		if (action_.trim().equals("showGroup")) {
			userListOfSelectedGroup_ = groupManagement_
					.getAllUsersOfGroup(groupToShow_);

			request.setAttribute("usersOfGroupList", userListOfSelectedGroup_);
			request.setAttribute("usersOfGroup", groupToShow_);
		}

		// Rights are gathered by asking every application, not just the administered ones, for the
		// ACL entries of the requested group.
		if (action_.trim().equals("showAcl")) {
			Vector applicationListOfGroup_ = new Vector();

			rightsList_.clear();
			Vector appsOfGroups = applicationManager_.getAllApplications();
			Iterator apps = appsOfGroups.iterator();

			while (apps.hasNext()) {
				ApplicationVO appVO = (ApplicationVO) apps.next();
				rightsList_.addAll(aclManager_.getAllAclOfRealmOfGroup(appVO
						.getApplicationname(), groupToShow_));
			}
			request.setAttribute("rightsList", rightsList_);
			request.setAttribute("applicationOfGroup", applicationListOfGroup_);

		}

		// This runs for every action, so the page always receives the user list of the requested
		// group, also when no group parameter was sent.
		userListOfSelectedGroup_ = groupManagement_
				.getAllUsersOfGroup(groupToShow_);
		request.setAttribute("usersOfGroupList", userListOfSelectedGroup_);
		request.setAttribute("usersOfGroup", groupToShow_);

		return mapping.findForward("success");

	}
} // end of class
