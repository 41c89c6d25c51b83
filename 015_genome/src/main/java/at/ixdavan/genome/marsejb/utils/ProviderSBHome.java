package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This class is the interface to the SessionBean ProviderSB Home
 *
 */
public interface ProviderSBHome
    extends EJBHome {
    /**
     * The returned remote object has already run ejbCreate, which resolved the Provider home.
     */
    public ProviderSB create() throws CreateException, EJBServerException, RemoteException;
}
