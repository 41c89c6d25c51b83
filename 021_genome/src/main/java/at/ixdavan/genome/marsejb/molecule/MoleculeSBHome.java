package at.ixdavan.genome.marsejb.molecule;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain a MoleculeSB through create().
 */
public interface MoleculeSBHome
    extends EJBHome
{
    /**
     * Can also fail with RemoteException on communication errors.
     */
    public MoleculeSB create()
        throws CreateException, RemoteException;
}
