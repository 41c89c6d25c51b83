package server.Management.resource;

import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * The remote interface for resources, each identified by a key together with its realm.
 */
public interface ResourceManager
extends EJBObject {

  /**
   * creates a Resource
   * @param accessLevels separated by ';'
   */
  public boolean createResource(String key, String realm, String applicationName,
                                String accessLevels)
  throws RemoteException;

  /**
   * delete a Resource
   */
  public boolean deleteResource(String key, String realm)
  throws RemoteException;

  /**
   * returns a Vector with all Resources for an application
   */
  public Vector getResourcesOfApplication(String applicationName)
  throws RemoteException;

  /**
   * returns a ResourceVO
   */
  public ResourceVO getResourceByKeyAndRealm(String key, String realm)
  throws RemoteException;

  /**
   * returns a Vector with all Resources
   */
  public Vector getAllResources()
  throws RemoteException;

  /**
   * returns the complete Acl for a Resouce
   */
  public Collection getAclFromResoucre(String key, String realm)
  throws RemoteException;

  /**
   * returns the complete accessList for a Resouce
   * separated by ';'
   */
  public String getAccessLevelsFromResource(String key, String realm)
  throws RemoteException;

  /**
   * update a Resource
   * @param accessLevels separated by ';'
   */
  public boolean updateResource(String key, String realm, String applicationName,
                                String accessLevels)
  throws RemoteException;
}
