/*
 * Servlet that answers a GET request by checking whether a user matching the given username, full
 * name and email exists, replying with a Java-serialized MessageBean. init obtains the
 * user-management interface from the shared server connection. doGet defaults missing parameters,
 * logs every parameter, and then checks the calling application and its administrator through
 * AuthenticationHandler. An unregistered application, a non-admin, or a missing login ends the
 * request with a ServletException. A wrong key version only marks the bean as an error and skips
 * the lookup. When every check passes, the bean returned by existsUser replaces the local one and
 * is written back.
 */
package at.ixdavan.genome.web.usermanagement.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.user.UserManagement;
import at.ixdavan.genome.usermanagement.server.MessageBean;

/**
 * Tests whether a user exists in the usermanagement DB
 */
public class existsUser  extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
	
	private UserManagement userManagement_;
	private static final Log logger_ = LogFactory.getLog(existsUser.class);
	
    /**Initialize global variables*/
    public void init() throws ServletException {
		UserManagementServerConnection serverConnection_ = ServerConnectionManager.getInstance().getConnection();
		new MessageBean();
		
		try {
			userManagement_ = serverConnection_.getUserManagement();
		}
		catch (Exception ex) {
			logger_.fatal("error: no server connection");
		}
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	 // Local to each request, so concurrent requests never share its error flag or messages.
    	 MessageBean message_ = new MessageBean();
    	  // Get the parameters
    	 String username = request.getParameter( "username" );
		 if (username == null) username = "";
		 
		 String adminUsername = request.getParameter( "admin" );
		 if (adminUsername == null) adminUsername = "";
		 
		 String applicationPassword = request.getParameter( "appPasswd" );
		 if (applicationPassword == null) applicationPassword = "";
		 
		 String authID = request.getParameter( "Authentication_Id" );
		 if ( authID == null ) authID = "";
		 
		 String realm = request.getParameter( "application" );	 
		 if (realm == null ) realm = "";
		 
		 String fullname = request.getParameter( "fullname" );
		 if (fullname == null) fullname = "";
		 
		 String email = request.getParameter( "email" );
		 if (email == null) email = "";
		 
      		 
		 String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
		 if (version == null)
		 	version  = "00000";
		 
		  // Every parameter is logged at info level before any check runs, so rejected requests
		  // are recorded too; values other than the two credentials, such as email and full name,
		  // appear as given.
		  Enumeration attr = request.getParameterNames();		  
		  while (attr.hasMoreElements()){
		    String att = (String) attr.nextElement();
		    // credentials are not written to the log
		    String value = ("appPasswd".equals(att) || "Authentication_Id".equals(att)) ? "***" : request.getParameter(att);
		    logger_.info("parameter name:" + att +"... value:"+value);
		 }
		
		//check the authentification
		
		response.setContentType(CONTENT_TYPE);
		
		ObjectOutputStream output = null;
		boolean checkAll = true;
		
		// The bean starts as no error; each failing check below sets the flag and appends its
		// message with concat.
		message_.setError(false);
		// status 2: wrong key version, status 0: application not registered
		int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
		// A wrong key version does not throw. The later checks still run, and if none of them
		// throws, the client gets this bean with the error flag set instead of a lookup result.
		if (status == 2) {
			checkAll = false;
			message_.setError(true);
			logger_.error("The key version for the encryption is wrong");
			message_.concat("The key version for the encryption is wrong");
		}
		if (status == 0) {
			checkAll = false;
			message_.setError(true);
			logger_.error("Application is not registered under this name and password");
			message_.concat("Application is not registered under this name and password");
			// Throwing here means no serialized body is written and the container reports the
			// failure; the admin and login checks do not run.
			throw new ServletException("Application is not registered under this name and password");
		}
		
		// The admin parameter must name an administrator of the application given in the
		// application parameter.
		if (!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername,realm)) {
			checkAll = false;
			message_.setError(true);
			logger_.error("user is not adminstrator of this application");
			message_.concat("user is not adminstrator of this application");
			throw new ServletException("user is not adminstrator of this application");
		}
		
		if (!AuthenticationHandler.getInstance().isLogged(adminUsername, authID)){
			checkAll = false;
			message_.setError(true);
			logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
			message_.concat("User is not logged in, ID unknown (ValueObject created at Client?)");
			throw new ServletException("User is not logged in, ID unknown (ValueObject created at Client?)");
		}
		
		
		if (checkAll){
			 // The server's bean replaces the local one, so its error state and message are
			 // exactly what the client receives.
			 message_= userManagement_.existsUser(username, fullname, email);
		}
	try{	
		// The MessageBean is sent as a Java serialization stream despite the text/html content
		// type.
		output = new ObjectOutputStream(response.getOutputStream());
		
		output.writeObject(message_);
		
		output.flush();
		output.close();
	} 
	catch(Exception e){
	  	e.printStackTrace();
    }
    	
    }

    
    /**Clean up resources*/
    public void destroy() {
    }
    }
