/*
 * Lists the applications the session user may administer and then, depending on the request, loads
 * the enabled users of a chosen realm, writes checked ACL boxes back for one user, or loads that
 * user's rights per resource. The application, rights and ACL managers all come from one server
 * connection, and the branch taken depends on the "action" and "cancel" request parameters. State
 * between requests lives in the session: "realm", "aclUsername" and "showrights" hold the realm,
 * the user being edited and the rights vector that the form's checkbox indexes refer to. A submit
 * therefore applies changes only after an earlier request with a "username" parameter has stored
 * those attributes.
 */
package at.ixdavan.genome.web.actions.admin;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.admin.ShowAndSetUserRightsForm;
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
import server.Management.rights.RightsManagement;
import server.Management.user.UserManagement;

public class ShowAndSetUserRightsAction extends Action {
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */	
	public ActionForward execute(ActionMapping mapping,
							ActionForm form,
							HttpServletRequest request,
							HttpServletResponse response) throws IOException, ServletException {
		
		UserManagement userManagement_ = null;
		Vector applicationList_ = new Vector();
		Vector userEnabledList_ = new Vector();
		ShowAndSetUserRightsForm showAndSetUserRightsForm = (ShowAndSetUserRightsForm) form;
		
		ApplicationManager applicationManager_;
		RightsManagement rightsManagement_;
		AclManager aclManager_;
		
		try 
		{
			// If getting the connection or any of the three managers throws, the request goes to
			// "failure" with the exception text, before any manager is used.
			UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
			applicationManager_ = serverConnection_.getApplicationManager();
			rightsManagement_ = serverConnection_.getRightsManagement();
			aclManager_ = serverConnection_.getAclManager();
		
		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return (mapping.findForward("failure"));
		}
		
		applicationList_.clear();						
		Vector appList = applicationManager_.getAllApplications();	

		
		Iterator iter = appList.iterator();
		// A missing session user becomes an empty string so the equals calls below cannot throw;
		// it is then checked for realm-admin status like any other name.
		String username = (String) request.getSession().getAttribute("Username");
		
		if (username == null) {
			username = "";
		}
		
		// The literal user "admin" sees every application; anyone else sees only applications
		// whose realm names them as admin, so a user who administers no realm gets a list holding
		// just the blank entry added next.
		if (username.equals("admin") == false) {
			while (iter.hasNext()) {
				ApplicationVO vo = (ApplicationVO)iter.next();
			
				if (applicationManager_.isAdminOfRealm(vo.getApplicationname(), username) == true) {
					applicationList_.add(vo);
				}
			}
		} else {
			applicationList_.addAll(appList);
		}
		
		// The blank entry at index 0 gives the list an empty first choice.
		applicationList_.add(0, new ApplicationVO(""));
		
		request.setAttribute(WebConstants.APPLICATION_LIST, applicationList_);

		boolean transferredDataToDatabase = false;
		String userToChange = "";

		if (request.getParameter("action") != null && request.getParameter("action").equals("submit") == true) {
			
			// Only the button value "Submit", in any letter case, writes rights; any other value,
			// or no "cancel" parameter, takes the realm-selection branch.
			if (request.getParameter("cancel") != null && request.getParameter("cancel").equalsIgnoreCase("Submit") == true) {
								
				// The realm comes from the posted form, so admin rights on it are checked again
				// here before anything is written.
				if (isRealmAdmin(applicationManager_, showAndSetUserRightsForm.getRealm(), username) == false) {
					return (mapping.findForward("failure"));
				}
				
				// The rights vector and user come from the session, stored by the previous
				// display; row i of the vector matches the checkbox key String.valueOf(i). If the
				// vector is null the loop does not run.
				Vector rights = (Vector)request.getSession().getAttribute("showrights");
				userToChange = (String)request.getSession().getAttribute("aclUsername");
								
				/* Check which box is checked and what need to be done */
				for (int i = 0; rights != null && i != rights.size(); i++) {

					boolean getsRights = false;
					boolean hasRights = false;
					String newAclString = "";
					RightOfResourceVO resourceVO = (RightOfResourceVO)rights.get(i);
					
					// Any checked box in a row means the user should hold rights on that resource.
					if (showAndSetUserRightsForm.getUserReadAccess(String.valueOf(i)) != null ||
							showAndSetUserRightsForm.getUserWriteAccess(String.valueOf(i)) != null ||
							showAndSetUserRightsForm.getUserUpdateAccess(String.valueOf(i)) != null ||
							showAndSetUserRightsForm.getUserNewAccess(String.valueOf(i)) != null ||
							showAndSetUserRightsForm.getUserDeleteAccess(String.valueOf(i)) != null) {
						
						System.out.println("User gets Rights for: " + resourceVO.getResourceKey());
						
						getsRights = true;
												
						// The ACL string is built in the fixed order R, W, U, N, D, each followed
						// by "|"; for example, read and delete checked gives "R|D|".
						if (showAndSetUserRightsForm.getUserReadAccess(String.valueOf(i)) != null) {
							newAclString += "R|";
						}
						
						if (showAndSetUserRightsForm.getUserWriteAccess(String.valueOf(i)) != null) {
							newAclString += "W|";
						}

						if (showAndSetUserRightsForm.getUserUpdateAccess(String.valueOf(i)) != null) {
							newAclString += "U|";
						}

						if (showAndSetUserRightsForm.getUserNewAccess(String.valueOf(i)) != null) {
							newAclString += "N|";
						}

						if (showAndSetUserRightsForm.getUserDeleteAccess(String.valueOf(i)) != null) {
							newAclString += "D|";
						}						
					}
					
					// An existing ACL is recognised by a non-null, non-zero id on the resource's
					// user ACL.
					if (resourceVO.getUserAcl().getId() != null && resourceVO.getUserAcl().getId().longValue() != 0) {
						System.out.println("User has Rights for: " + resourceVO.getResourceKey());
						hasRights = true;
					}						
				
					// Checked with an existing ACL overwrites it with the new string; checked
					// without one creates it for the form realm, the resource key and the session
					// user; unchecked with one deletes it by id; unchecked without one does
					// nothing.
					if (getsRights == true) {
						
						if (hasRights == true) { // Overwrite the Rights with the new String
							System.out.println("Updating Acl for: " + resourceVO.getResourceKey());
							aclManager_.updateAcl(resourceVO.getUserAcl().getId(), newAclString);
						} else { // Create the Rights
							System.out.println("Adding Acl for: " + resourceVO.getResourceKey());
							aclManager_.createAcl(showAndSetUserRightsForm.getRealm(), resourceVO.getResourceKey(), userToChange, null, newAclString);
						}
					} else {
						if (hasRights == true) { // Delete the Rights
							System.out.println("Deleting Acl for: " + resourceVO.getResourceKey());
							aclManager_.deleteAclById(resourceVO.getUserAcl().getId());
						}
					}
						
					System.out.println(resourceVO.getUserAcl());
				}
				
				// A successful write forces the rights view below to reload even without a
				// "username" parameter, so the page shows the stored state.
				transferredDataToDatabase = rights != null;
				
			} else {
				
				if (isRealmAdmin(applicationManager_, showAndSetUserRightsForm.getRealm(), username) == false) {
					return (mapping.findForward("failure"));
				}
										
				userEnabledList_ = applicationManager_.getAllUsersEnabledInApplication(showAndSetUserRightsForm.getRealm(), false);
				
				if (userEnabledList_ == null) {
					userEnabledList_ = new Vector();
				}
				
				request.setAttribute(WebConstants.SHOW_AND_SET_USER_ENABLED_LIST, userEnabledList_);
				// The realm is kept in the session; the rights lookup further down reads it from
				// there, not from the form.
				request.getSession().setAttribute("realm", showAndSetUserRightsForm.getRealm());
				showAndSetUserRightsForm.setRealm((String)request.getSession().getAttribute("realm"));
			}
		}
		
		// With no user chosen and nothing written, stale rights are dropped from the session, so a
		// later submit has no rows to apply.
		if (request.getParameter("username") == null && transferredDataToDatabase == false) {
			request.getSession().removeAttribute("showrights");
		} else {
			Vector result = null;
			
			if (request.getParameter("username") != null ) {
				// After a submit, userToChange still holds the session's "aclUsername" unless a
				// "username" parameter overrides it.
				userToChange = request.getParameter("username");
			}		
						
			try {
				result = rightsManagement_.getRightOfResource((String)request.getSession().getAttribute("realm"), userToChange);
				
				// A fresh form filled from the server result replaces the posted one, so the
				// checkboxes show stored rights; it is placed under the mapping's attribute name.
				showAndSetUserRightsForm = new ShowAndSetUserRightsForm();
				showAndSetUserRightsForm.setForm(result);
				
				showAndSetUserRightsForm.setRealm((String)request.getSession().getAttribute("realm"));
				request.setAttribute(mapping.getAttribute(), showAndSetUserRightsForm);

				// These two session values are what the next submit reads back.
				request.getSession().setAttribute("aclUsername", userToChange);
				request.getSession().setAttribute("showrights", result);
				
			} catch (Exception ex) {
				ex.printStackTrace();
				request.setAttribute("ExceptionMessage", ex.toString());
				return (mapping.findForward("failure"));
			}
		}
		
		return (mapping.findForward("success"));
	}
	
	/**
	 * The name "admin" passes without a server call because || stops after the first true operand.
	 */
	private boolean isRealmAdmin(ApplicationManager applicationManager, String realm, String username) throws IOException {
		return username.equals("admin") || applicationManager.isAdminOfRealm(realm, username);
	}
}
