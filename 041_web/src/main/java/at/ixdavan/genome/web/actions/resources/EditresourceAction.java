/*
 * Lists a realm's resources for editing, loads one resource into the form when action=edit, and
 * saves changes when Submit is sent. The realm comes from the form and falls back to the session
 * attribute realm, which is refreshed whenever a realm is known. A submit is checked for admin or
 * realm-admin rights before updateResource runs. A refusal and a failed update both forward to
 * failure with a message. Otherwise the realm and resource lists go into the request and the page
 * is shown.
 */
package at.ixdavan.genome.web.actions.resources;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.resources.EditresourceForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.resource.ResourceManager;

/**
 * EditResource Action shows all existing edit able resources
 * If there is an error it will send to the failure else to the success page.

 *
 */


public class EditresourceAction  extends Action {

	public EditresourceAction() {
	}

	/**
	 * The update runs before the lists are read, so a successful edit already shows in the
	 * resource list of the same response.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String realm;
		Vector applicationList_				= new Vector();
		Vector resourceListOfApplication_ 	= new Vector();
		LogFactory.getLog(this.getClass());
		// set the correct Form
		EditresourceForm editResourceForm = (EditresourceForm) form;

		// request parameters
		String action 	= request.getParameter("action");

		if (action == null)
			action = "";
		// The form value wins over the session value. The realm can still be null when neither is
		// set.
		realm = editResourceForm.getRealm();
		if (realm == null) {
			realm = (String) request.getSession().getAttribute("realm");
		}

		// try to get the connection to the managementserver and the managers
		ResourceManager resourceManager_;
		ApplicationManager applicationManager_;
	
		try
		{
			// Any exception getting the connection or either manager forwards to failure, with its
			// text stored as ExceptionMessage.
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			resourceManager_ = serverConnection_.getResourceManager();
			applicationManager_ = serverConnection_.getApplicationManager();
		}
		catch (Exception ex) 
		{
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}
		
		//Modify the resource
		if (request.getParameter("Submit") != null) 
		{
			String submitter = (String) request.getSession().getAttribute("Username");
			if (submitter == null)
				submitter = "";
			// Rights are checked against the realm in use, which may have come from the session
			// rather than the form. The literal user admin skips the realm check.
			if (!submitter.equals("admin") && !applicationManager_.isAdminOfRealm(realm, submitter)) {
				request.setAttribute("ExceptionMessage", "Not authorized to edit resources of this realm.");
				return mapping.findForward("failure");
			}
			// Key, description and access are sent as the form holds them. A false return is
			// treated as failure.
			if (!resourceManager_.updateResource(
					realm, editResourceForm.getKeyToEdit(),
					editResourceForm.getDescrToEdit(),
					editResourceForm.getAccessToEdit())) {
				request.setAttribute("ExceptionMessage", "The resource could not be updated.");
				return mapping.findForward("failure");
			}
		}
		
		// get the applications
		applicationList_.clear();
		Vector appList = applicationManager_.getAllApplications();
		Iterator iter = appList.iterator();
		String username = (String) request.getSession().getAttribute("Username");
		if (username == null)
			username = "";
		// Users other than admin see only realms they administer, and an empty entry is added at
		// index 0 for the selector.
		if (!username.equals("admin")) {
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO) iter.next();
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username))
					applicationList_.add(vo);
			}
		} else {
			// add every availiable application realm
			applicationList_.addAll(appList);
		}
		applicationList_.add(0, new ApplicationVO(
				""));
				// set applicationList_ to the request
				request.setAttribute(WebConstants.APPLICATION_LIST,
						applicationList_);

		//get all Resources to display
		resourceListOfApplication_ = resourceManager_.getResourcesOfApplication(realm);
		// A null result becomes an empty list, so the resourceList attribute set below is never
		// null.
		if (resourceListOfApplication_ == null) {
			resourceListOfApplication_ = new Vector();
		}
		
		// Keeping the realm in the session lets a later request without a form realm reuse it.
		if (realm != null) {
			request.getSession().setAttribute("realm", realm);
		}

		request.setAttribute("resourceList", resourceListOfApplication_);
		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

		//get the choosen resource to edit
		if (action.equals("edit")) {
			String key = request.getParameter("resourceKey");
			request.setAttribute("edit_Resource", "true");
			
			// If no resource matches, edit_Resource is still true but the form keeps its earlier
			// values.
			ResourceVO vo = resourceManager_.getResourceByKeyAndRealm(realm, key);

			if (vo != null) {
				editResourceForm.setDescrToEdit(vo.getDescription());
				editResourceForm.setAccessToEdit(vo.getAvailAccess());
				editResourceForm.setKeyToEdit(key);
				editResourceForm.setRealm(realm);
			}
		}

		// The realm is written back to the form on every path that reaches success, even when it
		// is null.
		editResourceForm.setRealm(realm);
		return mapping.findForward("success");
	}
}
