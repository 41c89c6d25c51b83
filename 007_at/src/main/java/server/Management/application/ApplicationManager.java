/*
 * Declares the remote EJB component interface for managing applications: their enabled users and
 * groups, the default user and group, the authentication rule, the application password, realm
 * administrators, remote servers and logging records. Because it extends EJBObject, every call
 * goes through the EJB container, and each method declares RemoteException, which callers must
 * handle. Almost every operation names its application by a plain string, so the same name ties
 * the user, group, rule, password and logging calls together.
 */
package server.Management.application;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;
import com.opensymphony.module.access.provider.ejb.VO.DefaultGroupVO;
import com.opensymphony.module.access.provider.ejb.VO.DefaultUserVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Collections come back as raw Vectors. The compiler checks no element type, so callers cast each
 * element to the value object they expect.
 */
public interface ApplicationManager extends EJBObject {

    public abstract Vector getAllApplications() throws RemoteException;

    public abstract boolean addUserToApplication(final String newUser, final String application) throws RemoteException;

    public abstract boolean addGroupToApplication(final String newGroup, final String application) throws RemoteException;

    public abstract boolean deleteUserInApplication(final String name, final String applicationName) throws RemoteException;

    public abstract boolean deleteGroupInApplication(final String name, final String applicationName) throws RemoteException;

    public abstract Vector getAllExtendedUsersEnabledInApplication(final String applicationName) throws RemoteException;

    public abstract Vector getAllGroupsEnabledInApplication(final String applicationName) throws RemoteException;

    /**
     * Pairs with getDefaultUserOfApplication, which returns the setting as a DefaultUserVO, and
     * with deleteDefaultUser, which needs only the application name.
     */
    public abstract boolean setDefaultUserForApplication(final String formerDefaultUser, final String applicationName)
      throws RemoteException;

    /**
     * The group counterpart of setDefaultUserForApplication. It is read back through
     * getDefaultGroupOfApplication as a DefaultGroupVO and removed with deleteDefaultGroup.
     */
    public abstract boolean setDefaultGroupForApplication(final String formerDefaultGroup, final String applicationName)
      throws RemoteException;

    public abstract DefaultUserVO getDefaultUserOfApplication(final String applicationName) throws RemoteException;

    public abstract DefaultGroupVO getDefaultGroupOfApplication(final String applicationName) throws RemoteException;

    public abstract boolean deleteDefaultUser(final String applicationName) throws RemoteException;

    public abstract boolean deleteDefaultGroup(final String applicationName) throws RemoteException;

    /**
     * The rule travels as an uninterpreted byte array, and getAuthenticationRule hands it back in
     * the same form, so the bytes' format is for the two ends of the call to agree on.
     */
    public abstract boolean setAuthenticationRule(final String applicationName, final byte[] rule) throws RemoteException;

    public abstract byte[] getAuthenticationRule(final String applicationName) throws RemoteException;

    public abstract boolean addApplication(final String applicationName) throws RemoteException;

    public abstract boolean deleteApplication(final String applicationName) throws RemoteException;

    public abstract boolean addRemoteServer(final String remoteServerName) throws RemoteException;

    public abstract boolean deleteRemoteServer(final String remoteServerName) throws RemoteException;

    public abstract Vector getAllRemoteServer() throws RemoteException;

    /**
     * The default ruleset is read back as a String through getDefaultRuleset, unlike the
     * byte-array authentication rule above.
     */
    public abstract boolean deleteDefaultRuleset(final String applicationName) throws RemoteException;

    public abstract String getDefaultRuleset(final String applicationName) throws RemoteException;

    /**
     * The realm administrator methods are keyed by a realm string rather than an application name.
     * getAdminOfRealm returns a Vector, while isAdminOfRealm tests one realm and user pair.
     */
    public abstract boolean setAdminForRealm(final String realm, final String userName) throws RemoteException;

    public abstract Vector getAdminOfRealm(final String realm) throws RemoteException;

    public abstract boolean isAdminOfRealm(final String realm, final String userName) throws RemoteException;

    public abstract boolean deleteAdminOfRealm(final String realm, final String userName) throws RemoteException;

    public abstract Vector getAllUsersOfAdmin(final String applicationName) throws RemoteException;

    public abstract Vector getAllUsersEnabledInApplication(final String applicationName) throws RemoteException;

    public abstract ApplicationPasswordVO getApplicationPassword(final String applicationName) throws RemoteException;

    /**
     * Unlike the other setters here it returns void, so it reports no boolean outcome and a
     * failure reaches the caller only as an exception. The password is passed as a String named
     * encryptedPassword, and getApplicationPassword returns it wrapped in an
     * ApplicationPasswordVO.
     */
    public abstract void setApplicationPassword(final String applicationName, final String encryptedPassword)
      throws RemoteException;

    public abstract boolean deleteApplicationPassword(final String applicationName) throws RemoteException;

    public abstract boolean disableUserInApplication(final String userName, final String applicationName)
      throws RemoteException;

    public abstract boolean enableUserInApplication(final String userName, final String applicationName)
      throws RemoteException;

    public abstract boolean disableGroupInApplication(final String groupName, final String applicationName)
      throws RemoteException;

    public abstract boolean enableGroupInApplication(final String groupName, final String applicationName)
      throws RemoteException;

    /**
     * Logging records are addressed by an application name plus a logging key. deleteLogging also
     * takes a forAdmin flag, and deleteLoggingOfApplication needs only the application name.
     */
    public abstract Vector getLoggingInformation(final String applicationName, final String loggingKey)
      throws RemoteException;

    public abstract Vector getAdmingroup(String applicationName) throws RemoteException;

    public abstract boolean deleteLogging(final String applicationName, final String loggingKey,
      final boolean forAdmin) throws RemoteException;

    /**
     * The range bounds are boxed Long values, the same types getLogginfInfoDates takes. A range
     * queried with that method can therefore be passed here unchanged to delete it.
     */
    public abstract boolean deleteLoggingDate(final String applicationName, final String loggingKey,
      final Long startDate, final Long finishDate) throws RemoteException;

    public abstract Vector getLogginfInfoDates(String applicationName, String loggingKey, Long startDate,
      Long finishDate) throws RemoteException;

    public abstract boolean deleteLoggingOfApplication(String applicationName) throws RemoteException;
    
    /**
     * gives all users, who are enabled in an application, and all users of Groups, that are enabled for this application
     * @param applicationName
     * @throws RemoteException
     */
    public abstract Vector getAllUsersOfApplicationWithGroups(final String applicationName) throws RemoteException;

}
