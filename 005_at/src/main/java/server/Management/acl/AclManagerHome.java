package server.Management.acl;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Implemented by the EJB container; create() fails with CreateException or RemoteException.
 */
public interface AclManagerHome extends EJBHome
{
  /**
   * Gives a new remote AclManager reference.
   */
  public AclManager create() throws CreateException, RemoteException;
}
