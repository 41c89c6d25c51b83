package at.ixdavan.genome.web.actions.remote;

import at.ixdavan.genome.web.forms.remote.ServerAdministrationForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action always forwards to "success". The cast still throws a ClassCastException if a form
 * other than ServerAdministrationForm is bound.
 */
public class ServerAdministrationAction extends Action {

	public ServerAdministrationAction() {
	}

	/**
	 * here is everything done
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// set the Form for changing information into the local one
		ServerAdministrationForm serverAdministrationForm = (ServerAdministrationForm) form;

		// send the success message
		return mapping.findForward("success");
	}
}
