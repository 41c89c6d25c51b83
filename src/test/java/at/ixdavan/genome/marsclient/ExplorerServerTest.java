package at.ixdavan.genome.marsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.usermanagement.server.MessageBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * The MARS Explorer's server connection (marsclient.ServerConnection, the Explorer's own SOAP calls) against the
 * client connector in the host (the host's Axis, the MARS beans, the user-management server): a user of mars logs in,
 * a wrong password gets the server's refusal, and the user's experiments and their sub-experiments are listed.
 */
public class ExplorerServerTest {

    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    static final String USER = "mars_" + RUN;

    static final String PASSWORD = "Mars-pw1";

    static ServerHost host;

    static Long userId;

    @BeforeClass
    public static void start() throws Exception {
        host = ServerHost.start("axis", "src/main/axis", "UsermanagementWeb", "041_web/src/main/usermanagementweb",
                "marsejb", "021_genome/src/main/marsejb");
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager", AuthenticationManagerHome.class)).create();
        String keyAndVersion = new DesEncrypter("mars-key").decrypt(auth.getCookieKey("mars"));
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        MessageBean created = users.createUser(USER, "Mars Test", cookie.encrypt(PASSWORD), true, "never");
        assertFalse(created.getMessage(), created.isError());
        assertTrue(apps.addUserToApplication("mars", USER));
        userId = users.getUserIDFromName(USER);

        Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/mars", "genome", "genome");
        try {
            long e = 900000 + userId.longValue() * 10;
            insert(c, "INSERT INTO experiment (id, name, descr, userid, usecount) VALUES (?, ?, 'two cell lines', ?, 0)", e, "Experiment " + RUN, userId);
            insert(c, "INSERT INTO subexperiment (id, name, description, EXPERIMENT_ID) VALUES (?, 'Time course', 'hours', ?)", e + 1, e);
        } finally {
            c.close();
        }
    }

    private static void insert(Connection c, String sql, Object... values) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        ps.executeUpdate();
        ps.close();
    }

    @AfterClass
    public static void stop() {
        if (host != null) {
            host.close();
        }
    }

    static Object home(String name, Class type) throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    @Test
    public void userLogsInAndBrowsesHisExperiments() throws Exception {
        ServerConnection connection = ServerConnection.getInstance();
        connection.setServerURL(host.url("axis"));
        connection.setServerConnectionTimeout(60000);
        assertTrue(connection.isServerAlive());
        assertNull(connection.login(USER, "Wrong-pw1"));

        connection.setServerLoginName(USER);
        connection.setServerPassword(PASSWORD);
        assertTrue(connection.connect());
        Vector experiments = connection.getAllExperiments();
        assertEquals(1, experiments.size());
        ExperimentDTO experiment = (ExperimentDTO) experiments.get(0);
        assertEquals("Experiment " + RUN, experiment.getName());
        Vector subexperiments = connection.getAllSubexperiments(experiment.getId());
        assertEquals(1, subexperiments.size());
        assertEquals("Time course", ((SubexperimentDTO) subexperiments.get(0)).getName());
        assertNotNull(connection.getAllExperimentClasses(((SubexperimentDTO) subexperiments.get(0)).getId()));
    }
}
