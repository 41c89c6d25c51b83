/*
 * Checked exception for the general service fault, declared by every JClusterService method except
 * testAvailability. It holds the message, an optional cause and the JClusterServiceException
 * detail bean that getFaultInfo returns.
 */
package at.garreren.jcs.ws;

import javax.xml.ws.WebFault;

/**
 * The name and namespace identify this fault's detail element in SOAP messages.
 */
@WebFault(name = "JClusterServiceException", targetNamespace = "http://garreren.at/JClusterService")
public class JClusterServiceException_Exception
    extends Exception
{

    private static final long serialVersionUID = 3082864438118196462L;
    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private JClusterServiceException faultInfo;

    public JClusterServiceException_Exception(String message, JClusterServiceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public JClusterServiceException_Exception(String message, JClusterServiceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: at.garreren.jcs.ws.JClusterServiceException
     */
    public JClusterServiceException getFaultInfo() {
        return faultInfo;
    }

}
