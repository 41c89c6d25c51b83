/*
 * Handles GET requests that change a user's password through the user management server, returning
 * the outcome to the client as a serialized MessageBean. init fetches one UserManagement handle
 * that all requests share. doGet reads the request parameters, checks the application registration
 * and the login state, then takes one of two paths. An admin of the application who is logged in
 * can set the password without knowing the old one. Any other caller must supply the user's old
 * password.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.rights.RightsManagement;
import server.Management.user.UserManagement;

public class changePassword extends HttpServlet {

	private static final String CONTENT_TYPE = "text/html";
  /**
   * Set once in init and shared by every request thread; rightsManagement_ is never assigned in
   * this class.
   */
  private UserManagementServerConnection serverConnection_;
  private RightsManagement rightsManagement_;
  private UserManagement userManagement_;

  private static final Log logger_ = LogFactory.getLog(changePassword.class);
  
	/**
	 * Servlet to change the password of a user in the UserManager
	 * @param username The Username of the user
	 * @param password The new password of the user
	 * @param application The Application which request to change password
	 * @param appPasswd The application password to check that the application is allowed to change the user password
	 * 
	 */
  //Initialize global variables
  public void init() throws ServletException {
  	serverConnection_ = ServerConnectionManager.getInstance().getConnection();
  	
  	try{
      // If this call throws, userManagement_ stays null, so every doGet falls through to the final
      // else branch.
      userManagement_ = serverConnection_.getUserManagement();
    }
    catch(Exception ex){
      logger_.fatal("error: no server connection");
    }
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{

		final String username = request.getParameter("username");

		// Each parameter missing from the request becomes an empty string, so the handler and
		// server calls below never receive null.
		String username_final = null;
	  if (username == null)
	    username_final = "";
	  else
	    username_final = username;

	  final String newpassword = request.getParameter("password");
	  String newpassword_final = null;
	  if (newpassword == null)
	    newpassword_final = "";
	  else
	    newpassword_final = newpassword;

	  final String realm = request.getParameter("application");
	  String realm_final = null;
	  if (realm == null)
	    realm_final = "";
	  else
	    realm_final = realm;

	  final String applicationPassword = request.getParameter("appPasswd");
	  String applicationPassword_final = null;
	  if (applicationPassword == null)
	    applicationPassword_final = "";
	  else
	    applicationPassword_final = applicationPassword;

	  final String authID = request.getParameter("Authentication_Id");
	  String authID_final = null;
	  if (authID == null)
	    authID_final = "";
	  else
	    authID_final = authID;

	  final String oldpassword = request.getParameter("oldpassword");
	  String oldpassword_final = "";
	  if (oldpassword == null)
	    oldpassword_final = "";
	  else
	    oldpassword_final = oldpassword;

	  final String adminUsername = request.getParameter("admin");
	  String adminUsername_final = "";
	  if (adminUsername == null)
	    adminUsername_final = "";
	  else
	    adminUsername_final = adminUsername;

	  
	  final String changePeriod = request.getParameter("period");
	  // With no period parameter, the password change uses WebConstants.CHANGE_MONTHLY.
	  String changePeriod_final = WebConstants.CHANGE_MONTHLY;
	  if (changePeriod == null)
	    changePeriod_final = WebConstants.CHANGE_MONTHLY;
	  else
	    changePeriod_final = changePeriod;
	  
	  final String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
	  // Used as the key version when no version parameter is sent; it is handed to
	  // isApplicationRegistered as is.
	  String version_final = "00000";
      if (version != null)
          version_final = version;
	  
		// checkAll becomes false if any precondition fails; the later checks still run, so msg
		// ends up holding the error from the last check that failed.
		boolean checkAll = true;
		boolean result = false;

  	String error;
  	MessageBean msg = new MessageBean();

  	Integer applicationStatus = new Integer(0);
  	applicationStatus = AuthenticationHandler.getInstance().isApplicationRegistered(realm_final, applicationPassword_final, version_final);
  	// 2: wrong key version, 0: application not registered
  	if (applicationStatus.intValue()==2) {
  		checkAll = false;
  		error = "The key version for the encryption is wrong";
  		logger_.error(error);
  		msg = new MessageBean(error);
  	}
  	// Any status other than 2 or 0 lets processing continue.
  	if (applicationStatus.intValue()==0) {
  		checkAll = false;
  		error = "Application is not registered under this name and password";
  		logger_.error(error);
  		msg = new MessageBean(error);
  	}

  	// A non-empty admin parameter skips the user's own login check; the admin's login is then
  	// checked on the admin path with the same Authentication_Id.
  	if (!AuthenticationHandler.getInstance().isLogged(username_final,authID_final) && adminUsername_final.length() == 0) {
  		checkAll = false; 
  		error = "User is not logged in, ID unknown (ValueObject created at Client?)";
  		logger_.error(error);
      msg = new MessageBean(error);
  	}

  	// Admin path: the old password is not checked, only that the admin is logged in under the
  	// given Authentication_Id.
  	if (checkAll && AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername_final, realm_final)) {
  		logger_.info("user is a admin of application "+ realm_final);

  		if (AuthenticationHandler.getInstance().isLogged(adminUsername_final,authID_final)) {
  			msg = userManagement_.setPassword(username_final,  newpassword_final, changePeriod_final, true, true);
  			result = !msg.isError();
  		}
  		else {
  			error = "Admin is not logged in, ID unknown";
  			logger_.error(error);
  			msg = new MessageBean(error);
  		}
  	}
  	else if (checkAll && userManagement_ != null){
  		if (!userManagement_.checkPassword(username_final, oldpassword_final)) {
  			error = "old password does not match";
  			logger_.error(error);
  			msg = new MessageBean(error);
  		}
  		else {
				msg = userManagement_.setPassword(username_final,  newpassword_final, changePeriod_final, true, true);
				if (!msg.isError()) {
					logger_.debug("set new password");
					result = true;
				}
				else{
					error = "could not set new password";
					logger_.error(error);
					// Wraps the server's own message in a fresh bean, so the client sees the
					// server's reason rather than the logged text.
					msg = new MessageBean(msg.getMessage());
				}
  		}
        
  	}
  	else{
  		// Reached when a check failed or when no UserManagement was obtained; msg then holds the
  		// failing check's error or an empty bean.
  		error = "could not connect to Authorizationserver";
  		logger_.fatal(error);
  	}

			ObjectOutputStream output = null;
    try
    {
    	// The response body is the MessageBean written with Java serialization, so the client must
    	// read it with an ObjectInputStream.
    	output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(msg);
            output.flush();
    	output.close();
    }
    catch (Exception e)
    {
    		// A failure while writing is only printed, so the client may receive a truncated or
    		// empty body.
    		e.printStackTrace();
    }
	}


   
   
  public void destroy() {
    
  }
}
