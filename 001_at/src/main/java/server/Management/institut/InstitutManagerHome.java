/*
 * Home interface: create returns a remote InstitutManager or fails with CreateException or
 * RemoteException.
 */
package server.Management.institut;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InstitutManagerHome
extends EJBHome {

  public InstitutManager create()
  throws CreateException, RemoteException;
}
