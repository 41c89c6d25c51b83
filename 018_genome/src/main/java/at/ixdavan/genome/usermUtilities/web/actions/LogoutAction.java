/*
 * Logs a user out by removing the user from the session, deleting the login cookie, invalidating
 * the session and forwarding to the logoutSuccess mapping. It first stores the current path and
 * query string as RequestedPage in the session that is about to be invalidated.
 */
package at.ixdavan.genome.usermUtilities.web.actions;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.cookie.CookieManager;

import java.io.IOException;

import javax.naming.Context;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LogoutAction extends Action
{
  Context context_ = null;

  public ActionForward execute(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws IOException,
      ServletException
  {
    Log log = LogFactory.getLog(this.getClass());
    request.getSession().setAttribute(
        "RequestedPage",
        request.getServletPath() + "?" + request.getQueryString());
    // Prefix for each debug line; it reads "[null] " when the session holds no user.
    String user = "[" + request.getSession().getAttribute(UserManagementConstants.USER)
        + "] ";
    log.debug(user + "Starting");
    log.debug(user + "Removing User from session");
    request.getSession().removeAttribute(UserManagementConstants.USER);
    CookieManager.removeCookie(request, response);
    log.debug(user + "Invalidating session");
    request.getSession().invalidate();
    log.debug(user + "Done");
    // After invalidate(), getSession() creates a new session, so these removals and the second
    // cookie removal act on that fresh session.
    request.getSession().removeAttribute(UserManagementConstants.USER);
    request.getSession().removeAttribute(UserManagementConstants.LOGGED_USER);
    request.getSession().removeAttribute("Authentication_Id");
    CookieManager.removeCookie(request, response);
    return mapping.findForward("logoutSuccess");
  }
}
