/*
 * Servlet that answers a GET request with the groups enabled in an application, serialized as a
 * Vector. init fetches the application manager from the shared server connection. doGet only
 * verifies that the calling application is registered with the given password and key version; it
 * does no admin or login check. If that check fails or the manager was never obtained, the client
 * receives a serialized null instead of a list.
 */
package at.ixdavan.genome.web.usermanagement.admin;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.application.ApplicationManager;

/**
 * Returns all groups enabled in an application.
 */
public class getAllGroupsEnabledInApplication  extends HttpServlet {
    private static final String CONTENT_TYPE = "text/html";
	private UserManagementServerConnection serverConnection_;
	/**
	 * Null if the lookup in init threw; doGet tests for this and then skips the query.
	 */
	private ApplicationManager applicationManager_;
	
	private static final Log logger_ = LogFactory.getLog(getAllGroupsEnabledInApplication.class);
	
    /**Initialize global variables*/
    public void init() throws ServletException {
		serverConnection_ = ServerConnectionManager.getInstance().getConnection();

		try {
			applicationManager_ = serverConnection_.getApplicationManager();
		}
		catch (Exception ex) {
			logger_.fatal("error: no server connection");
		}
    }

    /**Process the HTTP Get request*/
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	// Get the parameters
		 
		 String applicationPassword = request.getParameter( "appPasswd" );
		 // Missing parameters become empty strings, so the registration check never receives null.
		 if (applicationPassword == null) applicationPassword = "";
		 
		 String realm = request.getParameter( "application" );	 
		 if (realm == null ) realm = "";
		 
		 // A missing key version falls back to "00000" before the registration check.
		 String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
		 if (version == null)
		 	version  = "00000";
		 
      		 
		
		response.setContentType(CONTENT_TYPE);
		
		ObjectOutputStream output = null;
		// Cleared by either failing registration status; it is the only gate besides the manager
		// being present.
		boolean checkAll = true;
		
		// status 2: wrong key version, status 0: application not registered
		int status = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
		if (status == 2) {
			checkAll = false;
			logger_.info("The key version for the encryption is wrong");
		}
		if (status == 0) {
			checkAll = false;
			logger_.error("Application is not registered under this name and password");
		}
		
		Vector groupList = null;
		// Needs both a passed registration check and a manager obtained at init; otherwise
		// groupList stays null.
		if (checkAll && applicationManager_ != null){
			 // The empty Vector is replaced at once by the manager's result, so whatever the
			 // manager returns, including null, is what gets sent.
			 groupList = new Vector();
			 groupList = applicationManager_.getAllGroupsEnabledInApplication(realm);
		}
	try{	
		// The group list goes out as a Java serialization stream; write errors are only printed.
		output = new ObjectOutputStream(response.getOutputStream());
		
		output.writeObject(groupList);
		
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
