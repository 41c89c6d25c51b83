/*
 * Checked exception for the empty-file fault, declared only by the four JClusterService methods
 * that return a DataHandler. It keeps the message, an optional cause and the
 * JClusterEmptyFileException detail bean that getFaultInfo returns.
 */
package at.garreren.jcs.ws;

import javax.xml.ws.WebFault;

/**
 * The name and namespace identify this fault's detail element in SOAP messages.
 */
@WebFault(name = "JClusterEmptyFileException", targetNamespace = "http://garreren.at/JClusterService")
public class JClusterEmptyFileException_Exception
    extends Exception
{

    private static final long serialVersionUID = 5668229659756986925L;
    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private JClusterEmptyFileException faultInfo;

    /**
     * faultInfo is stored as given, and getFaultInfo returns that same reference.
     */
    public JClusterEmptyFileException_Exception(String message, JClusterEmptyFileException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public JClusterEmptyFileException_Exception(String message, JClusterEmptyFileException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: at.garreren.jcs.ws.JClusterEmptyFileException
     */
    public JClusterEmptyFileException getFaultInfo() {
        return faultInfo;
    }

}
