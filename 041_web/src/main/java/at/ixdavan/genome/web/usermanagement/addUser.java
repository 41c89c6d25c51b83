/*
 * Reads one serialized UserVOToAdd from the POST body, checks the calling application and
 * administrator with AuthenticationHandler, and creates the described user through the remote
 * UserManagement service. After creation, doPost rewrites the user's properties (email, full name,
 * start and expiry dates), enables application login and adds the user to the requested realm.
 * When a non-empty template user name is given, copy() first enables the new user in that realm
 * and gives it the template's ACLs and active groups for that realm. The connection and manager
 * fields are fetched inside doPost and copy() rather than in init(), and the last MessageBean
 * assigned is serialized back as the response.
 */
package at.ixdavan.genome.web.usermanagement;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVOToAdd;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.usermanagement.security.AuthenticationHandler;
import at.ixdavan.genome.web.utils.mail.MailManager;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.user.DuplicateEntityException;
import com.opensymphony.user.ImmutableException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.user.UserManagement;

public class addUser
  extends HttpServlet
{

  /**
	 * Servlet to create a new user in UserManagement from a serialized UserVOToAdd.
	 * If a template user is given, the ACLs and groups of the template user in the
	 * application are copied to the new user.
	 */

	private static final Log logger_ = LogFactory.getLog(addUser.class);
  /**
   * Remote service handles set by doPost; copy() reassigns userManagement_ and applicationManager_
   * from a fresh connection, and doPost keeps using those reassigned handles after copy() returns.
   */
  private UserManagementServerConnection serverConnection_;

  private UserManagement userManagement_;
  private GroupManagement groupManagement_;
  private AclManager aclManager_;
  private ApplicationManager applicationManager_;
  
  
  public void init() throws ServletException
  {
    
  }  
  
  /**Process the HTTP Post request*/
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
  	Long newId = new Long(-1);

  	ObjectInputStream objIn = new ObjectInputStream(request.getInputStream());
  	// The filter must be installed before readObject so it governs which classes the request body
  	// may instantiate.
  	objIn.setObjectInputFilter(AuthenticationHandler.VO_FILTER);
  	response.setContentType("application/octet-stream");
  	// Constructing the ObjectOutputStream writes the stream header at once, which is why the
  	// content type is set on the line before.
  	ObjectOutputStream objOut = new ObjectOutputStream(response.getOutputStream());
  	UserVOToAdd objectReceived = null;

  	try {  			
  		// Any read or cast failure is only printed, leaving objectReceived null so the check below
  		// rejects the request.
  		objectReceived = (UserVOToAdd) objIn.readObject();
  	} catch (ClassNotFoundException e) {
  		e.printStackTrace();
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
  	
    String cookieKey = null;

  	// A null object or empty password skips all processing, and nothing is written to objOut on
  	// this path.
  	if (objectReceived==null || objectReceived.getPassword().length()==0){
      logger_.error("UserVOToAdd not correct !");
  	}
  	else {
      // All four checks below run even after one fails, so msg ends up holding the message of the
      // last failing check; for example, a request that is both non-admin and not logged in
      // returns the not-logged-in message.
      boolean checkAll = true;

  		String adminUsername = objectReceived.getAdminUsername();
  		String applicationPassword = objectReceived.getApplicationPassword();
  		String authID = objectReceived.getAuthenticationID();
  		String realm = objectReceived.getRealm();
  		String version = objectReceived.getVersion();
  		boolean enable_in_application = objectReceived.isEnableInApplication();
      MessageBean msg = null;
      
      Integer applicationStatus = new Integer(0);
      applicationStatus = AuthenticationHandler.getInstance().isApplicationRegistered(realm, applicationPassword, version);
      // 2: wrong key version, 0: application not registered
      if (applicationStatus.intValue()==2) {
        checkAll = false; 
        msg = new MessageBean("The key version for the encryption is wrong");
      }
      // An unregistered application is only logged; msg keeps whatever the other checks assign,
      // possibly null.
      if (applicationStatus.intValue()==0) {
        checkAll = false; 
        logger_.error("Application is not registered under this name and password");
      }
      
      if (!AuthenticationHandler.getInstance().isUserAdminOfApplication(adminUsername, realm)) {
        checkAll = false; 
        logger_.error("user is not adminstrator of this application");
        msg = new MessageBean("user is not adminstrator of this application");
      }
      if (!AuthenticationHandler.getInstance().isLogged(adminUsername,authID)) {
        checkAll = false; 
        logger_.error("User is not logged in, ID unknown (ValueObject created at Client?)");
        msg = new MessageBean("User is not logged in, ID unknown (ValueObject created at Client?");
      }
      
      if (checkAll == true) {
  			ExtendedUserVO userToAdd = null;
  			userToAdd = objectReceived.getUserVO();
  			String passwd = objectReceived.getPassword();
  			String templateUserName = objectReceived.getTemplateUser();
  			String realmToEnable = objectReceived.getRealm();
  			logger_.debug("will make user: "+userToAdd.getName());
  			logger_.debug("start: "+userToAdd.getAccountStartDate()+", stop: "+userToAdd.getAccountExpireDate());

  			try
        {
            serverConnection_ = ServerConnectionManager.getInstance().getConnection();
            userManagement_ = serverConnection_.getUserManagement();
            applicationManager_ = serverConnection_.getApplicationManager();
        }
        catch (Exception ex)
        {
            logger_.fatal(ex.toString());
        }
		
  			// An error from existsUser becomes the reply and blocks both creation branches below.
  			MessageBean message = userManagement_.existsUser(userToAdd.getName(), userToAdd.getFullname(), userToAdd.getEmail());
  			if (message.isError())
  				msg = message;

  			// Any non-null template name, even an empty one, takes this branch, which uses
  			// WebConstants.CHANGE_MONTHLY as the password change period; only a non-empty name
  			// triggers copy().
  			if (templateUserName != null  && !message.isError())
  			{
  				logger_.debug("try to make user");
  				try {
  					msg = null;
  					msg =  userManagement_.createUser(userToAdd.getName(), userToAdd.getFullname(), passwd, true, WebConstants.CHANGE_MONTHLY);
  					if (msg.isError()==false)
  					{
  						// Reloads the stored user so copy() and the mail use the server-side name,
  						// email and dates.
  						ExtendedUserVO createdUser = userManagement_.getUserVOExtended(userToAdd.getName(),true);
  						boolean copied = true;

  						if (createdUser != null) {
  							logger_.debug("created user");
  							if (templateUserName.length()>0){

  								// A failed copy sets copied to false, which later stops setUserVO
  								// and the realm registration.
  								if (copy(templateUserName, createdUser.getName(), realmToEnable)==false)
  								{
  									newId =  new Long(0);
  									copied = false;
  									msg = new MessageBean("could not copy from template user");
  								}
  								else
  								{
  									logger_.debug("copied user successfully");
  									newId = createdUser.getID();
 
  									// send registration email
  							    new MailManager().send(createdUser.getEmail(),  createdUser.getFullname(), passwd, createdUser.getAccountStartDate(), createdUser.getAccountExpireDate(), realm);
  								}
  							} // end of making user from copy
  							// Re-reads the user after copy() so the property edits start from the
  							// current server state; newId is overwritten here whatever the copy
  							// result.
  							ExtendedUserVO vo = userManagement_.getUserVOExtended(userToAdd.getName(),true);
  							newId = userManagement_.getUserVO(userToAdd.getName()).getID();
  							vo.setEmail(userToAdd.getEmail());
  							vo.setChangePeriode(objectReceived.getPeriode());
  							PropertySetVO properties = vo.getProperties();
  							properties.setFullname(userToAdd.getFullname());
							// Removing the keys before setting them means a missing start or
							// expiry date in the request clears any stored value, and picture_url
							// is always dropped.
							properties.remove("email");
							properties.remove("startdate");
							properties.remove("expiredate");
							properties.remove("picture_url");				
  							properties.setString("email", userToAdd.getEmail());
								
  							// A date string of length 0 or 1 counts as absent; for example "" or
  							// "-" leaves startdate removed.
  							if (userToAdd.getAccountStartDate()!=null  && userToAdd.getAccountStartDate().length()>1){
  								properties.setDate("startdate", userToAdd.getStartDate());
  							}
								
  							if (userToAdd.getAccountExpireDate()!=null  && userToAdd.getAccountExpireDate().length()>1){
  								properties.setDate("expiredate", userToAdd.getExpireDate());
  							}
							
  							vo.setApplicationAuthenticationEnabled(true);
  							// Because of short-circuit evaluation, setUserVO is not called at all
  							// when the template copy failed.
  							if (copied && userManagement_.setUserVO(vo,true))
  							{
  								// Login is enabled and the user is added to the realm only if
  								// setUserVO reported success.
  								userManagement_.setStatusOfUserForApplicationLogin(vo.getName(), true); 
  								vo = userManagement_.getUserVOExtended(vo.getName(),true);

  								applicationManager_.addUserToApplication(realmToEnable, userToAdd.getName());
  							} // UserVO set
  						} // end user is created
   					}	
  					else{
						// The error MessageBean returned by createUser stays in msg and becomes
						// the reply.
						logger_.error("could not create user: "+msg.getMessage());
						newId = new Long(-1);							
					}
  				} catch (DuplicateEntityException e) {
  					logger_.error("could not create user: "+e.toString());
  					msg = new MessageBean("could not create user");
  				} catch (ImmutableException e) {
  					logger_.error("could not create user: "+e.toString());
  					msg = new MessageBean("could not create user");
          } catch (RemoteException e) {
            logger_.error("could not create user: "+e.toString());
            msg = new MessageBean("could not create user");
          }
  			} // end of templateUser = null
				else
  			{
  				// Without a template, the change period comes from the request, and no ACLs,
  				// groups or mail are handled.
  				if (!message.isError()) {
  					try {
  						msg =  userManagement_.createUser(userToAdd.getName(), userToAdd.getFullname(), passwd, true, objectReceived.getPeriode());
  						if (msg.isError()==false)
  						{
  							ExtendedUserVO vo = userManagement_.getUserVOExtended(userToAdd.getName(),true);
  							newId =  userManagement_.getUserVO(userToAdd.getName()).getID();
  							vo.setEmail(userToAdd.getEmail());
  							vo.setChangePeriode(objectReceived.getPeriode());
  							PropertySetVO properties = vo.getProperties();
  							properties.setFullname(userToAdd.getFullname());
							properties.remove("email");
							properties.remove("startdate");
							properties.remove("expiredate");
							properties.remove("picture_url");				
  							properties.setString("email", userToAdd.getEmail());
								
  							if (userToAdd.getAccountStartDate()!=null  && userToAdd.getAccountStartDate().length()>1){
  								properties.setDate("startdate", userToAdd.getStartDate());
  							}
								
  							if (userToAdd.getAccountExpireDate()!=null  && userToAdd.getAccountExpireDate().length()>1){
  								properties.setDate("expiredate", userToAdd.getExpireDate());
  							}
						    // Authentication is switched on in the VO before saving, so setUserVO
						    // stores it together with the new properties.
						    vo.setApplicationAuthenticationEnabled(true);
							
  							if (userManagement_.setUserVO(vo,true))
  							{
  								userManagement_.setStatusOfUserForApplicationLogin(vo.getName(), true); 
  								vo = userManagement_.getUserVOExtended(vo.getName(),true);
  								// Realm membership is added only after the user data and login
  								// status were saved successfully.
  								applicationManager_.addUserToApplication(realmToEnable, userToAdd.getName());
  							}
  						} // end UserVO created
  					} // end try
  					catch (DuplicateEntityException e) {
  						e.printStackTrace();
  						msg = new MessageBean("could not create user");
  					} catch (ImmutableException e) {
  						e.printStackTrace();
  						msg = new MessageBean("could not create user");
  					} catch (RemoteException e) {
  						e.printStackTrace();
  						msg = new MessageBean("could not create user");
  					}
  				}	 //end no template user && create user
  			}
  		} //end UserVO read

  	    	// Sends whichever MessageBean the checks or creation steps assigned last, or null if
  	    	// none assigned one.
  	    	objOut.writeObject(msg);
  	    	objIn.close();
  		      objOut.close();
  	} //end object received
  }
  
  public void destroy() {
    
  }

  /**
   * Copies the ACLs and groups of the template user in the given realm to the new user
   * and enables the new user in that realm.
   */
	private boolean copy(String templateUser, String newUser, String realmToEnable) {


		// Either name being null aborts before any remote call.
		if ((templateUser==null || newUser==null)) {
			logger_.error("templateUser and newUser null");
			return false;
		}
		if (newUser.length()==0) {
			logger_.error("username to create has zero length");
			return false;
		}

		// Takes its own connection and overwrites the shared manager fields that doPost continues
		// to use.
		serverConnection_ = ServerConnectionManager.getInstance().getConnection();

		try
		{
			userManagement_ = serverConnection_.getUserManagement();
			groupManagement_ = serverConnection_.getGroupManagement();
			aclManager_ = serverConnection_.getAclManager();
			applicationManager_ = serverConnection_.getApplicationManager();
			Vector appList = new Vector();
			appList = applicationManager_.getAllApplications();



			Vector AclTmp = new Vector();
			Vector GroupTmp = new Vector();

			// ACLs are collected from every registered application, but only those whose realm
			// equals realmToEnable, ignoring case, are recreated below.
			Iterator app = appList.iterator();
			while(app.hasNext()){
				String realm = ((ApplicationVO)app.next()).getApplicationname();
				AclTmp.addAll(aclManager_.getAllAclOfRealmOfUser(realm, templateUser));

			}
			GroupTmp = groupManagement_.getAllGroupsOfUser(templateUser);

			if (AclTmp == null)
				AclTmp = new Vector();

			if (GroupTmp == null)
				GroupTmp = new Vector();

			logger_.debug("got Template User data");
			logger_.debug("AclTmp : "+AclTmp.size());
			logger_.debug("GroupTmp : "+GroupTmp.size());

			// add enabled apps and access levels from AclTmp
			Iterator iter = AclTmp.iterator();

			// The new user is enabled in the target realm before any ACL is created.
			applicationManager_.enableUserInApplication(realmToEnable, newUser);
			logger_.debug("enabled user in : "+realmToEnable);

			while(iter.hasNext()) {
				AclVO vo = (AclVO) iter.next();
				if (vo.getRealm().equalsIgnoreCase(realmToEnable))
				{
					logger_.debug("acl=> key : "+vo.getResourceKey()+"userID: "+vo.getUserId()+" groupId: "+vo.getGroupId()+" access: "+vo.getAccessLevel()+" realm:  "+vo.getRealm() );
					// Each matching ACL is recreated for newUser with a null group and the
					// template's access level; a failed createAcl is only logged and does not make
					// copy return false.
					if (aclManager_.createAcl(vo.getRealm(), vo.getResourceKey(),  newUser, null,  vo.getAccessLevel()).isError()){
						logger_.error("ERROR");
					}
				}
			}
			logger_.debug("copied ACLs successfully");


			logger_.debug("copied Apps");
			// add groups from GroupTmp
			iter = GroupTmp.iterator();
			while(iter.hasNext()) {
				SmallGroupVO vo = (SmallGroupVO) iter.next();
				// Only groups active in the target realm are joined, by group name.
				if (vo.isActiveInRealm(realmToEnable)) {
					logger_.debug("group : "+vo.getName());
					groupManagement_.addUserToGroup(newUser, vo.getName());
				}
			}
			logger_.debug("copied groups");


			// True means no exception was thrown; individual ACL failures are not reflected here.
			return true;
		} catch (Exception ex) {
			logger_.error("could not copy from template user "+ex.toString());
			return false;
		}

	}

	
}
