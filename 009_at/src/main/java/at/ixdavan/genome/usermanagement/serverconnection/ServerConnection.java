package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.rmi.RemoteException;
import java.util.Vector;


/**
 * This interface gives you the communication to the server. Every call you want to do on the server has an method on
 * this interface. This is the only communication class (for all possible protocols), which should be used to
 * communicate to the server.
 *
 */
public interface ServerConnection
{
    /**
     * Get the {@link UserVO} for this user (works only if the user does not have the admin_flag set because if it has,
     * you need to call the method without authenticationId otherwise you will get an NotAllowedException!). Attention
     * the authenticationId is ONLY for one login!
     *
     * @param userName personName of the user, has to be unique!
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId the authenticationUser which logged in the user (he has to be logged in!) (if you call it
     *            without this authenticationId you need the login data, only use this method for non admin!).
     *
     * @return the existing {@link UserVO} if the user exist otherwise you will get an NotFoundException
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public UserVO getUserVO(String userName, String appName, String appPassword, String authenticationId) throws UserSecurityException;

    /**
     * Get the {@link ExtendedUserVO} for this user. Through the extendedUserVO you get all the rights of the user
     * (works only if the user does not have the admin_flag set because if it has, you need to call the method without
     * authenticationId otherwise you will get an NotAllowedException!). Attention the authenticationId is ONLY for one
     * login!
     *
     * @param userName personName of the user, has to be unique!
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId the authenticationUser which logged in the user (he has to be logged in!) (if you call it
     *            without this authenticationId you need the login data, only use this method for non admin!).
     *
     * @return the {@link ExtendedUserVO}
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public ExtendedUserVO getUserVOExtended(String userName, String appName, String appPassword, String authenticationId)
                                     throws UserSecurityException;

    /**
     * Get the {@link ExtendedUserVO} for this user/admin. Through the extendedUserVO you get all the rights of the user.
     * The AdminName "takes a look" at the groups where this admin is member at and listing the rights for the groups.
     * (the admin has to be an admin for this!). This extendedVO is used to make the secrity checks separated from the
     * user. Attention the authenticationId is ONLY for one login!
     *
     * @param id the unique id of the user
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId the authenticationUser which logged in the user (he has to be logged in!) (if you call it
     *            without this authenticationId you need the login data, only use this method for non admin!).
     * @param adminName the name of the admin (he has to be admin!) that wants to get the groups of the user where he is
     *            admin too
     *
     * @return the {@link ExtendedUserVO}
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public ExtendedUserVO getUserByIDExtended(Long id, String appName, String appPassword, String authenticationId,
                                              String adminName)
                                       throws UserSecurityException;

    /**
     * Check existing access level. The access level or access level a higher rank have to exist in resource key! For
     * ecxample: A user has the "Insight View" rights. If we will ask for "Atlas View" it will be true too, because
     * Insight higher rank than atlas. Attention the authenticationId is ONLY for one login!
     *
     * @param userName personName of the user, has to be unique!
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param accessLevel access right wanted (must be exactly as in the access_rights table)
     * @param resourceKey resource key that defined an special area of the application, also for special objects (must
     *            be exactly as its entry in the resources table)
     * @param authenticationId the authenticationUser which logged in the user (he has to be logged in!) (if you call it
     *            without this authenticationId you need the login data, only use this method for non admin!).
     *
     * @return true if the access level exist otherwise false
     *
     * @throws UserSecurityException all possible wrong security states
     * @throws RemoteException only for more information here is the exception (you always get an
     *             UserSecurityException!!!)
     */
    public boolean hasUserAccessLevel(String userName, String appName, String appPassword, String accessLevel, String resourceKey,
                                      String authenticationId)
                               throws UserSecurityException, RemoteException;

