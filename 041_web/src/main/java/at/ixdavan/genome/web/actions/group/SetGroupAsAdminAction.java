/*
 * Grants or revokes administrator status of groups for one realm and builds the lists the page
 * shows. execute gets the application and group managers from the shared server connection. It
 * then builds the realm choice list and a selectable group list, both limited by what the
 * logged-in user administers. When action=submit, it applies grants from ids2 and revocations from
 * ids1, reloads the realm's admin groups and drops those groups from the selectable list. Results
 * go to request attributes; the final group list, headed by a blank entry, goes to the session.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.SetGroupAsAdminForm;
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

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.util.FilterDoubleEntries;

public class SetGroupAsAdminAction extends Action {
	
	/**
	 * Gets a reference to the GroupManagement and to the ApplicationManager and sets or unsets the selected groups as
	 * administrative groups of the chosen realm. Forwards to "failure" if the server connection or the update fails.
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

		Vector applicationList_ = new Vector<>();
		Vector groupList_ = new Vector();
		Vector groupAdminList_ = new Vector();

		SetGroupAsAdminForm setGroupAsAdminForm = (SetGroupAsAdminForm) form;

		ApplicationManager applicationManager_ = null;
		GroupManagement groupManagement_ = null;

		applicationList_.clear();
		groupList_.clear();
		groupAdminList_.clear();

		request.removeAttribute(WebConstants.ACTION_SUCCESS);
		request.removeAttribute(WebConstants.ACTION_ERROR);

		// Two separate parameters: "action" decides whether the lists are recomputed, and "update"
		// must equal "Submit" before anything is changed; null becomes "" so the equals calls
		// below cannot throw.
		String updateAction = request.getParameter("update");
		String selectAction = request.getParameter("action");
		if (updateAction == null)
			updateAction = "";
		if (selectAction == null)
			selectAction = "";

		try {

			// If the connection or either manager cannot be obtained, the request ends at
			// "failure" before any list is built.
			UserManagementServerConnection serverConnection_ = ServerConnectionManager
					.getInstance().getConnection();

			applicationManager_ = serverConnection_.getApplicationManager();
			groupManagement_ = serverConnection_.getGroupManagement();

		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}

		applicationList_.clear();
		Vector appList = applicationManager_.getAllApplications();

		Iterator iter = appList.iterator();
		String username = (String) request.getSession().getAttribute("Username");
		if (username == null)
			username = "";
		// Only the exact, case-sensitive name "admin" sees every application; any other user,
		// including one with no session name, gets only realms where isAdminOfRealm is true.
		if (!username.equals("admin")) {
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(),
						username))
					applicationList_.add(vo);
			}
		} else
			applicationList_.addAll(appList);

		// The blank entry is inserted after filtering, so the realm choice always starts with an
		// empty option, even when the user administers no realm.
		applicationList_.add(0, new ApplicationVO(""));

		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

		String realm = request.getParameter("realm");

		if (realm == null)
			realm = "";

		String loggedUser = (String) request.getSession().getAttribute("Username");
		if (loggedUser == null)
			loggedUser = "";
		// For a non-admin, the group list is the combined groups enabled in every realm the user
		// administers, with null lists skipped, then passed through
		// FilterDoubleEntries.filterGroups.
		if (!loggedUser.equals("admin")) {
			Vector apps = applicationManager_.getAllApplications();
			Vector appsOfAdmin = new Vector();
			iter = apps.iterator();
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(),
						loggedUser))
					appsOfAdmin.add(vo);
			}
			iter = appsOfAdmin.iterator();
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				Vector listOfGroups = applicationManager_
						.getAllGroupsEnabledInApplication(vo.getApplicationname());
				if (listOfGroups != null)
					groupList_.addAll(listOfGroups);
			}
			groupList_ = FilterDoubleEntries.filterGroups(groupList_);
		} else
			groupList_ = groupManagement_.getAllGroups();

		// Without action=submit, the session receives the group list built above and no per-realm
		// lists are set.
		if (selectAction.equals("submit")) {
			try {
				Vector usersToAdd = new Vector();
				Vector usersToDel = new Vector();
				// ids2 carries group names to make admin and ids1 names to revoke; a missing
				// parameter gives null and counts as an empty list.
				String[] toAdd = request.getParameterValues("ids2");
				String[] toDel = request.getParameterValues("ids1");

				if (toAdd != null)
					for (int i = 0; i < toAdd.length; i++)
						usersToAdd.add(toAdd[i]);

				if (toDel != null)
					for (int i = 0; i < toDel.length; i++)
						usersToDel.add(toDel[i]);

				// Changes need update=Submit and either the "admin" user or an administrator of
				// the posted realm; otherwise this block is skipped and the lists are only
				// reloaded for display.
				if (updateAction.equals("Submit")
						&& (username.equals("admin") || applicationManager_
								.isAdminOfRealm(realm, username))) {
					groupAdminList_.clear();
					groupList_.clear();

					iter = usersToAdd.iterator();
					while (iter.hasNext()) {
						String groupname = (String) iter.next();
						// Each grant overwrites the success or error attribute, so with mixed
						// results both attributes can end up set.
						if (groupManagement_.setGrouptoAdminstrator(groupname, realm))
							request.setAttribute(WebConstants.ACTION_SUCCESS,
									"success");
						else
							request.setAttribute(WebConstants.ACTION_ERROR, "error");
					}
					// Revocations run after grants and their results are ignored, so a name
					// present in both ids2 and ids1 is first set and then unset.
					iter = usersToDel.iterator();
					while (iter.hasNext())
						groupManagement_.unsetGrouptoAdminstrator((String) iter
								.next(), realm);

				}

				// Reloading after the updates makes the lists show the server's current state;
				// this replaces the group list computed before the submit branch.
				groupAdminList_ = applicationManager_.getAdmingroup(realm);
				if (username.equals("admin"))
					groupList_ = groupManagement_.getAllGroups();
				else
					groupList_ = applicationManager_.getGroupsWhereUserIsAmin(
							username, true);
				// remove groups that are already admin groups from the selectable list:
				int sizeEnabled = groupAdminList_.size();
				int sizeGroup = groupList_.size();
				Vector delete = new Vector();
				// Groups are matched by name. For example, groups [A,B,C] with admin group B give
				// delete=[B], which leaves [A,C].
				for (int i = 0; i < sizeEnabled; i++) {
					AdminsgroupVO voEnabled = (AdminsgroupVO) groupAdminList_
							.get(i);
					for (int j = 0; j < sizeGroup; j++) {
						SmallGroupVO vo = (SmallGroupVO) groupList_.get(j);
						if (vo.getName().equals(voEnabled.getGroupname()))
							delete.add(vo);
					}
				}
				int del = delete.size();
				for (int j = 0; j < del; j++) {
					for (int i = 0; i < groupList_.size(); i++) {
						if (((SmallGroupVO) groupList_.get(i)).getName().equals(
								((SmallGroupVO) delete.get(j)).getName())) {
							groupList_.remove(i);
						}
					}
				}
				// With no realm chosen, both per-realm attributes are removed, so neither list is
				// shown.
				if (!(realm == null || realm.length() == 0))
				{
					request.setAttribute("GroupAdminList", groupAdminList_);
					request.setAttribute("GroupList", groupList_);
				}
				else {
					request.removeAttribute("GroupAdminList");
					request.removeAttribute("GroupList");
				}
			} catch (Exception ex) {
				request.setAttribute("ExceptionMessage", ex.toString());
				ex.printStackTrace();
				return mapping.findForward("failure");
			}
		}

		// In the submit case this is the same Vector stored as the request attribute GroupList, so
		// that attribute gets the blank entry too.
		groupList_.add(0, new SmallGroupVO(""));
		request.getSession().setAttribute("GroupList", groupList_);

		return mapping.findForward("success");
	}
}
