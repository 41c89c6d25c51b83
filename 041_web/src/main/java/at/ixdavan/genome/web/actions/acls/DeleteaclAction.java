/*
 * Struts action behind an ACL deletion page: it fills the request with the applications, groups
 * and users the session user may see for a realm, deletes the submitted ACL keys, and loads the
 * ACL list on submit. Request parameters realm, groupId and userId decide the realm and whether a
 * group, a user or neither is targeted. The managers come from the server connection at the start
 * of execute. After that, selection lists are built, then deletions run, then the listing is
 * queried. Deletion runs before the listing, so a combined request shows the list without the
 * deleted entries.
 */
package at.ixdavan.genome.web.actions.acls;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.acls.DeleteaclForm;
import at.ixdavan.genome.web.utils.GeneralComparator;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

public class DeleteaclAction extends Action 
{

	/**
	 * Manager references are reassigned from the server connection at the start of every execute
	 * call before any use.
	 */
	private UserManagementServerConnection serverConnection_;
	private ApplicationManager applicationManager_;
	private AclManager aclManager_;
	private UserManagement userManagement_;
	private GroupManagement groupManagement_;
	private Log logger_ = LogFactory.getLog(this.getClass());
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
	{
		Vector applicationList_ = new Vector();
		Vector groupList_ = new Vector();
		Vector userList_ = new Vector();
		Vector aclList_ = new Vector();
		DeleteaclForm deleteAclForm = (DeleteaclForm) form;
		Iterator iter = null;
		Vector aclsToDelete = new Vector();
		String realm = "";
		String key = "";
		String groupname = "";
		String username = "";
		// Each absent parameter becomes "", so later checks of length() == 0 mean "not given".
		realm =  request.getParameter("realm");
		if (realm == null) realm = "";
		key = request.getParameter("key");
		if (key == null) key = "";
		groupname = request.getParameter("groupId");
		if (groupname == null) groupname = "";
		username = request.getParameter("userId");
		if (username == null) username = "";
		try 
		{
			// If the connection or any manager cannot be obtained, the exception text goes into
			// the request and the "failure" forward is returned before any list is built.
			serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			aclManager_ = serverConnection_.getAclManager();
			userManagement_ = serverConnection_.getUserManagement();
			groupManagement_ = serverConnection_.getGroupManagement();
			applicationManager_ = serverConnection_.getApplicationManager();

		}  
		catch (Exception ex) 
		{
			request.setAttribute (	"ExceptionMessage", ex.toString());
			return (mapping.findForward ("failure"));	
		}
		applicationList_.clear();
		Vector appList =  applicationManager_.getAllApplications();
		String user = "";
		user = (String)request.getSession().getAttribute("Username");
		if (user == null) user = "";
		// Only a session user named exactly "admin" sees every application; anyone else, including
		// a missing user turned into "", sees only applications where isAdminOfRealm holds.
		if (!user.equals("admin"))
		{
			iter = appList.iterator();
			while (iter.hasNext())
			{
				ApplicationVO vo =  (ApplicationVO)iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(),user))
				{
					applicationList_.add(vo);
					logger_.debug("Add Application to List " + vo.getApplicationname());
				}
				
			}
			
		}
		else
		{
			applicationList_.addAll(appList);
		}
		// The blank ApplicationVO is inserted after filtering, so index 0 is always an empty entry
		// even when no application passed.
		applicationList_.add(0, new ApplicationVO(""));
		request.setAttribute (WebConstants.APPLICATION_LIST, applicationList_);
		// With neither groupId nor userId given, both flags are set; giving one hides the other
		// selector.
		if (username.length() == 0) request.setAttribute("showugroups", "true");
		if (groupname.length() == 0) request.setAttribute("showusers", "true");
		// An empty realm, the admin user or an admin of the realm pass; for example realm "" makes
		// the group query run with "".
		boolean realmAllowed = realm.length() == 0 || user.equals("admin") || applicationManager_.isAdminOfRealm(realm, user);
		// A denied realm or a null result gives an empty list with no blank entry; only a non-null
		// list gets the blank SmallGroupVO at index 0.
		groupList_ = realmAllowed ? applicationManager_.getAllGroupsEnabledInApplication(realm) : null;
		if (groupList_== null)
		{
			groupList_ = new Vector();
		}
		else{
			groupList_.add(0, new SmallGroupVO(""));
		}
		userList_ = realmAllowed ? applicationManager_.getAllUsersEnabledInApplication(realm, true) : null;
		if (userList_ == null)
		{
			userList_ = new Vector();
		}
		// The users are copied into a new Vector and sorted by the String returned from getName,
		// which GeneralComparator is given by class, method and type name. The cast back is valid
		// because the copy is a Vector.
		List list= new Vector(userList_);
		Collections.sort(list,  new GeneralComparator("at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO","getName","java.lang.String"));
		userList_ = (Vector)list;
		request.setAttribute ("UserList", userList_);
		request.setAttribute ("GroupList", groupList_);
		request.setAttribute (WebConstants.APPLICATION_LIST, applicationList_);
		// The empty list is published first so the page always has an aclList; it is replaced only
		// in the submit branch.
		request.setAttribute ("aclList", aclList_);
		String deleteAction = "";
		String _action = "";
		deleteAction = request.getParameter("delete");
		if (deleteAction == null) deleteAction ="";
		_action = request.getParameter("action");
		if (_action == null) _action ="";
		// Every parameter whose name begins with keysToDelete adds its value, e.g. keysToDelete0=a
		// and keysToDelete1=b give two keys.
		Enumeration attr = request.getParameterNames();
		while ( attr.hasMoreElements())
		{
			String att = (String)attr.nextElement();
			logger_ .debug("parameter name:"+att+"... value:"+request.getParameter(att));
			if (	att.startsWith("keysToDelete"))
			{
				aclsToDelete.add(request.getParameter(att));
			}
		}
		
		// This check does not use realmAllowed, so an empty realm passes here only for "admin" or
		// when isAdminOfRealm("", user) holds.
		if(deleteAction.equals("delete") && (user.equals("admin") || applicationManager_.isAdminOfRealm(realm, user)))
		{
			iter = aclsToDelete.iterator();
			while (iter.hasNext())
			{
				String acl = (String)iter.next();
				// The three tests are separate ifs: with both group and user given, each key is
				// deleted for the group and then for the user. With neither given, it is deleted
				// by realm and resource key.
				if (groupname.length() == 0 && username.length() == 0)
				{
					aclManager_.deleteAclByRealmAndResourceKey(realm, acl);
				}
				if (groupname.length() != 0)
				{
					logger_.debug("will delete Acl of Group " + groupname);
					aclManager_.deleteAclOfGroup(realm, acl, groupname);
				}
				if (username.length() != 0)
				{
				logger_.debug("will delete Acl of User " + username);
					aclManager_.deleteAclOfUser(realm, acl, username);
				}
				
			}
		}
		if(_action.equals("submit") && realmAllowed)
		{
			// The query follows which of group and user is given; when both are, the group query
			// is used and the user is not applied.
			if (groupname.length() == 0 && username.length() == 0)
			{
				aclList_ = aclManager_.getAllAclOfRealm(realm);
					if (aclList_ == null) aclList_ = new Vector();
				logger_.debug("found of realm :" + realm);
			}
			else if (groupname.length() != 0 && username.length() == 0)
			{
				aclList_ = aclManager_.getAllAclOfRealmOfGroup(realm, groupname);
					if (aclList_ == null) aclList_ = new Vector();
				logger_.debug("found AllAclOfRealmOfGroup :" + groupname);
			}
			else if (groupname.length() == 0 && username.length() != 0)
			{
				aclList_ = aclManager_.getAllAclOfRealmOfUser(realm, username);
					if (aclList_ == null) aclList_ = new Vector();
				logger_.debug("found AclOfRealmOfUser :" + username);
			}
			else if (groupname.length() != 0 && username.length() != 0)
			{
				aclList_ = aclManager_.getAllAclOfRealmOfGroup(realm, groupname); 
					if (aclList_ == null) aclList_ = new Vector();
				logger_.debug("found AclOfRealmOfGroup TODO: !:" + groupname);
			}
			request.setAttribute ("aclList", aclList_);
		}
		// "success" is returned whether or not a deletion or listing took place.
		return (mapping.findForward ("success"));	
		
	}

}
