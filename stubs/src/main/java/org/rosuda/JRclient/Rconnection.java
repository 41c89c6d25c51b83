// Stand-in for the old Rserve Java client org.rosuda.JRclient (not served): the members the code calls, handed on to the served Rserve client org.rosuda.REngine.Rserve.
package org.rosuda.JRclient;

import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;

/**
 * A connection to Rserve on this machine, at the port of the system property Rserve.port (else the
 * served client's default, 6311).
 * getLastError() gives "OK" after a call that went through, else the message of the failed call.
 */
public class Rconnection {

    private final RConnection connection;
    private String lastError = "OK";

    public Rconnection() throws RserveException {
        connection = new RConnection("127.0.0.1", Integer.getInteger("Rserve.port", 6311).intValue());
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public void voidEval(String cmd) throws RserveException {
        try {
            connection.voidEval(cmd);
            lastError = "OK";
        } catch (RserveException e) {
            lastError = e.getMessage();
            throw e;
        }
    }

    public REXP eval(String cmd) throws RserveException {
        try {
            REXP x = new REXP(connection.eval(cmd));
            lastError = "OK";
            return x;
        } catch (RserveException e) {
            lastError = e.getMessage();
            throw e;
        }
    }

    public String getLastError() {
        return lastError;
    }

    public boolean close() {
        return connection.close();
    }
}
