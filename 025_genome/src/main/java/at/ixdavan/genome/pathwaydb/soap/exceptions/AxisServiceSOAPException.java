package at.ixdavan.genome.pathwaydb.soap.exceptions;

import org.apache.axis.AxisFault;

/**
 * Fault of the pathway database SOAP service. The service reports its errors through the fault
 * reason (AxisFault.getFaultReason), which the client connector splits at ':' for its message.
 */
public class AxisServiceSOAPException extends AxisFault {

    public AxisServiceSOAPException() {
        super();
    }

    /**
     * The text given here is what getFaultReason hands back to the client, which splits it at ':'.
     */
    public AxisServiceSOAPException(String faultReason) {
        super(faultReason);
    }
}
