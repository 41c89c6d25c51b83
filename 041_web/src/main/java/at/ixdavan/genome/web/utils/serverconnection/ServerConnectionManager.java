/*
 * Process-wide access point for server connections: getInstance lazily creates one manager holding
 * a factory, and getConnection asks that factory for a new connection on each call.
 */
package at.ixdavan.genome.web.utils.serverconnection;

import at.ixdavan.genome.web.utils.serverconnection.exception.ProtocolException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnectionManager{
  private static ServerConnectionManager myServerConnectionManager_ = null;
    private static final Log logger = LogFactory.getLog(UserManagementServerConnection.class);
  private ServerConnectionFactory factory_;
  private static UserManagementServerConnection serverConnection_;

  public static ServerConnectionManager getInstance(){
    if(myServerConnectionManager_ == null)
      myServerConnectionManager_ = new ServerConnectionManager();

    return myServerConnectionManager_;
  }

  /**
   * Each call builds a fresh connection, stores it in the static field in place of the previous
   * one and returns it; a ProtocolException is logged as fatal and gives null.
   */
  public UserManagementServerConnection getConnection(){
        try{
       serverConnection_ = factory_.makeConnection();
            }
        catch(ProtocolException ex){
            ex.printStackTrace();
       logger.fatal(new StringBuffer().append("could not connect to server ").append(ex.toString()).toString());
            return null;
          }
      return serverConnection_;
    }

  private ServerConnectionManager() {
        factory_ = new ServerConnectionFactory();
    }
}
