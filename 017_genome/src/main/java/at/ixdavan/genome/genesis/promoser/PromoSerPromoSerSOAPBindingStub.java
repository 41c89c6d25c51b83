/*
 * Sends each PromoSer operation as a SOAP 1.1, RPC-encoded Axis call. Each public operation packs
 * its string arguments into an array and hands it to invoke with the operation name. invoke gets a
 * configured Call from createCall, adds headers and attachments, sends it and turns the response
 * into a string. createCall copies the session, credential, endpoint, timeout and port settings
 * cached on the Stub superclass, so these take effect only if set before an operation is called.
 */
package at.ixdavan.genome.genesis.promoser;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * Axis client stub of the PromoSer SOAP port (RPC style, SOAP encoding): each operation is sent to
 * the endpoint given to the constructor, with the timeout, session and port name set on the stub.
 */
public class PromoSerPromoSerSOAPBindingStub extends Stub implements PromoSerPromoSerSOAPPortType {

    /**
     * This namespace is used for the operation QName and as the SOAPAction prefix, so "help" is
     * sent with the action NAMESPACE + "#help".
     */
    private static final String NAMESPACE = "http://biowulf.bu.edu/PromoSer/wsdl";

    public PromoSerPromoSerSOAPBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a new Axis Service so that _createCall has one to build
        // calls from.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /**
     * A fresh Call is built for every invocation, with as many xsd:string IN parameters as
     * arguments. For example, 12 arguments give the parameters arg0 to arg11.
     */
    private Call createCall(String operation, int arguments) throws RemoteException {
        try {
            Call call = super._createCall();
            // The session flag is copied only when it was set explicitly; otherwise the Call keeps
            // its own default.
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.ENCODED);
            call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
            call.setSOAPActionURI(NAMESPACE + "#" + operation);
            call.setUseSOAPAction(true);
            call.setOperationName(new QName(NAMESPACE, operation));
            for (int i = 0; i < arguments; i++) {
                call.addParameter(new QName("", "arg" + i), XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
            }
            call.setReturnType(XMLType.XSD_STRING);
            return call;
        } catch (Throwable t) {
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    private String invoke(String operation, Object[] arguments) throws RemoteException {
        Call call = createCall(operation, arguments.length);
        setRequestHeaders(call);
        setAttachments(call);
        Object response = call.invoke(arguments);
        // Axis can return a RemoteException as the response value; rethrowing it keeps it from
        // being passed back as text.
        if (response instanceof RemoteException) {
            throw (RemoteException) response;
        }
        extractAttachments(call);
        // A null response stays null, and any other response object is returned through toString.
        return response == null ? null : response.toString();
    }

    public String help() throws RemoteException {
        return invoke("help", new Object[0]);
    }

    public String submit_job(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5,
        String arg6, String arg7, String arg8, String arg9, String arg10, String arg11) throws RemoteException {
        return invoke("submit_job", new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11});
    }
}
