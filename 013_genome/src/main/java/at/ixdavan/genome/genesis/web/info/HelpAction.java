/*
 * Routes a help request by its parameters in order: action=error throws a named exception, help
 * forwards to the help view, info forwards to the info view, otherwise no forward.
 */
package at.ixdavan.genome.genesis.web.info;

import at.ixdavan.genome.genesis.web.action.SuperAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HelpAction extends SuperAction{

	public ActionForward execute(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response)
throws Exception{

	String action = request.getParameter("action");

	if(action != null && action.equals("error")) {
		String whichone = request.getParameter("error");
		if(!whichone.startsWith("at.ixdavan.genome.genesis.web.exception."))
			throw new ClassNotFoundException(whichone);

		// Loading without initializing, then asSubclass, rejects a non-Exception class with
		// ClassCastException before any instance exists.
		Class exceptionClass = Class.forName(whichone, false, HelpAction.class.getClassLoader()).asSubclass(Exception.class);

		throw (Exception)exceptionClass.newInstance();
	}

	String help = request.getParameter("help");

	if(help != null) {
		// Lets the help view read the requested topic.
		request.setAttribute("help", help);

		return mapping.findForward("help");
	}

	String info = request.getParameter("info");

	if(info != null) {

		// Only genesisweb skips the showserverinfo flag set below.
		if(info.equals("genesisweb"))
			return mapping.findForward("genesiswebinfo");

		//to show the server info
		request.setAttribute("showserverinfo", "ok");
		return mapping.findForward("genesiswebinfo");
	}

	return null;
}
}
