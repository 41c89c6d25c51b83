/*
 * Handles a submitted login form. It first gets a server connection for "tma" and authenticates
 * the form's username and password, together with the application key and the client's remote
 * address. On success it loads the extended user record, creates a cookie, and stores the user
 * object, username, application name and authentication id in the session, then forwards to
 * "loginSuccess". Every other outcome forwards to "loginFailure": no connection, an error token,
 * or any exception. Only the error-token case saves Struts error messages for the page.
 */
package at.ixdavan.genome.usermUtilities.web.actions;

import at.ixdavan.genome.usermUtilities.UsermConstants;
import at.ixdavan.genome.usermUtilities.web.forms.LoginForm;
import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.cookie.CookieManager;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import java.io.IOException;

import javax.naming.Context;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoginAction extends Action
{
    Context context_ = null;

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
        IOException, ServletException
    {
    	Log log = LogFactory.getLog(this.getClass());
		
		log.debug("Starting");		

    	 // The cast assumes the mapping binds a LoginForm; any other form type fails with
    	 // ClassCastException before the try blocks.
    	 LoginForm loginForm = (LoginForm) form;
        // check users credentials and set cookie

        ServerConnection connection = null;
        try
        {
        	// If this fails, connection stays null and execution falls through to the generic
        	// failure forward at the end.
        	connection = ServerConnectionManager.getInstance().getConnection("tma");
        }
        catch(Exception ex)
        {
        	log.error("error: no server connection"+ex);
        }
        // Log prefix for this user; a username "guest" gives "[guest] ".
        String user = new StringBuffer().append("[").append(loginForm.
            getUsername()).append("] ").toString();
        
        if (connection != null)
        {
        		AuthenticationToken atoken = null;
        		try
                {
                    atoken = connection.authenticateUser("tma",
                                                    loginForm.
                                                    getUsername(),
                                                    loginForm.
                                                    getPassword(),
                                                    UsermConstants.getMYAPPLICATIONKEY(),
                                                    request.getRemoteAddr());
                    // A null token would throw here, which the catch below turns into a
                    // "loginFailure" forward.
                    if(!atoken.isError())
                    {
						log.debug(user+" Authenticated correct");
		                // The two casts below assume the returned object is an ExtendedUserVO; a
		                // ClassCastException is caught below and ends in "loginFailure".
		                UserVO vo = connection.getUserVOExtended(loginForm.getUsername(), atoken.getAuthenticationID(), 
		                	"tma", UsermConstants.getMYAPPLICATIONKEY());
			
						System.out.println("App: "+((ExtendedUserVO)vo).getCurrentApplication());
		
		                // The cookie is written before the session attributes. If cookie creation
		                // throws, the session is left without them and the user is sent to
		                // "loginFailure".
		                CookieManager.createCookie(request, response,
							                        (ExtendedUserVO)vo, loginForm.getUsername(),
							                        "tma",atoken.getAuthenticationID());
		
						request.getSession().setAttribute(UsermConstants.USER,
		                									vo);
		                request.getSession().setAttribute(UserManagementConstants.LOGGED_USER,
		                									loginForm.getUsername());
		                request.getSession().setAttribute(UserManagementConstants.APPLICATIONNAME,
		                								   "tma");  
		
						// Stored under a literal key rather than a constant, so readers of this
						// attribute must use exactly this string.
						request.getSession().setAttribute("Authentication_Id",
		                								   atoken.getAuthenticationID());
		        		log.debug(user+"UserVO = "+vo.getName());
		
		                log.debug(user+"Login was successful");
		                log.debug(user+"Done");
					
						return mapping.findForward("loginSuccess");
                    }
                    else
                    {
						log.error(user+" Not authenticated: "+atoken.getErrorMessage());
		                ActionErrors errors = new ActionErrors();
		                // The same token message is added under two properties, "error" and
		                // "LoginAction", each with its own message key, so the page can show it in
		                // either place.
		                errors.add("error",
		                           new ActionError("error.occurred",atoken.getErrorMessage()));
		                errors.add("LoginAction",
		                           new ActionError("login.error",atoken.getErrorMessage()));
		                // This is the same request flag that LoginForm.validate sets when its
		                // checks fail.
		                request.setAttribute("error", "true");
		                saveErrors(request, errors);
		                return mapping.findForward("loginFailure");
                    }
                 
                }
                catch (Exception e)
                {
					// Any exception from authentication, user lookup, cookie creation or session
					// writes ends here with only the message logged.
					log.error(user+"Login was not successful :");
					log.error(e.getMessage());
					return mapping.findForward("loginFailure");
                }
        }

        // Reached only when no server connection could be obtained.
        log.error(user+"Login was not successful");
        log.debug(user+"Done");
		
		return mapping.findForward("loginFailure");
    }
}
