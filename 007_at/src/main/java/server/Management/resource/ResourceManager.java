/*
 * Declares the remote EJB component interface for resources. Resources are created, updated and
 * deleted by name and realm, and can be listed or looked up by key, together with their ACL and
 * access levels. Each method declares RemoteException, as calls pass through the container.
 */
package server.Management.resource;

import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import com.opensymphony.module.access.DuplicateKeyException;
import com.opensymphony.module.access.ImmutableException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface ResourceManager extends EJBObject {

    /**
     * Besides RemoteException it declares ImmutableException and DuplicateKeyException from the
     * com.opensymphony.module.access package, so callers must handle both checked exceptions.
     */
    public abstract boolean createResource(final java.lang.String applicationName, final java.lang.String name,
      final java.lang.String description, final java.lang.String realm) throws RemoteException, ImmutableException,
      DuplicateKeyException;

    public abstract boolean deleteResource(final String name, final String realm) throws RemoteException;

    /**
     * getResourcesOfApplication and getResourceByKey each take one string, named userName, whereas
     * the realm-qualified lookups below take a resource key and a realm.
     */
    public abstract Vector getResourcesOfApplication(final String userName) throws RemoteException;

    public abstract Collection getResourceByKey(final String userName) throws RemoteException;

    public abstract ResourceVO getResourceByKeyAndRealm(final String resourceKey, final String realm)
      throws RemoteException;

    public abstract Vector getAllResources() throws RemoteException;

    public abstract Collection getAclFromResoucre(final String resourceKey, final String realm) throws RemoteException;

    public abstract String getAccessLevelsFromResource(final String resourceKey, final String realm)
      throws RemoteException;

    /**
     * It takes the same four strings as createResource but declares only RemoteException.
     */
    public abstract boolean updateResource(final String applicationName, final java.lang.String name,
      final java.lang.String description, final java.lang.String realm) throws RemoteException;

}
