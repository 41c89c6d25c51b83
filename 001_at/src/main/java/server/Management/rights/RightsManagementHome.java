/*
 * Home interface: create returns a remote RightsManagement or fails with CreateException or
 * RemoteException.
 */
package server.Management.rights;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RightsManagementHome extends EJBHome
{
  public RightsManagement create() throws CreateException,RemoteException;

}
