package at.ixdavan.genome.genesis.web.logon;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.User;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.EmailSender;

import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * After the user has entered a User/Password (in the LogonForm), this class checks the user with the user service.
 * If the check succeeds, it forwards to success, otherwise the error page is shown.
 */

public class LogonAction extends SuperAction {

	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws Exception {

		
		HttpSession session = request.getSession();
		// No logon data yet?
		if ((session == null) || (form == null) || (((LogonForm)form).getUsername() == null)) {
			return (mapping.findForward("logon"));
		} else {
			// Stale errors from a previous attempt are removed before new ones are set.
			ServletContext context = getServlet().getServletContext();

			// remove the errors from the session that we may have 
			//from the last error
			session.removeAttribute("errors");

			// Validate the request parameters specified by the user
			String username = ((LogonForm)form).getUsername();    
			String password = ((LogonForm)form).getPassword();
			// The rest of the method uses these local copies, whatever reset() does to the form.
			form.reset(mapping, request);

			// With an empty username and a non-empty password, this returns at once with only the
			// username error. With both empty, it falls through so the password error joins the
			// same Error object.
			if((username == null | username.length() < 1)) {
				System.out.println("JO -> [logonAction] username null: "+username);

				//put the error stuff in the session!
				at.ixdavan.genome.genesis.web.beans.Error error = new at.ixdavan.genome.genesis.web.beans.Error();
				error.setTheError("error.username.required");

				session.setAttribute("errors", error);

				if(password.length() > 0) {
					System.out.println("JO -> [logonAction] only username null: ");
					return mapping.findForward("error");
				}
			}


			if((password == null | password.length() < 1)) {
				System.out.println("JO -> [logonAction] password null: "+password);
				//put the error stuff in the session!

				at.ixdavan.genome.genesis.web.beans.Error error = (at.ixdavan.genome.genesis.web.beans.Error)session.getAttribute("errors");         //the username may already have set an error

				if(error == null) {
					error = new at.ixdavan.genome.genesis.web.beans.Error();
					System.out.println("JO -> [logonAction] new Error");
				}

				error.setTheError2("error.password.required");

				session.setAttribute("errors", error);

				return mapping.findForward("error");
			}





			// Each earlier check returns unless both fields are non-empty, so this condition holds
			// whenever it is reached.
			if(username.length() > 0 && password.length() > 0) {
				System.out.println("JO -> [logonAction] username and password not null");
				User user = new User();
				user.setUsername(username);
				user.setPassword(password);

				// Every path through the try below assigns valid. Exceptions other than
				// ServerNotAvailableException leave the method.
				int valid = 3;
				try {
					//check with user service
					GenesisExtendedUserVO vo = null;

					// A non-null VO means the user service accepted the credentials. It is kept in
					// the session under "VO".
					vo = super.getUserService().checkUser(username, password, request.getRemoteAddr());

					if(vo != null) {
						valid = Constants.LOGIN_OK;

						session.setAttribute("VO", vo);
					} else {
						valid = Constants.LOGIN_FAILED;
					}
				} catch(ServerNotAvailableException se) {
					valid = Constants.SERVER_NOT_AVAILABLE;

					//send Email:
					Properties prop = (Properties)context.getAttribute("emailsettings");

					// Mail goes out only when settings exist in the context and the UseErrorEmail
					// init parameter is "true". A send failure is printed and does not change the
					// outcome.
					if(prop != null && context.getInitParameter("UseErrorEmail").equals("true")) {
						try {
							String text = "---------------GenesisWeb Error----------------- \n\n";
							text += "Username: "+username +"\n";

							EmailSender.sendMail(prop, se, text);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}


				Category cat = Category.getInstance(this.getClass());

				if(valid == Constants.LOGIN_FAILED) {
					//put the error stuff in the session!
					at.ixdavan.genome.genesis.web.beans.Error errors = new at.ixdavan.genome.genesis.web.beans.Error();
					errors.setTheError("error.login.failed");

					session.setAttribute("errors", errors);

					// Failed logins are logged with the username and remote address only.
					cat.info("Error logging in: username: "+username
							+" remote address: "+request.getRemoteAddr());


					return mapping.findForward("error");
				}

				if(valid == Constants.SERVER_NOT_AVAILABLE) {
					//put the error stuff in the session!
					at.ixdavan.genome.genesis.web.beans.Error errors = new at.ixdavan.genome.genesis.web.beans.Error();
					errors.setTheError("error.user.serialproblem");

					session.setAttribute("errors", errors);

					return mapping.findForward("error");
				}


				// The User object, which holds the password, is stored only after the check has
				// passed.
				session.setAttribute("user", user);


				// The form bean is removed from its configured scope. Any scope other than
				// "request" is treated as session.
				if(mapping.getAttribute() != null) {
					if("request".equals(mapping.getScope())) {
						request.removeAttribute(mapping.getAttribute());
					} else {
						session.removeAttribute(mapping.getAttribute());
					}
				}

				return (mapping.findForward("success"));
			} else {
				/*
				 * reached when the username is empty and the password is set
				 * to an empty string
				 */
				return null;
			}
		}
	}
}