    /**
     * Authenticate the user and get an authenticationToken.
     *
     * @param userName userName of the user
     * @param userPasswd password of the user
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param userIP ip of the user, which tries to get the authenticationToken (important if you want to check the ip
     *            and also if you want to give the ip to check this during the session!), " " the check will be not done
     *            (use this if you don't use the cookieserver)
     *
     * @return (the {@link AuthenticationToken} if the login was correct otherwise you get the wrong exception from the
     *         Exception serveralert)
     *
     * @throws UserSecurityException all possible wrong security states
     * @throws RemoteException only for more information here is the exception (you always get an
     *             UserSecurityException!!!)
     */
    public AuthenticationToken authenticateUser(String userName, String userPasswd, String appName, String appPassword,
                                                String userIP)
                                         throws UserSecurityException, RemoteException;

    /**
     * Check for user password and change it. Admin is a user with the admin flag (for the requested application) or
     * superadmin.
     * If the specific timeperiod is reached the user will need a new password again and the password
     * which was set by admin will be invalid. The user can use his old password until timeperiod is reached.
     *
     * @param adminName the name of the admin who wants to change the password (for this method he can also be with
     *            superadmin/superuser flag)
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param userName name of the user which would like to change the password
     * @param oldPassword password of the user (old user password) or if it is an admin, he has to know the password of
     *            the other user, otherwise you get an NotAllwoedException
     * @param newPassword the new password from the user (it depends on the server which password the server accepts)
     * @param authenticationId the authenticationUser (if you call it without this authenticationId you need the login
     *            data, only use this method for non admin!)
     * @param timePeriod optional: set validation period how long the new password is valid (in milliseconds)
     *
     * @return the MessageBean which can have the value or the changePassword/ struts disabled/enabled message
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public MessageBean changePassword(String adminName, String appName, String appPassword, String userName,
                                          String oldPassword, String newPassword, String authenticationId,
                                          String timePeriod)
                                   throws UserSecurityException;
    
    /**
     * Get the {@link UserVO} specified by the userID and the context (applications). Attention the authenticationId is
     * ONLY for one login!
     *
     * @param userId unique Id of the user (after an object is persistent there is an unique id for each one)
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     *
     * @return the existing {@link UserVO} for this userID (the id is the same for a sign in user) otherwise you get the
     *         NotFoundException from the server.
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public UserVO getUserByID(Long userId, String appName, String appPassword) throws UserSecurityException;

    /**
     * Same as the {@link ServerConnection.getUserVO} but special for persistent objects(with unique id's for the
     * object) and for users who has the admin flag.
     *
     * @param id unique id for our persistent object
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     *
     * @return the existing {@link ExtendedUserVO} for this userID otherwise you get the NotFoundException from the
     *         server.
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public ExtendedUserVO getUserByIDExtended(Long id, String appName, String appPassword)
                                       throws UserSecurityException;

    /**
     * Get all users with extendedUserVo's (with all rights for the users created from the application, also for
     * inactive users depending on the parameter).
     *
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param clone true if we want to get the cloned vo's
     *
     * @return a vector with all the {@link ExtendedUserVO}'s in it
     *
     * @throws UserSecurityException all possible wrong security states
     */

    public Vector getExtendedUsersOfApplication(String appName, String appPassword, boolean clone)
                                         throws UserSecurityException;

    /**
     * Give us the realm users for a application realm. Attention the authenticationId is ONLY for one login!
     *
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param clone true if we want to get the cloned vo's
     * @param includeGloballyDisabledUsers add users to list which were disabled via application enduser admin usui.
     *
     * @return a vector with all the {@link ExtendedUserVO}'s
     *
     * @throws UserSecurityException all possible wrong security states
     */
	public Vector getExtendedUsersOfApplication(String appName, String appPassword, boolean clone,
                                                boolean includeGloballyDisabledUsers)
                                         throws UserSecurityException;

