package at.ixdavan.genome.dbutilities.fileparser;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients obtain a FileParserSB through create().
 */
public interface FileParserSBHome
    extends EJBHome
{
    /**
     * Each bean from create has looked up the five entity homes in ejbCreate.
     */
    public FileParserSB create()
        throws CreateException, RemoteException;
}
