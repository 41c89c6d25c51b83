package at.ixdavan.genome.usermanagement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * A client application of the user-management server in the host: registered by the administrator's calls on the
 * session beans, it logs a user in through the client library (its &lt;app&gt;.properties beside the classes folder)
 * and reads the user's access level.
 */
public class UsermanagementClientTest
{
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    static final String APP_EJB = "umtest_ejb_" + RUN;

    static final String APP_PASSWORD = "app-key-" + RUN;

    static final String USER = "alice_" + RUN;

    static final String PASSWORD = "Alice-pw1";

    static ServerHost host;

    static final File DIR = new File(ServerConnection.class.getResource("ServerConnection.class").getPath()
        .replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "")
        .replaceAll("classes/", ""));

    @BeforeClass
    public static void startAndRegister() throws Exception
    {
        host = ServerHost.start("UsermanagementWeb", "041_web/src/main/usermanagementweb");
        register(APP_EJB);
        properties(APP_EJB, "protocol=EJB\njava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory\n"
            + "java.naming.provider.url=localhost:1099\n");
    }

    @AfterClass
    public static void stop()
    {
        new File(DIR, APP_EJB + ".properties").delete();
        if (host != null)
        {
            host.close();
        }
    }

    static Object home(String name, Class type) throws Exception
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    /** What the administrator does for a new application: register it with its key, a user, a resource and an ACL. */
    static void register(String app) throws Exception
    {
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        assertTrue(apps.addApplication(app));
        assertTrue(apps.editApplicationPassword(app, APP_PASSWORD));
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager",
            AuthenticationManagerHome.class)).create();
        String keyAndVersion = new DesEncrypter(APP_PASSWORD).decrypt(auth.getCookieKey(app));
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        if (users.getUserIDFromName(USER) == null)
        {
            MessageBean created = users.createUser(USER, "Alice Test", cookie.encrypt(PASSWORD), true, "never");
            assertFalse(created.getMessage(), created.isError());
        }
        assertTrue(apps.addUserToApplication(app, USER));
        ResourceManager resources = ((ResourceManagerHome) home("ResourceManager", ResourceManagerHome.class)).create();
        assertTrue(resources.createResource(app, "samples", "the samples", "R|W|D|"));
        AclManager acls = ((AclManagerHome) home("AclManager", AclManagerHome.class)).create();
        MessageBean acl = acls.createAcl(app, "samples", USER, null, "R|");
        assertFalse(acl.getMessage(), acl.isError());
    }

    static void properties(String app, String settings) throws Exception
    {
        FileOutputStream out = new FileOutputStream(new File(DIR, app + ".properties"));
        out.write((settings + "applicationPassword=" + APP_PASSWORD + "\nCookieMaxAgeInSeconds=600\n").getBytes());
        out.close();
    }

    @Test
    public void loginOverEjbReadsTheAccessLevel() throws Exception
    {
        ServerConnection connection = ServerConnectionManager.getInstance().getConnection(APP_EJB);
        AuthenticationToken token = connection.authenticateUser(APP_EJB, USER, PASSWORD, APP_PASSWORD, "127.0.0.1");
        assertFalse(token.getErrorMessage(), token.isError());
        assertNotNull(token.getAuthenticationID());
        assertTrue(connection.checkLogin(USER, token.getAuthenticationID(), APP_EJB));
        assertTrue(connection.hasUserAccessLevel(USER, token.getAuthenticationID(), APP_EJB, "samples", "R", APP_PASSWORD));
        assertFalse(connection.hasUserAccessLevel(USER, token.getAuthenticationID(), APP_EJB, "samples", "W", APP_PASSWORD));
        assertEquals(USER, connection.getUserVOExtended(USER, token.getAuthenticationID(), APP_EJB, APP_PASSWORD).getName());
        assertTrue(connection.logoutUser(USER, APP_EJB));
        assertFalse(connection.checkLogin(USER, token.getAuthenticationID(), APP_EJB));

        assertEquals("wrong username or password",
            connection.authenticateUser(APP_EJB, USER, "Wrong-pw1", APP_PASSWORD, "127.0.0.1").getErrorMessage());
    }
}
