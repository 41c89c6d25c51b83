package at.ixdavan.genome.marsejb.arrayplate;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain a PlateSB through create().
 */
public interface PlateSBHome
    extends EJBHome
{
    /**
     * Gives a PlateSB reference; a network failure throws RemoteException.
     */
    public PlateSB create()
        throws CreateException, RemoteException;
}
