/*
 * Home interface: create returns a remote ResourceManager or fails with CreateException or
 * RemoteException.
 */
package server.Management.resource;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ResourceManagerHome
extends EJBHome
{
  public ResourceManager create() throws CreateException,RemoteException;
}
