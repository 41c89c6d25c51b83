// Stand-in for the OC4J (Orion) server: the RemoteException its RMI layer raises.
package com.evermind.server.rmi;

import java.rmi.RemoteException;

public class OrionRemoteException extends RemoteException {

    public OrionRemoteException(String message) {
        super(message);
    }

    public OrionRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
