/*
 * Gates Struts requests on a login check before any action runs. processPreprocess resolves the
 * request path and lets "/loginAction" and "/serverstatus" through unchecked. Every other request
 * must pass Login.checkSuccessfullLogin for application "tma" with the application key. Otherwise
 * the request is forwarded to the module's "Login" forward and false is returned, so Struts stops
 * processing.
 */
package at.ixdavan.genome.usermUtilities.request;

import at.ixdavan.genome.usermUtilities.UsermConstants;
import at.ixdavan.genome.usermanagement.login.Login;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.RequestProcessor;
import org.apache.struts.config.ForwardConfig;

public class CustomRequestProcessor extends RequestProcessor
{
      

    /**
     * Returning false tells Struts that the response was already handled here, so the mapped
     * action is not executed.
     */
    protected boolean processPreprocess(HttpServletRequest request,
                                        HttpServletResponse response)
    {
    	Log log = LogFactory.getLog(this.getClass());
    	log.info("Begin processPreprocess");    	
      boolean continue_processing = false;
      // The no-argument getSession() creates a session when none exists.
      HttpSession user_session = request.getSession();
      log.info("Usersession:" + user_session);
      String path = "";
      try
      {
          // If processPath throws, path stays "", which matches neither exempt path, so the
          // request still goes through the login check.
          path = super.processPath(request, response);
      }
      catch (IOException ex)
      {
          log.error("IOException:" + ex);
      }

      String action = request.getParameter("action");
      log.info("Path : " + path + "    Action: " + action);
        //exclude server status and login action from session check
      if (path.equals("/loginAction") || path.equals("/serverstatus"))
       	return true;
     

      // Looked up once before branching because both failure paths forward to this same config.
      ForwardConfig login_forward_config = super.moduleConfig.findForwardConfig("Login");
      log.info("login_forward_config=" +login_forward_config);

      if (user_session != null)
      {
	        // When the check fails, exceptions from the forward are swallowed and the method still
	        // returns false.
	        if (!Login.checkSuccessfullLogin(request,response, "tma", UsermConstants.getMYAPPLICATIONKEY()))
	        {
	            try
	            {
	                super.processForwardConfig(request, response,
		                                       login_forward_config);
	            }
	            catch (ServletException e)
	            {
	            }
	            catch (IOException e)
	            {
	            }
	        }
	        else
	            continue_processing = true;
      }
      else
      {
        try
        {
        	super.processForwardConfig(request, response, login_forward_config);
          	log.warn("No Usersession, sendRedirect to /jsps/login.jsp");
        }
        catch (Exception ex)
        {
             ex.printStackTrace();
        }
      }
      // True only when the login check succeeded.
      return continue_processing;
  }    
}
