/*
 * Answers an HTTP GET from a registered application with its user list, sent as one
 * Java-serialized Vector. init fetches the application, user and group managers once from the
 * shared server connection, and every request reuses them. doGet reads the request parameters and
 * checks the application name, password and key version through AuthenticationHandler. Only if
 * that passes does it call getAllUsersOfApplicationWithGroups or getAllUsersEnabledInApplication.
 * A failed check or a missing application manager makes doGet serialize a null reference instead
 * of a list.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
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

public class getAllExtendedUsersOffApplication extends HttpServlet
{

    /**
     * The declared type does not describe the body: doGet writes a Java serialization stream,
     * which clients read back with an ObjectInputStream.
     */
    private static final String CONTENT_TYPE = "text/html";
    private UserManagementServerConnection serverConnection_;
    private UserManagement userManagement_;
    private ApplicationManager applicationManager_;
    private GroupManagement groupManagement_;

    //Initialize global variables
    public void init() throws ServletException
    {
        // This call is outside the try, so an exception from getConnection leaves init instead of
        // being logged.
        this.serverConnection_= ServerConnectionManager.getInstance().getConnection();
        // A null connection or a failing getter is only logged; managers not yet assigned stay
        // null, and doGet then serializes null because applicationManager_ is null.
        try
        {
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
        // Missing parameters become empty strings, so the comparisons and the registration check
        // below are never handed null.
        String realm =request.getParameter("application");
        if (realm==null) realm ="";

        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword==null) applicationPassword ="";

        // Only yes in any letter case (yes, YES, Yes) selects the group call below; anything else,
        // including a missing value, selects the enabled-users call.
        String choiceWithGroup = request.getParameter("groupUsers");
        if (choiceWithGroup==null) choiceWithGroup="";

        boolean includeGloballyDisabledUsers = false;
        // The same rule applies here: only yes in any case sets the flag, so a value such as true
        // leaves it false.
        String choiceIncludeGloballyDisabledUsers = request.getParameter("includeGloballyDisabledUsers");
        if (choiceIncludeGloballyDisabledUsers==null) choiceIncludeGloballyDisabledUsers ="";
        if (choiceIncludeGloballyDisabledUsers.equalsIgnoreCase("yes")){
			includeGloballyDisabledUsers = true;
		}

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        // A missing key version falls back to the fixed default 00000, which is passed on
        // unchanged to the registration check.
        if (version==null) version="00000";

        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output= null;
        boolean checkAll = true;
        // Result 2 means a wrong key version and 0 an unknown name or password; any other value
        // leaves checkAll true and lets the lookup run.
        int i = AuthenticationHandler.getInstance().isApplicationRegistered(realm,applicationPassword,version);
        if (i==2){ checkAll= false; logger_.info("The key version for the encryption is wrong");}
        if (i==0){ checkAll= false; logger_.error("Application is not registered under this name and password");}
        // Stays null when a check fails or no application manager exists, and that null is what
        // the client receives.
        Vector listOfusers =null;
        if (checkAll && this.applicationManager_!=null)
        {
            listOfusers=new Vector();  //speicehrt die UserList;
            if (choiceWithGroup.toUpperCase().equals("YES")){
				listOfusers=this.applicationManager_.getAllUsersOfApplicationWithGroups(realm, includeGloballyDisabledUsers);
            }else {
				listOfusers =  this.applicationManager_.getAllUsersEnabledInApplication(realm, includeGloballyDisabledUsers);
			}
        }
        // Errors while serializing, such as NotSerializableException for an element of the result,
        // are only printed, so the client may get a truncated stream.
        try {
            output = new ObjectOutputStream(response.getOutputStream());
            output.writeObject(listOfusers);
            output.flush();
            // Closing the object stream also closes the servlet output stream and so ends the
            // response body.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a new Vector with the elements of listOfUser that Vector.contains finds in toShow,
     * which compares with equals, keeping listOfUser's order and any duplicates. Example: list [A,
     * B, C] with toShow [C, A] gives [A, C]. A null argument yields an empty Vector, and an
     * element that is not a SmallGroupVO makes the cast throw ClassCastException.
     */
    private Vector filterGroups(List listOfUser, Vector toShow)
    {
        if(listOfUser==null) return new Vector();
        if (toShow==null) return new Vector();
        Iterator iter= listOfUser.iterator();
        Vector result= new Vector();
        SmallGroupVO vo;
        logger_.debug(toShow);
        while (iter.hasNext())
        {
            vo= (SmallGroupVO)iter.next();
            if (toShow.contains(vo))
            {
                result.add(vo);
                logger_.debug("added this group : \" "+vo.getName() +"\" to the grouplist");
            }else {
				logger_.debug("did not add group : \" "+vo.getName()+"\" to grouplist");
			}
        }
        return result;
    }

    //Clean up resources
    public void destroy()
    {
    }
    /**
     * Static, so it is set when the class loads even though it is declared last, before init or
     * doGet can log.
     */
    private static final Log logger_ = LogFactory.getLog(getAllExtendedUsersOffApplication.class);
}
