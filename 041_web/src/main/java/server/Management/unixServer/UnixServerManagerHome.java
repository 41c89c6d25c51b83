/*
 * Home interface through which a client gets a remote UnixServerManager with create.
 */
package server.Management.unixServer;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UnixServerManagerHome extends EJBHome
{
  /**
   * Gives a new remote UnixServerManager reference.
   */
  public UnixServerManager create() throws CreateException, RemoteException;
}
