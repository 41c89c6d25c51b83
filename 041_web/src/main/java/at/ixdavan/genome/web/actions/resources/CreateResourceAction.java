/*
 * Handles the create-resource page. It connects to the management server and builds the list of
 * application realms the session user may administer. When the form is submitted with
 * create=Submit, it turns the checked boxes into an access string and asks the resource manager to
 * create the resource in the chosen realm. The realm comes from the realm parameter, or from
 * fromAcl, which takes precedence and also marks the session so that a later successful create
 * returns to the ACL page with the new key preselected. When a realm is known, the form is filled
 * with the realm's existing resource keys before forwarding to success.
 */
package at.ixdavan.genome.web.actions.resources;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.resources.CreateResourceForm;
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
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.resource.ResourceManager;

/**
 * CreateResourceAction can create application resources. According to
 * the choose realm, it will display all application realms and existing resources. 
 * According to the choose action it will create resource. If there is an error
 * it will send to the resource.error else to the success page.
 * 
 *
 */

public class CreateResourceAction extends Action {
	
	/**
	 * Forwards to failure when the managers cannot be obtained, or when the create block throws
	 * outside its inner try. Forwards to cameFromAcl after a successful create started from the
	 * ACL page. Every other path forwards to success, with errors saved when creation fails.
	 */
	public  ActionForward execute(ActionMapping mapping,
										ActionForm form,
										HttpServletRequest request,
										HttpServletResponse response)
										throws IOException, ServletException {
		Vector applicationList_				= new Vector();
		Vector applicationResourceList_		= new Vector();
		LogFactory.getLog(this.getClass());
		// Starts empty and gets one constant appended per checked box, so with nothing checked the
		// empty string is passed to createResource.
		String access_ = new String();

		CreateResourceForm createresForm = (CreateResourceForm)form;


			applicationList_ = new Vector();

			// try to get the connection to the managementserver and the
			// managers
			ApplicationManager applicationManager_;
			ResourceManager resourceManager_;
			try
			{
				// Any exception while getting the connection or either manager ends at the failure
				// forward, with the exception text stored as ExceptionMessage.
				UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
				applicationManager_ = serverConnection_.getApplicationManager();
				resourceManager_ = serverConnection_.getResourceManager();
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
			// Users other than the literal name admin see only realms for which isAdminOfRealm is
			// true. The admin user gets every application.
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
			// An empty ApplicationVO at index 0 gives the realm selector a blank first entry, so
			// two permitted realms become three entries.
			applicationList_.add(0, new ApplicationVO(
					""));
					// set applicationList_ to the session
					request.getSession().setAttribute(WebConstants.APPLICATION_LIST,
							applicationList_);
			// from adminResource action
			String realm = request.getParameter("realm");
			if (realm == null)
				realm = "";

			// realm exists ???
			if (realm == null || realm.length() < 1) {
				// With no realm given, the existing-resource text and the description are set to
				// null.
				createresForm.setExistingResources(null);
				createresForm.setDescription(null);
			}

			// returnToACL
			if (request.getParameter("fromAcl") != null) {
				String getBackToAcl_ = request.getParameter("fromAcl");
				// The flag stays in the session, so a later successful submit forwards to
				// cameFromAcl even without fromAcl. It is removed only on that forward.
				request.getSession().setAttribute("returnToCreateResoucre",
						"true");
				// The fromAcl value overrides the realm parameter and is copied into the form so
				// that realm shows as selected.
				realm = getBackToAcl_;
				createresForm.setRealm(realm);
			}

			// get the request parameters from the jsp file
			// String action disabled
			request.getParameter("action");
			String createAction_ = request.getParameter("create");
			if (createAction_ == null) {
				createAction_ = "";
			}
			// Only the exact value Submit triggers creation. Any other value, or no parameter,
			// just redisplays the page.
			if (createAction_.equals("Submit")) 
			{
				try 
				{
					// Boxes are appended in the fixed order read, write, update, new, delete.
					// Checking write and delete gives WRITE followed by DELETE. The form flags are
					// set so the boxes stay checked on redisplay.
					if (request.getParameter("availableAccessRead") != null) 
					{
						access_ = access_.concat(WebConstants.READ);
						createresForm.setAvailableAccessRead(true);
					}
					if (request.getParameter("availableAccessWrite") != null) 
					{
						access_ = access_.concat(WebConstants.WRITE);
						createresForm.setAvailableAccessWrite(true);
					}

					if (request.getParameter("availableAccessUpdate") != null) 
					{
						access_ = access_.concat(WebConstants.UPDATE);
						createresForm.setAvailableAccessUpdate(true);
					}

					if (request.getParameter("availableAccessNew") != null) 
					{
						access_ = access_.concat(WebConstants.NEW);
						createresForm.setAvailableAccessNew(true);
					}

					if (request.getParameter("availableAccessDelete") != null) 
					{
						access_ = access_.concat(WebConstants.DELETE);
						createresForm.setAvailableAccessDelete(true);
					}

					// A null or blank description, for example three spaces, is replaced by the
					// text not available.
					String description = createresForm.getDescription();
					if (description == null) 
					{
						description = "not available";
					}
					if (description.trim().length() == 0) 
					{
						description = "not available";
					}

					try 
					{
						// Because of short-circuiting, createResource runs only for admin or a
						// realm admin. A false from either side leads to the generic create error.
						if ((username.equals("admin") || applicationManager_.isAdminOfRealm(realm, username))
								&& resourceManager_.createResource(
								realm,
								createresForm.getKey(), description, access_)) 
						{
							request.setAttribute("success", "true");
							createresForm.setMessage("created Resource "
									+ createresForm.getKey()
									+ " successfully");
							if (request.getSession().getAttribute(
									"returnToCreateResoucre") != null) 
							{
								request.getSession().setAttribute(
										"preselectResource",
										createresForm.getKey());
								request.getSession().removeAttribute("returnToCreateResoucre");
								// Returns before the key and description are cleared and before
								// the existing-resource list is built.
								return mapping.findForward("cameFromAcl");
							}
							// Clears key and description for the next entry. The code then falls
							// through to building the realm's resource list.
							createresForm.setDescription("");
							createresForm.setKey("");
						} 
						else 
						{
							createresForm.setMessage("could not create Resource  "+ createresForm.getKey()+", try again");
							ActionErrors errors = new ActionErrors();
							errors.add("CreateResourceAction",
									new ActionError("resource.create.error"));
							saveErrors(request, errors);
							request.setAttribute(mapping.getAttribute(), createresForm);
							return mapping.findForward("success");	
						}
					//errorhandling
					}
					catch (Exception ex1)
					{
						// Any exception from the rights check or createResource is reported as the
						// duplicate-resource error on the success page, not as a failure.
						ActionErrors errors = new ActionErrors();
						errors.add("CreateResourceAction",new ActionError("resource.create.error.duplicate"));
						saveErrors(request, errors);
						request.setAttribute(mapping.getAttribute(), createresForm);
						return mapping.findForward("success");
					}					
				} catch (Exception ex) 
				{
					// Reached only for exceptions outside the inner try, such as those from
					// reading parameters or form values.
					return mapping.findForward("failure");
				}

			}
		// For keys a and b, tmp ends as the heading followed by "a, b, ", so every key is followed
		// by a comma and a space.
		if (realm.length() != 0) 
		{
			applicationResourceList_ = resourceManager_.getResourcesOfApplication(realm);
			String tmp = "Don't use this existing resouces! :\n";

			for (iter = applicationResourceList_.iterator(); iter.hasNext();) 
			{
				ResourceVO vo = (ResourceVO) iter.next();
				tmp = tmp.concat(vo.getResourceKey() + ", ");
			}
			createresForm.setExistingResources(tmp);
		}
		return mapping.findForward("success");
	}
}
