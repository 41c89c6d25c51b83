package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * The remote interface for access checks and for authenticating users against a resource
 * identified by key and realm.
 */
public interface RightsManagement
extends EJBObject
{
  /**
   * Checks whether a user has a given access level for a certain resource.
   *
   * @param userName The name of the user to check for.
   * @param key The name of the resource.
   * @param realm The name of the realm in which the resource is used.
   * @param accessLevel The access level to check for.
   * @return True if the user has the specified access level for the given resource, false otherwise.
   * @throws RemoteException If a remote error occurs.
   */
  public boolean hasUserAccessLevel(String userName, String key, String realm, String accessLevel)
  throws RemoteException;

  /**
   * Authenticates the user for the given resource and realm and returns the resulting token.
   */
  public AuthenticationToken authenticateUser(String userName, String password, String key, String realm)
  throws RemoteException;

  public ExtendedUserVO getUserVO(String login)
  throws RemoteException;

  public String getName()
  throws RemoteException;

  public void setName(String name)
  throws RemoteException;

  public boolean setStatusLDAPAccount(String lognName, boolean status)
  throws RemoteException;

  public boolean checkLogin(String identifier, String password, String realm)
  throws java.rmi.RemoteException;

  /**
   * Returns the rights stored for the resource identified by key and realm.
   */
  public Vector getRightOfResource(String key, String realm) throws RemoteException;

}
