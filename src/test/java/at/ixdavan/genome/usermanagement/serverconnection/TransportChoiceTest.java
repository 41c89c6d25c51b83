package at.ixdavan.genome.usermanagement.serverconnection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.usermanagement.serverconnection.http.ServerConnectionHTTP;
import at.ixdavan.genome.usermanagement.serverconnection.https.ServerConnectionHTTPS;
import at.ixdavan.genome.usermanagement.serverconnection.soap.ServerConnectionSOAP;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The client library picks its transport from the "protocol" of the application's
 * &lt;app&gt;.properties, which it looks for beside the classes folder (WEB-INF of a web
 * application, the build folder here). Nothing is connected to.
 */
public class TransportChoiceTest
{
    private static final File DIR = new File(ServerConnection.class.getResource("ServerConnection.class").getPath()
        .replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "")
        .replaceAll("classes/", ""));

    private static ServerConnection connect(String app, String settings) throws Exception
    {
        File props = new File(DIR, app + ".properties");
        FileOutputStream out = new FileOutputStream(props);
        out.write(settings.getBytes());
        out.close();
        return ServerConnectionManager.getInstance().getConnection(app);
    }

    private static final java.util.Properties SYSTEM = (java.util.Properties) System.getProperties().clone();

    @AfterClass
    public static void removeSettings()
    {
        // the HTTPS transport sets trust store, protocol handler and SSL debug for the whole JVM
        System.setProperties(SYSTEM);
        for (String app : new String[] {"umtest_http", "umtest_https", "umtest_soap", "umtest_ftp", "umtest_none", "umtest_soapdown"})
        {
            new File(DIR, app + ".properties").delete();
        }
    }

    @Test
    public void protocolPropertyChoosesTheTransport() throws Exception
    {
        ServerConnection http = connect("umtest_http", "protocol=HTTP\nhttp_url=localhost\nhttp_port=8080\n");
        assertTrue(String.valueOf(http), http instanceof ServerConnectionHTTP && !(http instanceof ServerConnectionHTTPS));

        ServerConnection https = connect("umtest_https", "protocol=https\nhttps_url=localhost\nhttps_port=8443\nkeystorefile=none\n");
        assertTrue(String.valueOf(https), https instanceof ServerConnectionHTTPS);

        ServerConnection soap = connect("umtest_soap", "protocol=SOAP\nsoap_url=localhost\nsoap_port=8080\n");
        assertTrue(String.valueOf(soap), soap instanceof ServerConnectionSOAP);

        assertNull(connect("umtest_ftp", "protocol=FTP\n"));
        assertNull(connect("umtest_none", "http_url=localhost\n"));
    }

    /** With the SOAP server not reachable, a login check answers false. */
    @Test
    public void soapLoginCheckWithoutServerIsFalse() throws Exception
    {
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        ServerConnection soap = connect("umtest_soapdown", "protocol=SOAP\nsoap_url=localhost\nsoap_port=" + closed.getLocalPort() + "\n");
        assertFalse(soap.checkLogin("user", "id", "umtest_soapdown"));
    }
}
