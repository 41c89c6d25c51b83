/*
 * Declares the remote EJB component interface for rights and authentication. It covers checking a
 * user's access level on a resource, authenticating by name, password and realm, and reading or
 * switching the status of LDAP and Windows accounts. Every method declares RemoteException,
 * because each call crosses the container boundary.
 */
package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface RightsManagement extends EJBObject {

    public abstract Collection getResources(final String userName) throws RemoteException;

    public abstract boolean hasUserAccessLevel(final String accessLevel, final String resourceKey, final String userName,
      final String realm) throws RemoteException;

    /**
     * Takes the same three arguments as checkLogin, but returns an AuthenticationToken instead of
     * a boolean.
     */
    public abstract AuthenticationToken authenticateUser(final String userName, final String password, final String realm)
      throws RemoteException;

    public abstract ExtendedUserVO getUserVO(final String principalName) throws RemoteException;

    public abstract String getName() throws RemoteException;

    public abstract void setName(final String name) throws RemoteException;

    public abstract boolean getWindowsAccountStatus(final String username) throws RemoteException;

    /**
     * setStatusLDAPAccount and setStatusWindowsAccount take a setEnabled flag. This interface
     * offers a status getter only for the Windows account, through getWindowsAccountStatus.
     */
    public abstract boolean setStatusLDAPAccount(final String username, final boolean setEnabled)
      throws RemoteException;

    public abstract boolean setStatusWindowsAccount(final String username, final boolean setEnabled)
      throws RemoteException;

    public abstract boolean checkLogin(final String userName, final String password, final String realm)
      throws RemoteException;

    public abstract Vector getRightOfResource(final String resource, final String realm) throws RemoteException;

}
