package at.ixdavan.genome.utils.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Exception handler
 * takes an exception and figures out which action should be initiated
 */
public class ExceptionHandler {
    /** global exception */
    private Exception exception_ = null;

    /**
     * ExceptionHandler constructor
     *
     * @param exception an {@link Exception}
     */
    public ExceptionHandler(Exception exception) {
        exception_ = exception;
    }

    /**
     * method returns an action forward over the exception object which was given over the constructor
     *
     * @param  mapping the currently used action mapping
     * @param  request the currently used http servlet request
     * @param  log     the commons logging log object for log issues
     * @param  user    the user who was logged in at the time the error occurred
     *
     * @return         an action forward object
     */
    public ActionForward getMapping(ActionMapping mapping, HttpServletRequest request, Log log, String user) {
        // Matched by class name string, so subclasses of that exception fall into the generic
        // branch.
        if (exception_.getClass().toString().equals("class at.ixdavan.genome.dbutilities.exception.EJBRemoveException")) {
            //creates notification for delete exceptions, via the message tag the error text is generated
            request.setAttribute("ErrorMessage", "error.database.deleteexception");
            // Delete errors store only the message text, while the branch below stores the whole
            // exception object.
            request.setAttribute("ExceptionMessage", exception_.getMessage());
            // Forward names must exist in the action mapping; findForward gives null for an
            // unknown name.
            return mapping.findForward("errorDelete");
        } else {
            //creates notification for all other exceptions
            log.debug(user + " " + exception_, exception_);
            request.setAttribute("ErrorMessage", "error.database.createexception");
            request.setAttribute("ExceptionMessage", exception_);
            return mapping.findForward("error");
        }
    }
}
