package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ChangePeriode;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Vector;

import server.Management.util.MessageFromServer;

/**
 * Common operations against the user management server, whichever transport is used. Most calls
 * pass application or admin credentials with every request.
 */
public interface ServerConnection {
	
   
    /**
     * returns USerVO for username 'username' and application 'application'
     * @param username String, username of user
     * @param application String, applicationname 
     * @return UserVO object, USerVO for username 'username' and application 'application'
     */
    public UserVO getUserVO(String username,String userPassword,String application,String appPasswor) throws UserSecurityException;
    
	/**
	 * returns ExtendedUserVO for username 'username' and application 'application'
	 * @param username String, username of user
	 * @param application String, applicationname 
	 * @return ExtendedUserVO object, USerVO for username 'username' and application 'application'
	 */
	
	public ExtendedUserVO getUserVOExtended(String username,String userPassword,String application,String appPasswor) throws UserSecurityException ;

	/**
	 * returns default ExtendedUserVO of application
	 * @param application String, applicationname 
	 * @return ExtendedUserVO object, USerVO for username 'username' and application 'application'
	 */
	public ExtendedUserVO getDefaultUserVO(String application, String appPassword) throws UserSecurityException;
    
	/**
	 * returns ExtendedUserVO of user with ID = userID
	 * @param userID Long, ID of the user 
	 * @param application String, application of the user
	 * @param admin String, administrator of the user
	 * @param adminPassword String, password of the administrator 
	 * @return ExtendedUserVO object, USerVO for userID, application and admin
	 */
	public ExtendedUserVO getUserByIDExtended(Long userID,String application,String adminPassword, String admin, String userAdminPassword)throws UserSecurityException;   
    
	/**
	 * tells whether a user is allowed to access the given resource with the given action
	 * @param username String, username of the user
	 * @param userPassword String, password of the user
	 * @param application String, application context
	 * @param appPassword String, password for the application
	 * @param action String, the action
	 * @param resource String, the resource in the application
	 * @return boolean, "true" if the user has access, "false" if not
	 */
	public boolean hasUserAccessLevel(String username,String usePassword,String application,String appPassword,String action, String resource ) throws UserSecurityException, RemoteException;

	/**
	 * Authenticates user with username and password for application 
	 * @param username String, username of the user
	 * @param application String, application context 
	 * @param userPassword String, password of the user 
	 * @param appPassword String, password for the application 
	 * @return AuthenticationToken, Object with all information about the user and application
	 */
	public AuthenticationToken authenticateUser(String username,String userPassword, String application,String appPasswor)throws UserSecurityException, RemoteException;
	
	/**
     * changes the password of the user
     * @param username String, username of the user
     * @param userPassword String, user password, old password of the user
     * @param newPassword String, new password of the user
     * @param application String, application context
     * @param appPassword String, password for the application
     * @param administrator String, administrator of the user
     * @param adminPassword String, password of the administrator
     * @return MessageBeam, with status information
     */
	public MessageBean changePassword(String username, String userPassword, String newPassword, String application, String appPassword, ChangePeriode period, String administrator, String adminPassword)throws UserSecurityException;
	
	/**
	 * returns UserVO of user with ID = userID
	 * @param userID Long, ID of the user 
	 * @param application String, application of the user
	 * @param adminPassword String, password of the administrator 
	 * @return UserVO object, USerVO for userID, application 
	 */
	public UserVO getUserByID(Long userID,String application,String adminPassword) throws UserSecurityException;  
	
	/**
	 * returns ExtendedUserVO of user with ID = userID
	 * @param userID Long, ID of the user 
	 * @param application String, application of the user
	 * @param adminPassword String, password of the administrator 
	 * @return UserVO object, USerVO for userID, application 
	 */
    public ExtendedUserVO getUserByIDExtended(Long userID,String application,String adminPassword) throws UserSecurityException;

    /**
     * @param application	String application name
     * @param adminPassword 	String password for the application
     * @return  Vector
     */
     public Vector getExtendedUsersOfApplication(String application, String adminPassword, boolean groupUsers)  throws UserSecurityException;

    /**
     * @param application	String application name
     * @param adminPassword 	String password for the application
     * @return  Vector
     */
    public Vector getUsersOfApplication(String application,String adminPassword, boolean groupUsers)  throws UserSecurityException;;

