/*
 * Builds client proxies for PathwayDBConnectionService on Apache Axis: each route wraps an
 * endpoint URL in an AxisPathwayDBConnectorSoapBindingStub bound to this locator and stamps it
 * with the current WSDD port name. The no-argument getter parses the fixed default address and
 * delegates to the URL overload. The getPort methods map generic JAX-RPC lookups by interface or
 * by port QName onto the same stub. The port name lives in a mutable field, so a rename through
 * its setter affects only stubs created afterwards.
 */
package at.ixdavan.genome.pathwaydb.soap;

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

public class PathwayDBConnectionServiceServiceLocator extends Service implements PathwayDBConnectionServiceService {

    // Use to get a proxy class for AxisPathwayDBConnector
    private final String AxisPathwayDBConnector_address =
            "http://localhost:8080/axis/services/AxisPathwayDBConnector";

    // The WSDD service name defaults to the port name.
    private String AxisPathwayDBConnectorWSDDServiceName = "AxisPathwayDBConnector";

    /**
     * Filled lazily by getPorts on its first call; stays null until then.
     */
    private HashSet ports = null;

    public PathwayDBConnectionServiceServiceLocator() {
    }

    public String getAxisPathwayDBConnectorAddress() {
        return AxisPathwayDBConnector_address;
    }

    public PathwayDBConnectionService getAxisPathwayDBConnector() throws ServiceException
   {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(AxisPathwayDBConnector_address);
        }
        catch (MalformedURLException e) {
            // A malformed default address surfaces as a ServiceException rather than a
            // MalformedURLException.
            throw new ServiceException(e);
        }
       return getAxisPathwayDBConnector(endpoint);
    }

    public PathwayDBConnectionService getAxisPathwayDBConnector(URL portAddress) throws ServiceException
   {
        try {
            AxisPathwayDBConnectorSoapBindingStub _stub = new AxisPathwayDBConnectorSoapBindingStub(portAddress, this);
            _stub.setPortName(getAxisPathwayDBConnectorWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault while building the stub yields null instead of an exception, so callers
            // must check the result.
            return null;
        }
    }

    public void setAxisPathwayDBConnectorWSDDServiceName(String name) {
        AxisPathwayDBConnectorWSDDServiceName = name;
    }

    public String getAxisPathwayDBConnectorWSDDServiceName() {
        return AxisPathwayDBConnectorWSDDServiceName;
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches the service interface itself or any subtype of it; any other interface falls
            // through to the ServiceException below.
            if (PathwayDBConnectionService.class.isAssignableFrom(serviceEndpointInterface)) {
                AxisPathwayDBConnectorSoapBindingStub _stub = new AxisPathwayDBConnectorSoapBindingStub(new java.net.URL(AxisPathwayDBConnector_address), this);
                _stub.setPortName(getAxisPathwayDBConnectorWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable ex) {
            throw new ServiceException(ex);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with this local part gets
        // the default stub with its configured port name. Other names get the interface-based
        // stub, renamed to the full QName.
        if ("AxisPathwayDBConnector".equals(inputPortName)) {
            return getAxisPathwayDBConnector();
        }
        else {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
             ports.add(new QName("AxisPathwayDBConnector"));
         }
         return ports.iterator();
    }

    public QName getServiceName() {
         return new QName("http://localhost:8080/axis/services/AxisPathwayDBConnector", "PathwayDBConnectionServiceService");
    }

}
