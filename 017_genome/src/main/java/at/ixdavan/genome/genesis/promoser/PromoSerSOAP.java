/*
 * JAX-RPC service interface for the PromoSer SOAP port: it gives the port address and returns a
 * port stub, either for that address or for a given URL.
 */
package at.ixdavan.genome.genesis.promoser;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PromoSerSOAP extends Service {

/**
 * PromoSer SOAP server
 */
    public String getPromoSerPromoSerSOAPPortAddress();

    public PromoSerPromoSerSOAPPortType getPromoSerPromoSerSOAPPort() throws ServiceException;

    public PromoSerPromoSerSOAPPortType getPromoSerPromoSerSOAPPort(URL portAddress) throws ServiceException;
}
