/*
 * Logs a user into the "UserManagement" application. It fetches the server connection for that
 * application, reads the application password from its config and authenticates the form's user
 * together with the client address. On success it loads the extended user, writes the login cookie
 * and sets four session attributes before forwarding to "success". A missing connection, a token
 * with an error or any exception becomes one "LoginError" message on the "failure" forward. The
 * token's authentication id links the steps: it is passed to the user lookup and to the cookie,
 * and it is stored in the session.
 */
package at.ixdavan.genome.web.actions.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.cookie.CookieManager;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.admin.LoginForm;

import java.io.IOException;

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

/**
 * Logs a user in to the user management console (application "UserManagement"): authenticates
 * him at the server, sets the login cookie and keeps the user, his name and the authentication
 * id in the session, where CustomRequestProcessor (Login.checkSuccessfullLogin) finds them.
 */
public class LoginAction extends Action
{
    /**
     * Logins are logged at info and refusals at error, with the username in brackets.
     */
    private final static Log logger_ = LogFactory.getLog(LoginAction.class);

    /**
     * One name is used for the connection, the config, the authentication, the user lookup, the
     * cookie and the session.
     */
    public final static String APPLICATION = "UserManagement";

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException
    {
        // The cast is outside the try, so a wrong form type is not reported as a login error.
        LoginForm loginForm = (LoginForm) form;
        ActionErrors errors = new ActionErrors();
        try
        {
            // This ServerConnectionManager comes from the usermanagement package and is keyed by
            // application, unlike the one used by ChangePasswordAction.
            ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APPLICATION);
            // A missing connection is turned into an exception so that it reaches the same catch
            // and message path as any other failure.
            if (connection == null)
            {
                throw new Exception("no connection to the user management server");
            }
            // Properties.getProperty returns null when the key is absent, and that null is then
            // passed on as the application password.
            String appPassword = ConfigLoader.getInstance(APPLICATION).getProperties()
                .getProperty(UserManagementConstants.APP_PASSWORD_PROPERTY);
            // The client's remote address is sent with the credentials; the returned token holds
            // either an authentication id or an error message.
            AuthenticationToken token = connection.authenticateUser(APPLICATION, loginForm.getUsername(),
                loginForm.getPassword(), appPassword, request.getRemoteAddr());
            if (!token.isError())
            {
                // This lookup uses the id just issued; if it or the cookie step throws, no session
                // attribute has been set yet.
                ExtendedUserVO user = connection.getUserVOExtended(loginForm.getUsername(),
                    token.getAuthenticationID(), APPLICATION, appPassword);
                // The cookie is built from the loaded user, the username, the application name and
                // the authentication id.
                CookieManager.createCookie(request, response, user, loginForm.getUsername(), APPLICATION,
                    token.getAuthenticationID());
                // The four attributes are set together, and only after the user lookup and the
                // cookie have succeeded.
                request.getSession().setAttribute(WebConstants.USER, user);
                request.getSession().setAttribute(WebConstants.LOGGED_USER, loginForm.getUsername());
                request.getSession().setAttribute(UserManagementConstants.APPLICATIONNAME, APPLICATION);
                // This key is given as a literal rather than as a constant.
                request.getSession().setAttribute("Authentication_Id", token.getAuthenticationID());
                logger_.info("[" + loginForm.getUsername() + "] logged in");
                return mapping.findForward("success");
            }
            // For a refused login, the server's error text goes both to the log and to the page.
            logger_.error("[" + loginForm.getUsername() + "] not authenticated: " + token.getErrorMessage());
            errors.add("LoginError", new ActionError("error.occurred", token.getErrorMessage()));
        }
        catch (Exception ex)
        {
            // ex.toString includes the class name, so a missing connection shows as
            // "java.lang.Exception: no connection to the user management server".
            logger_.error("[" + loginForm.getUsername() + "] login was not successful: " + ex);
            errors.add("LoginError", new ActionError("error.occurred", ex.toString()));
        }
        // Reached by refused logins and by exceptions; on these paths nothing is put in the
        // session.
        saveErrors(request, errors);
        return mapping.findForward("failure");
    }
}
