/*
 * Chooses the transport to the user management server from the "protocol" setting in the
 * application's configuration, and returns a matching ServerConnection built with that
 * configuration. Each makeConnection call loads the configuration for the given application and
 * overwrites the factory's protocol and config fields. HTTPS additionally requires the SunJSSE
 * provider class to load, and an unrecognised protocol ends in ProtocolException.
 */
package at.ixdavan.genome.usermanagement.serverconnection;

import at.ixdavan.genome.usermanagement.serverconnection.ejb.Connection;
import at.ixdavan.genome.usermanagement.serverconnection.ejb.ServerConnectionEJB;
import at.ixdavan.genome.usermanagement.serverconnection.exception.ProtocolException;
import at.ixdavan.genome.usermanagement.serverconnection.http.ServerConnectionHTTP;
import at.ixdavan.genome.usermanagement.serverconnection.https.ServerConnectionHTTPS;
import at.ixdavan.genome.usermanagement.serverconnection.soap.ServerConnectionSOAP;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerConnectionFactory
   {
   /*****
   * does the loading of correct accesstechnique to usermanagment server. If no known protocol
   * was set, a ProtocolException is thrown
   ******/

   private static Connection myServerConnection;
   private final static Log logger_=LogFactory.getLog(ServerConnectionFactory.class);
   private String            protocol_;
   private ConfigLoader config_;
   /**
    * Package-private, so only classes in this package can create a factory.
    */
   ServerConnectionFactory ()
      {}
   
   public ServerConnection makeConnection(String applicationName) throws ProtocolException,Exception
      {
      config_ = ConfigLoader.getInstance(applicationName);
      protocol_ = config_.getProperties().getProperty("protocol");
      logger_.debug("will load Protocoll "+protocol_+" for the connection to the usermanagemnt server");
  
      // A missing setting becomes the empty string, so the comparisons below fall through to the
      // ProtocolException instead of failing on null.
      if (protocol_==null) protocol_="";
      
      // Matching ignores case, so "https" and "HTTPS" select the same class.
      if ( protocol_.equalsIgnoreCase("HTTP"))
         return new ServerConnectionHTTP(config_);
      // EJB and RMI both produce a ServerConnectionEJB.
      if ( protocol_.equalsIgnoreCase("EJB")) return new ServerConnectionEJB(config_);
      if ( protocol_.equalsIgnoreCase("RMI")) return new ServerConnectionEJB(config_);
      if ( protocol_.equalsIgnoreCase("HTTPS"))
         {
         //at first we to check if JSSE is installed correctly
         checkForJSSE();
         return new ServerConnectionHTTPS(config_);
         }
      if ( protocol_.equalsIgnoreCase("SOAP"))
         return new ServerConnectionSOAP(config_);
     // No known protocol found => Exception
     throw new ProtocolException("protocol not supported");
      }

   private boolean checkForJSSE() throws ProtocolException
      {
      /*****
      * this method checks if the installation of the external provider (JSSE) is correct.
      ******/
      try
         {
         // Only loads the class by name; any failure becomes a ProtocolException, and
         // makeConnection ignores the true result.
         Class.forName("sun.security.ssl.SunJSSE");
         return true;
         }
      catch (Exception e)
         {
        throw new ProtocolException("JSEE is not installed correcttly!");
         }
      }
   }
