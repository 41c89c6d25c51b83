/*
 * Shows the resources of an application realm and deletes the chosen ones. Resources deleted as a
 * batch also have their ACL entries removed. Values of parameters whose names start with
 * keysToDelete are collected first, and the realm then comes from the realm request parameter.
 * After building the list of realms the user may administer, the code deletes one resourceKey or
 * the whole batch if the user is admin or administers the realm. It then reloads the realm's
 * remaining resources into the request for the page.
 */
package at.ixdavan.genome.web.actions.resources;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.resources.DeleteresourcesForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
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
import server.Management.resource.ResourceManager;

/*
 * DeleteresourcesAction shows resources of an application realm and deletes
 * the chosen resources. Acl of these resources will be deleted too.
 * If there is an error it will send to the failure else to the success page.
*/

public class DeleteresourcesAction extends Action {
	
	/**
	 * Forwards to failure only when the managers cannot be obtained. Delete results are only
	 * logged, never reported to the page.
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException {

		
		Log logger_						= LogFactory.getLog(this.getClass());
		DeleteresourcesForm deleteResourcesForm = (DeleteresourcesForm)form;
		// This one connection serves the manager lookups below and the later reload of the
		// resource manager.
		UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();

		//check which resources to delete
		ResourceManager resourceManager_;
		AclManager aclManager_;
		
		String realm;
		Enumeration attr = request.getParameterNames();
		Vector resourceList_	= new Vector();
		Vector deleteList_ 		= new Vector();
		Vector applicationList_ = new Vector();
		// Every parameter name and value is logged. Each name starting with keysToDelete, such as
		// keysToDelete1 or keysToDelete2, adds its value to the batch list.
		while (attr.hasMoreElements()) 
		{
			String att = (String) attr.nextElement();
			logger_.info("parameter name:" + att+ "... value:"
					+ request.getParameter(att));
			if (att.startsWith("keysToDelete"))
			{
				deleteList_.add(request.getParameter(att));
			}	
		}
		
		// realm exists ???
		realm = (String) request.getSession().getAttribute("realm");
		// The session realm is set only when none is stored yet, and defaults to an empty string.
		if (realm == null) 
		{
			realm = request.getParameter("realm");
			if (realm == null) {realm = "";}
			request.getSession().setAttribute("realm", realm);
		}

		// From here on the realm is always the request parameter, so it is null when the parameter
		// is absent, even if the session holds a realm.
		realm = request.getParameter("realm");
		request.setAttribute("realm", realm);
		ApplicationManager applicationManager_;
		try
		{
			
			applicationManager_ = serverConnection_.getApplicationManager();
			resourceManager_ = serverConnection_.getResourceManager();
			aclManager_ = serverConnection_.getAclManager();
		}
		catch (Exception ex) 
		{
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
		
		//get the application Realms
		applicationList_.clear();
		Vector appList = applicationManager_.getAllApplications();
		Iterator iter = appList.iterator();
		String username = (String) request.getSession().getAttribute("Username");
		if (username == null)
			username = "";
		// Users other than admin see only realms they administer. An empty entry is then put at
		// index 0 for the selector.
		if (!username.equals("admin")) {
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username))
					applicationList_.add(vo);
			}
		} 
		else 
		{
			// add every availiable application realm
			applicationList_.addAll(appList);
		}
		applicationList_.add(0, new ApplicationVO(""));
		// set applicationList_ to the request
		request.setAttribute(WebConstants.APPLICATION_LIST,applicationList_);
		

		//if a resource has to be deleted:
		//get the choosen resource by the request parameter resourceKey to delete it
		
		
		logger_.info(deleteResourcesForm.getRealm());
		
		// The single delete runs when the form carries a realm and resourceKey is sent. It uses
		// the realm stored as a request attribute, which equals the realm parameter, and makes no
		// call to the ACL manager.
		if (deleteResourcesForm.getRealm() != null)
		{
			if (request.getParameter("resourceKey") != null
					&& (username.equals("admin") || applicationManager_.isAdminOfRealm(realm, username))) 
			{
				logger_.info("will delete Resource : "	+ request.getParameter("resourceKey") + " Realm: "	+ request.getAttribute("realm"));
				if (resourceManager_.deleteResource((String) request.getAttribute("realm"),	request.getParameter("resourceKey")))
				{
					logger_.info("delete success");
				} 
				else 
				{
					logger_.info("delete failure");
				}
			}
		}	
			
		//if more than one resource has to be deleted (check the request parameters)
		if (realm != null && deleteList_.size() != 0
				&& (username.equals("admin") || applicationManager_.isAdminOfRealm(realm, username))) 
		{
			logger_.info("delete resources : " + deleteList_.size() + "");
			String resourceKey = null;
			
			// For each key the resource is deleted first and then all ACL entries for that realm
			// and key. The result of deleteResource is not checked, so the ACL call runs either
			// way.
			for (iter = deleteList_.iterator(); iter.hasNext();)
			{
				//get all choosen resources by the request parameters to delete them
				resourceKey = (String) iter.next();
				logger_.info("get Resource of " + realm + " with key: "+ resourceKey);
				resourceManager_.deleteResource(realm, resourceKey);
				logger_.info("will delete all Acl " + realm + " with key: "+ resourceKey);
				aclManager_.deleteAclByRealmAndResourceKey(realm, resourceKey);
			}
		}
		
		// The manager is fetched again and the list is reloaded after any deletions, so the page
		// shows what remains. An exception is logged as fatal and leaves the list empty.
		if (realm != null) 
		{
			logger_.info("get Resource of " + realm);
			try 
			{
				resourceManager_ = serverConnection_.getResourceManager();
				resourceList_ = resourceManager_.getResourcesOfApplication(realm);
			} 
			catch (Exception ex) 
			{
				logger_.fatal(ex);
			}
			
		}

		request.setAttribute("realm", realm);
		deleteResourcesForm.setRealm(realm);
		// The list is published only for a non-empty realm. For a null or empty realm the
		// attribute is removed.
		if (realm != null && realm.length() > 0) {
			request.setAttribute("resourceDeleteList", resourceList_);
		} else
			request.removeAttribute("resourceDeleteList");
		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);
		return mapping.findForward("success");
	}

}
