/*
 * Acts as a JAX-WS client service that hands out JClusterService proxies. A static block builds
 * the default WSDL location once when the class loads. The no-argument constructor uses that
 * location with the "icbi" service name, while the other constructor takes both from the caller.
 * Both getJClusterServicePort variants ask the service for the "JClusterServicePort" port, one
 * with extra WebServiceFeatures.
 */
package at.garreren.jcs.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "icbi", 
                  wsdlLocation = "http://localhost:11080/JClusterService/icbi/jcs-v2?wsdl",
                  targetNamespace = "http://garreren.at/") 
public class Icbi extends Service {

    private static final URL ICBI_WSDL_LOCATION;

    private static final Logger logger = Logger.getLogger(Icbi.class.getName());

    static {
        // The value stays null if building the URL fails, and that null is then stored as the
        // default location.
        URL url = null;
        try {
            URL baseUrl = Icbi.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource plays no part in the
            // result, even when it is null.
            url = new URL(baseUrl, "http://localhost:11080/JClusterService/icbi/jcs-v2?wsdl");
        } catch (final MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:11080/JClusterService/icbi/jcs-v2?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        ICBI_WSDL_LOCATION = url;
    }

    public Icbi(final URL wsdlLocation, final QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Takes the class-wide location built in the static block, which can be null.
     */
    public Icbi() {
        super(ICBI_WSDL_LOCATION, new QName("http://garreren.at/", "icbi"));
    }

    /**
     *
     * @return
     *     returns JClusterService
     */
    @WebEndpoint(name = "JClusterServicePort")
    public JClusterService getJClusterServicePort() {
        // The port name and namespace must match the WSDL, or getPort cannot find the endpoint.
        return super.getPort(new QName("http://garreren.at/", "JClusterServicePort"), JClusterService.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns JClusterService
     */
    @WebEndpoint(name = "JClusterServicePort")
    public JClusterService getJClusterServicePort(final WebServiceFeature... features) {
        return super.getPort(new QName("http://garreren.at/", "JClusterServicePort"), JClusterService.class, features);
    }

}