    /**
     * Give us the realm users for a application realm. Attention the authenticationId is ONLY for one login!
     *
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param clone true if we want to get the cloned vo's
     *
     * @return a vector with all the {@link UserVO}'s
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public Vector getUsersOfApplication(String appName, String appPassword, boolean clone)
                                       throws UserSecurityException;

    /**
     * Give us the realm users for a application realm. Attention the authenticationId is ONLY for one login!
     *
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param clone true if we want to get the cloned vo's
     * @param includeGloballyDisabledUsers add users to list which were disabled via application enduser admin usui.
     *
     * @return a vector with all the {@link UserVO}'s
     *
     * @throws UserSecurityException all possible wrong security states
     */
	public Vector getUsersOfApplication(String appName, String appPassword, boolean clone,
                                        boolean includeGloballyDisabledUsers)
                                 throws UserSecurityException;

    /**
     * Add user to the app the admin want's and set the rights for the user with this. Attention the data in the
     * extendedUser is will be stored in the user of the server, also the rights. (the firstname and password and email
     * will be taken from the parameters attention only if the login is without authenticationId! )
     *
     * @param user the extendedUserVO with the rights the user should have
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId try to take this if you can, it is faster, you have also the currentUser and probably
     *            you can choose if you have the old password (everything : optional)) (if you call it without this
     *            authenticationId you need the login data)
     * @param adminName the name of the admin (he has to be admin!) that wants to add the user
     * @param firstname the firstname of the user (if you call it without authenticationId, also the lastname will be
     *            taken from this name -> Firstname Lastname)
     * @param password the unencrypted password of the user
     * @param email the email of the user (is maybe needed for passwordreset and other stuff, optional)
     * @param checkPWRules if true the server will checks the pw rules which are stored in the database otherwise not
     *
     * @return MessageBean with the value of the newpassword if the password of the user was autoreset otherwise
     *         you get the null object
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public MessageBean addUser(ExtendedUserVO user, String appName, String appPassword,
                                   String authenticationId, String adminName, String firstname, String password,
                                   String email, boolean checkPWRules)
                            throws UserSecurityException;

    /**
     * Same as the method which has no admin name, however here you may set the admin name. It is needed for the admin
     * who wants to edit the user and wants also to get (beside for the application unique) the rights for his
     * groups/users (where also he is member in). Attention the authenticationId is ONLY for one login!
     *
     * @param user the user which get the new rights (the same extendedVO containing the rights should be used to take
     *            out the rights and set it in this one and give this method)
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId try to take this if you can, it is faster, you have also the currentUser and probably
     *            you can choose if you have the old password (everything : optional) (if you call it without this
     *            authenticationId you need the login data, only use this method for non admin!)
     * @param adminName the name of the admin (he has to be admin!) that wants to edit the user
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public void editUser(ExtendedUserVO user, String appName, String appPassword, String authenticationId, String adminName)
                  throws UserSecurityException;

    /**
     * Same as the method which has no admin name, however here you may set the admin name. It is needed for the admin
     * who wants to edit the user and wants also to get (beside for the application unique) the rights for his
     * groups/users (where also he is member in). Attention the authenticationId is ONLY for one login! It is the same
     * as the method getuservo with the authenticationID.
     *
     * @param user the user which get the new rights (the same extendedVO containing the rights should be used to take
     *            out the rights and set it in this one and give this method)
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     * @param authenticationId try to take this if you can, it is faster, you have also the currentUser and probably
     *            you can choose if you have the old password (everything : optional) (if you call it without this
     *            authenticationId you need the login data, only use this method for non admin!)
     *
     * @throws UserSecurityException all possible wrong security states
     */
    public void editUser(ExtendedUserVO user, String appName, String appPassword, String authenticationId)
                  throws UserSecurityException;

