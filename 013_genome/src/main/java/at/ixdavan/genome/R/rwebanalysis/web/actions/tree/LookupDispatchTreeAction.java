/*
 * Toggles one node of the navigation tree kept in the session's user data, or just returns to the
 * input page. Both handlers run the check from MainRAction first, and getKeyMethodMap pairs
 * resource keys with the names of the two handler methods.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.tree;

import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LookupDispatchTreeAction extends MainRAction {

	public ActionForward toggle(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		// Runs before the session attribute is read; nothing below handles a null user data
		// object, so the cast and getNavigationTree call rely on this check having passed.
		super.checkForValidSession(request);
		HttpSession session = request.getSession();
		UserDataObject userdata = (UserDataObject) session.getAttribute(UserDataObject.sessionName);
		String name = request.getParameter("nodename");
		String id = request.getParameter("jobid");
		userdata.getNavigationTree().toggleTreeNode(name, id);
		// Puts the changed object back under the same session key before returning to the input
		// page.
		session.setAttribute(UserDataObject.sessionName, userdata);
        return mapping.getInputForward();
    }
	
	public ActionForward defaultExecute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
          throws Exception {
		super.checkForValidSession(request);
		return mapping.getInputForward();
	}

	/**
	 * Builds a new map on each call; each value must exactly match a handler method name above.
	 */
	protected Map getKeyMethodMap() {
		Map map = new HashMap();
        map.put("button.toggle", "toggle");
        map.put("button.default", "defaultExecute");
		
		return map;
	}

}
