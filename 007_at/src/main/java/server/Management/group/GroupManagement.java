/*
 * Declares the remote EJB component interface for group administration: creating and deleting
 * groups, managing group membership, looking up groups and the applications they are enabled in,
 * and assigning groups to administrators. Every method declares RemoteException, since calls pass
 * through the container.
 */
package server.Management.group;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.user.DuplicateEntityException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface GroupManagement extends EJBObject {

    public abstract Vector getAllGroups() throws RemoteException;

    /**
     * It is the only method here that also declares DuplicateEntityException, so callers creating
     * a group handle that case apart from RemoteException.
     */
    public abstract boolean createGroup(final String name) throws DuplicateEntityException, RemoteException;

    public abstract boolean deleteGroup(final String name) throws RemoteException;

    public abstract boolean addUserToGroup(final String groupName, final String userName) throws RemoteException;

    public abstract boolean deleteUserFromGroup(final String groupName, final String userName) throws RemoteException;

    public abstract Vector getAllGroupsOfUser(final String userName) throws RemoteException;

    public abstract Vector getAllUsersOfGroup(final String name) throws RemoteException;

    public abstract Vector getApplicationsGroupIsEnabled(final String name) throws RemoteException;

    /**
     * It is the only lookup in this interface that needs a realm as well as the group name, and it
     * returns a SmallGroupVO instead of a Vector.
     */
    public abstract SmallGroupVO getGroup(final String realm, final String name) throws RemoteException;

    /**
     * Works with unsetGrouptoAdminstrator and isGroupAdmin, which take the same group and
     * administrator name pair.
     */
    public abstract boolean setGrouptoAdminstrator(final String groupName, final String administratorName)
      throws RemoteException;

    public abstract boolean unsetGrouptoAdminstrator(final String groupName, final String administratorName)
      throws RemoteException;

    public abstract boolean isGroupAdmin(final String groupName, final String adminName) throws RemoteException;

}
