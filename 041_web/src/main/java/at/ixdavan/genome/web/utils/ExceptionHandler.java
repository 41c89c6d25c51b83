/*
 * Logs the stored exception together with the user name, puts a fixed error key and the exception
 * on the request, and sends the Struts action to its "error" forward.
 */
package at.ixdavan.genome.web.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *  handles exceptions...
 */
public class ExceptionHandler{
	
	private Exception exception_ = null;

	public ExceptionHandler(Exception exception){
		exception_ = exception;	
	}


	public ActionForward getMapping(ActionMapping mapping, HttpServletRequest request, Log log, String user){
		log.error(user + " " + exception_, exception_);
		request.setAttribute("ErrorMessage", "error.database.createexception");
		request.setAttribute("ExceptionMessage", exception_);
		return mapping.findForward("error");
	}
	
}
