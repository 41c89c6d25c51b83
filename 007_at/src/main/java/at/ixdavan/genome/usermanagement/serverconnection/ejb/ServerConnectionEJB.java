package at.ixdavan.genome.usermanagement.serverconnection.ejb;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ChangePeriode;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ejb.util.AuthenticationHandler;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.ImmutableException;
import com.opensymphony.util.TextUtils;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.Context;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.acl.AclManager;
import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.institut.InstitutManager;
import server.Management.resource.ResourceManager;
import server.Management.rights.RightsManagement;
import server.Management.user.UserManagement;
import server.Management.util.FilterDoubleEntries;
import server.Management.util.MessageFromServer;

/**
 * Realisation for the connection between statefull SessionEJB with RMI on the
 * server, all sensitive data must be encapsulated in this Object, and all
 * authentications must take place here
 * 
 * calls are delegated to the managers of the user management on the server
 */
public class ServerConnectionEJB implements ServerConnection {

	/**
	 * naming context of the server
	 */
	private Context serverContext_ = null;

	/**
	 * for Logging, uses apache commons logging
	 */
	private static final Log logger_ = LogFactory.getLog(ServerConnectionEJB.class);

	private RightsManagement rightsManagement_;
	private GroupManagement groupManagement_;
	private UserManagement userManagement_;	
	private AclManager aclManager_;
	private InstitutManager institutManager_;
	private ResourceManager resourceManager_;
	private ApplicationManager applicationManager_;
	
	
	
	private Connection serverConnection_ = Connection.getInstance();

	private AuthenticationHandler authenticationHandler_;

	/**
	 * Constructor for the ServerConnection object
	 * 
	 * @throws Exception if managers on the server cannot be looked up
	 */
	public ServerConnectionEJB() throws Exception {
		this.rightsManagement_        = this.serverConnection_.getRightsManagement();
		this.userManagement_          = this.serverConnection_.getUserManagement();
		this.applicationManager_      = this.serverConnection_.getApplicationManager();
		this.groupManagement_         = this.serverConnection_.getGroupManagement();
		this.aclManager_              = this.serverConnection_.getAclManager();
		this.authenticationHandler_   = AuthenticationHandler.getInstance();		
		this.resourceManager_         = this.serverConnection_.getResourceManager();
		
	}

	/**
	 * get ExtendedUser Value Object
	 * 
	 * @param username
	 * @param authenticationID
	 * @param applicationname
	 * @param applicationPassword
	 * @return ExtendedUserVO object
	 * @throws UserSecurityException
	 */
	public ExtendedUserVO getUserVOExtended(String username,
			String authenticationID, String applicationname,
			String applicationPassword) throws UserSecurityException {
		// Missing data throws. A RemoteException while loading returns null, so callers must
		// handle both.
		if (username != null && applicationname != null
				&& authenticationID != null && applicationPassword != null) {
			if (!checkRegisteredAndisLogged(username, applicationPassword,
					authenticationID, applicationname)) {
				throw new UserSecurityException("user not logged in");
			}
			try {				
				ExtendedUserVO vo = this.userManagement_
						.getUserVOExtended(username);				
				// The returned VO carries the name of the application that requested it.
				vo.setNameOfCurrentAplication(applicationname);
				return vo;
			} catch (RemoteException ex) {
				return null;
			}
		} else {
			throw new UserSecurityException("wrog amount of data");
		}
	}
	/**
	 * gets the UserVO object containing information from the user in the user
	 * management
	 * 
	 * @param username
	 * @param authenticationID
	 * @param applicationname
	 * @param applicationPassword
	 * @return UserVO object
	 */
	public UserVO getUserVO(String username, String authenticationID,String applicationname,
			String applicationPassword) {
		
		// A null or empty username returns null without any check. Security failures are logged
		// and also give null, never an exception.
		if (username != null && username.length() != 0) {
			try {
				this.checkRegisteredAndisLogged(username, applicationPassword,authenticationID,
						applicationname);
			} catch (UserSecurityException ex) {
				logger_.error(ex.toString());
				return null;
			}
			try {
				return this.userManagement_.getUserVO(username);
			} catch (Exception ex) {
				logger_.error(ex.toString());
			}
		}
		return null;
	}

	/**
	 * checks if a certain user has the rights on a certain reosource in a
	 * certain realm, specifies the role for which the authorization is checked
	 * 
	 * @param username
	 * @param authenticationID
	 * @param applicationname
	 * @param resource
	 * @param accessLevel
	 * @param applicationPassword
	 * @return true if user has accesslevels, otherwise false
	 * @throws RemoteException
	 */
	public boolean hasUserAccessLevel(String username, String authenticationID,
			String applicationname, String resource, String accessLevel,
			String applicationPassword) throws RemoteException {
		// The password and authentication ID are not part of this guard, but the check below still
		// needs them.
		if (username != null && applicationname != null && resource != null
				&& accessLevel != null) {
			try {
				this.checkRegisteredAndisLogged(username, applicationPassword,
						authenticationID, applicationname);
			} catch (UserSecurityException ex) {
				logger_.error(ex.toString());
				return false;
			}
			// A failed login check gives false, the same result as a denied right.
			return this.rightsManagement_.hasUserAccessLevel(username,
					applicationname, resource, accessLevel);
		} else {
			return false;
		}
	}