    /**
     * Adds user specified in a UserVO object to a given application. Sets some important variables which are needed for later usage (like
     * email or fullname or expiredate) Creates also a new user if only an user is given
     * @param userVO with extended data (fullname,firstname,lastname,expiredate,email...)
     * @param admin name of an administrator which adds the user
     * @param adminPassword password of the administrator
     * @param application name of the application
     * @param periode contains all information for the periode for changing the password of the user
     * @param applicationPassword password of the application
     * @param authenticationID String with authentication ID (username for sql)
     * @param password String with the password which is compared to the database
     * @param enableInApplication boolean of the user should be enabled in application
     * @return MessageBeam, with status information
     */
    public MessageBean addUser(ExtendedUserVO userVO,String admin,String adminPassword,String application, ChangePeriode periode,String applicationPassword,String authenticationID,String password, boolean enableInApplication)  throws UserSecurityException;;

    /**
     * @param userVO	UserVO object to edit 
     * @param admin  	String, admin who requests
     * @param adminPassword  	String, password of admin
     * @param application  	String, applicaiton for the user
     * @param applicationPassword  	String, password of the application
     * @throws UserSecurityException : an exception will be thrown if the user does not exist in the specified application
     */
    public void editUser(ExtendedUserVO userVO, String admin,String adminPassword,String application,String applicationPassword)   throws UserSecurityException;;
    
    
    /**
     * @param userVO	ExtendedUserVO object to edit 
     * @param adminUser  	String, admin who requests
     * @param adminPasswrod String
     * @param application  	String, applicaiton for the user
     * @throws UserSecurityException  an exception will be thrown if the user does not exist in the specified application
     */
    public void editUser(ExtendedUserVO userVO, String adminUser, String adminPassword, String application) throws UserSecurityException;;

  /**
   * checks whether a user exists
   */
  public MessageFromServer existsUser(String adminUser, String adminPassword, String adminApplication, String adminApplicationPassword, String realm, String authenticationId, String password)
  										throws UserSecurityException;    
  
  /**
   * enables a user in a specified realm
   * @param adminUser			String, administrator
   * @param adminPassword		String, password of the administrator
   * @param username			String, username of the user
   * @param realm				String, realm (=application) in which a user will be enabled
   * @param realmPassword		String, password of the application
   * @return boolean if ok or not
 * @throws UserSecurityException 
   */
  public boolean enableUserInApplication(String adminUser, String adminPassword,
      String username, String realm, String realmPassword) throws UserSecurityException;  
  
  /**
   * disables a user in a specified application
   * @param adminUser			String, administrator
   * @param adminPassword		String, password of the administrator
   * @param username			String, username of the user
   * @param realm				String, realm (=application) in which a user will be enabled
   * @param realmPassword		String, password of the application
   * @return boolean if ok or not
   * @throws  UserSecurityException       if authentication is unsuccessful or user does not have access
   */
  public boolean disableUserInApplication(String adminUser, String adminPassword,
      String username, String realm, String realmPassword) throws UserSecurityException;
  
	/**
	 * copy the ACLs of a user to an other user 
	 * @param adminUser			String, administrator
	 * @param adminPassword		String, password of the administrator
	 * @param sourceUser		String, username whose ACLs should be copied
	 * @param destinationUser	String, usernmae to whom the ACLs should be added
	 * @param realm				String, realm (=application) in which a user will be enabled
	 * @param realmPassword		String, password of the application
	 * @return boolean if ok or not
	 * @throws UserSecurityException if user cant be found and if an authentication error occures
	 */
  public boolean copyAcl(String adminUser, String adminPassword,
      String sourceUser, String destinationUser, String realm, String realmPassword) throws UserSecurityException;  
  
    /**
     * @param string userName
     * @param currentRealm
     */
    public Long getUserIDFromName(String string, String realm, String currentRealm) throws UserSecurityException;
    
   /**
    * returns a Vector with Strings of all group names of the current application 
    * @param adminUserPassword adminUserPassword Password of the AdminUser
    * @param currentRealm application name
    */
    public Vector getGroupsEnabledInApplication(String adminUserPassword,String currentRealm) throws UserSecurityException;
 
    /**
     * Result is true when the server reports success; authentication or access failures come as
     * UserSecurityException.
     */
    public boolean addUserToGroup(String adminuserName, String adminPassword, String realm, String resource) throws UserSecurityException;
    
    public boolean removeUserFromGroup(String adminuserName, String adminPassword, String realm, String resource) throws UserSecurityException;
    
