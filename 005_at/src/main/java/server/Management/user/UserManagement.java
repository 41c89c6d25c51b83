package server.Management.user;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.user.DuplicateEntityException;
import com.opensymphony.user.ImmutableException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;

/**
 * Remote interface for Enterprise Bean: UserManagement
 */
public interface UserManagement extends javax.ejb.EJBObject {
    /**
     * creates a user
     *
     * @param userID the username
     * @param password the password
     * @param email the email
     * @param changePassword boolean
     * @param administratorName the name of the administrator
     * @return MessageBean contains the message what occurs (for notifying the
     *         user)
     * @throws ImmutableException
     * @throws DuplicateEntityException
     * @throws RemoteException
     */
    public MessageBean createUser(String userID, String password, String email, boolean changePassword, String administratorName) throws ImmutableException, DuplicateEntityException, RemoteException;

    /**
     * returns a vector of new! ExtendedUserVO Objects (it does not contain
     * password info and attributes)
     *
     * @throws RemoteException
     */
    public Vector getAllUsers() throws RemoteException;

    /**
     * returns an extended user vo
     *
     * @param username the username of the user
     * @return new ExtendedUserVO
     * @throws RemoteException
     */
    public ExtendedUserVO getUserVOExtended(String username)
        throws RemoteException;

    /**
     * returns an extended user vo
     *
     * @param username the username of the user
     * @param useDetails if set to true more details (like application access and
     *       projects are added to the ExtendedUserVO
     * @return ExtendedUserVO new user object
     * @throws RemoteException
     */
    public ExtendedUserVO getUserVOExtended(String username, boolean useDetails)
        throws RemoteException;

    /**
     * returns all keys of a user
     *
     * @param username the username
     * @throws RemoteException
     */
    public Collection getKeysOfUser(String username) throws RemoteException;

    /**
     * adds a specified property to a user
     *
     * @param username
     * @param objectType USER_OBJECT ; GROUP_OBJECT; LDAP_USER
     * @param key the key of the property
     * @param value the value to insert
     * @throws RemoteException
     */
    public boolean addPropertyToUser(String username, int objectType, String key,
        Object value) throws RemoteException;

    /**
     * set password of a user
     *
     * @param username the user's username
     * @param changePassword if true the user must change the password during login
     * @param notifyUser if true an email will be send to the user that he password was changed
     * @return MessageBean contains the message what occurs (for notifying the
     *         user)
     * @throws RemoteException
     */
    public MessageBean setPassword(String username, String password,
        String administratorName, boolean changePassword, boolean notifyUser)
        throws RemoteException;

    /**
     * returns a vector with the applications the user is allowed to use
     *
     * @param username the User to get the applications
     * @return Vector a vector of ApplicationVO
     * @throws RemoteException
     */
    public Vector getApplicationsForUser(String username)
        throws RemoteException;

    /**
     * deletes a user
     *
     * @param username the user to delete
     * @throws RemoteException
     */
    public boolean deleteUser(String username) throws RemoteException;

    /**
     * this method sets the properties of a user with an ExtendedUserVO
     *
     * @param extendedUserVO The ExtendedUserVO instance to be stored
     * @param setAttributes whether the attributes are set as well
     */
    public boolean setUserVO(ExtendedUserVO extendedUserVO, boolean setAttributes)
        throws RemoteException;

    /**
     * returns the extended userVO of a user with additional values like application
     * restrictions & membership of groups. The userVOExtended.getPassword
     * returns null always!
     *
     * @param userID The ID of the user to get the VO
     * @return ExtendedUserVO the object with the properies of the user
     * @throws RemoteException
     */
    public ExtendedUserVO getUserByIDExtended(Long userID)
        throws RemoteException;

    /**
     * returns a userVO object
     *
     * @param username name of the user (login)
     * @return UserVO a object that contains id, firstname surename
     * @throws RemoteException
     */
    public UserVO getUserVO(String username) throws RemoteException;

