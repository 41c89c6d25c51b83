package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.forms.group.ShowDataOfGroupForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

public class ShowDataOfGroupAction extends LookupDispatchAction {
	
	/**
	 * Gets a reference to the GroupManagement, to the AclManager and to the ApplicationManager to load the data of a group, the group ACL and the users 
	 * of this group and stores them in the session.   
	 * Forwards to "failure" if the server connection or loading the applications of the group fails.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Vector userListOfSelectedGroup_ = new Vector();
		Vector groupList_ = new Vector();
		Vector rightsList_ = new Vector();
		Vector applicationListOfGroup_ = new Vector();

		ShowDataOfGroupForm showDataOfGroupForm = (ShowDataOfGroupForm) form;

		String action_, groupToShow_;

		groupList_.clear();
		HttpSession session = request.getSession();

		applicationListOfGroup_.clear();

		// read the request parameters and keep the group name in the session
		action_ = request.getParameter("action");
		groupToShow_ = request.getParameter("groupname");

		if (action_ == null)
			action_ = "";

		if (groupToShow_ == null)
			groupToShow_ = "";
		session.setAttribute("groupname", groupToShow_);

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

		userListOfSelectedGroup_ = groupManagement_.getAllUsersOfGroup(groupToShow_);

		try {
			applicationListOfGroup_ = groupManagement_
					.getApplicationsGroupIsEnabled(groupToShow_);
		} catch (Exception e) {
			request.setAttribute("ExceptionMessage", e.toString());
			return mapping.findForward("failure");

		}

		session.setAttribute("usersOfGroupList", userListOfSelectedGroup_);
		session.setAttribute("usersOfGroup", groupToShow_);

		rightsList_.clear();
		Vector appsOfGroups = applicationManager_.getAllApplications();
		Iterator apps = appsOfGroups.iterator();

		while (apps.hasNext()) {
			ApplicationVO appVO = (ApplicationVO) apps.next();
			rightsList_.addAll(aclManager_.getAllAclOfRealmOfGroup(appVO
					.getApplicationname(), groupToShow_));
		}
		session.setAttribute("rightsList", rightsList_);
		session.setAttribute("applicationOfGroup", applicationListOfGroup_);

		userListOfSelectedGroup_ = groupManagement_.getAllUsersOfGroup(groupToShow_);
		session.setAttribute("usersOfGroupList", userListOfSelectedGroup_);
		session.setAttribute("usersOfGroup", groupToShow_);

		return mapping.findForward("success");
	}

	/**
	 * Gets a reference to the GroupManagement and removes the given user from the group shown in the session.  
	 * Forwards to "failure" if the server connection fails.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Vector userListOfSelectedGroup_ = new Vector();

		GroupManagement groupManagement_;
		HttpSession session = request.getSession();

		String userToDelete = request.getParameter("username");

		String groupToShow_ = (String) session.getAttribute("usersOfGroup");

		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			groupManagement_ = serverConnection_.getGroupManagement();

		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");

		}

		if (groupManagement_.isGroupAdmin(groupToShow_, (String) session.getAttribute("Username")))
			groupManagement_.deleteUserFromGroup(userToDelete, groupToShow_);
		userListOfSelectedGroup_ = groupManagement_.getAllUsersOfGroup(groupToShow_);
		session.setAttribute("usersOfGroupList", userListOfSelectedGroup_);

		return mapping.findForward("success");

	}

	/**
	 * Provide a mapping between resource key method and LookupDispatchAction
	 * method name
	 *
	 * @return Resource key method map
	 */
	protected Map getKeyMethodMap() {
		Map map = new HashMap();
		map.put("action.show", "show");
		map.put("action.delete", "delete");
		return map;
	}

}
