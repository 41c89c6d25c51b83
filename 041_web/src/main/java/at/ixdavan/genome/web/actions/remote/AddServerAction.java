package at.ixdavan.genome.web.actions.remote;

import at.ixdavan.genome.web.forms.remote.AddServerForm;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action for the add-server page. It checks that the management server is reachable, then
 * stores a server list in the session under "remoteServerList".
 */
public class AddServerAction extends Action {

	public AddServerAction() {
	}

	/**
	 * here is everything done
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// intern variables
		Vector serverList_ = new Vector();

		// set the Form for changing information into the local one
		AddServerForm addServerForm = (AddServerForm) form;

		// try to get the connection to the managementserver and the managers
		try {
			UserManagementServerConnection serverConnection_ = ServerConnectionManager
					.getInstance().getConnection();
			// The manager returned here is not kept. The call makes an unreachable management
			// server send the request to "failure" before anything is written to the session.
			serverConnection_.getApplicationManager();
		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}

		// get the request parameters
		String action = request.getParameter("action");
		// Missing parameters become "" so the equals checks below need no null test.
		if (action == null)
			action = "";

		String delete = request.getParameter("delete");
		if (delete == null)
			delete = "";

		// check the action command
		if (action.equals("add")) {
			
		}
		
		if ( delete.equals("Submit"))
				{
				
				}

		// A session without a "Username" attribute is treated as the empty name.
		String username = (String) request.getSession()
				.getAttribute("Username");
		if (username == null)
			username = "";

		if (username.equals("admin")) {
			
		}

		// if serverList_ is null, set to new Vector
		if (serverList_ == null)
			serverList_ = new Vector();

		// store the server list in the session
		request.getSession().setAttribute(
				"remoteServerList", serverList_);

		// send the success message
		return mapping.findForward("success");
	}
}
