/*
 * Servlet that, on a GET request, enables a named user in an application once the calling
 * application and its administrator are verified, and answers with a Java-serialized Integer. init
 * looks up the application manager once through the shared server connection. doGet reads the
 * request parameters and runs four checks through the AuthenticationHandler singleton. It calls
 * the manager only if every check passes. The client receives 1 on success, 2 on a wrong key
 * version, and 0 in every other case.
 */
package at.ixdavan.genome.web.usermanagement.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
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

import server.Management.application.ApplicationManager;

/**
 * Assigns a user to an application
 */
public class enableUserInApplication  extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
	
	private UserManagementServerConnection serverConnection_;
	/**
	 * Set once in init and shared by all requests; it stays null if the lookup throws, because
	 * init only logs that failure.
	 */
	private ApplicationManager applicationManagement_;
	
	private static final Log logger_ = LogFactory.getLog(enableUserInApplication.class);
	
    /**Initialize global variables*/
    public void init() throws ServletException {
    	serverConnection_ = ServerConnectionManager.getInstance().getConnection();
		try {
			applicationManagement_ = serverConnection_.getApplicationManager();
		}
		catch (Exception ex) {
			logger_.fatal("error: no server connection");
		}
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	// Get the parameters
    	 String username = request.getParameter( "username" );
		 // Each missing parameter becomes an empty string, so the handler calls below never
		 // receive null.
		 if (username == null) username = "";
		 
		 String adminUsername = request.getParameter( "admin" );
		 if (adminUsername == null) adminUsername = "";
		 
		 String applicationPassword = request.getParameter( "appPasswd" );
		 if (applicationPassword == null) applicationPassword = "";
		 
		 String authID = request.getParameter( "Authentication_Id" );
		 if ( authID == null ) authID = "";
		 
		 String realm = request.getParameter( "application" );	 
		 if (realm == null ) realm = "";
		 
		 String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
		 // A missing key version falls back to "00000" before it is passed to the registration
		 // check.
		 if (version == null)
		 	version  = "00000";
		
		//check the authentification
		
		response.setContentType(CONTENT_TYPE);
		
		ObjectOutputStream output = null;
		// Starts true, and each failed check clears it; every check still runs, so each failure
		// gets its own log entry.
		boolean checkAll = true;
		
		// Defaults to 0; a wrong key version sets it to 2, which nothing later overwrites. For
		// example, status 2 plus a failed admin check still answers 2.
		Integer result = new Integer(0); 
		// status 2: wrong key version, status 0: application not registered
		int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
		if (status == 2) {
			checkAll = false;
			logger_.info("The key version for the encryption is wrong");
			result = new Integer(2); 
		}
		if (status == 0) {
			checkAll = false;
			logger_.error("Application is not registered under this name and password");
		}
		
		// The admin check uses the admin parameter, not the user being enabled.
		if (!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername,realm)) {
			checkAll = false;
			logger_.error("user is not adminstrator of this application");
		}
		
		// Requires the admin to be logged in under the given Authentication_Id.
		if (!AuthenticationHandler.getInstance().isLogged(adminUsername, authID)){
			checkAll = false;
			logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
		}
		
		if (checkAll){
			// The username parameter is used only here; if the call returns false after all checks
			// pass, the answer stays 0.
			boolean success = applicationManagement_.enableUserInApplication(username, realm);
			if (success)
				result = new Integer(1);
		}
	try{	
		// The body is a Java serialization stream, not HTML, despite the content type; write
		// errors are only printed, not reported to the client.
		output = new ObjectOutputStream(response.getOutputStream());
		
		output.writeObject(result);
		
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
