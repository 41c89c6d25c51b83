/*
 * Home interface whose create() gives clients a remote Progress session object.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.Progress;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProgressHome extends EJBHome
{
    public Progress create()
        throws CreateException, RemoteException;
}
