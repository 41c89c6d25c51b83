/*
 * Builds one cached naming context for the applet's server and uses it to obtain remote gridding
 * service objects. getInstance hands out a single shared connection object, and getInitialContext
 * creates the context on its first call from MainClass's provider URL and factory class.
 * getGriddingAppletService looks up the service home through that context, narrows it and creates
 * a service for one section image id.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import at.ixdavan.genome.tma.ejb.service.GriddingAppletService;
import at.ixdavan.genome.tma.ejb.service.GriddingAppletServiceHome;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ServerConnection {
	
	private static ServerConnection myServerConnection;
	private Context serverContext_ = null;
	
	private boolean DEBUG = false;
	
	private ServerConnection() {}
	
	public static ServerConnection getInstance() {
		
		if (myServerConnection == null) {
			
			myServerConnection = new ServerConnection();
		}
	
		return myServerConnection;
	}
	
	public Context getInitialContext() throws Exception {
		
		// A failed build leaves serverContext_ null, so the next call tries again.
		if (serverContext_ == null) {
			
			try	{
				
				Properties serverProperties = new Properties();
				serverProperties.put(Context.PROVIDER_URL, MainClass.providerUrl);
				serverProperties.put(Context.INITIAL_CONTEXT_FACTORY, MainClass.namingContextFactory);
	  			serverProperties.put(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");
	  			
				if(DEBUG) {
					
					System.out.println("url: " + MainClass.providerUrl);
					System.out.println("props: " + serverProperties.toString());
				}
				
				serverContext_ = new InitialContext(serverProperties);
				
			} catch (NamingException ne) {
				
				System.out.println("NaminigException in ServerConnection::getInitialContext");
				ne.printStackTrace();
				// The new exception carries only a generic message, so callers must rely on the
				// stack trace printed above.
				throw new NamingException ("NamingException: Can't find serverContext");
				
			} catch (Exception ex) {
				
				System.out.println("Exception in ServerConnection::getInitialContext");
				throw new Exception ("Exception: This comes from ServerConnection::getInitialContext");
				
			}			
			
		return serverContext_;
		
		}  else {
			
			return serverContext_;
		}
		
	}

	// get ejb-service connection ref
	public GriddingAppletService getGriddingAppletService(Long sectionimageId) throws Exception {
    	
		Context ctx = getInitialContext();
		String lookupname = "at.ixdavan.genome.tma.ejb.service/GriddingAppletService/Home";
    	
    	Object objref = ctx.lookup(lookupname);
    	// narrow is used because the lookup returns a remote stub typed as Object, which a plain
    	// cast may not accept.
    	GriddingAppletServiceHome home = (GriddingAppletServiceHome) PortableRemoteObject.narrow(objref, GriddingAppletServiceHome.class);
    	
    	// Each call creates a new service bound to the given section image id.
    	return home.create(sectionimageId);
    }
	
}
