package at.ixdavan.genome.genesis.promoser;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The operations of the PromoSer SOAP port: the server's help text, and the submission of a
 * promoter request (twelve "key=value" arguments, given by position) that answers with the URL of
 * the result.
 */
public interface PromoSerPromoSerSOAPPortType extends Remote {

    public String help() throws RemoteException;

    /**
     * The arguments go out in this order as arg0 to arg11. The server reads each one by position,
     * so swapping two of them changes the request.
     */
    public String submit_job(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5,
        String arg6, String arg7, String arg8, String arg9, String arg10, String arg11) throws RemoteException;
}
