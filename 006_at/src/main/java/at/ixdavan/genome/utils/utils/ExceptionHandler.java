/*
 * Turns one wrapped exception into a Struts forward and fills the request attributes for the error
 * page. A delete exception goes to "errorDelete" with its message, and anything else goes to
 * "error" with the exception object.
 */
package at.ixdavan.genome.utils.utils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used to assign a severe, unrecognized exception to the default error page.
 * Remove exceptions are mapped to their own error forward.
 */
public class ExceptionHandler {
	
	private Exception exception_ = null;
	
	public ExceptionHandler(Exception exception) {
		this.exception_ = exception;
	}
	
	public ActionForward getMapping(ActionMapping mapping, HttpServletRequest request,
		Log log, String user ) {
		
		// The exact class-name string is compared, so a subclass of EJBRemoveException takes the
		// general branch.
		if (this.exception_.getClass().toString().equals("class at.ixdavan.genome.dbutilities.exception.EJBRemoveException")) {
			((ServletRequest) request).setAttribute("ErrorMessage", "error.database.deleteexception");
			((ServletRequest) request).setAttribute("ExceptionMessage", this.exception_.getMessage());
			return mapping.findForward("errorDelete");
		} else {
			// Only this branch logs, at debug level, tagged with the user. It stores the exception
			// object itself rather than its message.
			log.debug(user + " " + this.exception_, this.exception_);
			((ServletRequest) request).setAttribute("ErrorMessage", "error.database.createexception");	
			((ServletRequest) request).setAttribute("ExceptionMessage", this.exception_);		
			return mapping.findForward("error");
		}
	}
}
