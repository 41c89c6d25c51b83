/*
 * Lists the groups enabled in one realm and lets the page toggle a single group's enabled state
 * there. Each request rebuilds the application menu, limited to the realms the session user
 * administers unless the user is admin. When an action parameter is present, the realm comes from
 * the request or, if absent, from the session, which keeps the last non-empty realm. A toggle
 * request flips the named group, and the refreshed enabled list is then published. A connection
 * failure ends on the failure forward with the exception text.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.DisableGroupFromApplicationForm;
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
import server.Management.user.UserManagement;

/**
 * @struts.action path="/actions/group/DisableGroupFromApplication"
 *     name="DisableGroupFromApplicationForm" input="/pages/group/DisableGroupFromApplication.jsp"
 *     scope="request" validate="true"
 *
 * @struts.action-forward name="success"
 *     path="/pages/group/DisableGroupFromApplication.jsp"
 * @struts.action-forward name="failure"
 *     path="/pages/group/DisableGroupFromApplication.jsp"
 */

public class DisableGroupFromApplicationAction extends Action 
{	
   public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException 
   {
   	
   DisableGroupFromApplicationForm disableGroupFromApplicationForm = (DisableGroupFromApplicationForm)form;
   
   Vector                            applicationList_ = new Vector();
   UserManagement userManagement_ = null;
   GroupManagement groupManagement_ = null;
   Vector                            userList_ = new Vector();
   
   UserManagementServerConnection serverConnection_ = null;

   ApplicationManager applicationManager_;
   
   try
   {
	   serverConnection_ =ServerConnectionManager.getInstance().getConnection();
	   applicationManager_ = serverConnection_.getApplicationManager();            
	   groupManagement_ = serverConnection_.getGroupManagement();
	}
   catch (Exception ex)
   {
      request.setAttribute("ExceptionMessage",ex.toString());      
			return mapping.findForward("failure");
   }
   
  //Fill Application Menu
  
	  applicationList_.clear();
	
	Vector appList=applicationManager_.getAllApplications();
	Iterator iter=appList.iterator();
	
	// A missing session user becomes the empty string, which is then offered only the realms it
	// administers.
	String username = (String)request.getSession().getAttribute("Username");
	if(username==null){username="";}
	if(!username.equals("admin"))
	{
	
		while(iter.hasNext())
		{
			ApplicationVO vo=(ApplicationVO)iter.next();
			if(applicationManager_.isAdminOfRealm(vo.getApplicationname(),username) )
			{
				applicationList_.add(vo);
			}
		}
	}
	else
	{
		applicationList_.addAll(appList);
	}
	// A blank entry at index 0 gives the menu an empty first choice.
	applicationList_.add(0,new ApplicationVO("")); 
	request.setAttribute(WebConstants.APPLICATION_LIST,applicationList_);
	
	//if pressing disable....
	String action = request.getParameter("action");
	
	// Without an action parameter only the menu is prepared, and no realm or group list is set.
	if (action!=null){

		String realm = request.getParameter("realm");
		
		// Falling back to the session realm lets a request omit the realm. Copying it into the
		// form keeps the page's realm field in step with the realm used.
		if(realm==null){realm=(String)request.getSession().getAttribute("realm");
		disableGroupFromApplicationForm.setRealm(realm);}
	
	// Only the exact value toggle changes state, and other action values just refresh the list.
	// The admin account skips the realm check.
	if (action.equals("toggle") && (username.equals("admin") || applicationManager_.isAdminOfRealm(realm,username)))
	{
	String groupToToggle = request.getParameter("groupname");
	if(groupToToggle==null){groupToToggle="";}
	
	// The group's current state in this realm sets the direction: an active group is disabled and
	// an inactive one enabled, so sending the same request again flips it back.
	if (groupManagement_.getGroup(groupToToggle,realm).isActiveInRealm(realm))
	{
		applicationManager_.disableGroupInApplication(groupToToggle,realm);
	}
	else
	{
		applicationManager_.enableGroupInApplication(groupToToggle,realm);
	}
	}
	
	//fill list with all groups enabled in the realm
	Vector groupEnabledList_ = applicationManager_.getAllGroupsEnabledInApplication(realm);
	// Read after the toggle so the list shows its result, and a null result becomes an empty list.
	if(groupEnabledList_ == null){groupEnabledList_ = new Vector();}

	//put application Name in group
	iter=groupEnabledList_.iterator();
	while(iter.hasNext())
	{
		SmallGroupVO vo=(SmallGroupVO)iter.next();
		// Each entry is tagged with the realm it was listed for.
		vo.setNameOfCurrentAplication(realm);
	}
	
	//set attributes
	
	 if (realm != null && realm.length() > 0)
	 {
		           // Storing the realm in the session feeds the fallback above on the next
		           // request. An empty realm removes it, so that fallback then yields null.
		           request.getSession().setAttribute("realm",realm);
		           request.setAttribute(WebConstants.GROUP_ENABLED_LIST,groupEnabledList_);
		          }
		          else
		          {
		           request.getSession().removeAttribute("realm");
		           request.removeAttribute(WebConstants.GROUP_ENABLED_LIST);
		          }                    
					}
					return mapping.findForward("success");
   }
}
