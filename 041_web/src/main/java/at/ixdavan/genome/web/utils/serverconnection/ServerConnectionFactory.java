/*
 * Chooses the connection implementation by protocol name. protocol_ is fixed to "EJB" with no way
 * to change it, so makeConnection always returns a new ServerConnectionEJB, each with its own
 * naming context.
 */
package at.ixdavan.genome.web.utils.serverconnection;

import at.ixdavan.genome.web.utils.serverconnection.exception.ProtocolException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnectionFactory {
    private static final Log logger = LogFactory.getLog(UserManagementServerConnection.class);
    private String protocol_ = "EJB";

    ServerConnectionFactory() {
    }

    public UserManagementServerConnection makeConnection() throws ProtocolException {

    if(protocol_.equals("EJB"))
      return new ServerConnectionEJB();
    else
        throw new ProtocolException("protocoll not supported");
    }


}