    /**
     * Check if user exists in the whole server (only for login not to check if the users exist in an application, which
     * can be done directly to your local databse!).
     *
     * @param appName name of the application
     * @param appPassword the password
     * @param userName the name of the user you want to check
     *
     * @return returns a MessageFromServer with the following value: "Yes" if the user exists, "No" if not
     *
     * @throws UserSecurityException exceptions
     */
    public MessageBean existsUser(String appName, String appPassword, String authenticationId, String adminName,
                                      String userName, String userEmail, String userFullname)
                               throws UserSecurityException;
    
    /**
     * Counterpart of disableUserInApplication, with the same parameter order. The first four
     * arguments are all Strings, so swapping them still compiles; keep callers in this exact
     * order.
     */
    public boolean enableUserInApplication(String appName, String appPassword, String authenticationId, String adminName,
                                           String userName) throws UserSecurityException;

    /**
     * Disable a user in a application realm.
     *
     *
     * @param appName application name
     * @param appPassword application password
     * @param authenticationId the authenticationId of the logged in admin
     * @param adminName the name of the admin that disables the user
     * @param userName the name of the user to disable
     *
     * @return true if the disable was done otherwise false
     *
     * @throws UserSecurityException all possible nullable wrong results
     */
    
    public boolean disableUserInApplication(String appName, String appPassword, String authenticationId, String adminName,
                                           String userName) throws UserSecurityException;
    
    /**
     * The source user comes first and the destination user second, both as Strings. Reversing them
     * compiles and copies ACLs in the wrong direction.
     */
    public boolean copyAcl(String sourceUserName, String destinationUserName,
			String appName, String appPassword, String authenticationId, String adminName)
	throws UserSecurityException;

	/**
	 * Get the user id for the username string. Attention the authenticationId is ONLY for one login!
	 *
	 * @param userName personName of the user, has to be unique!
	 * @param appName name of the application
	 * @param appPassword password associated with the appName on the server
	 *
	 * @return returns the userId as an Long Object if the check was valid otherwise you get the null object
	 *
	 * @throws UserSecurityException all possible nullable wrong results
	 */
	public Long getUserIDFromName(String userName, String appName, String appPassword) throws UserSecurityException;

    /**
     * Needs only the application credentials, with no authenticationId or adminName.
     */
    public Vector getGroupsEnabledInApplication(String appName, String appPassword) throws UserSecurityException;

    /**
     * Group membership change: the user name comes before the group name, and the admin name comes
     * last. Every argument is a String, so order mistakes compile.
     */
    public boolean addUserToGroup(String userName, String groupName, String appName, String appPassword,
                                  String authenticationId, String adminName)
                           throws UserSecurityException;

    /**
     * Same parameter order as addUserToGroup, so the two calls can be switched without reordering
     * arguments.
     */
    public boolean removeUserFromGroup(String userName, String groupName, String appName, String appPassword,
                                       String authenticationId, String adminName)
                                throws UserSecurityException;

    /**
     * The pattern comes first, then the application credentials. Returns a Vector; the element
     * type is not fixed by this signature.
     */
    public Vector getUserVORegEx(String regex, String appName, String appPassword) throws UserSecurityException;

    /**
     * Extended variant of getUserVORegEx, with the same parameter order.
     */
    public Vector getUserVOExtendedRegEx(String regex, String appName, String appPassword)
                                  throws UserSecurityException;

    /**
     * The group name comes first; the last two arguments identify the acting admin session.
     */
    public boolean createGroup(String groupName, String appName, String appPassword, String authenticationId,
                               String adminName)
                        throws UserSecurityException;

    /**
     * Mirrors createGroup parameter for parameter.
     */
    public boolean deleteGroup(String groupName, String appName, String appPassword, String authenticationId,
                               String adminName)
                        throws UserSecurityException;

    /**
     * Read-only lookup by user name; needs application credentials only.
     */
    public Vector getAclsOfUser(String userName, String appName, String appPassword) throws UserSecurityException;

    /**
     * Group counterpart of getAclsOfUser, with the same order.
     */
    public Vector getAclsOfGroup(String groupName, String appName, String appPassword) throws UserSecurityException;

