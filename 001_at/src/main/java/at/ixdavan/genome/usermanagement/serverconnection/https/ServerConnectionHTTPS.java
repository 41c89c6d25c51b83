/*
 * Sets up the JVM for HTTPS calls to the usermanagement server from the loaded properties. After
 * the superclass constructor runs, it rewrites the static PORT, SERVERNAME, PROTOCOL and URL
 * fields of AbstractServerConnection, optionally sets proxy system properties, and installs a
 * default SSL socket factory that trusts the certificates in the configured keystore. All of these
 * settings are process-wide, so they affect every connection made afterwards, not just this
 * instance.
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

//***********************************************

/**
 * This class extends Server Connection acting as the HTTPS Connection
 * for the Server Home Class.
 */
//***********************************************
public class ServerConnectionHTTPS extends ServerConnectionHTTP {
    /**
     * Current context which contains the link between server and client
     */
    private Context serverContext_ = null;
    
    private static ServerConnection myServerConnection = null;
    

    /**
     * Logger used to create log messages
     */
    private static final Log logger = LogFactory
        .getLog((ServerConnectionHTTPS.serverConnectionHTTPSClass == null)
            ? (ServerConnectionHTTPS.serverConnectionHTTPSClass = ServerConnectionHTTPS.classForName(
                "at.ixdavan.genome.usermanagement.serverconnection.https.ServerConnectionHTTPS"))
            : ServerConnectionHTTPS.serverConnectionHTTPSClass);

    /**
     * This Class creates a connection to the server with the given flavor
     *
     * @param aConfigLoader
     */
    public ServerConnectionHTTPS(ConfigLoader aConfigLoader) {
        super(aConfigLoader);

        AbstractServerConnection.PORT = config_.getProperties()
                                               .getProperty("https_port");
        AbstractServerConnection.SERVERNAME = config_.getProperties()
                                                     .getProperty("https_url");

        // The "protocol" property must be present, because toLowerCase on a missing value throws a
        // NullPointerException.
        AbstractServerConnection.PROTOCOL = (config_.getProperties()
                                                    .getProperty("protocol")).toLowerCase();
        AbstractServerConnection.URL = AbstractServerConnection.PROTOCOL +
            "://" + AbstractServerConnection.SERVERNAME + ":" +
            AbstractServerConnection.PORT + "/UsermanagementWeb/servlet/";
        //1. Check what proxy Setting are:
        String thisproxy = config_.getProperties().getProperty("proxy");

        // A missing "proxy" property counts as proxy off.
        if (thisproxy == null) {
            thisproxy = "";
        }

        if (thisproxy.equalsIgnoreCase("ON")) {
            // The branches use plain string comparison. "1.4.2" sets only the http keys, "1.5.0"
            // compares greater than "1.4" and also sets the https keys, and "1.3.1" falls to the
            // older proxySet keys.
            String javaversion = System.getProperty("java.version");

            if (javaversion.startsWith("1.4")) {
                final Properties systemSettings = System.getProperties();
                systemSettings.put("http.proxyHost",
                    config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort",
                    config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            } else if (javaversion.compareTo("1.4") > 0) {
                final Properties systemSettings = System.getProperties();
                systemSettings.put("http.proxyHost",
                    config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort",
                    config_.getProperties().getProperty("proxy_port"));
                systemSettings.put("https.proxyHost",
                    config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("https.proxyPort",
                    config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            } else {
                final Properties systemSettings = System.getProperties();
                systemSettings.put("proxySet", "true");
                systemSettings.put("proxyHost",
                    config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("proxyPort",
                    config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
        }

        // The same "keystorefile" property is also loaded below as the trust store of the SSL
        // context.
        System.setProperty("javax.net.ssl.trustStore",
            config_.getProperties().getProperty("keystorefile"));
        System.setProperty("java.protocol.handler.pkgs",
            "com.sun.net.ssl.internal.www.protocol");

        try {
            KeyStore ks;
            ks = KeyStore.getInstance("JKS");
            // A null password loads the keystore without an integrity check, which is enough when
            // it is used only for trusted certificates.
            ks.load(new FileInputStream(
                    config_.getProperties().getProperty("keystorefile")), null);
 
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            tmf.init(ks);
            
            
            
            // Create an SSLContext object with this TrustManagerFactory
            final SSLContext ctx = SSLContext.getInstance("SSL");

            // Passing null key managers means no client certificate is presented, and the null
            // random source selects the default one.
            ctx.init(null, tmf.getTrustManagers(), null);

            // This replaces the default factory for every HttpsURLConnection in the JVM created
            // after this point.
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            // Any failure here is only printed, so construction still succeeds and the previous
            // default socket factory stays in place.
            e.printStackTrace();
        }
    }

	static Class serverConnectionHTTPSClass;

	/**
	 * Turns the checked ClassNotFoundException into an error, so the static logger initializer can
	 * call it and cache the class in serverConnectionHTTPSClass.
	 */
	static Class classForName(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
