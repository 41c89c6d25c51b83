package server.Management.user;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home through which clients obtain UserManagement session bean references.
 */
public interface UserManagementHome extends EJBHome
{
  /**
   * Gives a new remote UserManagement reference.
   */
  public UserManagement create() throws CreateException, RemoteException;
}
