/*
 * Checks that ServerSettings keeps its properties across a restart and survives a database it
 * cannot reach. The first test uses a named in-memory H2 database shared by two instances, so the
 * second start reads what the first wrote or removed. The second test points at a server that is
 * not listening and checks the status strings.
 */
package at.ixdavan.genome.tmaService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import at.ixdavan.genome.tma.ejb.TestNaming;

import java.util.Arrays;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * The ServerSettings MBean keeps the TMA server settings in TMASERVERPROPERTIES: the first start
 * creates the table with the defaults, later starts read back what was set and removed. The
 * container's java:comp/env/jdbc/MySqlDS is an H2 database in MySQL mode, served by TestNaming.
 */
public class ServerSettingsTest
{
    @Test
    public void settingsOutliveARestart()
    {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes.
        // NON_KEYWORDS=VALUE lets H2 accept VALUE as a plain identifier.
        ds.setURL("jdbc:h2:mem:tmasettings;MODE=MySQL;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE");
        TestNaming.install();
        TestNaming.bind("java:comp/env/jdbc/MySqlDS", ds);

        ServerSettings first = new ServerSettings();
        first.start();
        assertEquals("mySQL", first.getProperty(ServerSettingsMBean.PROPERTY_DATABASE));
        assertEquals("FALSE", first.getProperty(ServerSettingsMBean.PROPERTY_GUESTUSERALLOWED));
        // Key and value are padded with spaces here. After the restart they are read back trimmed.
        first.setProperty(" DATAROOTDIRECTORY ", " /data/tma/ ");
        first.removeProperty("GUESTUSERALLOWED");
        first.stop();

        ServerSettings second = new ServerSettings();
        second.start();
        assertEquals("STARTED", second.getStatusString());
        assertEquals("/data/tma/", second.getProperty("DATAROOTDIRECTORY"));
        assertEquals("mySQL", second.getProperty("DATABASE"));
        assertNull(second.getProperty("GUESTUSERALLOWED"));
        String[] keys = second.getKeys();
        Arrays.sort(keys);
        assertEquals(Arrays.asList("DATABASE", "DATAROOTDIRECTORY"), Arrays.asList(keys));
        second.stop();
    }

    @Test
    public void startsAndStopsWhenTheDatabaseIsDown()
    {
        JdbcDataSource ds = new JdbcDataSource();
        // Nothing listens on port 1, so every connection attempt fails.
        ds.setURL("jdbc:h2:tcp://localhost:1/tmasettings");
        TestNaming.install();
        TestNaming.bind("java:comp/env/jdbc/MySqlDS", ds);

        ServerSettings settings = new ServerSettings();
        // Stop is called before start, and both must still succeed while the database is
        // unreachable.
        settings.stop();
        settings.start();
        assertEquals("STARTED", settings.getStatusString());
        settings.stop();
        assertEquals("STOPPED", settings.getStatusString());
    }
}
