/*
 * Handles the create-group page in two modes: a plain request fills the application menu, and a
 * request with an action parameter creates a group and links it to the chosen realm. Both modes
 * first get the group and application managers from the shared server connection. If that fails,
 * the request ends on the failure forward with the exception text. The admin account sees every
 * application in the menu, and any other user sees only the applications whose realm they
 * administer. The new group's name in a request attribute marks success.
 */
package at.ixdavan.genome.web.actions.group;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.group.CreategroupForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.user.DuplicateEntityException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;

/**
 * @struts.action path="/actions/group/Creategroup"
 *     name="CreategroupForm" input="/pages/group/Creategroup.jsp"
 *     scope="session" validate="true"
 *
 * @struts.action-forward name="success"
 *     path="/pages/group/Creategroup.jsp"
 * @struts.action-forward name="failure"
 *     path="/pages/group/Creategroup.jsp"
 */

public class CreategroupAction extends Action 
{	
   public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException 
   {

	CreategroupForm creategroupForm = (CreategroupForm)form;
	
	UserManagementServerConnection serverConnection_=ServerConnectionManager.getInstance().getConnection();
	// Cleared first so no stale created-group name shows; every exit below either sets it again or
	// leaves it absent.
	request.removeAttribute(WebConstants.CREATED_GROUP);
    GroupManagement groupManagement_ = null;
    ApplicationManager applicationManager_= null;
    
    try
    {
	   groupManagement_ = serverConnection_.getGroupManagement();
	   applicationManager_ = serverConnection_.getApplicationManager();
    }
    catch (Exception ex)
    {
       request.setAttribute("ExceptionMessage",ex.toString());      
       return mapping.findForward("failure");
    }  
    
    // The action parameter's presence, whatever its value, separates a submitted form from the
    // first page load, and the menu code below runs only when it is absent.
    if(request.getParameter("action")!=null) 	//check if form is already full, then create group..
	{
    	String groupname=creategroupForm.getGroupname();
    	String sessionUser = (String)request.getSession().getAttribute("Username");
    	// The order of the checks matters: the admin account skips the realm check, and a null
    	// session user is refused before isAdminOfRealm is called. An empty created-group marker
    	// then tells the page this was not a success.
    	if(!"admin".equals(sessionUser) && (sessionUser==null || !applicationManager_.isAdminOfRealm(creategroupForm.getRealm(), sessionUser)))
    	{
    		request.setAttribute(WebConstants.CREATED_GROUP,"");
    		return mapping.findForward("failure");
    	}
    	boolean success=false;
    	try
    	{
    		// The group is linked to the form's realm only when createGroup returns true, and a
    		// false result ends on the failure forward.
    		success= groupManagement_.createGroup(groupname);
    		if(success)
			applicationManager_.addGroupToApplication(creategroupForm.getRealm(), groupname);
    	}
	   catch (DuplicateEntityException ex){//display error message
			
			ActionErrors errors = new ActionErrors();
			errors.add("CreateGroup", new ActionError("group.create.duplicate"));
			saveErrors(request, errors);
			// A duplicate name returns to the same page through the success forward. It carries an
			// error keyed group.create.duplicate, and the form is stored under the mapping's
			// attribute so the typed values show again.
			request.setAttribute(mapping.getAttribute(), creategroupForm);
			return mapping.findForward("success");
		}
		if(success==true)
		{
			request.setAttribute(WebConstants.CREATED_GROUP,groupname);
			// Clearing the name leaves the session-scoped form empty for the next group.
			creategroupForm.setGroupname("");
			return mapping.findForward("success");
		}
		else
		{
			request.setAttribute(WebConstants.CREATED_GROUP,"");
			return mapping.findForward("failure");
		}
	}	   
	//Get user from session to fill the application menu
	Vector applicationList_=new Vector();
	applicationList_.clear();
	
	Vector appList=applicationManager_.getAllApplications();
	Iterator iter=appList.iterator();
	
    
	 String username = (String)request.getSession().getAttribute("Username");
	 System.out.println("Username: "+username);
	 if(username==null){username="";}
	 if(!username.equals("admin"))
	 {
		 while(iter.hasNext())
		 {
		 	ApplicationVO vo=(ApplicationVO)iter.next();
		 	if(applicationManager_.isAdminOfRealm(vo.getApplicationname(),username ))
		 	{
		 		applicationList_.add(vo);
		 	}
		 }
	 }
	 else
	 {
	 	applicationList_.addAll(appList);
	 }
	// A blank entry at index 0 gives the menu an empty first choice, and the list is kept in the
	// session rather than the request.
	applicationList_.add(0,new ApplicationVO("")); 
	request.getSession().setAttribute(WebConstants.APPLICATION_LIST,applicationList_);
   return mapping.findForward("success");
  }
  
}
