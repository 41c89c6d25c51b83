package server.Management.user;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.ImmutableException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.util.MessageFromServer;

/**
 * Interface Enterprise Java Bean Component UserManagement
 */
public interface UserManagement
        extends EJBObject
{
    /**
     * Creates a new user with the attributes that are given by the parameters.
     * @param strUserId String
     * @param strPassword String
     * @throws ImmutableException Entity is immutable
     * @throws DuplicateEntityException Entity exists already
     * @throws RemoteException EJB-Exception
     * @param strEmail String
     * @param bInactive boolean
     * @param strFullName String
     * @return messageBean
     */
    public MessageBean createUser(String strUserId, String strPassword, String strEmail, boolean bInactive, String strFullName) throws ImmutableException, DuplicateEntityException, RemoteException;


    /**
     * Returns all available users as a vector.
     * @throws RemoteException EJB-Exception
     * @return Vector
     */
    public Vector getAllUsers() throws RemoteException;

    /**
     * Returns an extended user value object.
     * @param strUserId String
     * @param boolTemp boolean
     * @throws RemoteException EJB-Exception
     * @return ExtendedUserVO
     */
    public ExtendedUserVO getUserVOExtended(String strUserId, boolean boolTemp) throws RemoteException;

    /**
     * Returns an extended user value object.
     * @param strUserId String
     * @throws RemoteException EJB-Exception
     * @return ExtendedUserVO
     */
    public ExtendedUserVO getUserVOExtended(String strUserId) throws RemoteException;

    /**
     * Returns a collection of all property keys of the given user.
     * @param strUserId String
     * @return Collection with keys
     * @throws RemoteException EJB-Exception
     */
    public Collection getKeysOfUser(String strUserId) throws RemoteException;

    /**
     * Adds the user property with the given type,
     * key and value to the user.
     * @param strUserId String
     * @throws RemoteException EJB-Exception
     * @param propertyType int
     * @param strPropertyKey String
     * @param objPropertyValue Object
     * @return boolean
     */
    public boolean addPropertyToUser(String strUserId, int propertyType, String strPropertyKey, Object objPropertyValue) throws RemoteException;

    /**
     * Sets a new password for given user by checking if old password is correct and if new password differs from old one.<br>
     * If boolean bPasswordChangeable is true, the user can change the password by himself otherwise the password can be
     * changed only by the administrator with special rights!
     * @param strUserId String
     * @param strNewPassword String
     * @param strOldPassword String
     * @param bPasswordChangeable boolean
     * @throws RemoteException EJB-Exception
     * @return messageBean
     */
    public MessageBean setPassword(String strUserId, String strNewPassword, String strOldPassword, boolean bPasswordChangeable, boolean sendMail) throws RemoteException;

    /**
     * Returns a vector of all applications where a given user is allowed to login.
     * @param strUserName String
     * @throws RemoteException EJB-Exception
     * @return Vector
     */
    public Vector getApplicationsForUser(String strUserName) throws RemoteException;

    /**
     * Removes a existing user with given UserId from the UserStore.
     * @param strUserId String
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull removed<br>false - failed to remove user
     */
    public boolean deleteUser(String strUserId) throws RemoteException;

    /**
     * Sets new properties for given user.<br>If bSetPassword is true, the old password will be replaced by the password in the given userVO.
     * @param userVO ExtendedUserVO
     * @param bSetPassword boolean
     * @throws RemoteException EJB-Exception
     * @return boolean true - user was successfull updated<br>false - failed to update user
     */
    public boolean setUserVO(ExtendedUserVO userVO, boolean bSetPassword) throws RemoteException;

    /**
     * Returns an extended user value object by user id.
     * @param userId Long
     * @throws RemoteException EJB-Exception
     * @return ExtendedUserVO
     */
    public ExtendedUserVO getUserByIDExtended(Long userId) throws RemoteException;


    /**
     * Used to get a userVO by defining a particular username
     * @param userName String the name of the user we selected
     * @throws RemoteException EJB-Exception
     * @return UserVO
     */
    public UserVO getUserVO(String userName) throws RemoteException;

    /**
     * Used to get a userVo by Id
     * @throws RemoteException EJB-Exception 
     * @param userId Long
     * @return UserVO
     */
    public UserVO getUserByID(Long userId) throws RemoteException;

    /**
     * Returns if given user exists in LDAP directory with given user id or given email or given complete name(last name, first name separated by space)
     * @param userId String
     * @throws RemoteException EJB-Exception
     * @param email String
     * @param fullName String
     * @return MessageFromServer e.g USER_ID_IS_REGISTERED, USER_PROPERTY_USER_ID<br>e.g USER_EMAIL_IS_REGISTERED, USER_PROPERTY_EMAIL<br>e.g USER_FULL_NAME_IS_REGISTERED, USER_PROPERTY_FULLNAME<br>
     */
    public MessageFromServer existsUser(String userId, String email, String fullName) throws RemoteException;

    /**
     * Returns the userId of the given registered userName. <br>
     * Returns null if the user is unknown(actually not in the User Management Tool or unknown)
     * @throws RemoteException EJB-Exception
     * @return Long
     * @param userName String
     */
    public Long getUserIDFromName(String userName) throws RemoteException;

    /**
     * Returns if the given password correspond to the given userId.
     * @param userId String
     * @throws RemoteException EJB-Exception
     * @param password String
     * @return boolean true - the password correspond to the given user password<br>false - password is wrong
     */
    public boolean checkPassword(String userId, String password) throws RemoteException;

    /**
     * Sets the flag for given userId that he/she must change the password next login the terminal client!
     * @param userId String
     * @throws RemoteException EJB-Exception
     * @return boolean
     */
    public boolean setUserChangePassword(String userId) throws RemoteException;

    /**
     * Returns all humanaccounts as a vector.
     * @param activeUsers boolean - true - active users or inactive users
     * @throws RemoteException EJB-Exception
     * @return Vector all users
     */
    public Vector getAllUsersExtended(boolean activeUsers) throws RemoteException;

    /**
     * Returns all humanaccounts as a vector.
     * @param activeUsers true - get active users
     * @param activeAccounts true - get active accounts
     * @throws RemoteException EJB-Exception
     * @return Vector all users
     */
    public Vector getAllUsersExtended(boolean activeUsers, boolean activeAccounts) throws RemoteException;

    /**
     * Returns a collection of UserVO according to given regular expression values.<br>
     * @param propertyType String ("user_id", "last name", "email")
     * @param searchedNamePart String
     * @throws RemoteException EJB-Exception
     * @return Collection of userVO
     */
    public java.util.Collection findUserVOByRegEx(String propertyType, String searchedNamePart) throws RemoteException;

    /**
     * Returns a collection of ExtenedUserVO according to given regular expression values.<br>
     * @param propertyType String ("user_id", "last name", "email")
     * @param searchedNamePart String
     * @throws RemoteException EJB-Exception
     * @return Collection of userVO
     */
    public java.util.Collection findUserVOExtendedByRegEx(String propertyType, String searchedNamePart) throws RemoteException;


    /**
     * Adds Samba Attributes to user
     * @param userName String
     * @param password String
     * @param passwordAging String
     * @param passwordHours String
     * @param attribute String
     * @param status String
     * @param objectClass String
     * @param groupName String
     * @param description String
     * @param userFlags String
     * @param sambaSID String
     * @param userId Long
     * @param groupId Long
     * @throws RemoteException EJB-Exception
     * @return Boolean true - if adding is successful<br>false - if adding samba attributes failed
     */
    public boolean createSambaAccount4User(String userName, String password, String passwordAging, String passwordHours, String attribute, String status, String objectClass,
                                           String groupName, String description, String userFlags, String sambaSID, Long userId, Long groupId) throws RemoteException;

    /**
     * Removes a samba user from LDAP Directory
     * @param userName String
     * @throws RemoteException EJB-Exception
     * @return Boolean true if deletion was successful<br>false if delete samba account failed
     */
public boolean removeLdapEntry(String userName) throws RemoteException;

    /**
     * Updates Samba Parameters for a samba user
     * @param userName String
     * @param sambaPWD String
     * @param sambaPWDCngTS String
     * @param sambaPWDMustChangeTS String
     * @param gid Long
     * @throws RemoteException EJB-Exception
     * @return boolean true if update was successful<br>false otherwise
     */
    public boolean updateSambaData(String userName, String sambaPWD, String sambaPWDCngTS, String sambaPWDMustChangeTS,
                                   Long gid) throws RemoteException;

    /**
     * Deletes a property from the given user.
     * @param userName String
     * @param key String
     * @param type int
     * @throws RemoteException EJB-Exception
     * @return boolean true - the property of the user is deleted<br>false - error while deleting the property from the user
     */
    public boolean deleteProperty(String userName, String key, int type) throws RemoteException;

    /**
     * Sets the user enabled or disabled for the specific application.<br>The status is set to inactive for setting status on false. <br>The status is set to active for setting status on true.
     * @param userName String
     * @param active boolean
     * @throws RemoteException EJB-Exception
     * @return boolean true - change status was successfull<br>false - can't change status of user or user has no application property_key
     */
    public boolean setStatusOfUserForApplicationLogin(String userName, boolean active) throws RemoteException;

    /**
     * Reads all attributes of all users and stores them inside a new jndi object.
     * @throws RemoteException EJB-Exception
     */
    public void buildCache() throws RemoteException;

    /**
     * Returns the collection of all SambaGroups
     * @throws RemoteException EJB-Exception
     * @return Collection of sambaGroupVOs
     */
    public Collection getSambaGroups() throws RemoteException;

    /**
     * Returns initial properties read from properties file for creating samba accounts.
     * @throws RemoteException EJB-Exception
     * @return SambaParameters
     */
    public SambaParameters getSambaInitialProperties() throws RemoteException;


    /**
     * Fetch the first entry (subtree) of the tree structure
     * -> Names for Samba Groups should be unique
     * @return String
     * @throws NamingException Ejb helper
     * @throws FinderException Search exception
     * @throws Exception general Exception
     * @throws RemoteException EJB-Exception
     */
    public String getLdapTreeRoot() throws NamingException, FinderException, Exception, RemoteException;

    /**
     * Adds a samba Project to the ldap tree.
     * @param sambaProject SambaProjectVO
     * @throws RemoteException EJB-Exception
     * @return boolean true - adding samba project was successful<br>false - adding samba project failed
     */
    public boolean addSambaProject(SambaProjectVO sambaProject) throws RemoteException;

    /**
     * Edits a samba Project which is already created in the ldap tree.
     * @param sambaProject SambaProjectVO
     * @throws RemoteException EJB-Exception
     * @return boolean - true - editing samba project was successful<br>false - edting samba project failed
     */
    public boolean editSambaProject(SambaProjectVO sambaProject) throws RemoteException;

    /**
     * Fetch a samba project and returns this as vo object
     * @param projectName String
     * @throws RemoteException EJB-Exception
     * @return SambaProjectVO
     */
    public SambaProjectVO getSambaProject(String projectName) throws RemoteException;

    /**
     * Fetch a samba project and returns this as vo object
     * @param gidNumber Long
     * @throws RemoteException EJB-Exception
     * @return SambaProjectVO
     */
    public SambaProjectVO getSambaProject(Long gidNumber) throws RemoteException;

    /**
     * Removes a specific samba project from the ldap tree.
     * @param projectId Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - remove samba project was successfull<br>false - remove samba project failed
     */
    public boolean removeSambaProject(Long projectId) throws RemoteException;

    /**
     * Fetch all samba projects and returns this a collection vo object
     * @throws RemoteException EJB-Exception
     * @return Collection of SambaProjectVO
     */
    public Collection getAllSambaProjects() throws RemoteException;

    /**
     * Adds a samba domain computer to the ldap tree.
     * @param sambaDomainComputer SambaDomainComputerVO
     * @throws RemoteException EJB-Exception
     * @return boolean true - adding samba domain computer was successful<br>false - adding samba domain computer failed
     */
    public boolean addSambaDomainComputer(SambaDomainComputerVO sambaDomainComputer) throws RemoteException;

    /**
     * Fetch a samba domain computer and returns this as vo object
     * @param samAccountName String
     * @throws RemoteException EJB-Exception
     * @return SambaDomainComputerVO
     */
    public SambaDomainComputerVO getSambaDomainComputer(String samAccountName) throws RemoteException;

    /**
     * Fetch a samba domain computer and returns this as vo object
     * @param uidNumber Long
     * @throws RemoteException EJB-Exception
     * @return SambaDomainComputerVO
     */
    public SambaDomainComputerVO getSambaDomainComputer(Long uidNumber) throws RemoteException;

    /**
     * Fetch all samba domain computers and returns this a collection vo object
     * @throws RemoteException EJB-Exception
     * @return Collection of SambaDomainComputerVO
     */
    public Collection getAllSambaDomainComputers() throws RemoteException;

    /**
     * Removes a specific samba domain computer from the ldap tree.
     * @param uidNumber Long
     * @throws RemoteException EJB-Exception
     * @return boolean true - remove samba domain computer was successfull<br>false - remove samba domain computer failed
     */
    public boolean removeSambaDomainComputer(Long uidNumber) throws RemoteException;

    /**
     * Edits a samba domain computer which is already created in the ldap tree.
     * @param samAccountName String
     * @param gidNumber String
     * @throws RemoteException EJB-Exception
     * @return boolean - true - editing samba domain computer was successful<br>false - edting samba domain computer failed
     */
    public boolean editSambaDomainComputer(String samAccountName, String gidNumber) throws RemoteException;

    /**
     * Returns a Vector of user names of the given userkeys(userIds)<br> Attention: The time from the time when the password
     * is produced and the time when this method is called can be maximal the amount of seconds 
     * defined in the UserManagementApplication.properties as time interval is valid. 
     * Other the password is invalid!
     * @param userKeys Vector of user Ids
     * @throws RemoteException EJB-Exception
     * @return Vector of PwdLoginUserVO<br>Important! The password is encrypted! In order to get the decrypted password you have to get the whole userVO with 
     * the user Ids! 
     */
    public Vector getPwdUsers(Vector userKeys, boolean isEncrypted) throws RemoteException;
}