    /**
     * returns a message that indicates which attribute (username/email) is already available (used)
     *
     * @param username
     * @param email
     * @param firstName
     * @return MessageFromServer
     */
    public MessageBean existsUser(String username, String email, String firstName)
        throws RemoteException;

    /**
     * returns the id of a user
     *
     * @param username the username of the user
     * @return Long the id of the user
     * @throws RemoteException
     */
    public Long getUserIDFromName(String username) throws RemoteException;

    /**
     * compares the passwords if the are identical
     *
     * @param username the username of the user
     * @param password the password to be compared with the internal user password
     * @return boolean true if the they are identical otherwise false
     * @throws RemoteException
     */
    public boolean checkPassword(String username, String password)
        throws RemoteException;

    /**
     * sets the property user_have_to_change_password
     *
     * @param username The user which should be set status
     * @throws RemoteException
     */
    public boolean setUserChangePassword(String username)
        throws RemoteException;

    /**
     * returns all UserVO objects in the database (also users who are
     * governed by ldap) fills moreDetails
     *
     * @param moreDetails
     * @throws RemoteException
     */
    public Vector getAllUsersExtended(boolean moreDetails)
        throws RemoteException;

    /**
     * returns all UserVO objects in the database (also users who are
     * governed by ldap) fills moreDetails
     *
     * @param moreDetails
     * @param activeUsersOnly if true only the user who can login are returned
     * @throws RemoteException
     */
    public Vector getAllUsersExtended(boolean moreDetails, boolean activeUsersOnly)
        throws RemoteException;

    /**
     * returns collection of userVO
     *
     * @param value
     * @param field
     * @return collection of userVOs
     */
    public Collection findUserVOByRegEx(String value, String field)
        throws RemoteException;

    /**
     * returns collection of extended userVO
     *
     * @param value
     * @param field
     * @return collection of userVOs
     */
    public Collection findUserVOExtendedByRegEx(String value, String field)
        throws RemoteException;

    /**
     * this method creates a samba and ldap entry for a user
     *
     * @return boolean true if creation was successful
     * @throws RemoteException
     */
    public boolean createSambaAccount4User(String username, String password,
        String ldapUserID, String ldapGroupID, String ldapGroupName,
        String sambaPassword, String sambaProfilPath, String sambaHomeDir,
        String sambaDriveoPath, String userHasPassword,
        String userHasExtendedProperties, Long userID, Long sambaDomainProjID)
        throws RemoteException;

    /**
     * this method removes the ldap entry belonging to a user
     *
     * @return boolean true if removing was successful
     * @throws RemoteException
     */
    public boolean removeLdapEntry(String username) throws RemoteException;

    /**
     * this method updates the samba data
     *
     * @param ldapUserName
     * @param ldapPwd
     * @param sambaPwd
     * @return boolean
     * @throws RemoteException
     */
    public boolean updateSambaData(String ldapUserName, String ldapPwd,
        String sambaPwd, String sambaProp, Long userID)
        throws RemoteException;

    /**
     * this method deletes a property from usermanagement and ldap
     *
     * @return boolean true if removal was successful
     */
    public boolean deleteProperty(String uniqueKey, String value, int objectType)
        throws RemoteException;

    /**
     * this method sets the application-login-status for a user
     *
     * @param userID
     * @param status
     * @return boolean
     * @throws RemoteException
     */
    public boolean setStatusOfUserForApplicationLogin(String userID, boolean status)
        throws RemoteException;

    /**
     * builds the internal user,groups caches
     *
     * @throws RemoteException
     */
    public void buildCache() throws RemoteException;

    /**
     * returns a Collection of all possible ldap groups
     *
     * @return Collection between id and name of group
     * @throws RemoteException
     */
    public Collection getSambaGroups() throws RemoteException;

    /**
     * returns all ldap standard-properties related to samba
     *
     * @return SambaParameters
     * @throws RemoteException
     */
    public SambaParameters getSambaInitialProperties() throws RemoteException;

