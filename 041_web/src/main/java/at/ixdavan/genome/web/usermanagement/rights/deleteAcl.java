/*
 * Deletes one ACL entry by its numeric id on an HTTP GET and answers with one serialized Integer.
 * init takes the ACL manager once from the shared server connection. Each request then checks the
 * application's name, password and key version, that the admin administers that application, and
 * that the admin is logged in with the given authentication id. It deletes only if every check
 * passes.
 */
package at.ixdavan.genome.web.usermanagement.rights;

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

import server.Management.acl.AclManager;

/**
 * This Servlet deletes an Acl-Entry
 * returns an integer: 0=failed, 1=success, 2=wrong key version
 */
public class deleteAcl extends HttpServlet {

  /**
   * Servlet type
   */
  private static final String CONTENT_TYPE = "text/html";
  private UserManagementServerConnection serverConnection_=null;

  /**
   * Logger for this class
   */
  private static final Log logger_ = LogFactory.getLog(deleteAcl.class);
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

    String adminUsername = request.getParameter("admin");
    if(adminUsername == null){
      adminUsername = "";
    }
    String authID = request.getParameter("Authentication_Id");
    if(authID == null){
      authID = "";
    }
    String applicationname = request.getParameter("application");
    if(applicationname == null){
      applicationname = "";
    }
    String applicationPassword = request.getParameter("appPasswd");
    if(applicationPassword == null){
      applicationPassword = "";
    }
    String id = request.getParameter("aclId");
    if(id == null){
      id = "";
    }
    String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
    if(version == null){
      version = "00000";
    }
    boolean checkAll = true;
    // Answer codes: 1 only after the manager reports a deletion, 2 for a rejected key version, 0
    // for everything else.
    Integer result = new Integer(0);

    // The checks below do not stop early, so a status of 2 keeps the answer 2 even when the admin
    // or login check also fails; statuses other than 0 and 2 pass this check.
    int status = AuthenticationHandler.getInstance().isApplicationRegistered(applicationname,applicationPassword,version);
    // 2: wrong key version
    if(status == 2){
      checkAll = false;
      logger_.info("The key version for the encryption is wrong");
      result = new Integer(2);
    }
    // 0: not registered
    if(status == 0){
      checkAll = false;
      logger_.error("Application is not registered under this name and password");
    }

    if(!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername,applicationname)){
      checkAll = false;
      logger_.error("User not administration of this application");
    }
    if(!AuthenticationHandler.getInstance().isLogged(adminUsername,authID)){
      checkAll = false;
      logger_.error("Admin is not logged in, ID unknown (ValueObject created at Client?)");
    }

    response.setContentType(CONTENT_TYPE);
    ObjectOutputStream output = null;
    if(checkAll == true){
      try{
        // An empty or non-numeric aclId such as "abc" makes new Long throw NumberFormatException,
        // which is logged, leaving the answer 0; a false return from the manager also leaves 0.
        if(aclManager_.deleteAclById(new Long(id))){
          result = new Integer(1);
        }
      }catch(Exception ex){
        logger_.error(ex);
      }
    }

    try{
      // The body is a Java-serialized object despite the text/html type, so the client reads it
      // with an ObjectInputStream; write errors are only printed.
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
