package at.ixdavan.genome.marsejb.experiment;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain an ExperimentSB through create().
 */
public interface ExperimentSBHome
    extends EJBHome
{
    /**
     * Takes no arguments, matching the bean's no-argument ejbCreate.
     */
    public ExperimentSB create()
        throws CreateException, RemoteException;
}
