package at.ixdavan.genome.genesis.web.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home for Dispatcher; clients look it up and call create to get a remote Dispatcher.
 */
public interface DispatcherHome extends EJBHome
{
  /**
   *Method create.
   * @return New Dispatcher
   * @throws CreateException
   * @throws RemoteException
   */
  Dispatcher create()
          throws CreateException,
                 RemoteException;

}
