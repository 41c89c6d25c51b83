package at.ixdavan.genome.marsejb.samplehybridization;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain a BiomaterialSB through create().
 */
public interface BiomaterialSBHome
    extends EJBHome
{
    /**
     * Each call returns a session bean reference; transport failures surface as RemoteException.
     */
    public BiomaterialSB create()
        throws CreateException, RemoteException;
}
