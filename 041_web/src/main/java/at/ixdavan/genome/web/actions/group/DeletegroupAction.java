/*
 * Serves the group deletion page. With action "showMember" it stores the members of the named
 * group in the session, and with action "delete" it deletes the named group if the session user is
 * its admin. The group menu is rebuilt on every request. "admin" gets all groups; anyone else gets
 * the groups enabled in the applications they administer. The session attributes GroupList and
 * server_success are cleared before the action runs, so values from an earlier request do not
 * persist.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.forms.group.DeletegroupForm;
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

/**
 * @struts.action path="/actions/group/Deletegroup"
 *     name="DeletegroupForm" input="/pages/group/Deletegroup.jsp"
 *     scope="request" validate="true"
 *
 * @struts.action-forward name="success"
 *     path="/pages/group/Deletegroup.jsp"
 * @struts.action-forward name="failure"
 *     path="/pages/group/Deletegroup.jsp"
 */

public class DeletegroupAction extends Action 
{	
   public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException 
   {
   	DeletegroupForm deletegroupForm = (DeletegroupForm)form;
   	
   	GroupManagement groupManagement_ = null;
   	UserManagementServerConnection serverConnection_ = null;
    Vector                                groupList_ = new Vector();
    Vector														groupNames_ = new Vector();
    Vector userOfGroup_ = new Vector();
    
    groupList_.clear();
    
    serverConnection_ =ServerConnectionManager.getInstance().getConnection();
    ApplicationManager applicationManager_; 
    
    // Only the service lookups are guarded here; if one throws, the message goes into the request
    // and "failure" is returned.
    try
    {
   		groupManagement_ =  serverConnection_.getGroupManagement();
   		applicationManager_ = serverConnection_.getApplicationManager();
    }
    catch (Exception ex)
    {
      request.setAttribute("ExceptionMessage",ex.toString());      
      return mapping.findForward("failure");
    }

    request.getSession().removeAttribute("GroupList");
	request.getSession().removeAttribute("server_success");
	
    String action=request.getParameter("action");
    if(action==null){action="";}
    
	if(action.equals("showMember"))
	{
	    // Without a group name the empty vector is stored, and server_success is still set to
	    // "true".
	    String groupToShow=request.getParameter("groupname");
	    if(groupToShow!=null)
	    {
	    	userOfGroup_=groupManagement_.getAllUsersOfGroup(groupToShow);
	    }
	    request.getSession().setAttribute("server_success","true");
	    request.getSession().setAttribute("usersOfGroup",userOfGroup_);
	}
	if(action.equals("delete"))
	{
		String groupToDelete=request.getParameter("groupname");
		// The username here is read directly from the session, before the empty-string default
		// applied below.
		if(groupToDelete!=null && groupManagement_.isGroupAdmin(groupToDelete,(String)request.getSession().getAttribute("Username")))
		{
			// The deletion runs before the menu is rebuilt, so a deleted group does not show up in
			// GroupList.
			groupManagement_.deleteGroup(groupToDelete);
		}
	}    
      
	//Get user from session to build the list of groups he may manage
	 String username = (String)request.getSession().getAttribute("Username");
	 if(username==null){username="";}
	 if(!username.equals("admin"))
	 {
		// The first pass keeps the applications where this user is realm admin; the second merges
		// their enabled groups.
		Vector apps=applicationManager_.getAllApplications();
		Vector appsOfAdmin=new Vector();
		 Iterator iter=apps.iterator();
		 while(iter.hasNext())
		 {
		 	ApplicationVO vo=(ApplicationVO)iter.next();
		 	
		 	if(applicationManager_.isAdminOfRealm(vo.getApplicationname(),username ))
		 	{
		 		appsOfAdmin.add(vo);
		 	}
		 }

		iter=appsOfAdmin.iterator();
		 while(iter.hasNext())
		 {
		 	ApplicationVO vo=(ApplicationVO)iter.next();
		 	Vector listOfGroups=applicationManager_.getAllGroupsEnabledInApplication(vo.getApplicationname());
		 	Iterator iter2=listOfGroups.iterator();
		 	while(iter2.hasNext())
		 	{
		 		SmallGroupVO group= (SmallGroupVO)iter2.next();
		 		// contains relies on SmallGroupVO equality to skip a group that is enabled in
		 		// several administered applications; the first-seen order is kept.
		 		if(!groupList_.contains(group))
		 		{
		 			groupList_.add(group);
		 		}
		 	}
		}		
	 }
	 else	//get all groups since user is admin
	 {
		// For "admin" the realm checks are skipped and the full group list is used.
		groupList_ = groupManagement_.getAllGroups();
	 }  
	
//	Fill Menu
	 request.getSession().setAttribute("GroupList",groupList_);	 	
	
	return mapping.findForward("success");
  }
}
