/*
 * Declares the remote EJB component interface for user administration. It creates and deletes
 * users, sets passwords with a ChangePeriode, and manages user properties. It reads users either
 * as UserVO or as ExtendedUserVO, looked up by name, ID or regular expression, and writes LDAP and
 * Windows account data. Each method declares RemoteException, since calls go through the
 * container.
 */
package server.Management.user;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ChangePeriode;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.module.user.DuplicateEntityException;
import com.opensymphony.module.user.ImmutableException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import server.Management.util.MessageFromServer;

public interface UserManagement extends EJBObject {

    /**
     * Reports its outcome in a MessageBean and declares ImmutableException and
     * DuplicateEntityException. These come from com.opensymphony.module.user, a different package
     * from the DuplicateEntityException that GroupManagement.createGroup declares.
     */
    public abstract MessageBean createUser(final java.lang.String principalName, final java.lang.String credential,
      final java.lang.String realm, final ChangePeriode userChangePeriode) throws ImmutableException,
      DuplicateEntityException, RemoteException;

    public abstract Vector getAllUsers() throws RemoteException;

    /**
     * Several lookups come in pairs: this method and getUserVO, getUserByIDExtended and
     * getUserByID, getAllUsersExtended and getAllUsers, and the two regular-expression finders. In
     * each pair one variant returns ExtendedUserVO and the other UserVO.
     */
    public abstract ExtendedUserVO getUserVOExtended(final java.lang.String principalName) throws RemoteException;

    public abstract java.util.Collection getKeysOfUser(final java.lang.String principalName) throws RemoteException;

    public abstract Collection getGroupsOfUser(final java.lang.String principalName) throws RemoteException;

    /**
     * The value is typed as Object, and as an argument of a remote call it must be serializable.
     * The int type is matched by the propertyType argument of deleteProperty.
     */
    public abstract boolean addPropertyToUser(final java.lang.String principalName, final int type,
      final java.lang.String key, final Object value) throws RemoteException;

    /**
     * Like createUser, it takes a ChangePeriode and reports through a MessageBean rather than a
     * boolean.
     */
    public abstract MessageBean setPassword(final java.lang.String principalName, final java.lang.String credential,
      final ChangePeriode userChangePeriode) throws RemoteException;

    public abstract Vector getApplicationsForUser(final String principalName) throws RemoteException;

    public abstract boolean deleteUser(final String principalName) throws RemoteException;

    /**
     * Writes back a whole ExtendedUserVO. The changePassword flag selects whether the password is
     * changed as part of the same call.
     */
    public abstract boolean setUserVO(final ExtendedUserVO userVO, final boolean changePassword) throws RemoteException;

    public abstract ExtendedUserVO getDefaultUserVO(final String application) throws RemoteException;

    /**
     * IDs are boxed Longs, the same type getUserIDFromName returns, so a name can be turned into
     * an ID and passed here.
     */
    public abstract ExtendedUserVO getUserByIDExtended(final Long ID) throws RemoteException;

    public abstract UserVO getUserVO(final java.lang.String principalName) throws RemoteException;

    public abstract UserVO getUserByID(final Long ID) throws RemoteException;

    /**
     * Unlike most methods here, it returns a MessageFromServer instead of a boolean, and it also
     * needs a realm and an application.
     */
    public abstract server.Management.util.MessageFromServer existsUser(final String principalName,
      final String realm, final String application) throws RemoteException;

    public abstract Long getUserIDFromName(final String principalName) throws RemoteException;

    public abstract boolean checkPassword(final String principalName, final String credential) throws RemoteException;

    public abstract boolean setUserChangePassword(final String principalName) throws RemoteException;

    public abstract java.util.Vector getAllUsersExtended() throws RemoteException;

    public abstract java.util.Collection findUserVOByRegEx(final String userName, final String regEx)
      throws RemoteException;

    public abstract java.util.Collection findUserVOExtendedByRegEx(final String userName, final String regEx)
      throws RemoteException;

    /**
     * The uid argument is a Long, the type getNextUID returns. setWindowsData takes a uid of the
     * same type.
     */
    public abstract boolean setLDAPdata(final String cn, final String sn, final String description, final Long uid,
      final String mail) throws RemoteException;

    public abstract Long getNextUID() throws RemoteException;

    public abstract boolean setWindowsData(final String username, final String description, final String sn,
      final String cn, final Long uid, final String scriptPath, final String mail, final String homeDirectory,
      final String homeDrive, final String profilePath) throws RemoteException;

    public abstract Long getNextSIDNumber() throws RemoteException;

    public abstract boolean deleteProperty(final String principal, final String key, final int propertyType)
      throws RemoteException;

}
