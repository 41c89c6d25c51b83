package at.ixdavan.genome.maspectrasService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.host.ServerHost;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The MASPECTRAS ServerSettings MBean in the server host, started with its application (maspectrasService): a
 * property set over JMX lands in MASPECTRASSERVERPROPERTIES of the database maspectras, is read back and listed, a
 * value too long for its column leaves it as stored, and its removal takes it out of both. Needs the database (bin/db
 * start).
 */
public class MaspectrasServerSettingsHostTest
{
    /**
     * A key of its own per run, from the clock modulo 10,000,000 (at most seven digits, e.g.
     * "run.4821937"), so a row left by an earlier run is unlikely to meet this one.
     */
    static final String KEY = "run." + System.currentTimeMillis() % 10000000L;

    @Test
    public void propertySetReadListedAndRemovedOverJmx() throws Exception
    {
        // Starts the host with the maspectrasService application; the finally closes it whatever
        // the asserts do.
        ServerHost host = ServerHost.start("maspectrasService", "032_genome/src/main/maspectrasservice");
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("at.ixdavan.genome.maspectras:service=ServerSettings");
            String[] one = { "java.lang.String" };
            assertEquals("STARTED", server.getAttribute(name, "StatusString"));
            // The value is set with a space on each side; the bean and the table are both expected
            // to give it back trimmed.
            server.invoke(name, "setProperty", new Object[] { KEY, " value " }, new String[] { "java.lang.String", "java.lang.String" });
            assertEquals("value", server.invoke(name, "getProperty", new Object[] { KEY }, one));
            String list = (String) server.invoke(name, "listProperties", null, null);
            // The listing has a line of tab, key, two tabs (an empty field) and value, ending in a
            // newline.
            assertTrue(list, list.contains("\t" + KEY + "\t\tvalue\n"));
            Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/maspectras", "genome", "genome");
            // The statement is kept so that, run again after the removal, the same query shows the
            // row gone.
            PreparedStatement row = db.prepareStatement("SELECT VALUE FROM MASPECTRASSERVERPROPERTIES WHERE PROPERTY = ?");
            row.setString(1, KEY);
            ResultSet stored = row.executeQuery();
            assertTrue(stored.next());
            assertEquals("value", stored.getString(1));
            // a value longer than its column is not stored: the property keeps the stored one
            String tooLong = new String(new char[300]).replace('\0', 'x');
            server.invoke(name, "setProperty", new Object[] { KEY, tooLong }, new String[] { "java.lang.String", "java.lang.String" });
            assertEquals("value", server.invoke(name, "getProperty", new Object[] { KEY }, one));
            server.invoke(name, "removeProperty", new Object[] { KEY }, one);
            assertNull(server.invoke(name, "getProperty", new Object[] { KEY }, one));
            assertFalse(row.executeQuery().next());
            db.close();
        }
        finally
        {
            host.close();
        }
    }
}
