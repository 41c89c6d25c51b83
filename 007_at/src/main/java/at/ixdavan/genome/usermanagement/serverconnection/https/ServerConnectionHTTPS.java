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
 * <p>Title: ServerConnectionHTTPS</p>
 * <p>Description: this is the HTTPS-connection class.</p>
 * it will set one time the static keystore and make some settings to the https singleton class
 */

public class ServerConnectionHTTPS extends ServerConnectionHTTP
{
    private static ServerConnection myServerConnection;

    private Context serverContext_ = null;

    private static final Log logger = LogFactory.getLog(ServerConnectionHTTPS.class);




    //konstruktor
    public ServerConnectionHTTPS()
    {

        //get instance of configloader class
        config_ = ConfigLoader.getInstance();
        //set port, servername and protocol in a static abstractserverconnection class
        AbstractServerConnection.PORT       = config_.getProperties().getProperty("https_port");
        // These are static fields, so each new instance overwrites the settings that every
        // connection reads.
        AbstractServerConnection.SERVERNAME = config_.getProperties().getProperty("https_url");
        // Throws NullPointerException if the configuration has no protocol entry.
        AbstractServerConnection.PROTOCOL   = config_.getProperties().getProperty("protocol").toLowerCase();

        //prepare the url for connecting
        AbstractServerConnection.URL = AbstractServerConnection.PROTOCOL + "://" + AbstractServerConnection.SERVERNAME + ":" + AbstractServerConnection.PORT + "/Web/servlet/";


        //proxy settings
        String proxy = config_.getProperties().getProperty("proxy");
        // A missing proxy entry counts as off instead of failing on the comparison below.
        if(proxy == null) proxy = "";
        if(proxy.equalsIgnoreCase("ON"))
        {
            // the Java Version
            String javaversion =  System.getProperty("java.version");

            // if 14 then activate http-Proxy and Port
            if (javaversion.startsWith("1.4"))
            {
                // System properties are JVM-wide, so the proxy settings apply to every connection
                // in the process.
                Properties systemSettings = System.getProperties();
                systemSettings.put("http.proxyHost",config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort",config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
            else if (javaversion.compareTo("1.4") > 0)
            {
                Properties systemSettings = System.getProperties();
                systemSettings.put("http.proxyHost",config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("http.proxyPort",config_.getProperties().getProperty("proxy_port"));
                systemSettings.put("https.proxyHost",config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("https.proxyPort",config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
            else
            {
                Properties systemSettings = System.getProperties();
                // On versions before 1.4 the older proxySet, proxyHost and proxyPort names are
                // used instead of the http-prefixed ones.
                systemSettings.put("proxySet", "true");
                systemSettings.put("proxyHost",config_.getProperties().getProperty("proxy_host"));
                systemSettings.put("proxyPort",config_.getProperties().getProperty("proxy_port"));
                System.setProperties(systemSettings);
            }
        }


        //now set https-connectionparameters
        //set keystore
        System.setProperty("javax.net.ssl.trustStore", config_.getProperties().getProperty("keystorefile"));
        // Registers an extra URL protocol handler package, which affects how the whole JVM
        // resolves https URLs.
        System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");


        try {
            // The keystore file is loaded with a null password, so it is read without an integrity
            // check.
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(new FileInputStream(config_.getProperties().getProperty("keystorefile") ), null);
                // Get the trust manager backed by the configured keystore
            TrustManagerFactory tmf = TrustManagerFactory .getInstance("SunX509");
                // Only the certificates in this keystore are trusted by the factory.
                tmf.init(ks);

            // Create an SSLContext that uses the keystore's trust managers
            SSLContext ctx = SSLContext.getInstance("SSL");
            // A null key manager means no client certificate is offered, and a null random source
            // lets the platform pick its default.
            ctx.init(null, tmf.getTrustManagers(), null);

            // Install its SSLSocketFactory as the default
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

        } catch (Exception e) {
          // All failures are swallowed, so construction still succeeds and the default socket
          // factory stays unchanged.
          e.printStackTrace();
        }

    }




}
