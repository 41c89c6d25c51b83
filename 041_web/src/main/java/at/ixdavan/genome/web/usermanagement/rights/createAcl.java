package at.ixdavan.genome.web.usermanagement.rights;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.server.MessageBean;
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
 * This servlet creates a Acl-Entry and returns a Message-Bean.
 * The error flag of the Messagebean describes if it was successful or not, the
 * description contains a human readable message.
 */
public class createAcl extends HttpServlet{

  /**
   * Servlet type
   */
  private static final String CONTENT_TYPE = "text/html";

  /**
   * Our serverConnection with a live connection
   */
  private UserManagementServerConnection serverConnection_=null;

  /**
   * Logger for this class
   */
  private static final Log logger_ = LogFactory.getLog(createAcl.class);

  /**
   * Reference to the jUMbl ACL-Manager
   */
  private AclManager aclManager_ =null;

  /**
   * If fetching the ACL manager throws, the error is only logged and aclManager_ stays null. init
   * still succeeds, so the servlet keeps answering requests.
   */
  public void init() throws ServletException{
    serverConnection_ = ServerConnectionManager.getInstance().getConnection();
    try{
      aclManager_ = serverConnection_.getAclManager();
    }catch(Exception ex){
      logger_.fatal("error: no server connection");
    }
  }


 /**
 * This method creates an ACL in jUMbL for an existing group or user.
 *
 * The call has to contain the following GET-Parameters:
 * application   - the name of the application within jUMbL
 * appPasswd     -  password of the application within jUMbL
 * version         -  Version of the key for the encryption of the password
 * admin         - a username which is admin of the application (that can makes this change)
 * Authentication_Id - the id, which the admin receives from jUMbL when he logged in
 *
 * resourcekey - the name of the resource we want to add
 * groupname   - the name of the group we want add as a acl
 * username    - the username of the user we want to add
 * accessLevel - the kind of Level it should grand
 */
public void doGet( final HttpServletRequest request,
        final HttpServletResponse response) throws ServletException, IOException{

  // Every missing parameter becomes an empty string, so the checks and the ACL manager never
  // receive null.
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
  String username = request.getParameter("username");
  if(username == null){
    username = "";
  }
  String accessLevel = request.getParameter("accessLevel");
  if(accessLevel == null){
    accessLevel = "";
  }
  String authID = request.getParameter("Authentication_Id");
  if(authID == null){
    authID = "";
  }
  String adminUsername = request.getParameter("admin");
  if(adminUsername == null){
    adminUsername = "";
  }
  String resourceKey = request.getParameter("resourceKey");
  if(resourceKey == null){
    resourceKey = "";
  }
  // A missing key version falls back to the fixed default, which is then checked like any supplied
  // value.
  String version = request.getParameter(UserManagementConstants.VERSION_OF_KEY);
  if(version == null){
    version = "00000";
  }

  // All checks run even after one fails. Each failure replaces result, so the client sees the
  // message of the last failing check. For example, an unregistered application whose admin is
  // also not logged in gets the login message.
  boolean checkAll = true;
  MessageBean result = new MessageBean();

  // check if the application is registered in jUMbL and if the admin of the
  // application is logged in. The results of this check will decide if we
  // can create the ACL or not.
  int status = AuthenticationHandler.getInstance().isApplicationRegistered(applicationname,applicationPassword,version);
  // 2: wrong key version
  if(status == 2){
    checkAll = false;
    logger_.info("The key version for the encryption is wrong");
    result = new MessageBean("The key version for the encryption is wrong");
    result.setError(true);
  }
  // 0: not registered
  if(status == 0){
    checkAll = false;
    logger_.error("Application is not registered under this name and password");
    result = new MessageBean("Application is not registered under this name and password");
    result.setError(true);
  }
  // Any registration status other than 0 or 2 counts as registered at this point.
  if(!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername,applicationname)){
    checkAll = false;
    logger_.error("User not administrator of this application");
    result = new MessageBean("User not administrator of this application");
    result.setError(true);
  }
  if(!AuthenticationHandler.getInstance().isLogged(adminUsername,authID)){
    checkAll = false;
    logger_.error("Admin is not logged in, ID unknown (ValueObject created at Client?)");
    result = new MessageBean("Admin is not logged in, ID unknown");
    result.setError(true);
  }


  response.setContentType(CONTENT_TYPE);
  ObjectOutputStream output = null;
  if(checkAll == true){
    try{
      // The manager's own MessageBean is returned as is, so its error flag and text decide
      // success. Any exception here, including one from a null ACL manager, becomes a generic
      // error bean.
      result = aclManager_.createAcl(applicationname,resourceKey,username,groupname,accessLevel);
    }catch(Exception ex){
      logger_.error(ex);
      result = new MessageBean("The ACL could not be created");
      result.setError(true);
    }
  }
  try{
    // The body is a serialized MessageBean despite the text/html content type, and clients must
    // read it with ObjectInputStream. Write errors are only printed, so the client may get an
    // empty or cut-off body.
    output = new ObjectOutputStream(response.getOutputStream());
    output.writeObject(result);
    output.flush();
    output.close();
  }catch(Exception e){
    e.printStackTrace();
  }
}

  /**
   * Destroy method
   */
  public void destroy(){

  }
}
