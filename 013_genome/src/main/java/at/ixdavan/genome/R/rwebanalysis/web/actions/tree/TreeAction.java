/*
 * Reads the request parameter action and either returns to the input page or toggles one
 * navigation tree node held in the session's user data. The handler is chosen by comparing strings
 * in execute, and toggle handles missing user data itself.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.tree;

import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TreeAction extends Action {

	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	
		String action = request.getParameter("action");
        // A missing action parameter selects the default handler, the exact value toggle selects
        // toggle (case-sensitive), and any other value makes execute return null with no forward.
        if(action == null) {
        	System.out.println("deeeffffaaauuuullltttt");
            return defaultExecute(mapping, form, request, response);
        } else if(action.equals("toggle")) {
        	System.out.println("toooooggggglleeee");
            return toggle(mapping, form, request, response);
        }
        return null;
    }

    public ActionForward defaultExecute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
          throws Exception {
        return mapping.getInputForward();
    }
    
    public ActionForward toggle(
    		ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
    		throws Exception {
    	// Unlike the lookup variant, no session validity check runs first. If the user data
    	// attribute is absent, the browser is sent to the log-in page without toggling.
    	HttpSession session = request.getSession();
		UserDataObject userdata = (UserDataObject) session.getAttribute(UserDataObject.sessionName);
		if (userdata == null) {
			// The second argument true makes Struts send a redirect instead of forwarding inside
			// the server.
			return new ActionForward("/index.jsp", true);
		}
		String name = request.getParameter("nodename");
		String id = request.getParameter("jobid");
		// Node name and job id are passed on unchecked and are null when the parameter is absent.
		userdata.getNavigationTree().toggleTreeNode(name, id);
		session.setAttribute(UserDataObject.sessionName, userdata);
        return mapping.getInputForward();
    }
}
