/*
 * Opens a user management server connection for the fixed application name "maspectras" when
 * constructed; main just builds one instance.
 */
package at.ixdavan.genome.usermanagement;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Test {

	private ServerConnection serverConnection = null;
	private static final Log logger_ = LogFactory
			.getLog(at.ixdavan.genome.usermanagement.Test.class);
	private String app = "maspectras";
	
	public Test() {
		
		try {
			// The catch is empty, so when the connection fails serverConnection stays null and
			// main ends without output.
			serverConnection = ServerConnectionManager.getInstance().getConnection(app);
		}
		catch(Exception ex) {
			
		}
	}
	
	public static void main(String[] args) {
		new Test();
	}
}
