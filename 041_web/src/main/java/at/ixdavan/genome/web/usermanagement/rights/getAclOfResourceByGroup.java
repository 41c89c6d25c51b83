/*
 * Looks up the ACL that one group holds on one resource key within an application and writes it
 * back as a serialized AclVO over an HTTP GET. init takes the ACL manager once from the shared
 * server connection. Each request checks only the application's name, password and key version
 * before asking the manager; there is no admin or login check. The client gets null when the
 * checks fail, when the lookup throws, or when the manager returns null, and cannot tell these
 * cases apart.
 */
package at.ixdavan.genome.web.usermanagement.rights;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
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

import server.Management.acl.AclManager;

/**
 * This Servlet retrieves an ACL of a given application for a given group on
 * a given Resource. It returns a VO-ACL or null.
 */
public class getAclOfResourceByGroup extends HttpServlet {

  /**
   * Servlet type
   */
  private static final String CONTENT_TYPE = "text/html";
  private UserManagementServerConnection serverConnection_=null;

  /**
   * Logger for this class
   */
  private static final Log logger_ = LogFactory.getLog(getAclOfResourceByGroup.class);
  private AclManager aclManager_ =null;

  /**
   * If getAclManager throws, the failure is only logged and aclManager_ stays null.
   */
  public void init() throws ServletException {
    serverConnection_ = ServerConnectionManager.getInstance().getConnection();
    try{
      aclManager_ = serverConnection_.getAclManager();
    }catch(Exception ex){
      logger_.fatal("error: no server connection");
    }
  }

  public void doGet( final HttpServletRequest request,
        final HttpServletResponse response) throws ServletException, IOException{

    String applicationname = request.getParameter("application");
    if(applicationname == null){
      applicationname = "";
    }
    String applicationPassword = request.getParameter("appPasswd");
    if(applicationPassword == null){
      applicationPassword = "";
    }
    String groupname = request.getParameter("groupname");
    if(groupname == null){
      groupname = "";
    }
    String resourceKey = request.getParameter("resourceKey");
    if(resourceKey == null){
      resourceKey = "";
    }
    // A missing key version falls back to "00000", which still goes to the registration check.
    String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
    if(version == null){
      version = "00000";
    }
    boolean checkAll = true;
    // Only the statuses 0 and 2 block the lookup; any other value leaves checkAll true.
    int status = AuthenticationHandler.getInstance().isApplicationRegistered(applicationname,applicationPassword,version);
    // 2: wrong key version
    if(status == 2){
      checkAll = false;
      logger_.info("The key version for the encryption is wrong");
    }
    // 0: not registered
    if(status == 0){
      checkAll = false;
      logger_.error("Application is not registered under this name and password");
    }

    response.setContentType(CONTENT_TYPE);
    ObjectOutputStream output = null;

    AclVO result = null;

    if(checkAll == true){
      try{
        // A missing groupname or resourceKey reaches the manager as an empty string, not null; any
        // exception here is logged and result stays null.
        result = aclManager_.getAclByRealmAndResourceKeyAndGroup(applicationname,resourceKey,groupname);
      }catch(Exception ex){
        logger_.error(ex);
      }
    }

    try{
      // The body is a serialized Java object despite the text/html type; write errors are only
      // printed.
      output = new ObjectOutputStream(response.getOutputStream());
      output.writeObject(result);
      output.flush();
      output.close();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public void destroy() {
  }
}