    /**
     * The ACL key is a Long, while the access level is the last String, after adminName. Do not
     * confuse it with the other Strings.
     */
    public boolean setAclsOfUser(String userName, Long aclKey, String appName, String appPassword,
                                 String authenticationId, String adminName, String accessLevel)
                          throws UserSecurityException;

    /**
     * Group counterpart of setAclsOfUser, with the same order and types.
     */
    public boolean setAclsOfGroup(String groupName, Long aclKey, String appName, String appPassword,
                                  String authenticationId, String adminName, String accessLevel)
                           throws UserSecurityException;

    /**
     * Lists resources using only the application credentials.
     */
    public Vector getAllResourcesOfApplication(String appName, String appPassword) throws UserSecurityException;

    /**
     * The resource key comes before the user name; the returned AclVO describes that pair.
     */
    public AclVO getAclOfResourceByUser(String resourceKey, String userName, String appName, String appPassword)
                                 throws UserSecurityException;

    /**
     * Group counterpart of getAclOfResourceByUser.
     */
    public AclVO getAclOfResourceByGroup(String resourceKey, String groupName, String appName, String appPassword)
                                  throws UserSecurityException;

    /**
     * Takes both a user name and a group name, in that order around resourceKey. The access level
     * is the last argument.
     */
    public boolean createAcl(String userName, String resourceKey, String groupName, String appName,
                             String appPassword, String authenticationId, String adminName, String accessLevel)
                      throws UserSecurityException;

    /**
     * Identifies the ACL by its Long id rather than by resource and user.
     */
    public boolean deleteAcl(Long aclID, String appName, String appPassword, String authenticationId,
                             String adminName)
                      throws UserSecurityException;

    /**
     * Overload taking the user id as a String. A null literal argument is ambiguous between the
     * two overloads, so cast it to pick one.
     */
    public Vector getAccessrightsByUser(String userID, String appName, String appPassword)
                                 throws UserSecurityException;

    /**
     * Overload taking the user id as a Long; otherwise the same parameters as the String form.
     */
    public Vector getAccessrightsByUser(Long userID, String appName, String appPassword)
                                 throws UserSecurityException;

    /**
     * The second argument is adminName, not appPassword as in most other methods here. No
     * authenticationId is passed.
     */
    public Vector getAllInstitutes(String appName, String adminName) throws UserSecurityException;

    /**
     * The institute is identified by a Long id; a session authenticationId is also required.
     */
    public Vector getAllUsersFromInstitut(Long institutId, String appName, String appPassword, String authenticationId)
                           throws UserSecurityException;

    /**
     * Users are selected by property key; the argument order matches getAllUsersFromInstitut apart
     * from the key's type.
     */
    public Vector getAllUsersWithProperty(String propertyKey, String appName, String appPassword,
                                           String authenticationId)
                                    throws UserSecurityException;

    /**
     * Takes the user's password and the application name but no application password.
     */
    public boolean checkLogin(String userName, String password, String appName) throws UserSecurityException;

    /**
     * Looks up by user name only, with no application credentials in the signature.
     */
    public String getCookieKey(String userName) throws UserSecurityException;

   
    /**
     * Invalidate all Sessions of the user and delete the currently used session.
     *
     * @param userName user name of the user
     */
    public boolean logoutUser(String userName, String authenticationId)
                        throws UserSecurityException;

    /**
     * Returns a new authenticationId (a renew) if the old authenticationId was valid otherwise you get a null
     * object.
     *
     * @param oldToken the authenticationID from an existig ({@link AuthenticationToken})
     * @param appName name of the application
     * @param appPassword password associated with the appName on the server
     *
     * @return the new authenticationId otherwise you get the null object
     *
     * @throws UserSecurityException all possible nullable wrong results
     */
    public String refreshAuthenticationId(String oldToken, String appName, String appPassword)
                                           throws UserSecurityException;

}
