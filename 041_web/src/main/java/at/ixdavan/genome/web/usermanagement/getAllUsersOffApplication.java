/*
 * Serves the same two user lists as getAllExtendedUsersOffApplication, behind the same application
 * check, but strips each entry down to ID, name and full name before sending. init fetches the
 * managers once from the shared server connection. doGet checks the caller through
 * AuthenticationHandler, asks the application manager for users with or without groups, and
 * converts every element in place. It then writes the Vector, or null, to the response as a Java
 * object stream.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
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
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

public class getAllUsersOffApplication extends HttpServlet
{

    /**
     * The body is in fact a Java serialization stream despite this type, so clients must read it
     * with an ObjectInputStream.
     */
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private UserManagement userManagement_;
    private ApplicationManager applicationManager_;
    private GroupManagement groupManagement_;

    //Initialize global variables
    public void init() throws ServletException
    {
        // getConnection is called outside the try, so its exceptions leave init unlogged.
        this.serverConnection_= ServerConnectionManager.getInstance().getConnection();
        try
        {
            // A null connection or failing getter is only logged; applicationManager_ can stay
            // null, which makes doGet skip the lookup and send null.
            this.userManagement_=serverConnection_.getUserManagement();
            this.applicationManager_=serverConnection_.getApplicationManager();
            this.groupManagement_=serverConnection_.getGroupManagement();
        }
        catch(Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }

    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Each missing parameter turns into an empty string, so nothing below compares or checks
        // null.
        String realm =request.getParameter("application");
        if (realm==null) realm ="";

        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword==null) applicationPassword ="";

        // Only yes in any letter case selects the group call; any other value, or none, selects
        // the enabled-users call.
        String choiceWithGroup = request.getParameter("groupUsers");
        if (choiceWithGroup==null) choiceWithGroup="";

        boolean includeGloballyDisabledUsers = false;
        String choiceIncludeGloballyDisabledUsers = request.getParameter("includeGloballyDisabledUsers");
        if (choiceIncludeGloballyDisabledUsers==null) choiceIncludeGloballyDisabledUsers ="";
        // Only yes in any case sets the flag, so true or 1 leave it false.
        if (choiceIncludeGloballyDisabledUsers.equalsIgnoreCase("yes")){
			includeGloballyDisabledUsers = true;
		}

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        // The fixed default 00000 is used as the key version when none is sent.
        if (version==null) version="00000";

        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output= null;
        boolean checkAll = true;
        // Return value 2 means a wrong key version and 0 an unknown application or password; any
        // other value lets the lookup run.
        int i = AuthenticationHandler.getInstance().isApplicationRegistered(realm,applicationPassword,version);
        if (i==2){ checkAll= false; logger_.info("The key version for the encryption is wrong");}
        if (i==0){ checkAll= false; logger_.error("Application is not registered under this name and password");}
        // Remains null on a failed check or a missing manager, and that null is serialized to the
        // client.
        Vector userList=null;
        if (checkAll && this.applicationManager_!=null)
        {
            userList=new Vector();  //speicehrt die UserList;
            if (choiceWithGroup.toUpperCase().equals("YES")){
				userList=this.applicationManager_.getAllUsersOfApplicationWithGroups(realm, includeGloballyDisabledUsers);
            }else {
				userList =  this.applicationManager_.getAllUsersEnabledInApplication(realm, includeGloballyDisabledUsers);
			}
        }
        // reduce the extended users to plain UserVOs before sending
        if (userList!=null){
        	// Every element must be an ExtendedUserVO, whichever branch filled the list, or the
        	// cast throws ClassCastException out of doGet before anything is written. Setting by
        	// index keeps size and order: three extended users become three UserVOs at positions
        	// 0, 1 and 2.
        	for (int t=0;t<userList.size();t++){
        		ExtendedUserVO tempuser = (ExtendedUserVO)userList.get(t);
        		userList.set(t, new UserVO(tempuser.getID(), tempuser.getName(), tempuser.getFullname()));
        	}
        }
        try {
            // Serialization failures are only printed, so the client may receive an incomplete
            // stream.
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(userList);
            output.flush();
            // Closing the object stream also closes the underlying servlet output stream.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Clean up resources
    public void destroy()
    {
    }
    private static final Log logger_ = LogFactory.getLog(getAllUsersOffApplication.class);
}
