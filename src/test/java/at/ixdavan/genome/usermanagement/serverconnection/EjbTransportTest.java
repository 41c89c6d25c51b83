package at.ixdavan.genome.usermanagement.serverconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.serverconnection.ejb.ServerConnectionEJB;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Logs in over the EJB transport: the client looks the session beans up by their JNDI names
 * (here in a naming context of this test that hands out beans answering like the server),
 * narrows their homes and creates them.
 */
public class EjbTransportTest
{
    private static final String APP = "umtest_ejb";
    private static final String APP_PASSWORD = "ejb-app-secret";
    private static final String COOKIE_KEY = "ejb-cookie-key";

    private static final File PROPS = new File(new File(ServerConnection.class.getResource("ServerConnection.class").getPath()
        .replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "")
        .replaceAll("classes/", "")), APP + ".properties");

    /** The session beans: only the calls of a login answer, everything else gives null. */
    static Object bean(final Class remote)
    {
        return Proxy.newProxyInstance(remote.getClassLoader(), new Class[] {remote}, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method m, Object[] args)
            {
                String name = m.getName();
                if (name.equals("getCookieKey"))
                {
                    return new DesEncrypter(APP_PASSWORD).encrypt(COOKIE_KEY + "00003");
                }
                if (name.equals("getAuthenticationID"))
                {
                    return "ID-" + args[0];
                }
                if (name.equals("authenticateUser") && args.length == 5)
                {
                    String password = new DesEncrypter(COOKIE_KEY).decrypt((String) args[2]);
                    boolean ok = APP.equals(args[0]) && "alice".equals(args[1]) && "pw".equals(password);
                    return ok ? new AuthenticationToken() : new AuthenticationToken("wrong username or password");
                }
                return null;
            }
        });
    }

    public static class Naming implements InitialContextFactory
    {
        public Context getInitialContext(Hashtable env)
        {
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Exception
                    {
                        if (!m.getName().equals("lookup"))
                        {
                            return null;
                        }
                        String jndi = String.valueOf(args[0]);
                        String pkg = jndi.equals("AuthenticationManager") ? "server.security."
                            : "server.Management." + jndi.replaceAll("(Manager|Management)$", "").toLowerCase() + ".";
                        final Class remote = Class.forName(pkg + jndi);
                        Class home = Class.forName(pkg + jndi + "Home");
                        return Proxy.newProxyInstance(home.getClassLoader(), new Class[] {home}, new InvocationHandler()
                        {
                            public Object invoke(Object p, Method create, Object[] a)
                            {
                                return create.getName().equals("create") ? bean(remote) : null;
                            }
                        });
                    }
                });
        }
    }

    @AfterClass
    public static void removeSettings()
    {
        PROPS.delete();
    }

    @Test
    public void loginThroughTheSessionBeans() throws Exception
    {
        FileOutputStream out = new FileOutputStream(PROPS);
        out.write(("protocol=EJB\njava.naming.factory.initial=" + Naming.class.getName()
            + "\napplicationPassword=" + APP_PASSWORD + "\n").getBytes());
        out.close();

        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP);
        assertTrue(String.valueOf(connection), connection instanceof ServerConnectionEJB);

        AuthenticationToken ok = connection.authenticateUser(APP, "alice", "pw", APP_PASSWORD, "127.0.0.1");
        assertFalse(ok.getErrorMessage(), ok.isError());
        assertEquals("ID-alice", ok.getAuthenticationID());

        assertTrue(connection.authenticateUser(APP, "alice", "nope", APP_PASSWORD, "127.0.0.1").isError());
    }
}
