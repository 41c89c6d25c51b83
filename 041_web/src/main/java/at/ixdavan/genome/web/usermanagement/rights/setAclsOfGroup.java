package at.ixdavan.genome.web.usermanagement.rights;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;

/**
 * <p>Titel: User Management</p>
 * <p>Description: Servlet which returns a value if the access level of an ACL or an ACL was deleted</p>
 * <p>&Uuml;bergabeparameter:
 *     <ul>
 *        <li>application: name of the application
 *        <li>appPasswd: password of the application
 *        <li>accessLevel: level of access, if an Acl is updated. If an Acl is deleted -> accessLevel = ""
 *        <li>Authentication_Id: Authentication_Id of the user
 *        <li>admin: Name of the user
 *        <li>aclId: ID of the ACL
 *        <li>username: Name of the group whose ACL gets deleted
 *     </ul>
 * </p>
 * <p>Returns an integer Value</p>
 *      <ul>
 *         <li> 0 - if the ACL could not be changed
 *         <li> 1 - if success 
  *        <li> 2 - if the version of the encryption is wrong
 *      </ul> 
 */
public class setAclsOfGroup extends HttpServlet 
{
    private static final String CONTENT_TYPE = "text/html";

    private UserManagementServerConnection serverConnection_; 
    private static final Log logger_ = LogFactory.getLog(setAclsOfGroup.class);
    private AclManager aclManager_;         
        
      public void init() throws ServletException  
    {
        // The ACL manager is fetched once per servlet instance and shared by all requests. On
        // failure only a log entry is written and the field stays null.
        serverConnection_ = ServerConnectionManager.getInstance().getConnection();
        try{
            aclManager_  = serverConnection_.getAclManager();
        }
        catch (Exception ex)
        {
            logger_.fatal("error: no server connection");
        }
    }
    
    //Process the HTTP Get request
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Missing parameters become empty strings; an empty accessLevel later selects deletion
        // instead of update.
        String applicationname = request.getParameter("application");
        if (applicationname == null) applicationname = "";
        
        String applicationPassword = request.getParameter("appPasswd");
        if (applicationPassword == null) applicationPassword = "";

        String accessLevel = request.getParameter("accessLevel");
        if (accessLevel == null) accessLevel = "";
      
        String authID = request.getParameter("Authentication_Id");
        if (authID == null) authID = "";

        String adminUsername = request.getParameter("admin");
        if (adminUsername == null) adminUsername = "";
     
        String id = request.getParameter("aclId");
        if (id == null) id = "";

        String groupname = request.getParameter("username");
        if (groupname == null) groupname = "";

        String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
        if (version == null) version = "00000";
        
        // if true, the application is registered with the transmitted username and password
        boolean checkAll = true;
        // result 0 -> error occured, 1 -> success, 2 -> wrong key version
        Integer result = new Integer(0);
        
            // auth_handler checks, if the application is already registered, if not -> the transmitted username and password are not allowed
        int status = AuthenticationHandler.getInstance().isApplicationRegistered(applicationname, applicationPassword, version);
        // Status 2 sets the result to 2, and the later failing checks only clear checkAll, so the
        // client still receives 2 even if the admin or login check also fails.
        if (status == 2)
        {
            checkAll = false;
            logger_.info("The key version for the encryption is wrong");
            result = new Integer(2);
        }
        if (status == 0)
        { 
            checkAll = false;
            logger_.error("Application is not registered under this name and password");
        }
     
        // Each check runs regardless of the earlier ones, so every failing reason is logged, not
        // just the first.
        if (!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, applicationname))
        {
            checkAll = false;   
            logger_.error("user is not adminstrator of this application");
        }
         
        // The admin must also be logged in under this Authentication_Id; being admin of the
        // application alone is not enough.
        if (!AuthenticationHandler.getInstance().isLogged(adminUsername, authID))
        {
            checkAll = false;   
            logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
        }

        response.setContentType(CONTENT_TYPE);
        ObjectOutputStream output = null;
        
        if (checkAll)
        {
            // aclId must parse as a long; otherwise NumberFormatException ends the request before
            // any result is written.
            Long aclID = new Long(id);
         
            AclVO acl = aclManager_.getAclByID(aclID);
            // The ACL's realm must equal the calling application, so an admin of one application
            // cannot change ACLs of another. A missing ACL leaves the result at 0.
            if (acl == null || !applicationname.equals(acl.getRealm()))
            {
                logger_.error("the ACL does not belong to this application");
            }
            else if  (accessLevel.length()==0)
            {
                // Empty accessLevel means delete. Deletion is addressed by application, the ACL's
                // resource key and the group name from the username parameter, not by aclId.
                String key = acl.getResourceKey();
                if (aclManager_.deleteAclOfGroup(applicationname, key, groupname))
                {
                    result = new Integer(1);
                }
            }
            else
            {
                try{
                    // A non-empty accessLevel updates the ACL selected by aclId; a false return
                    // leaves the result at 0.
                    if (aclManager_.updateAcl(new Long(id) , accessLevel))
                    {
                        result = new Integer(1);
                    }
                }
                catch (RemoteException ex)
                {
                    logger_.error(ex);
                } 
            }
        }

        try{
            output = new ObjectOutputStream(response.getOutputStream());
            // Written in every case as a serialized Integer: 0 on any failure, 1 on success, 2 for
            // a wrong key version.
            output.writeObject(result);
            output.flush();
            output.close();
        }
        catch (Exception  e)
        {
            e.printStackTrace();
        }
    }
    
    public void destroy()
    {
    }
}
