/*
 * Deserializes a UserVOToAdd and saves its embedded ExtendedUserVO through
 * UserManagement.setUserVO. The UserManagement handle is fetched once in init() and shared by all
 * requests. Before saving, the application is checked with AuthenticationHandler. An application
 * admin saves with admin rights; any other request proceeds only when the VO's name differs from
 * adminUsername and that user is logged in with the given authID. A MessageBean describing the
 * outcome is always serialized back, and GET requests are handled the same way as POST.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.user.UserManagement;

public class editUser
    extends HttpServlet
{
    private static final Log logger_ = LogFactory.getLog(editUser.class);
    private UserManagementServerConnection serverConnection_;
    private UserManagement userManagement_;
    
    private static final String CONTENT_TYPE = "text/html";

    
    public void init()
        throws ServletException
    {
        // If getUserManagement fails the error is only logged and userManagement_ stays null for
        // later requests.
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try
        {
            userManagement_ = serverConnection_.getUserManagement();
        }
        catch (Exception ex)
        {
        	logger_.error("error: no server connection");
        }
    }

    /**
     * Updates the UserVO received as serialized UserVOToAdd. An admin of the application
     * may update any user, otherwise the user of the UserVO has to be logged in.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        ObjectInputStream objIn = new ObjectInputStream(request.getInputStream());
        objIn.setObjectInputFilter(AuthenticationHandler.VO_FILTER);
        response.setContentType("application/octet-stream");
        UserVOToAdd objectReceived = null;
        // The reply starts as a non-error bean and is replaced by the first failing step or by the
        // result of the update.
        MessageBean msg = new MessageBean();
  	    msg.setError(false);
        try
        {
            objectReceived = (UserVOToAdd)objIn.readObject();

            objIn.close();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (objectReceived == null) {
            
            logger_.error("no object received to add");
            msg.setMessage("no object received to add");
    	    msg.setError(true);
        }
        else {
            boolean checkAll = true;
        	   String adminUsername = objectReceived.getAdminUsername();
        	   String applicationPassword = objectReceived.getApplicationPassword();
        	   String authID = objectReceived.getAuthenticationID();
        	   String realm = objectReceived.getRealm();
        	   ExtendedUserVO userVO = objectReceived.getUserVO();
        	   String version = objectReceived.getVersion();
        	   
        	   // A missing admin name becomes the empty string, so the admin lookup and the name
        	   // comparison below get a non-null value.
        	   if (adminUsername == null)
        		   adminUsername = "";
        	   
        	   boolean isAdmin = AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm);        	   

            
            Integer applicationStatus = new Integer(0);
            applicationStatus = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
            // 2: wrong key version, 0: application not registered
            if (applicationStatus.intValue()==2) {
              checkAll = false; 
              logger_.error("The key version for the encryption is wrong");
            	  msg = new MessageBean("The key version for the encryption is wrong");
                msg.setError(true);
            }
            if (applicationStatus.intValue()==0) {
              checkAll = false; 
              logger_.error("Application is not registered under this name and password");
            	  msg = new MessageBean("Application is not registered under this name and password");
                msg.setError(true);
            }
        	   
                   // Guarding with checkAll keeps an application-registration error message from
                   // being overwritten.
                   if ( !isAdmin && checkAll){
            	   
        		   // The path continues only when the VO's user differs from adminUsername; a
        		   // non-admin whose own name is adminUsername is rejected here.
        		   if (!userVO.getName().equals(adminUsername)){
        			   
							   msg = new MessageBean("normal user updates his/her UserVO");
								   logger_.debug("normal user updates his/her UserVO");
        		   }
        		   else {
	    		    	logger_.error("user is not adminstrator of this application");
	    		        msg = new MessageBean("user is not adminstrator of this application");
	    		        msg.setError(true);
						checkAll = false;	
        		   }
        	   }

					// Admins skip the login check; for others the session ID is checked against
					// the VO's user name, not adminUsername.
					if (checkAll && !isAdmin) {
						// check if user is logged in
						if (!AuthenticationHandler.getInstance().isLogged(userVO.getName(),authID)) {
							checkAll = false; 
							msg = new MessageBean("User is not logged in, ID unknown (ValueObject created at Client?)");
							msg.setError(true);
							logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
						}
					}

					if (checkAll) {
						// isAdmin is passed through, so admin updates and self-updates reach
						// setUserVO with different flags.
						if (!userManagement_.setUserVO(userVO, isAdmin))
						{
							logger_.error("could not update UserVO "+userVO.getName());
							msg = new MessageBean("could not update UserVO "+userVO.getName());
							msg.setError(true);
						}
						else
						{
							logger_.debug("updated userVO");
							msg = new MessageBean("updated userVO");
						}
    			  }
            
        }
        try
        {
        	// The output stream is opened only after processing, so a reply is written on every
        	// path, including an unreadable request.
        	ObjectOutputStream output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(msg);
            output.flush();
        	output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void destroy()
    {
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // GET reads its body as a serialized object just like POST.
        doPost(request, response);
    }
}
