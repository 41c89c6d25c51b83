package at.ixdavan.genome.web.request;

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

/**
 * Request processor that checks the login before a request is processed.
 */
 
public class CustomRequestProcessor extends RequestProcessor {
	
	//~ Methods ================================================================
	
	/**
	* This method checks if there is a valid usersession.
	* If yes the user will be redirected to the wanted link 
	* if not to login page 
	*
	* @param request	HTTP request
	* @param response	HTTP response
	* @return true if succed otherwise false
	*/
	protected boolean processPreprocess(HttpServletRequest request, HttpServletResponse response) {
		Log log = LogFactory.getLog(this.getClass());
				
		log.debug("Begin processPreprocess");
		 
		// Returning false tells Struts the request is already handled and stops it. This stays
		// false unless the path is exempt or the login check passes.
		boolean continueProcessing = false; 
		
		HttpSession userSession = request.getSession();
		log.debug("Usersession:" + userSession);
		
		// The empty default keeps path.equals callable when processPath throws an IOException.
		String path = "";
		try {
		path = super.processPath(request,response);
		} catch (IOException ex) {
			log.error("IOException:" + ex);	
		}
		log.debug("Path : " + path);
		
		// These two paths are let through without a login check, so a user without a valid login
		// can still reach them.
		if ((path.equals("/login")) || (path.equals("/changePassword"))) {
			System.out.println("Hallo ich bin richtig");
			continueProcessing = true;
		} else {
			// Looked up by the name "Login" in the module configuration; both redirect branches
			// below use it.
			ForwardConfig login_forward_config = super.moduleConfig.findForwardConfig("Login");
			log.info("login_forward_config=" + login_forward_config);
			
			if (userSession != null) {
		
            	// Only a successful check against the "UserManagement" realm lets the request
            	// continue to its action.
            	if (Login.checkSuccessfullLogin(request, 
                        response, 
                        "UserManagement",
                    	"APPLICATION_KEY_PLACEHOLDER")) {
	
					continueProcessing = true;
					
				} else {
				   		try {
						
						//forward to login
						super.processForwardConfig(request,response,login_forward_config);
				
					} catch (ServletException e) {
			
					} catch (IOException e) { 
			
					}	
				} 		
				
			} else {
				//forward to login
				
				try {
					super.processForwardConfig(request, response, login_forward_config);
					log.warn("No Usersession, sendRedirect to /jsps/login.jsp");
		
				} catch (Exception e) {
					e.printStackTrace();					
				}

			}	
		}
		return continueProcessing;
	}
}
