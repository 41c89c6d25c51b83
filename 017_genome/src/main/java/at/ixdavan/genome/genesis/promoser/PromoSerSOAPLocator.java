package at.ixdavan.genome.genesis.promoser;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class PromoSerSOAPLocator extends Service implements PromoSerSOAP {

/**
 * PromoSer SOAP server
 */

    // Use to get a proxy class for PromoSerPromoSerSOAPPort; the address is the user's setting PromoSerURL (default: the public server)
    private final String PromoSerPromoSerSOAPPort_address = ProgramProperties.getInstance().getPromoSerUrl();

    public String getPromoSerPromoSerSOAPPortAddress() {
        return PromoSerPromoSerSOAPPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String PromoSerPromoSerSOAPPortWSDDServiceName = "PromoSerPromoSerSOAPPort";

    public String getPromoSerPromoSerSOAPPortWSDDServiceName() {
        return PromoSerPromoSerSOAPPortWSDDServiceName;
    }

    public void setPromoSerPromoSerSOAPPortWSDDServiceName(String name) {
        PromoSerPromoSerSOAPPortWSDDServiceName = name;
    }

    public PromoSerPromoSerSOAPPortType getPromoSerPromoSerSOAPPort() throws ServiceException {
        URL endpoint;
        try {
            // An address setting that is no URL ends here.
            endpoint = new URL(PromoSerPromoSerSOAPPort_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getPromoSerPromoSerSOAPPort(endpoint);
    }

    public PromoSerPromoSerSOAPPortType getPromoSerPromoSerSOAPPort(URL portAddress) throws ServiceException {
        try {
            // A failure here gives null rather than an exception, so callers of this method must
            // check for null.
            PromoSerPromoSerSOAPBindingStub _stub = new PromoSerPromoSerSOAPBindingStub(portAddress, this);
            _stub.setPortName(getPromoSerPromoSerSOAPPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Any subtype of the port type gets the stub; other interfaces fall through to the
            // exception below.
            if (PromoSerPromoSerSOAPPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                PromoSerPromoSerSOAPBindingStub _stub = new PromoSerPromoSerSOAPBindingStub(new URL(PromoSerPromoSerSOAPPort_address), this);
                _stub.setPortName(getPromoSerPromoSerSOAPPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the lookup goes by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of the given name is ignored.
        if ("PromoSerPromoSerSOAPPort".equals(inputPortName)) {
            return getPromoSerPromoSerSOAPPort();
        } else {
            // Any other port name still gets the same stub, relabelled with the requested name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://biowulf.bu.edu/PromoSer/wsdl", "PromoSerSOAP");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds the single port, whose name has
        // no namespace.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("PromoSerPromoSerSOAPPort"));
        }
        return ports.iterator();
    }

}
