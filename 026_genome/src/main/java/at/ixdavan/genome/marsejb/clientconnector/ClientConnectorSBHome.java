package at.ixdavan.genome.marsejb.clientconnector;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the client connector session bean, which the SOAP service ClientConnector (the MARS
 * Explorer's server) calls.
 */
public interface ClientConnectorSBHome
    extends EJBHome
{
    /**
     * CreateException if the container cannot make the bean; RemoteException if the remote call
     * fails.
     */
    public ClientConnectorSB create()
        throws CreateException, RemoteException;
}
