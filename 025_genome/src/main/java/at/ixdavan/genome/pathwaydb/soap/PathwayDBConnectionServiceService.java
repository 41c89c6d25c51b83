/*
 * Declares the JAX-RPC service through which clients get a PathwayDBConnectionService proxy,
 * either at a default address or at a URL they supply.
 */
package at.ixdavan.genome.pathwaydb.soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PathwayDBConnectionServiceService extends Service
{
    public java.lang.String getAxisPathwayDBConnectorAddress();

    public PathwayDBConnectionService getAxisPathwayDBConnector(URL portAddress) throws ServiceException;

    public PathwayDBConnectionService getAxisPathwayDBConnector() throws ServiceException;
}
