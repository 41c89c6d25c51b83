package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *  
 * Class ServerConnection connects the TMAApplet with the TMAServer
 * and retrieves objects from the server (e.g. AlgorithmPunchService).
 * It follows the Design Pattern "SingletoN".
 */
public class ServerConnection {

  /**
   * Created lazily by getInstance and shared across the JVM.
   */
  private static ServerConnection myServerConnection; // myServerConnection object SINGLETON
  /**
   * Created on first use and reused after that.
   */
  private Context serverContext_ = null; //The serverContext
  private boolean DEBUG=false; //Output for debugging purpose

  /**
   * Cached after the first lookup so Class.forName runs at most once.
   */
  static Class algorithm_punch_service_home_class; // needed for getAlgorithmPunchService
  

  /**
  * Private constructor for use internally within getInstance() only.
  */
  private ServerConnection() {
  }

  /**
  * Checks for instance of ServerConnection existing already and returns it if it does.
  * <br>If instance not found creates, caches, and returns one. (Using SINGLETON design pattern)
  * @return The single instance of this class
  */
  public static ServerConnection getInstance() {
    // if we do not have our singelton saved already in a
    // static variable creat a new one
    if (myServerConnection == null) {
      // This check is not synchronized, so two threads calling at once could each create an
      // instance.
      myServerConnection = new ServerConnection();
    }
    //return the one server connection
    return myServerConnection;
  }

  /**
  * Retrieves the initial context created to the resource server.
  * @return  The context from which your request to the resource naming server begins.
  */
  public Context getInitialContext() throws Exception {

    // Once a context has been built, later calls return it without using TMAApplet's current
    // settings.
    if (serverContext_ == null) {

      try {
        // Create JNDI lookup props
        Properties serverProperties = new Properties();
        
        // TMAApplet.init must set providerUrl and namingContextFactory before this runs.
        serverProperties.put(Context.PROVIDER_URL, TMAApplet.providerUrl); 
        
        serverProperties.put(Context.INITIAL_CONTEXT_FACTORY, TMAApplet.namingContextFactory);
        // Package prefixes for JBoss naming URL handlers.
        serverProperties.put(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");

        if (DEBUG) {
          //Output for debugging purpose
          System.out.println("url: " + TMAApplet.providerUrl);
          System.out.println("props: " + serverProperties.toString());
        }

        // Create initial context
        serverContext_ = new InitialContext(serverProperties);
      }
      catch (NamingException ne) {
        // Output for debugging purpose
        System.out.println("NaminigException in ServerConnection::getInitialContext");
        ne.printStackTrace();
        // A new NamingException is thrown without the original cause; the trace printed above is
        // the only detail.
        throw new NamingException("NamingException: Can't find serverContext");
      }
      catch (Exception ex) {
        // Output for debugging purpose
        System.out.println("Exception in ServerConnection::getInitialContext");
        // Other failures are re-thrown without cause or stack trace.
        throw new Exception("Exception: This comes from ServerConnection::getInitialContext");
      }

      //return the context
      return serverContext_;
    }
    //else case (if serverContext_ not = null)
    else {
      //return the context
      return serverContext_;
    }
  }
  

  /**
   * Retrieves the AlgorithmPunchService from the TMAServer.
   * @return  The AlgorithmPunchService remote object
   */
  public AlgorithmPunchService getAlgorithmPunchService() throws Exception {

    // get serverContext, get service objRef, and narrow it
    Context ctx = getInitialContext();//get the initial context
    // This JNDI name must match the name the server binds the home interface under.
    String lookupname = "at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/Home"; //define lookup name
    Object objref = ctx.lookup(lookupname);//lookup the name and get objref
    
    // narrow is used, not a plain cast, because a remote object reference needs it.
    AlgorithmPunchServiceHome home = (AlgorithmPunchServiceHome) PortableRemoteObject.narrow
    ( objref, algorithm_punch_service_home_class==null ? 
        (algorithm_punch_service_home_class = classForName("at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome")):
        algorithm_punch_service_home_class); //narrow it
    //return the service
    return home.create();
  }
  

  /**
   * Utility for classForname() checked exceptions
   * @param class_name
   * @return Class object represented by class name
   */
  static Class classForName(String class_name) {
    try {
      // Checked exceptions are turned into an Error so the call can be used inside an expression.
      return Class.forName(class_name);
    }
    catch (ClassNotFoundException exc) {
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }
}