	/**
	 * @param realm
	 *            realm to determine users
	 * @param username
	 * @param password
	 * @param applicationpassword
	 * @return AuthenticationToken object, with true if authenticated, otherwise
	 *         false and error descritpion
	 * @throws RemoteException
	 */
	public AuthenticationToken authenticateUser(String realm, String username,
			String password, String applicationpassword) throws RemoteException {
		// Failures are reported inside the returned AuthenticationToken, not thrown. Missing data
		// gives a token with the message "data null".
		if (username != null && realm != null && password != null && applicationpassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(realm,
					applicationpassword)) {
				this.logger_.error("Application is not registered under this name and password");
				return new AuthenticationToken("Application is not registered under this name and password");
			}
			return this.rightsManagement_.authenticateUser(realm, username,
					password);
		} else {
			return new AuthenticationToken("data null");
		}
	}

	/**
	 * @param applicationname
	 *            application name whose default user is returned
	 * @param applicationPassword
	 *            this must be the correct application password for the
	 *            application otherwise the client will not be allowed to read
	 *            out the default user
	 * @return default user of the application
	 * @throws UserSecurityException
	 */
	public ExtendedUserVO getDefaultUserVO(String applicationname,
			String applicationPassword) throws UserSecurityException {

		if (applicationname != null && applicationPassword != null) {
			try{
			// The result of this first lookup is not used, and a RemoteException from it is
			// ignored. The lookup that counts is the one after the registration check.
			this.applicationManager_.getDefaultUserOfApplication(applicationname);
			}catch(RemoteException ex1){ 
				
			}
			if (!AuthenticationHandler.isApplicationRegistered(applicationname,applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");					
				return null;
			}
			// The default user is looked up by name and then loaded as an ExtendedUserVO tagged
			// with this application.
			try {
				ExtendedUserVO vo = this
				.userManagement_
				.getUserVOExtended(
								this.applicationManager_
										.getDefaultUserOfApplication(
												applicationname)
										.getUsername());
				vo.setNameOfCurrentAplication(applicationname);
				return vo;
			}catch (RemoteException ex) {
				this.logger_.error(ex);

				return null;
			}
		}
		return null;
	}

	/**
	 * enables the possibility to change anothers user password, if the caller
	 * is an administrator of the application, as an user himself he can
	 * change his own password
	 * 
	 * 
	 * @param username
	 * @param adminusername
	 * @param authenticationID
	 * @param newpassword
	 * @param oldpassword
	 * @param applicationname
	 * @param changePeriode
	 * @param applicationPassword
	 * 
	 * @return MessageBean describing the result
	 * @throws UserSecurityException
	 */
	public MessageBean changePassword(String username, String adminusername,
			String authenticationID, String newpassword, String oldpassword,
			ChangePeriode changePeriode, String applicationname,
			String applicationPassword) throws UserSecurityException {

		if ((username != null) && (newpassword != null) && authenticationID != null && applicationname != null
				&& applicationPassword!=null&& oldpassword!=null) {
             

			// New-password rules, checked in this order: at least 8 characters, at least one
			// digit, and at least one of ! @ # $ % ^ & * + -. The first failed rule is returned as
			// an error MessageBean, and nothing is changed. For example, "abcdefg1" fails only the
			// last rule.
			if((newpassword!=null)&&(newpassword.length()<8)){
				return new MessageBean("password must execced 8 characters, cannot create new user");
			}
			// A result of "0" from TextUtils.extractNumber is taken to mean the password has no
			// digit.
			if(TextUtils.extractNumber(newpassword).equals("0")){
				return new MessageBean("password must contain at least one number (0-9), cannot create new user");
			}
			if((newpassword.indexOf("!")==-1)&&(newpassword.indexOf("@")==-1)&&(newpassword.indexOf("#")==-1)&&
			   (newpassword.indexOf("$")==-1)&&(newpassword.indexOf("%")==-1)&&(newpassword.indexOf("^")==-1)&&
			   (newpassword.indexOf("&")==-1)&&(newpassword.indexOf("*")==-1)&&(newpassword.indexOf("+")==-1)&&
			   (newpassword.indexOf("-")==-1)){
			return  new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
			}
			
			// missing admin name or old password are treated as empty strings
			if(adminusername==null){
				adminusername="";
			}
			if(oldpassword==null){
				oldpassword="";
			}
			// A non-empty adminusername that fails checkRegisteredAndisAdmin throws out of this
			// method. It does not fall through to the self-service path below. Only an empty or
			// null admin name reaches that path.
			if ((adminusername.length() > 0)
					&& this.checkRegisteredAndisAdmin(adminusername,
							applicationPassword, authenticationID,
							applicationname)) {
				try {
					// Admin path: the old password is not checked. The admin may act only on users
					// whose application list contains this application. Membership is decided by
					// ApplicationVO's equals against a VO built from the name alone.
					if (!this.userManagement_.getApplicationsForUser(username)
							.contains(new ApplicationVO(applicationname))) {
						return new MessageBean("administrator " + adminusername + " is not responsible for user "+ username);
					}
				} catch (RemoteException ex2) {
					return new MessageBean("internal error: " + ex2);
				}
				try {	
					MessageBean msg = new MessageBean();
					
					msg = this.userManagement_.setPassword(username, newpassword,changePeriode);
					if(!msg.isError()){
					this.logger_.info("administrator set new password for user: "
							+ username);
					}else{
						this.logger_.info("could not set new password for user as adminstrator : "+ msg.getMessage());	
					}
					return msg; 
				} catch (RemoteException ex1) {
					ex1.printStackTrace();
					this.logger_.error("Error could not change password ad admin: " + ex1);	
					return new MessageBean("could not change password : "+ex1);
				}
				

			}
			// Self-service path: the session must belong to the user whose password is being
			// changed.
			if (!this.checkRegisteredAndisLogged(username, applicationPassword,
					authenticationID, applicationname)) {
				MessageBean msg = new MessageBean(
				"user not loged in or application not registered");
					
				return msg;
			}

			try {
				// A wrong old password throws UserSecurityException instead of returning a
				// MessageBean. Callers must handle both outcomes.
				if (!this.userManagement_.checkPassword(username, oldpassword)) {
					throw new UserSecurityException("old password does not match");
				}else{
				return this.userManagement_.setPassword(username, newpassword,changePeriode);
				}
			} catch (RemoteException ex) {
				this.logger_.error(ex);
				MessageBean msg = new MessageBean("internal error, could not change password");			
				return msg;
			}
		}else{
			return new MessageBean("username or new password null");
		}

	}

	/**
	 * gets all extended user object for this application
	 * 
	 * @param applicationpassword
	 * @param applicationname
	 * @param withGroupMembers
	 * @return vector of extendeduserVO objects
	 * @throws UserSecurityException
	 */
	public Vector getExtendedUsersOfApplication(String applicationname,
			String applicationPassword, boolean withGroupMembers)
			throws UserSecurityException {
		if (applicationname != null && applicationPassword != null) {

			if (!this.checkApplicationIsRegistered(applicationname,
					applicationPassword)) {
				return null;
			}
			Vector result = new Vector();
			try {				
				if (withGroupMembers) {
					result = this.applicationManager_
							.getAllUsersOfApplicationWithGroups(applicationname);
				} else {
					result = this.applicationManager_.getAllExtendedUsersEnabledInApplication(applicationname);
					
				}

				// A null list from the server becomes an empty Vector. Every element must be an
				// ExtendedUserVO, and each is tagged with the current application name.
				if (result == null) {
					result = new Vector();
				}
				Iterator iter = result.iterator();
				while (iter.hasNext()) {
					ExtendedUserVO vo = (ExtendedUserVO) iter.next();
					vo.setNameOfCurrentAplication(applicationname);
				}
				return result;
			} catch (RemoteException ex) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Adds a user to the realms user datastructure, copying the acls and
	 * groups of the template user. Users propertys must be set.
	 * 
	 * 
	 * @param userVO
	 * @param applicationname
	 * @param templateUser
	 * @param password
	 * @param changePeriode
	 * @param authenticationID
	 * @param adminUsername
	 * @param applicationPassword 
	 * @param addToApplication  if true adds user to application, otherwise not
	 * @return MessageBean describing the result, null if no template user is given
	 * @throws UserSecurityException
	 */
	public MessageBean addUser(ExtendedUserVO userVO, String applicationname, String templateUser, String password,
			ChangePeriode changePeriode, String authenticationID,
			String adminUsername, String applicationPassword, boolean addToApplication)
			throws UserSecurityException {		
		//checking logged in and admin
		try{
			// The boolean result does not matter: checkAll throws on any failed check. That
			// exception is turned into an error MessageBean here, so the user is not created.
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
			} 
		}catch (UserSecurityException ex) {
			return new MessageBean(ex.toString());
		}
		//check email
		MessageFromServer message = this.existsUser(userVO.getName(), userVO.getFullname(), userVO.getEmail(), authenticationID, adminUsername, applicationname, applicationPassword);
		if(message != null && message.isError()){			
			throw new UserSecurityException(message.getMessage());
		}
		//check password security

		if((password!=null)&&(password.length()<8)){
			return new MessageBean("password must execced 8 characters, cannot create new user");
		}
		if(TextUtils.extractNumber(password).equals("0")){
			return new MessageBean("password must contain at least one number (0-9), cannot create new user");
		}
		if((password.indexOf("!")==-1)&&(password.indexOf("@")==-1)&&(password.indexOf("#")==-1)&&
		   (password.indexOf("$")==-1)&&(password.indexOf("%")==-1)&&(password.indexOf("^")==-1)&&
		   (password.indexOf("&")==-1)&&(password.indexOf("*")==-1)&&(password.indexOf("+")==-1)&&
		   (password.indexOf("-")==-1)){
		return  new MessageBean("password must contain at least special character (!@#$%^&*()), cannot create new user");
		}
		
		String passwd = password;
		String templateUserName = templateUser;
		String realmToEnable = applicationname;
		
		logger_.debug("will make user: " + userVO.getName());		
		logger_.debug("start: " + userVO.getAccountStartDate() + ", stop: "
				+ userVO.getAccountExpireDate());

		Long newId = new Long(0);
		// Without a template user nothing is created and null is returned. Callers must treat null
		// as "not created", which is different from an error MessageBean.
		if (templateUserName != null) {
			logger_.debug("try to make user");
			try {
				ExtendedUserVO createdUser;
				// create the user, an error message aborts the creation
				MessageBean msg = null;
				// Order matters here. The user is created first, then loaded back to get its
				// server-side record. Next the template's ACLs and groups are copied and the user
				// is enabled in applicationname. Only after that are the email, full name and
				// dates from userVO written with setUserVO.
				msg = this.userManagement_.createUser(userVO.getName(), userVO.getFullname(), passwd,changePeriode);
				if(msg.isError()){
					throw new UserSecurityException(msg.getMessage());
				}
				createdUser = this.userManagement_.getUserVOExtended(userVO
						.getName());
				// Returning null here leaves the user already created on the server but without
				// copied rights.
				if (createdUser == null) {
					return null;
				}
				logger_.debug("created user");
				// A failed copy returns an error, but the created user is not removed. ACLs or
				// groups copied before the failure also stay.
				if (!this.copyToAdd(templateUserName, createdUser.getName(),
						realmToEnable)) {
					return new MessageBean("could not copy rights and groups of template user " + templateUserName);
				} else {
					logger_.debug("copied user successfully");
					newId = createdUser.getID();
				}

				createdUser.setEmail(userVO.getEmail());
				createdUser.setFullname(userVO.getFullname());
				createdUser.setExpireDate(userVO.getExpireDate());
				createdUser.setStartDate(userVO.getStartDate());
				newId = createdUser.getID();
				
				// The second argument is true, as in the admin editUser. The self-service editUser
				// passes false.
				this.userManagement_.setUserVO(createdUser, true);
				
				// copyToAdd has already enabled the user in this application. This call
				// additionally adds the user to it only when requested.
				if(addToApplication){					
					this.applicationManager_.addUserToApplication(applicationname, userVO.getName());
				}else{
					logger_.debug("created user, but dit not add the user to the application =>add user to group");	
				}
				return new MessageBean();
			} catch (DuplicateEntityException ex3) {
				throw new UserSecurityException("user already exists");
			}catch (ImmutableException ex3) {
				throw new UserSecurityException("cannot create user (interanl error)");
			}catch (RemoteException ex3) {
				throw new UserSecurityException("cannot create user (interanl error)");
			}
		}
		return null;
	}

	/**
	 * edits the user object, has to be an administrator
	 * 
	 * @param VO
	 * @param authenticationID
	 * @param adminUsername
	 *            only admin can edit user
	 * @param applicationname
	 * @param applicationPassword
	 * @throws UserSecurityException
	 */
	public void editUser(ExtendedUserVO VO, String authenticationID,
			String adminUsername, String applicationname,
			String applicationPassword) throws UserSecurityException {
		if (VO != null&& authenticationID != null
				&& adminUsername != null && applicationname != null
				&& applicationPassword != null) {
			// checkAll throws on failure, so the return below is not reached through a failed
			// check.
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
				return;
			}
			try {
				// Errors from storing are only logged, so the caller cannot tell whether the edit
				// took effect.
				this.userManagement_.setUserVO(VO,true);
			} catch (Exception ex) {
				logger_.error(ex);
			}
		}
	}

	/**
	 * changes user properties with the application password security issue
	 */
	public void editUser(ExtendedUserVO VO, String authenticationID,
						 String applicationname, String applicationPassword) throws UserSecurityException {
			// Self-service edit: the session must belong to the user named in VO, so a caller can
			// only edit the record named in VO under that user's own session.
			if (VO != null && authenticationID != null 
					&& applicationname != null&& applicationPassword != null) {
				if (!this.checkRegisteredAndisLogged(VO.getName(), applicationPassword,
						authenticationID, applicationname)) {
					return;
				}
				try {					
					System.out.println("bei edit user "+VO.getFullname());
					// Errors from storing are only logged, so the caller cannot tell whether the
					// edit took effect.
					this.userManagement_.setUserVO(VO,false);
				} catch (Exception ex) {
					logger_.error(ex);
				}
			}
		}
	/**
	 * gets the ExtendedUserVO object by an id from the user management,
	 * the caller must be an administrator of the application
	 * 
	 * @param id
	 * @param adminUsername
	 * @param authenticationID
	 * @param applicationname
	 * @param applicationPassword
	 * @return ExtendedUserVO object
	 * @throws UserSecurityException
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String adminUsername,
			String authenticationID, String applicationname,
			String applicationPassword) throws UserSecurityException {
		// Requires a logged-in administrator of the application. A RemoteException is logged and
		// gives null.
		if (id != null && authenticationID != null && adminUsername != null
				&& applicationname != null && applicationPassword != null) {
			if (!this.checkRegisteredAndisAdmin(adminUsername,
					applicationPassword, authenticationID, applicationname)) {
				return null;
			}
			try {
				ExtendedUserVO vo;
				vo = this.userManagement_.getUserByIDExtended(id);
				vo.setNameOfCurrentAplication(applicationname);
				return vo;
			} catch (RemoteException ex) {
				this.logger_.error(ex);
			}
		}
		return null;

	}

	/**
	 * gets the ExtendedUserVO object by an id from the user management,
	 * does not need user authentication
	 * 
	 * @param id
	 * @param applicationPassword
	 * @param applicationname
	 * @return ExtendedUserVO object
	 * @throws UserSecurityException
	 */
	public ExtendedUserVO getUserByIDExtended(Long id, String applicationname,
			String applicationPassword) throws UserSecurityException {
		// Needs only a registered application, not a user session. Missing data throws, while a
		// remote error returns null.
		if (id != null && applicationname != null
				&& applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(applicationname,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				ExtendedUserVO vo = this.userManagement_.getUserByIDExtended(id);
				vo.setNameOfCurrentAplication(applicationname);
				return vo;
			} catch (RemoteException ex) {
				this.logger_.error(ex);
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
		return null;

	}
	
	/**
	 * gets the UserVO object by an id from the user management, does not
	 * need user authentication
	 * 
	 * @param id
	 * @param applicationPassword
	 * @param applicationname
	 * @return UserVO object
	 * @throws UserSecurityException
	 */
	public UserVO getUserByID(Long id,  String applicationname, String applicationPassword)
										throws UserSecurityException {
		// Unlike getUserByIDExtended, this returns null instead of throwing on missing data or an
		// unregistered application.
		if (id != null && applicationname != null
				&& applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(applicationname,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				return null;
			}
			try {
				return this.userManagement_.getUserByID(id);
			} catch (RemoteException ex) {
				this.logger_.error(ex);
			}
		}
		return null;

	}
	

	/**
	 * All userVO objects which are in this application checks if application
	 * name and password are correct
	 * 
	 * @param applicationname
	 * @param applicationPassword
	 * @param withGroupMembers
	 * @return vector with userVO or extended UserVO if present
	 * @throws UserSecurityException
	 */
	public Vector getUsersOfApplication(String applicationname,
			String applicationPassword, boolean withGroupMembers)
			throws UserSecurityException {
		if (applicationname != null && applicationPassword != null) {
			if (!this.checkApplicationIsRegistered(applicationname,
					applicationPassword)) {
				return null;
			}
			Vector userList = new Vector();
			try {
				if (!withGroupMembers) {
					userList = this.applicationManager_.getAllUsersEnabledInApplication(applicationname);
				} else {
					userList = this.applicationManager_.getAllUsersOfApplicationWithGroups(applicationname);
				}
				// Each element is cast to UserVO. An element of another type fails with
				// ClassCastException, which is not caught here.
				for (int i = 0; i < userList.size(); i++) {
					userList.set(i, (UserVO) userList.get(i));
				}
				return userList;
			} catch (RemoteException ex) {
				this.logger_.error(ex);
			}
		}
		return null;
	}

	/**
	 * checks on the server if the user exists
	 * 
	 * @param applicationPassword
	 * @param fullname
	 * @param email
	 * @param username
	 * @param applicationname
	 * @param adminUsername
	 * @param authenticationID
	 * @return message of the server, null on missing data or error
	 * @throws UserSecurityException
	 */
	public MessageFromServer existsUser(String username, String fullname,
			String email, String authenticationID, String adminUsername,
			String applicationname, String applicationPassword)
			throws UserSecurityException {
		if (username != null && fullname != null && email != null
				&& authenticationID != null && adminUsername != null
				&& applicationname != null && applicationPassword != null) {
			// checkAll throws on failure, so the null return below is not reached through a failed
			// check.
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
				return null;
			}
			try {
				// Null from this method means missing data or a remote error, not that the user is
				// absent.
				return this.userManagement_.existsUser(username, fullname,
						email);

			} catch (RemoteException ex) {
				this.logger_.error(ex);				
			}
		}
		return null;

	}

	/**
	 * enables an already created user for an application
	 * 
	 * @param username
	 * @param authenticationID
	 * @param adminUsername
	 * @param applicationname
	 * @param applicationPassword
	 * @return true if success otherwise false
	 * @throws UserSecurityException
	 */
	public boolean enableUserInApplication(String username,
			String authenticationID, String adminUsername,
			String applicationname, String applicationPassword)
			throws UserSecurityException {
		if (username != null && authenticationID != null
				&& adminUsername != null && applicationname != null
				&& applicationPassword != null) {
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
				return false;
			}
			try {
				// A RemoteException is reported as false, the same as an unsuccessful enable.
				return this.applicationManager_.enableUserInApplication(applicationname,
						username);
			} catch (RemoteException ex) {
				return false;
			}
		}
		return false;

	}
	/**
	 * disable already created user for an application
	 * 
	 * @param username
	 * @param authenticationID
	 * @param adminUsername
	 * @param applicationname
	 * @param applicationPassword
	 * @return true if success otherwise false
	 * @throws UserSecurityException
	 */
	public boolean disableUserInApplication(String username,
			String authenticationID, String adminUsername,
			String applicationname, String applicationPassword)
			throws UserSecurityException {
		if (username != null && authenticationID != null
				&& adminUsername != null && applicationname != null
				&& applicationPassword != null) {
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
				return false;
			}
			try {
				// A RemoteException is reported as false, the same as an unsuccessful disable.
				return this.applicationManager_.disableUserInApplication(applicationname,
						username);
			} catch (RemoteException ex) {
				return false;
			}
		}
		return false;

	}

	/**
	 * copies acls from a source to a destination user (access rights to
	 * different applications and groups to)
	 * 
	 * @param sourceUser
	 * @param destinationUser
	 * @param authenticationID
	 * @param adminUsername
	 * @param applicationname
	 * @param applicationPassword
	 * @return true if success otherwise false
	 * @throws UserSecurityException
	 */
	public boolean copyAcl(String sourceUser, String destinationUser,
			String authenticationID, String adminUsername,
			String applicationname, String applicationPassword)
			throws UserSecurityException {
		if (sourceUser != null && destinationUser != null
				&& authenticationID != null && adminUsername != null
				&& applicationname != null && applicationPassword != null) {
			if (!this.checkAll(adminUsername, applicationPassword,
					authenticationID, applicationname, adminUsername)) {
				return false;
			}
			// The copy runs with the rights of the administrator checked above. Only the ACLs of
			// applicationname are copied, while applications and groups are copied in full.
			return this.copy(sourceUser, destinationUser, applicationname);
		}
		return false;
	}

	/**
	 * checks if user, application and admin are correct. uses Authenticationhandler. if every thing alright true
	 * otherwise exception
	 * 
	 * @param username
	 * @param applicationPassword
	 * @param authenticationID
	 * @param applicationname
	 * @param adminUsername
	 * @return true
	 * @throws UserSecurityException
	 */
	private boolean checkAll(String username, String applicationPassword,
			String authenticationID, String applicationname, String adminUsername)
			throws UserSecurityException {
		boolean checkAll = true;

		if (!AuthenticationHandler.isApplicationRegistered(applicationname,
				applicationPassword)) {
			checkAll = false;
			this.logger_.error("Application is not registered under this name and password");
			throw new UserSecurityException(
					"Application is not registered under this name and password");
		}
		if (!AuthenticationHandler.isUserAdminOfApplication(adminUsername ,applicationname)) {
			checkAll = false;
			this.logger_.error("user is not adminstrator of this application");
			throw new UserSecurityException(
					"user is not adminstrator of this application");
		}

		if (!AuthenticationHandler.isLogged(username, authenticationID)) {
			checkAll = false;
			this.logger_
			.error("User is not logged in, ID unknown (ValueObject created at Client?)");
			throw new UserSecurityException(
					"User is not logged in, ID unknown (ValueObject created at Client?)");
		}

		return checkAll;
	}

	/**
	 * chekcs if the application is registered by using applicationname and
	 * password, and the user is logged
	 * 
	 * @param username
	 * @param applicationPassword
	 * @param authenticationID
	 * @param applicationname
	 * @return true if authenticated, otherwise exception
	 * @throws UserSecurityException
	 */
	private boolean checkRegisteredAndisLogged(String username,
			String applicationPassword, String authenticationID,
			String applicationname) throws UserSecurityException {
		boolean checkAll = true;

		if (!AuthenticationHandler.isApplicationRegistered(applicationname,
				applicationPassword)) {
			checkAll = false;
			this.logger_.error("Application is not registered under this name and password");
			throw new UserSecurityException(
					"Application is not registered under this name and password");
		}
		if (!AuthenticationHandler.isLogged(username, authenticationID)) {
			checkAll = false;
			this.logger_
			.error("User is not logged in, ID unknown (ValueObject created at Client?)");
			throw new UserSecurityException(
					"User is not logged in, ID unknown (ValueObject created at Client?)");
		}

		return checkAll;
	}

	/**
	 * checks if the application is registered and the user is an administrator
	 * in the application true if alright, otherwise exception
	 * 
	 * @param username
	 * @param applicationPassword
	 * @param authenticationID
	 * @param applicationname
	 * @return true if authenticated otherwise exception
	 * @throws UserSecurityException
	 */
	private boolean checkRegisteredAndisAdmin(String username,

	String applicationPassword, String authenticationID, String applicationname)
			throws UserSecurityException {
		boolean checkAll = true;

		if (!AuthenticationHandler.isApplicationRegistered(applicationname,
				applicationPassword)) {
			checkAll = false;
			this.logger_.error("Application is not registered under this name and password: "
							+ applicationname);
			throw new UserSecurityException(
					"Application is not registered under this name and password");
		}

		if (!AuthenticationHandler.isUserAdminOfApplication(username,applicationname)) {
			checkAll = false;
			this.logger_.error("user is not adminstrator of this application");
			throw new UserSecurityException(
					"user is not adminstrator of this application");
		}
		if (!AuthenticationHandler.isLogged(username, authenticationID)) {
			checkAll = false;
			this.logger_
			.error("User is not logged in, ID unknown (ValueObject created at Client?)");
			throw new UserSecurityException(
					"User is not logged in, ID unknown (ValueObject created at Client?)");
		}
		return checkAll;
	}

	/**
	 * Returns true or throws; there is no false result.
	 */
	private boolean checkApplicationIsRegistered(String application,
			String applicationPassword) throws UserSecurityException {
		boolean checkAll = true;

		if (!AuthenticationHandler.isApplicationRegistered(application,
				applicationPassword)) {
			checkAll = false;
			this.logger_.error("Application is not registered under this name and password");
			throw new UserSecurityException(
					"Application is not registered under this name and password");
		}

		return checkAll;
	}

	/**
	 * copies all Acls of all applications and the groups from a source to a
	 * destination user and enables the destination user in realmToEnable
	 * 
	 * @param templateUser
	 *            source user to copy from
	 * @param newUser
	 *            destination user for copied acls
	 * @param realmToEnable
	 *            application the new user is enabled in
	 * @return true if succesful otherwise false
	 */
	private boolean copyToAdd(String templateUser, String newUser,
			String realmToEnable) {
		if (templateUser != null && newUser != null) {
			if (templateUser.length() == 0 || newUser.length() == 0) {
				logger_.error("no zero length strings");
				return false;
			}
			try {
				Vector appList  = this.applicationManager_.getAllApplications();	
				
				Vector AclTmp = new Vector();
				Vector AppTmp = new Vector();
				Vector GroupTmp = new Vector();
				Iterator app = appList.iterator();			
				while(app.hasNext()){
					String realm = ((ApplicationVO)app.next()).getApplicationname();
					AclTmp.addAll(aclManager_.getAllAclOfRealmOfUser(realm,templateUser));
				}				

				AppTmp = this.userManagement_.getApplicationsForUser(templateUser);
				GroupTmp = this.groupManagement_.getAllGroupsOfUser(templateUser);

				if (AclTmp == null) {
					AclTmp = new Vector();
				}
				if (AppTmp == null) {
					AppTmp = new Vector();
				}
				if (GroupTmp == null) {
					GroupTmp = new Vector();
				}
				this.logger_.debug("got Template User data");
				this.logger_.debug("AclTmp : " + AclTmp.size());
				this.logger_.debug("AppTmp : " + AppTmp.size());
				this.logger_.debug("GroupTmp : " + GroupTmp.size());
				Iterator iter = AclTmp.iterator();
				while (iter.hasNext()) {
					AclVO vo = (AclVO) iter.next();
					this.logger_.debug("acl=> key : " + vo.getResourceKey()
							+ "userID: " + vo.getUserId() + " groupId: "
							+ vo.getGroupId() + " access: "
							+ vo.getAccessLevel() + " realm:  "
							+ vo.getRealm());
					// Copied ACLs are always created as user ACLs for newUser, with no group, and
					// keep the realm, resource key and access level of the source. A failed ACL is
					// only logged and does not stop the copy.
					if (this.aclManager_.createAcl(vo.getRealm(),vo.getResourceKey(), newUser, null, vo.getAccessLevel()).isError()) {
						logger_.debug("ERROR");
					}
				}
				logger_.debug("copied ACLs successfully");
				this.applicationManager_.enableUserInApplication(realmToEnable, newUser);
				logger_.debug("enabled user in : " + realmToEnable);
				logger_.debug("copied Apps");
				iter = GroupTmp.iterator();
				while (iter.hasNext()) {
					SmallGroupVO vo = (SmallGroupVO) iter.next();
					this.logger_.debug("group : " + vo.getName());
					this.groupManagement_.addUserToGroup(newUser, vo.getName());
				}
				logger_.debug("copied groups");
				return true;
			} catch (Exception ex) {
				logger_.debug("could not copy from template user "
						+ ex.toString());
				return false;
			}

		} else {
			logger_.error("templateUser and newUser null");
			return false;
		}

	}

	/**
	 * copies the acls of the given realm, the applications and the groups of
	 * the template user to the new user
	 * 
	 * @param templateUser
	 * @param newUser
	 * @param realm
	 * @return true if succesful otherwise false
	 */
	private boolean copy(String templateUser, String newUser, String realm) {
		if (templateUser != null && newUser != null) {
			if (templateUser.length() == 0 || newUser.length() == 0) {
				return false;
			}
			try {
				Vector AclTmp = new Vector();
				Vector AppTmp = new Vector();
				Vector GroupTmp = new Vector();

				AclTmp = this.aclManager_.getAllAclOfRealmOfUser(realm,
						templateUser);
				AppTmp = this.userManagement_.getApplicationsForUser(templateUser);
				GroupTmp = this.groupManagement_.getAllGroupsOfUser(templateUser);

				if (AclTmp == null) {
					AclTmp = new Vector();
				}
				if (AppTmp == null) {
					AppTmp = new Vector();
				}
				if (GroupTmp == null) {
					GroupTmp = new Vector();
				}
				this.logger_.debug("got Template User data");
				this.logger_.debug("AclTmp : " + AclTmp.size());
				this.logger_.debug("AppTmp : " + AppTmp.size());
				this.logger_.debug("GroupTmp : " + GroupTmp.size());
				Iterator iter = AclTmp.iterator();
				while (iter.hasNext()) {
					AclVO vo = (AclVO) iter.next();
					this.logger_.debug("acl=> key : " + vo.getResourceKey()
							+ "userID: " + vo.getUserId() + " groupId: "
							+ vo.getGroupId() + " access: "
							+ vo.getAccessLevel() + " realm:  "
							+ vo.getRealm());
					if (this.aclManager_.createAcl(vo.getRealm(),vo
							.getResourceKey(), newUser, null, vo.getAccessLevel()).isError()) {
						this.logger_.error("ERROR: could not create Acl "+vo.getRealm()+", "+vo.getResourceKey());

					}
				}
				this.logger_.debug("copied ACLs");
				iter = AppTmp.iterator();
				while (iter.hasNext()) {
					ApplicationVO vo = (ApplicationVO) iter.next();
					this.logger_.debug("app: " + vo.getApplicationname());
					this.applicationManager_.enableUserInApplication(vo
							.getApplicationname(), newUser);
				}
				this.logger_.debug("copied Apps");
				iter = GroupTmp.iterator();
				while (iter.hasNext()) {
					SmallGroupVO vo = (SmallGroupVO) iter.next();
					this.logger_.debug("group : " + vo.getName());
					this.groupManagement_.addUserToGroup(newUser, vo.getName());
				}
				this.logger_.debug("copied groups");
				return true;
			} catch (Exception ex) {
				this.logger_.error("could not copy from template user "
						+ ex.toString());
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Gets the id of a user by its name
	 * 
	 * @param username
	 * @param application
	 *            Name
	 * @param applicationPassword
	 *            Password for authentication
	 * @return The UserIDFromName value
	 * @throws UserSecurityException
	 */
	public Long getUserIDFromName(String username, String application,
			String applicationPassword) throws UserSecurityException {
		// Missing data returns null here. Most sibling methods throw instead.
		if (username != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				return this.userManagement_.getUserIDFromName(username);
			} catch (RemoteException ex) {
				logger_.error(ex);
			}
		}else{
			return null;
		}
		return null;
	}

	/**
	 * gets a Vector of small groupVO objects enabled in the application
	 *   authentication with application name and application password
	 * @param application
	 * @param applicationPassword
	 * @return vector of SmallGroupVO objects
	 * @throws UserSecurityException
	 */
	public Vector getGroupsEnabledInApplication(String application,
			String applicationPassword) throws UserSecurityException {
		if (application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				Vector list= this.applicationManager_.getAllGroupsEnabledInApplication(application);
				// Each group is tagged with the application it was requested for.
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					SmallGroupVO vo = (SmallGroupVO) iter.next();
					vo.setNameOfCurrentAplication(application);
				}
				return list;
			}catch (RemoteException ex) {
				logger_.error(ex);
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
		return null;
	}

	/**
	 * adds user to group, with applicaitionname and applicationpassword
	 * authentication
	 * 
	 * @param username
	 * @param groupname
	 * @param application
	 * @param applicationPassword
	 * @return true if success, otherwise false
	 * @throws UserSecurityException
	 */
	public boolean addUserToGroup(String username, String groupname,
			String application, String applicationPassword)
			throws UserSecurityException {
		// The group name is not part of the guard and is passed on as given.
		if (username != null  && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				return this.groupManagement_.addUserToGroup(username, groupname);
			}catch (RemoteException ex) {
				logger_.error(ex);
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}

	/**
	 * removes a user from a certain group, the user must be in the group
	 * 
	 * @param username
	 * @param groupname
	 * @param application
	 * @param applicationPassword
	 * @return true if sucess, otherwise false
	 * @throws UserSecurityException
	 */
	public boolean removeUserFromGroup(String username, String groupname,
			String application, String applicationPassword)
			throws UserSecurityException {
		if (username != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				return this.groupManagement_.deleteUserFromGroup(username, groupname);
			}catch (RemoteException ex) {
				logger_.error(ex);
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}

	/**
	 * gets a vector of uservo object, for a certain regular expression, will be
	 * used for the searching of users with letters like *a uses the
	 * UserManagement
	 * 
	 * @param regExpression
	 * @param application
	 * @param applicationPassword
	 * @return vector of the found users or null on error
	 * @throws UserSecurityException
	 */
	public Vector getUserVORegEx(String regExpression, String application,
			String applicationPassword) throws UserSecurityException {
		if (regExpression != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(
					application, applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				// The result is copied into a new Vector. A remote error gives null instead of an
				// exception.
				return new Vector(this.userManagement_.findUserVOByRegEx(regExpression,application));
			}catch (RemoteException ex) {
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}

	/**
	 * gets a vector of extended uservo object, for a certain regular expression, will be
	 * used for the searching of users with letters like *a uses the
	 * UserManagement
	 * 
	 * @param regExpression
	 * @param application
	 * @param applicationPassword
	 * @return vector of the found users or null on error
	 * @throws UserSecurityException
	 */
	public Vector getUserVOExtendedRegEx(String regExpression, String application,
			String applicationPassword) throws UserSecurityException {
		if (regExpression != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(
					application, applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				// The result is copied into a new Vector. A remote error gives null instead of an
				// exception.
				return new Vector(this.userManagement_.findUserVOExtendedByRegEx(regExpression,application));
			}catch (RemoteException ex) {
				return null;
			}
		}else{
			throw new UserSecurityException(
					"unsufficient data");
		}
	}
	/**
	 * Creates a group and enables it in the application
	 * 
	 * @param groupname
	 * @param application
	 * @param applicationPassword
	 * @return true if the group was created and enabled, otherwise false
	 * @throws UserSecurityException
	 */
	public boolean createGroup(String groupname,String application,
			String applicationPassword) throws UserSecurityException {
		if (groupname != null  && application != null
				&& applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				// Enabling is attempted only if creation returned true. If creation succeeds but
				// enabling fails, the group stays created and false is returned.
				return (this.groupManagement_.createGroup(groupname) &&
						this.applicationManager_.enableGroupInApplication(groupname, application)); 
			}catch (RemoteException ex) {
				logger_.error(ex);
				return false;
			}catch (DuplicateEntityException ex3) {
				throw new UserSecurityException("group already exists");
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}

	/**
	 * Deletes a whole group from the user management, groups which still
	 * contain users cannot be deleted
	 * 
	 * @param groupname
	 *            the name of the group
	 * @param application
	 * @param applicationPassword
	 * @return true if success or false
	 */
	public boolean deleteGroup(String groupname, String application,
			String applicationPassword) throws UserSecurityException {
		if (groupname != null && application != null
				&& applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				// A group that still has members is refused with an exception, not with false. A
				// RemoteException from the member lookup gives false.
				int size = (this.groupManagement_.getAllUsersOfGroup(groupname)).size();
				if(size>0){		
							throw new UserSecurityException("not allowed to delete groups, which contain users ("+size+")");
				}else{
					return this.groupManagement_.deleteGroup(groupname);				
				}
				
			}catch (RemoteException ex) {
				logger_.error(ex);
				return false;
			}			
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
		
	}

	/**
	 * gets all Acls of an user
	 * 
	 * @param username
	 * @param application
	 * @param applicationPassword
	 * @return vector with aclvo objects
	 */
	public Vector getAclsOfUser(String username, String application,
			String applicationPassword)
	throws UserSecurityException {
		if (username != null &&  application != null
				&& applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				return this.aclManager_.getAllAclOfRealmOfUser(application, username);				
			}catch (RemoteException ex) {
				logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
		
	}
	
	/**
	 * gets all Acls of a group
	 * 
	 * @param groupname
	 * @param application
	 * @param applicationPassword
	 * @return vector with aclvo objects
	 */
	public Vector getAclsOfGroup(String groupname, String application, String applicationPassword)
	throws UserSecurityException {
		if (groupname != null  && application != null &&  applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				return this.aclManager_.getAllAclOfRealmOfGroup(application, groupname);				
			}catch (RemoteException ex) {
				logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
		
	}
	
	/**
	 * changes as user the accesslevel on an acl object, an empty access level
	 * deletes the acl of the user
	 * 
	 * @param username
	 * @param id
	 * @param accessLevel
	 * @param application
	 * @param applicationPassword
	 * @return true if success or false
	 */
	public boolean setAclsOfUser(String username, Long id,
			String accessLevel, String application, String applicationPassword)
	throws UserSecurityException {
		if (username != null  && application != null && applicationPassword != null&&
				id != null&& accessLevel != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {
				// An empty access level deletes instead of updating. The deletion goes by
				// application, resource key and username, with the key read from the ACL with this
				// id. It is therefore this user's ACL for that key in this application that is
				// removed.
				if(accessLevel.length()==0){
					String key = this.aclManager_.getAclByID(id).getResourceKey();										
					return this.aclManager_.deleteAclOfUser(application, key, username);
				}else{
					return this.aclManager_.updateAcl(id, accessLevel);
				}
			}catch (RemoteException ex) {
				ex.printStackTrace();
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	/**
	 * changes as group the accesslevel on an acl object
	 * 
	 * @param groupname
	 * @param id
	 * @param accessLevel
	 * @param application
	 * @param applicationPassword
	 * @return true if success or false
	 */
	public boolean setAclsOfGroup(String groupname, Long id,
			String accessLevel, String application, String applicationPassword)
	throws UserSecurityException {
		if (groupname != null  && application != null
				&& applicationPassword != null&&
				id != null && accessLevel != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {				
					// Unlike setAclsOfUser, an empty access level is passed on as an update and
					// does not delete the ACL.
					return this.aclManager_.updateAcl(id, accessLevel);				
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	
	/**
	 * gets all resources of an application, this must be entered in the resouces first
	 * 
	 * @param application
	 * @param applicationPassword
	 * @return vector containing this resource
	 */
	public Vector getAllResourcesOfApplication(String application, String applicationPassword)
	throws UserSecurityException {
		if (application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {				
				return this.resourceManager_.getResourcesOfApplication(application);				
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}
	
	/**
	 * geth the acl of a certain user of a certain resourcekey
	 * 
	 * @param username
	 * @param resourceKey
	 * @param application
	 * @param applicationPassword
	 * @return aclVO object containing the acl of a user of a resource
	 */
	public AclVO getAclOfResourceByUser(String username, String resourceKey,
			String application, String applicationPassword ) throws UserSecurityException {
		if ( username != null && resourceKey != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {				
				
				return aclManager_.getAclByRealmAndResourceKeyAndUser(application, resourceKey, username);
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	/**
	 * geth the acl of a certain group of a certain resourcekey
	 * 
	 * @param groupname
	 * @param resourceKey
	 * @param application
	 * @param applicationPassword
	 * @return aclVO object containing the acl of a group of a resource
	 */
	public AclVO getAclOfResourceByGroup(String groupname, String resourceKey,
			String application, String applicationPassword ) throws UserSecurityException {
		if (groupname != null && resourceKey != null  && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
						.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {				
				
				return aclManager_.getAclByRealmAndResourceKeyAndGroup(application, resourceKey, groupname);
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	/**
	 * creates a single acl for a single user and a single resource key (with a certain access level)
	 * 
	 * @param username
	 * @param groupname
	 * @param resourceKey
	 * @param accessLevel
	 * @param application
	 * @param applicationPassword
	 * @return true if succesful
	 */
	public boolean createAcl(String username, String groupname, String resourceKey,
			String accessLevel, String application, String applicationPassword ) throws UserSecurityException {
		if ((username != null || groupname != null) && resourceKey != null  && application != null &&  applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
						"Application is not registered under this name and password");
			}
			try {				
				// Either a username or a group name is enough. An error message from the ACL
				// manager is thrown as UserSecurityException, while a remote error gives false.
				MessageBean message = aclManager_.createAcl(application, resourceKey, username, groupname, accessLevel);
				if(message.isError()){
					throw new UserSecurityException(message.getMessage());
				}else{
					return true;
				}
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	/**
	 * deletes the acl with the id
	 * 
	 * @param id
	 * @param application
	 * @param applicationPassword
	 * @return true if success otherwise false
	 */
	public boolean deleteAcl(Long id, String application, String applicationPassword ) throws UserSecurityException {
		if (id != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_
				.error("Application is not registered under this name and password");
				throw new UserSecurityException(
				"Application is not registered under this name and password");
			}
			try {				
				 return aclManager_.deleteAclById(id);				
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return false;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
	}
	
	/**
	 * gets resource objects of an user, and accessrights to the resources
	 * 
	 * @param id
	 * @param application
	 * @param applicationPassword
	 * @return vector with resources and access rights
	 */
	public Vector getAccessrightsByUser(Long id, String application, String applicationPassword) throws UserSecurityException {
		if (id != null && application != null && applicationPassword != null) {
			
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");	
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			try {				
				UserVO user = this.userManagement_.getUserByID(id);
				
				
				// The id is first resolved to a username, because the rights are looked up by
				// name.
				return this.rightsManagement_.getRightOfResource(application,user.getName());
			}catch (RemoteException ex) {
				this.logger_.error("getAccessrightsByUser "+ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}				
	}
	
	/**
	 * Same as the id variant, but without the id lookup.
	 */
	public Vector getAccessrightsByUser(String username, String application,String applicationPassword) throws UserSecurityException {
		if (username != null && application != null && applicationPassword != null) {			
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");	
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			try {				
				return this.rightsManagement_.getRightOfResource(application,username);
			}catch (RemoteException ex) {
				this.logger_.error("getAccessrightsByUser "+ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}				
	}
		
	
	/**
	 * checks if a username is already logged in in a certain application
	 * 
	 * @param username
	 * @param id
	 * @param application
	 * @return true if user is an authenticated user, otherwise false
	 */
	public boolean checkLogin(String username, String id,  String application) throws UserSecurityException {
		if (username != null &&  application != null&&id != null) {
			// This only checks the session and whether the user may use the application. No
			// application password is involved, and a failed check gives false instead of an
			// exception.
			if (!AuthenticationHandler.isLogged(username, id)) {	    		
	    		return false;
	    	}else if (!AuthenticationHandler.isUserallowedInApplication(username,application)) {
	    		return false;	    		
	    	}else{	    		
	    		return true;
	    	}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}		
		
	}
	
	/**
	 * gets all institutvo objects
	 * 
	 * @param application
	 * @param applicationPassword
	 * @return Vector of InstitutVO objects
	 */
	public Vector getAllInstitutes(String application, String applicationPassword) throws UserSecurityException {
		if (application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");		
				throw new UserSecurityException("Application is not registered under this name and password");				
			}
			try {
				return this.institutManager_.getAll();				
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}
	
	/**
	 * gets all user offfiliated to a certain institut
	 * 
	 * @param institutId
	 * @param adminusername
	 * @param application
	 * @param applicationPassword
	 * @return vector of user objects
	 */
	
	public Vector getAllUsersFromInstitut(Long institutId,String adminusername, String application, String applicationPassword) throws UserSecurityException {
		if (institutId != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			
			// Only administration of the application is checked here. No login or session ID is
			// involved.
			if (!AuthenticationHandler.isUserAdminOfApplication(adminusername,application)) {
				this.logger_.error("Application is not registered under this name and password");
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			
			Vector result = null;
			try {
				result = this.institutManager_.getAllUsersOfInstitut(institutId);				
				return result;
			}catch (RemoteException ex) {
				this.logger_.error(ex);
				return null;
			}
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}
	}
	
	/**
	 * gets all users of the application having a certain property key
	 * 
	 * @param propertyKey
	 * @param adminusername
	 * @param application
	 * @param applicationPassword
	 * @return list of users found
	 * @throws UserSecurityException
	 */
	public Vector getAllUsersWithProperty(String propertyKey,String adminusername, String application, String applicationPassword) throws UserSecurityException {
		if (propertyKey != null && application != null && applicationPassword != null) {
			if (!AuthenticationHandler.isApplicationRegistered(application,
					applicationPassword)) {
				this.logger_.error("Application is not registered under this name and password");
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			
			// Only administration of the application is checked here. No login or session ID is
			// involved.
			if (!AuthenticationHandler.isUserAdminOfApplication(adminusername,application)) {
				this.logger_.error("Application is not registered under this name and password");
				throw new UserSecurityException("Application is not registered under this name and password");
			}
			
			Vector userList = null;
			Vector result = new Vector();
			try {
				userList =  this.applicationManager_.getAllUsersEnabledInApplication(application);
				// Duplicate entries are removed before filtering. Every element must be an
				// ExtendedUserVO, because the property keys are read from it.
				userList = FilterDoubleEntries.filterUsers(userList);

				}catch (RemoteException ex) {
					
				}
				// The result is a new Vector holding only users whose property keys contain
				// propertyKey. If none match, it is empty and not null.
				Iterator iter = userList.iterator();
				while(iter.hasNext()){
					ExtendedUserVO vo = (ExtendedUserVO)iter.next();
					if(vo.getProperties().getKeys().contains(propertyKey)){
						result.add(vo);
					}
				}	
				return result;
			
		}else{
			throw new UserSecurityException(
			"unsufficient data");
		}

	}
	
	
	
	
	
	
	
}
