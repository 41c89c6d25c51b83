/*
 * Sets up an HTTPS server connection by changing JVM-wide state, all inside the constructor after
 * the HTTP parent is built. It writes the protocol, host, port and servlet base URL into static
 * fields of AbstractServerConnection. If the config enables a proxy, it puts proxy system
 * properties. It then points the trust store at the configured keystore file. It also loads that
 * file to install a default SSL socket factory for every HttpsURLConnection created later.
 */
package at.ixdavan.genome.usermanagement.serverconnection.https;

import at.ixdavan.genome.usermanagement.serverconnection.AbstractServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.http.ServerConnectionHTTP;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Properties;

import javax.naming.Context;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ServerConnectionHTTPS
 *
 */
public class ServerConnectionHTTPS extends ServerConnectionHTTP
{
    private static ServerConnection myServerConnection;
    private Context                 serverContext_ = null;
    private static final Log        logger         = LogFactory.getLog(ServerConnectionHTTPS.class);

    public ServerConnectionHTTPS(ConfigLoader config)
    {
        super(config);
        // These are static fields, so every connection sharing AbstractServerConnection sees the
        // values of the most recently built instance.
        AbstractServerConnection.PORT = config_.getProperties()
                      .getProperty("https_port");
        AbstractServerConnection.SERVERNAME = config_.getProperties()
                            .getProperty("https_url");
        // A missing protocol key throws NullPointerException at toLowerCase and aborts
        // construction.
        AbstractServerConnection.PROTOCOL = config_.getProperties()
                          .getProperty("protocol")
                          .toLowerCase();
        AbstractServerConnection.URL = AbstractServerConnection.PROTOCOL + "://" + AbstractServerConnection.SERVERNAME + ":" + AbstractServerConnection.PORT + "/UsermanagementWeb/servlet/";

        
        /**
         * Configure the proxy settings
         */ 
        String proxy = config_.getProperties()
        .getProperty("proxy");

        if (proxy == null)
        {
        // A missing key is treated like any value other than ON, so no proxy properties are set.
        proxy = "";
        }

        if (proxy.equalsIgnoreCase("ON"))
        {
        String javaversion = System.getProperty("java.version");

        // Java 1.4 reads the standard http(s).proxyHost and http(s).proxyPort keys; any other
        // version gets these and also the proxySet, proxyHost and proxyPort keys.
        if (javaversion.startsWith("1.4"))
        {
            Properties systemSettings = System.getProperties();
            // System properties are a Hashtable, so a missing proxy_host or proxy_port makes put
            // throw NullPointerException.
            systemSettings.put("http.proxyHost", config_.getProperties()
                                                    .getProperty("proxy_host"));
            systemSettings.put("http.proxyPort", config_.getProperties()
                                                    .getProperty("proxy_port"));
            systemSettings.put("https.proxyHost", config_.getProperties()
                                                    .getProperty("proxy_host"));
            systemSettings.put("https.proxyPort", config_.getProperties()
                                                    .getProperty("proxy_port"));
            // The change affects the whole JVM, including connections unrelated to this class.
            System.setProperties(systemSettings);
        }
        else if (javaversion.startsWith("1.4"))
        {
            Properties systemSettings = System.getProperties();
            systemSettings.put("http.proxyHost", config_.getProperties()
                                                    .getProperty("proxy_host"));
            systemSettings.put("http.proxyPort", config_.getProperties()
                                                    .getProperty("proxy_port"));
            System.setProperties(systemSettings);
        }
        else
        {
            Properties systemSettings = System.getProperties();
            systemSettings.put("proxySet", "true");
            systemSettings.put("proxyHost", config_.getProperties()
                                                   .getProperty("proxy_host"));
            systemSettings.put("proxyPort", config_.getProperties()
                                                   .getProperty("proxy_port"));
            systemSettings.put("http.proxyHost", config_.getProperties()
                                                    .getProperty("proxy_host"));
            systemSettings.put("http.proxyPort", config_.getProperties()
                                                    .getProperty("proxy_port"));
            systemSettings.put("https.proxyHost", config_.getProperties()
                                                    .getProperty("proxy_host"));
            systemSettings.put("https.proxyPort", config_.getProperties()
                                                    .getProperty("proxy_port"));
            System.setProperties(systemSettings);
        }
        }

		// Sets the trust store for the whole JVM, not just this connection.
		System.setProperty("javax.net.ssl.trustStore", config_ .getProperties().getProperty("keystorefile"));
		// Tells java.net.URL to look up protocol handlers, https included, in this package.
		System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");

        try
        {
                // Load the keystore
                KeyStore ks = KeyStore.getInstance("JKS");
                FileInputStream in = new FileInputStream( config_ .getProperties().getProperty("keystorefile"));
                // A null password loads the JKS keystore without checking its integrity.
                ks.load(in,null);

                // Initialize a trust manager with the loaded keystore
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
                // Every certificate in the keystore becomes a trusted issuer for the server's
                // certificate chain.
                tmf.init(ks);

                // get an SSL Context that uses this trust manager
                SSLContext ctx = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered, and a null random source
            // selects the default.
            ctx.init(null, tmf.getTrustManagers(), null);

                // Only HttpsURLConnection instances created after this line pick up the new
                // factory.
                HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

                in.close();
        } catch (Exception e)
        {
                // Any failure loading the keystore is only printed; construction still completes
                // and the previous default socket factory stays in place.
                e.printStackTrace();
        } 
    }

}
