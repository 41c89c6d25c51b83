package at.ixdavan.genome.marsejb.arrayplate;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain a SlideSB through create().
 */
public interface SlideSBHome
    extends EJBHome
{
    /**
     * Gives a SlideSB reference; a network failure throws RemoteException.
     */
    public SlideSB create()
        throws CreateException, RemoteException;
}