    /**
     * returns a vector of UserVOs which are matching to a regular expression
     * @param currentRealm String current ralm name
     * @param adminPassword String password of the adminsitartor
     * @param regularExpression String regular expression to match
     * @return Vector of UserVOs, vector which will be filled through the user vos
     */
    public Vector getUserVORegEx(String currentRealm, String adminPassword, String regularExpression) throws UserSecurityException ;
        
    /**
     * returns a vector of ExtendedUserVOs which are matching to a regular expression
     * @param currentRealm String current ralm name
     * @param adminPassword String password of the adminsitartor
     * @param regularExpression String regular expression to match
     * @return Vector of extended userVOs, vector which will be filled through the ExtendedUserVOs
     */
    public Vector getUserVOExtendedRegEx(String currentRealm, String adminPassword, String regularExpression) throws UserSecurityException ;

    /**
     * Takes only the admin password and realm, with no admin user name.
     */
    public boolean createGroup(String adminPassword, String realm, String name) throws UserSecurityException;
    
    public boolean deleteGroup(String adminPassword, String realm, String name) throws UserSecurityException ;
    
    public Vector getAclsOfUser(String adminPassword, String realm, String username) throws UserSecurityException ;
    
    public Vector getAclsOfGroup(String adminPassword, String realm, String groupname) throws UserSecurityException;
    
    /**
     * Assigns an existing ACL, found by aclID, to the named user in the realm.
     */
    public boolean setAclsOfUser(String username, Long aclID, String adminUser, String adminPassword, String realm) throws UserSecurityException ;
    
    public boolean setAclsOfGroup(String groupname, Long aclID, String adminUser, String adminPassword, String realm) throws UserSecurityException ;
    
    public Vector getAllResourcesOfApplication(String adminPassword, String realm) throws UserSecurityException;
    
    public AclVO getAclOfResourceByUser(String adminPassword, String realm, String username, String resourcekey) throws UserSecurityException ;
    
    public AclVO getAclOfResourceByGroup(String adminPassword, String realm, String resourcekey, String groupname) throws UserSecurityException;
    
    /**
     * Every argument is passed as a String, including the boolean flag bool.
     */
    public boolean createAcl(String adminPassword, String realm, String resource, String accessLevel, String bool, String resourceKey) throws UserSecurityException;
    
	/**
	 * Here the resource is given by its Long id, not by its key.
	 */
	public boolean deleteAcl(Long resource, String adminPassword, String realm) throws UserSecurityException;
    
    
    /**
     * @param string  name
     * @param currentRealm
     * @param string3 AdminPassword
     */
    public Vector getAccessrightsByUser(String string, String currentRealm, String string3) throws UserSecurityException;
    
    /**
     * @param longID  user ID
     * @param currentRealm
     * @param password String AdminPassword
     * @return Vector of AcessrightVO containing informartion about Resources and AccessLevevl
     */
    public Vector getAccessrightsByUser(Long longID, String currentRealm, String password) throws UserSecurityException;

    /**
     * @param appname  Application Name
     * @param appPassword String Application Password   
     * @return Vector of IDMVOs
     */
    public Vector getAllInstitutes(String appname, String appPassword) throws UserSecurityException;

    /**
     * @param instID  InstitutID
     * @param appname String Application Name
     * @param appPassword String Application Password
     * @param adminUsername String Adminuser name
     * @return Vector of UserVOs 
     */
    public Vector getAllUsersFromInstitut(Long instID,String appname, String appPassword, String adminUsername)  throws UserSecurityException;

    /**
     * Returns the users who have a property with the given key.
     */
    public Vector getAllUsersWithProperty(String propertyKey,String application,String appPassword, String adminUsername) throws UserSecurityException;
    
    /**
	 * This method checks whether a user is allowed to do anything at all in an application. Equivalent to the "Capability"-interface of the usermanagement.
	 * 
	 * This method should be used as a login function. If true is returned, then your client is allowed to work with the usermanagement. But 
	 * this does not mean, that you are automatically allowed to access resources. This depends on the ACLS defined in the user making the request
	 * 
	 * @param username					String with the Name of the User where the right has to be checked
	 * @param password					String with the User Password
	 * @param application 				String with the application in which the Resource has to be checked
	 * @return true if the user, given by username and password is allowed to work with application with name application
	 * @throws UserSecurityException    if an authentication exception occures
	 * */
    public boolean checkLogin(java.lang.String username,
	    java.lang.String password,
	    java.lang.String application) throws UserSecurityException;
    
    
    	
}