    /**
     * returns the rdn of the root e.g. dc=example,dc=com
     *
     * @return String
     * @throws RemoteException
     */
    public java.lang.String getLdapTreeRoot() throws javax.naming.NamingException, javax.ejb.FinderException, java.lang.Exception, RemoteException;

    /**
     * this method adds a samba project
     *
     * @return boolean true if adding was successful
     * @throws RemoteException
     */
    public boolean addSambaProject(SambaProjectVO sambaProjectVO)
        throws RemoteException;

    /**
     * this method edtis a samba project
     *
     * @return boolean true if editing was successful
     * @throws RemoteException
     */
    public boolean editSambaProject(SambaProjectVO sambaProjectVO)
        throws RemoteException;

    /**
     * this method returns a sambaProjectVO-object
     *
     * @param projectName name of the samba project
     * @return SambaProjectVO
     * @throws RemoteException
     */
    public SambaProjectVO getSambaProject(String projectName)
        throws RemoteException;

    /**
     * this method returns a sambaProjectVO-object
     *
     * @param projectID of the samba project
     * @return SambaProjectVO
     * @throws RemoteException
     */
    public SambaProjectVO getSambaProject(Long projectID)
        throws RemoteException;

    /**
     * this method removes a samba project
     *
     * @param projectID
     * @return boolean
     * @throws RemoteException
     */
    public boolean removeSambaProject(Long projectID) throws RemoteException;

    /**
     * this method gives all samba projects
     *
     * @return Collection containes SambaProjectVO
     * @throws RemoteException
     */
    public Collection getAllSambaProjects() throws RemoteException;

    /**
     * adds a domain computer to the ldap tree
     *
     * @param sambaDomainCompVO SambaDomainComputerVO
     * @return boolean
     * @throws RemoteException
     */
    public boolean addSambaDomainComputer(
        SambaDomainComputerVO sambaDomainCompVO) throws RemoteException;

    /**
     * returns a vo with the data about the domain computer
     *
     * @param computerName name of the computer
     * @return SambaDomainComputerVO
     * @throws RemoteException
     */
    public SambaDomainComputerVO getSambaDomainComputer(String computerName)
        throws RemoteException;

    /**
     * returns a vo with the data about the domain computer
     *
     * @param domainComputerID id of the computer
     * @return SambaDomainComputerVO
     * @throws RemoteException
     */
    public SambaDomainComputerVO getSambaDomainComputer(Long domainComputerID)
        throws RemoteException;

    /**
     * gives a vo for every domain computer
     *
     * @return Collection containes all SambaDomainComputerVO
     * @throws RemoteException
     */
    public Collection getAllSambaDomainComputers() throws RemoteException;

    /**
     * updates the data in a vo
     *
     * @param sambaDomainCompVO SambaDomainComputerVO
     * @return boolean
     * @throws RemoteException
     */
    public boolean editSambaDomainComputer(
        SambaDomainComputerVO sambaDomainCompVO) throws RemoteException;

    /**
     * removes a computer from domain
     *
     * @param domainCompID id of the computer
     * @return boolean
     * @throws RemoteException
     */
    public boolean removeSambaDomainComputer(Long domainCompID)
        throws RemoteException;

    /**
     * returns only users has password set ((all if forSamba==false))
     *
     * @param users vector which can contain both types
     * @param forSamba if true only these user will be returned who have sambaPwd set
     * @return vector with allowed users
     * @throws RemoteException
     */
    public Vector getPwdUsers(Vector users, boolean forSamba)
        throws RemoteException;

    /**
     * returns the user with lazy associated object (simple vo)
     *
     * @param userID of user
     * @return UserVO
     * @throws RemoteException
     */
    public UserVO getUserByID(Long userID) throws RemoteException;

    /**
     * this method returns the usersVO-object where the specified user is instance-admin
     * @param userID of user
     * @return users
     * @throws RemoteException
     */
    public Vector getUsersExtWhereUserIsInstAdmin(Long userID)
        throws RemoteException;
}
