package at.ixdavan.genome.usermanagement.serverconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Logs in over the HTTP transport against a small user-management server end on this machine
 * (the 041 servlets answer with Java-serialized objects): the client fetches the cookie key,
 * which the server sends encrypted with the application password and followed by its
 * five-character version, and sends the password encrypted with that key.
 */
public class HttpTransportTest
{
    private static final String APP = "umtest_login";
    private static final String APP_PASSWORD = "app-secret";
    private static final String COOKIE_KEY = "cookie-key-42";

    private HttpServer server;
    private File props;

    private static void reply(HttpExchange ex, Serializable answer) throws IOException
    {
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(answer);
        oout.close();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException
    {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : ex.getRequestURI().getRawQuery().split("&"))
        {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    @Before
    public void startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/UsermanagementWeb/servlet/cookie/getCookieKey", new HttpHandler()
        {
            public void handle(HttpExchange ex) throws IOException
            {
                reply(ex, new DesEncrypter(APP_PASSWORD).encrypt(COOKIE_KEY + "00007"));
            }
        });
        server.createContext("/UsermanagementWeb/servlet/authentication", new HttpHandler()
        {
            public void handle(HttpExchange ex) throws IOException
            {
                Map<String, String> p = query(ex);
                String password = new DesEncrypter(COOKIE_KEY).decrypt(p.get("password"));
                AuthenticationToken token;
                if (APP.equals(p.get("application")) && "alice".equals(p.get("username")) && "pw".equals(password))
                {
                    token = new AuthenticationToken();
                    token.setAuthenticationID("ID-alice");
                }
                else
                {
                    token = new AuthenticationToken("wrong username or password");
                }
                reply(ex, token);
            }
        });
        server.start();

        File dir = new File(ServerConnection.class.getResource("ServerConnection.class").getPath()
            .replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "")
            .replaceAll("classes/", ""));
        props = new File(dir, APP + ".properties");
        FileOutputStream out = new FileOutputStream(props);
        out.write(("protocol=HTTP\nhttp_url=localhost\nhttp_port=" + server.getAddress().getPort()
            + "\napplicationPassword=" + APP_PASSWORD + "\n").getBytes());
        out.close();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
        props.delete();
    }

    @Test
    public void loginWithEncryptedPassword() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP);

        AuthenticationToken ok = connection.authenticateUser(APP, "alice", "pw", APP_PASSWORD, "127.0.0.1");
        assertFalse(ok.getErrorMessage(), ok.isError());
        assertEquals("ID-alice", ok.getAuthenticationID());
        assertEquals("00007", at.ixdavan.genome.crypt.SecurityFactory.getInstance().getActualVersion(APP));

        AuthenticationToken wrong = connection.authenticateUser(APP, "alice", "nope", APP_PASSWORD, "127.0.0.1");
        assertTrue(wrong.isError());
    }
}
