package at.ixdavan.genome.genesis.web.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;
import at.ixdavan.genome.applicationserver.genesis.ServerNaming;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Dispatcher keeps each user's settings in the server's saved-files directory
 * (genesisweb.Path): what is set is read back, a user without settings gets none, and a user name
 * that leads out of the directory stores nothing.
 */
public class DispatcherBeanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File saved;

    @Before
    public void setUp() throws Exception {
        // Before each test the saved-files directory is bound in a fresh naming context, and
        // tearDown removes it again.
        ServerNaming.install();
        saved = folder.newFolder("SavedFiles");
        ServerNaming.bind("local", GenesisServerConstants.PATH_JNDI_NAME, saved.getPath());
    }

    @After
    public void tearDown() {
        ServerNaming.uninstall();
    }

    @Test
    public void userSettingsAreKeptPerUser() {
        DispatcherBean dispatcher = new DispatcherBean();
        Vector settings = new Vector();
        settings.add("colour scheme 2");
        settings.add(new Integer(12));
        dispatcher.setUserSettings("alice", settings);

        // A second bean reads what the first wrote, so the settings live in the directory and not
        // in the bean.
        assertEquals(settings, new DispatcherBean().getUserSettings("alice"));
        assertNull(dispatcher.getUserSettings("bob"));

        dispatcher.setUserSettings("../alice", settings);
        // "../alice" would reach the parent of the saved-files directory.
        assertTrue(!new File(saved.getParentFile(), "alice.settings").exists());
    }
}
