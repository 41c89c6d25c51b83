package server.Management.group;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface of the GroupManagement session bean, reached under its JNDI name.
 */
public interface GroupManagementHome extends EJBHome
{
  /**
   * Gives a new remote GroupManagement reference.
   */
  public GroupManagement create() throws CreateException, RemoteException;
}
