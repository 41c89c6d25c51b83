package at.ixdavan.genome.pathwaydb.ejb.service;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * returns a ServerConnection. If the connection was already gotten once, it is cached and returned
 */
public class UsermanagementServerConnectionUtil {

	protected static Log log = LogFactory.getLog(UsermanagementServerConnectionUtil.class);
    /**
     * Only a successful lookup is cached. Any exception returns null and leaves the cache empty,
     * so the next call tries "pathwayDB" again. Callers must handle null. Two concurrent first
     * calls may each connect, and the later assignment wins.
     */
    protected static ServerConnection serverConnection = null;
	
	public static ServerConnection getUsermanagementServerConnection() {
        // Fetches a connection only if none is cached yet
		if (serverConnection == null) {
            try {
                serverConnection = ServerConnectionManager.getInstance().getConnection("pathwayDB");
            } catch(Exception ex) {
                log.debug(ex.getStackTrace());
                return null;
            }
		}
		return serverConnection;
	}

}
