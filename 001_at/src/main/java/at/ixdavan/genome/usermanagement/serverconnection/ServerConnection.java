/*
 * Declares each operation a client can run against the user management server, independent of
 * transport; the factory hands out HTTP, HTTPS, SOAP or EJB implementations behind this type. Most
 * calls take an authentication id first, and many add an application password, an application name
 * and an admin name. Every method reports failure through UserSecurityException. The operations
 * cover user lookup and editing, authentication and password change, enabling users in an
 * application, groups, ACLs and resources, and institutes.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Vector;

import server.Management.util.MessageFromServer;

public interface ServerConnection {
	/**
	 * Returns the plain UserVO; getUserVOExtended below takes the same four arguments and returns
	 * an ExtendedUserVO instead.
	 */
	public UserVO getUserVO(String authenticationId,String applicationPassword,String application, String userID) throws UserSecurityException;
	
	public ExtendedUserVO getUserVOExtended(String authenticationId,String applicationPassword,String application, String userID) throws UserSecurityException;
	/**
	 * Overloaded with the three-argument form further down; this one also takes the application
	 * name and the admin name.
	 */
	public ExtendedUserVO getUserByIDExtended(Long userID ,String authenticationId,String applicationPassword,String application, String adminName) throws UserSecurityException;
	/**
	 * Also declares RemoteException, as authenticateUser does, so callers of these two must handle
	 * both checked exceptions.
	 */
	public boolean hasUserAccessLevel (String authenticationId,String applicationPassword,String application,String resource,String userID, String accessLevel) throws UserSecurityException,RemoteException;
	public AuthenticationToken authenticateUser(String authenticationId,String applicationPassword,String application,String userID ,String password) throws UserSecurityException,RemoteException;
	/**
	 * Takes both the old and the new password plus a change period string, the same kind of value
	 * that UserVOToAdd carries as its period.
	 */
	public MessageBean	changePassword(  String authenticationId, String applicationPassword, String appName, String adminName, String username, String oldpassword, String password, String passwordChangePeriod) throws UserSecurityException;
	/**
	 * The user id comes first here and in the other Long-based lookups, while most other methods
	 * lead with the authentication id.
	 */
	public UserVO getUserByID (Long userID,String authenticationId,String applicationPassword) throws UserSecurityException;
	public ExtendedUserVO getUserByIDExtended(Long userID,String authenticationId,String applicationPassword) throws UserSecurityException;
	/**
	 * Results here and in the other Vector-returning methods are raw Vectors, so callers cast each
	 * element.
	 */
	public Vector getExtendedUsersOfApplication (String authenticationId,String  appName,boolean withGroupUsers) throws UserSecurityException;
	public Vector getUsersOfApplication (String authenticationId,String  appName,boolean withGroupUsers) throws UserSecurityException;
	/**
	 * Takes as separate arguments the settings that UserVOToAdd holds, apart from period and
	 * version, plus the application name, and returns a MessageBean.
	 */
	public MessageBean addUser(ExtendedUserVO user,String authenticationId,String applicationPassword, String appName,String adminName, String realmName, String templateUser, String password,boolean enableInApplication) throws UserSecurityException;
	/**
	 * The first editUser overload names the admin, while the second takes only the application.
	 */
	public void editUser(ExtendedUserVO user,String authenticationId,String applicationPassword, String appName,String adminName) throws UserSecurityException;
	public void editUser(ExtendedUserVO user,String authenticationId,String applicationPassword, String application) throws UserSecurityException;
	
	
	public MessageFromServer existsUser(String authenticationId,String applicationPassword, String appName,String username,String email, String realmName, String adminName) throws UserSecurityException;
	/**
	 * Enabling and disabling take the same five arguments in the same order and report their
	 * outcome as a boolean.
	 */
	public boolean enableUserInApplication(String authenticationId,String applicationPassword, String appName, String userName,String adminName) throws UserSecurityException;
	public boolean disableUserInApplication (String authenticationId,String applicationPassword, String appName, String userName,String adminName)throws UserSecurityException;
	/**
	 * The source user comes before the destination in the argument list.
	 */
	public boolean copyAcl (String authenticationId,String applicationPassword, String appName, String source, String destination,String adminName)throws UserSecurityException;
	public Long getUserIDFromName(String authenticationId,String applicationPassword, String appName)throws UserSecurityException;
	/**
	 * The group and regular-expression calls take only the authentication id and the application
	 * name, with no application password.
	 */
	public Vector getGroupsEnabledInApplication(String authenticationId, String appName)throws UserSecurityException;
	public boolean addUserToGroup(String authenticationId, String appName,String username,String groupName)throws UserSecurityException;
	public boolean removeUserFromGroup(String authenticationId, String appName,String username,String groupName)throws UserSecurityException;
	public Vector getUserVORegEx(String authenticationId, String appName,String regExp) throws UserSecurityException;
	public Vector getUserVOExtendedRegEx(String authenticationId, String appName,String regExp)throws UserSecurityException;
	

	public boolean createGroup(String authenticationId, String appName,String group)throws UserSecurityException;
	public boolean deleteGroup(String authenticationId,String appName, String username)throws UserSecurityException;
	
	
	public Vector getAclsOfUser(String authenticationId, String appName, String username) throws UserSecurityException;
	public Vector getAclsOfGroup(String authenticationId, String appName,String groupName) throws UserSecurityException;
	
	/**
	 * The ACL id comes second here and the application name last, while deleteAcl below puts the
	 * ACL id first.
	 */
	public boolean setAclsOfUser(String authenticationId, Long aclID,String adminName, String accessLevel,String appName ) throws UserSecurityException;
	public boolean setAclsOfGroup(String authenticationId, Long aclID,String adminName, String accessLevel,String appName ) throws UserSecurityException;
	public Vector getAllResourcesOfApplication(String authenticationId, String appName)throws UserSecurityException;
	
	/**
	 * Looks up an ACL by resource key for one user; the group variant takes the group name in the
	 * same position.
	 */
	public AclVO getAclOfResourceByUser(String authenticationId,String admin, String resourceKey, String username) throws UserSecurityException;
	public AclVO getAclOfResourceByGroup(String authenticationId, String adminName, String resourceKey, String group) throws UserSecurityException;
	public boolean  createAcl(String authenticationId, String adminName, String appName,String resourceKey, String username, String group,String accessLevel )throws UserSecurityException;
	public boolean deleteAcl(Long aclID,String authenticationId,String adminName, String appName)throws UserSecurityException;
	
	/**
	 * Overloaded on the type of the user id, Long or String, with the remaining arguments the
	 * same.
	 */
	public Vector getAccessrightsByUser(Long userID,String authenticationId, String appName) throws UserSecurityException;
	public Vector getAccessrightsByUser(String userID,String authenticationId, String appName) throws UserSecurityException;
	public Vector getAllInstitutes(String authenticationId, String appName)throws UserSecurityException;
	public Vector getAllUsersFromInstitut(Long institutID,String authenticationId, String appName,String realmName)throws UserSecurityException;
	/**
	 * Unlike most methods, this one takes the authentication id second, after the property key,
	 * and the realm name last.
	 */
	public Vector getAllUsersWithProperty(String propertyKey, String authenticationId,String password,String realmname)throws UserSecurityException;
	/**
	 * Takes a username, a password and an application name, with no authentication id.
	 */
	public boolean checkLogin(String userName,String password, String appName) throws UserSecurityException;
}
