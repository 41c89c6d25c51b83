/*
 * Drives a running Genesis application server end to end. A server host is started once for the
 * class, and the shared administrator connection is pointed at its HTTP port, using database
 * settings read from the admin client's properties file; a JNDI context reaches the beans on port
 * 1099. The tests create accounts and job entities, run a k-means job through the Progress bean
 * and poll until it is ready, use the account, job and database calls of the connection, and click
 * through the admin client's window when a display is available. Logins and job ids are made
 * unique with the clock, and each test deletes the entries it created.
 */
package at.ixdavan.genome.applicationserver.genesis;

import static org.junit.Assert.*;

import at.ixdavan.genome.applicationserver.genesis.Server.AdministratorClient;
import at.ixdavan.genome.applicationserver.genesis.Server.GenesisServerConnection;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.applicationserver.genesis.swing.LeafInfo;
import at.ixdavan.genome.applicationserver.genesis.util.MyJdbTable;
import at.ixdavan.genome.host.ServerHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Genesis application server in the server host: a clustering job through the Progress bean's
 * remote home, and the administrator client's SOAP calls (004 GenesisServerConnection) on the
 * Axis services administrator and progress; the administrator client's window (its Database node;
 * needs a display, xvfb-run -a).
 */
public class GenesisServerHostTest {

    /**
     * Shared by all tests: started in startHost and closed in stopHost.
     */
    private static ServerHost host;

    /**
     * This comes from GetInstance, so the public fields set on it here are seen by every user of
     * the connection in the JVM, including the AdministratorClient window.
     */
    private static GenesisServerConnection admin;

    private static InitialContext naming;

    @BeforeClass
    public static void startHost() throws Exception {
        // Homes cached by an earlier test class are dropped so that lookups reach this host.
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
        // The host must be started before the connection is configured, because its HTTP port goes
        // into the server URL.
        host = ServerHost.start("axis", "src/main/axis", "genesisserver", "007_at/src/main/genesisserver");
        // the client's settings file, with the port of this host
        List<String> settings = Files.readAllLines(Paths.get("004_at/src/main/adminclient-home/server.properties"));
        admin = GenesisServerConnection.GetInstance();
        admin.ServerURL = settings.get(2).replace(":8080", ":" + host.getHttpPort());
        admin.DatabaseLoginName = settings.get(3);
        admin.DatabasePassword = settings.get(4);
        admin.DatabaseDriver = settings.get(5);
        admin.DatabaseURL = settings.get(6);
        Properties jnp = new Properties();
        jnp.put(Context.INITIAL_CONTEXT_FACTORY, settings.get(7));
        // The naming provider is fixed at localhost:1099, independent of the HTTP port chosen
        // above.
        jnp.put(Context.PROVIDER_URL, "localhost:1099");
        naming = new InitialContext(jnp);
    }

    @AfterClass
    public static void stopHost() throws Exception {
        // If startHost failed before assigning the host, there is nothing to close.
        if (host != null) {
            host.close();
        }
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
    }

    /**
     * Builds an account in the positional layout used over SOAP: login, name, password, an e-mail
     * derived from the login, a group, then five numbers. Positions 5 and 6 start at 0 and are
     * read back after a job has run.
     */
    private static Vector account(String login, String name, String password) {
        return new Vector(Arrays.asList(login, name, password, login + "@example.org", "lab", 0, 0, 5, 100));
    }

    @Test
    public void kmcJobThroughProgressReachesItsClustersAndCountsTheUsersJobs() throws Exception {
        // A clock-based login keeps repeated runs against the same database from colliding.
        String user = "job" + System.currentTimeMillis();
        assertNotNull(admin.addAccountBySOAP(account(user, "Job user", "pw")));
        // The remote home must pass through PortableRemoteObject.narrow before the cast, as
        // RMI-IIOP stubs require.
        Progress progress = ((ProgressHome) PortableRemoteObject.narrow(naming.lookup("Progress"), ProgressHome.class)).create();
        // The job vector is positional: algorithm, file name, owner, e-mail, the matrix, a null
        // slot, the parameter arrays and the distance label. The two columns place genes 0 and 1
        // at (1,1) and (1.2,1.2), and genes 2 and 3 at (10,10.5) and (10,9.5).
        Vector job = new Vector();
        job.add("KMC");
        job.add("data.txt");
        job.add(user);
        job.add(user + "@example.org");
        Vector matrix = new Vector();
        matrix.add(new Vector(Arrays.asList(1f, 1.2f, 10f, 10f)));
        matrix.add(new Vector(Arrays.asList(1f, 1.2f, 10.5f, 9.5f)));
        job.add(matrix);
        job.add(null);
        job.add(new int[] {2, 4, 2, 50, ServerSideExpressionMatrix.EUCLIDIAN});
        job.add(new boolean[] {false});
        job.add(new float[] {1f});
        job.add("Euclidean distance");
        String id = progress.startCalculation(job);
        boolean ready = false;
        // Polls at most 60 times at 250 ms, about 15 s in all, reading the ready flag from the
        // boolean array at index 2 of the progress vector; the loop stops as soon as the flag is
        // set.
        for (int i = 0; i < 60 && !ready; i++) {
            Thread.sleep(250);
            ready = ((boolean[]) progress.getJobProgress(id).get(2))[0];
        }
        assertTrue(ready);
        Set<Set<Float>> clusters = new HashSet<Set<Float>>();
        // Clusters come back as vectors of Float gene indices. They are compared as sets of sets,
        // so neither the order of clusters nor the order within a cluster matters.
        for (Object cluster : (Vector) progress.loadSavedKMCResult(id).get(0)) {
            clusters.add(new HashSet<Float>((Vector) cluster));
        }
        assertEquals(new HashSet<Set<Float>>(Arrays.asList(new HashSet<Float>(Arrays.asList(0f, 1f)),
                new HashSet<Float>(Arrays.asList(2f, 3f)))), clusters);
        // one job, none running any more
        for (Object entry : admin.getAllUserEntries()) {
            // Rows are matched by the login at position 0. If no row matches, this check asserts
            // nothing.
            if (((Vector) entry).get(0).equals(user)) {
                assertEquals(Arrays.asList(0, 1), ((Vector) entry).subList(5, 7));
            }
        }
        admin.deleteAccount(user);
    }

    @Test
    public void administratorClientKeepsAccountsJobsAndTheDatabase() throws Exception {
        String user = "admin" + System.currentTimeMillis();
        // accounts: create, log in with them, change, delete
        assertEquals(account(user, "Admin user", "pw"), admin.addAccountBySOAP(account(user, "Admin user", "pw")));
        assertTrue(admin.checkUserBySOAP(user, "pw"));
        assertFalse(admin.checkUserBySOAP(user, "wrong"));
        // Position 1 is the display name, so the returned vector must already hold the change.
        assertEquals("Changed", admin.changeAccount(account(user, "Changed", "pw")).get(1));
        // Vector equality compares element by element, so the row is found only if all nine fields
        // match the changed account.
        assertTrue(admin.getAllUserEntries().contains(account(user, "Changed", "pw")));

        // a job waiting in its queue: listed, cancelled, in the database, deleted
        String id = "1" + System.nanoTime();
        // The job is created directly through the job entity home rather than through Progress.
        // The "1" prefix plus nanoTime keeps its id apart from the ids of the other tests.
        Vector job = new Vector(Arrays.asList(id, "KMC", "waiting.txt", user, "", null, null,
                new int[] {2, 4, 2, 50, 4}, null, null, "Euclidean distance"));
        ((JobentityRemoteHome) PortableRemoteObject.narrow(naming.lookup("JobentityRemote"), JobentityRemoteHome.class)).create(job);
        // ids collects position 0 of each running-job row.
        assertTrue(ids(admin.getAllRunningJobs(false, false)).contains(id));
        // The first cancel succeeds and removes the job from the running list; after the database
        // entry is deleted, a second cancel returns false.
        assertTrue(admin.cancelJob(id));
        assertFalse(ids(admin.getAllRunningJobs(false, false)).contains(id));
        Vector rows = admin.getAllDBEntries();
        boolean found = false;
        for (Object row : rows) {
            // Each database row holds a String array at position 0, with the id at index 0 and the
            // file name at index 4, and a boolean array at position 4 whose index-7 flag must be
            // set after the cancel.
            String[] strings = (String[]) ((Vector) row).get(0);
            if (strings[0].equals(id)) {
                found = true;
                assertEquals("waiting.txt", strings[4]);
                assertTrue(((boolean[]) ((Vector) row).get(4))[7]);
            }
        }
        assertTrue(found);
        admin.deleteDatabaseEntry(id);
        // Searches the string form of the whole result, so the id must not appear anywhere in it.
        assertFalse(admin.getAllDBEntries().toString().contains(id));
        assertFalse(admin.cancelJob(id));

        // the database and the server
        assertTrue(admin.testDBConnection());
        String url = admin.DatabaseURL;
        // The connection is shared, so the bad database name is replaced by the saved URL
        // immediately after the failing check.
        admin.DatabaseURL = url.replace("/genesis", "/nosuchdatabase");
        assertFalse(admin.testDBConnection());
        admin.DatabaseURL = url;
        Vector status = admin.getServerStatus();
        // The status vector must have 19 entries, and its third entry must equal this JVM's
        // java.version.
        assertEquals(19, status.size());
        assertEquals(System.getProperty("java.version"), status.get(2));

        admin.deleteAccount(user);
        assertFalse(admin.checkUserBySOAP(user, "pw"));
    }

    /**
     * The timeout fails the test instead of letting it hang if the bean call blocks.
     */
    @Test(timeout = 60000)
    public void runningJobsOfOneUserAreListed() throws Exception {
        String user = "owner" + System.currentTimeMillis();
        String id = "3" + System.nanoTime();
        ((JobentityRemoteHome) PortableRemoteObject.narrow(naming.lookup("JobentityRemote"), JobentityRemoteHome.class)).create(
                new Vector(Arrays.asList(id, "KMC", "mine.txt", user, "", null, null, new int[] {2, 4, 2, 50, 4}, null, null, "Euclidean distance")));
        try {
            // Calls the Administrator bean over JNDI instead of SOAP. The finally block deletes
            // the entity even when the assertion fails.
            Vector jobs = ((AdministratorHome) PortableRemoteObject.narrow(naming.lookup("Administrator"), AdministratorHome.class)).create()
                    .getAllRunningJobsFromUser_X(user, false, false);
            // Exactly this user's single job must come back.
            assertEquals(Collections.singleton(id), ids(jobs));
        } finally {
            admin.deleteDatabaseEntry(id);
        }
    }

    @Test
    public void administratorClientShowsAndDeletesDatabaseEntriesFromItsDatabaseNode() throws Exception {
        // Without a display the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        String id = "2" + System.nanoTime();
        ((JobentityRemoteHome) PortableRemoteObject.narrow(naming.lookup("JobentityRemote"), JobentityRemoteHome.class)).create(
                new Vector(Arrays.asList(id, "KMC", "shown.txt", "dbnode", "", null, null, new int[] {2, 4, 2, 50, 4}, null, null, "Euclidean distance")));
        // the client reads server.properties in its working folder; then it is pointed at this host and its
        // connection counts as made (Connect's log-in needs the server's Administrator account, not made here)
        String dir = System.getProperty("user.dir");
        String url = admin.ServerURL;
        // user.dir is switched only while the client is constructed and restored in finally, even
        // if the constructor throws.
        System.setProperty("user.dir", new File("004_at/src/main/adminclient-home").getAbsolutePath());
        final AdministratorClient client;
        try {
            client = new AdministratorClient();
        } finally {
            System.setProperty("user.dir", dir);
        }
        // Points the shared connection back at this host after the client has been built from the
        // settings file.
        admin.ServerURL = url;
        // The private connected flag is set by reflection, which skips the log-in step.
        java.lang.reflect.Field connected = GenesisServerConnection.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.setBoolean(admin, true);
        try {
            final JTree tree = (JTree) find(client, JTree.class, null);
            // The tree is changed on the event dispatch thread. Selecting the Database leaf under
            // the root's first child brings up the database table.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    DefaultMutableTreeNode group = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
                    for (int i = 0; i < group.getChildCount(); i++) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) group.getChildAt(i);
                        if (((LeafInfo) node.getUserObject()).LeafName.equals("Database")) {
                            tree.setSelectionPath(new TreePath(node.getPath()));
                        }
                    }
                }
            });
            // the node shows the entries, the job among them with its values
            final MyJdbTable table = (MyJdbTable) find(client, MyJdbTable.class, null);
            assertNotNull(table);
            // isShowing confirms that the table is on screen, not merely constructed.
            assertTrue(table.isShowing());
            int row = -1;
            for (int r = 0; r < table.getRowCount(); r++) {
                if (table.getValueAt(r, 0).equals(id)) {
                    row = r;
                }
            }
            assertTrue(row >= 0);
            assertEquals("shown.txt", table.getValueAt(row, 4));
            // the row selected, the table's popup menu deletes it from the database
            final int selected = row;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    table.setRowSelectionInterval(selected, selected);
                    // A right-button release at x=5 and a y inside the selected row (row height
                    // times row index, plus 2), with the popup trigger flag set, asks the table
                    // for its popup menu.
                    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5,
                            table.getRowHeight() * selected + 2, 1, true, MouseEvent.BUTTON3));
                }
            });
            // Picks the popup's menu item, then confirms in the dialog that follows.
            click("Delete Row From DataBase");
            click("Yes");
            // Waits up to 40 polls of 250 ms, about 10 s, for the server-side delete.
            for (int i = 0; i < 40 && admin.getAllDBEntries().toString().contains(id); i++) {
                Thread.sleep(250);
            }
            assertFalse(admin.getAllDBEntries().toString().contains(id));
            // the table drops the row after the server's delete, on the event thread
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            for (int r = 0; r < table.getRowCount(); r++) {
                assertFalse(table.getValueAt(r, 0).equals(id));
            }
            // Exit DB leaves the database view, Access DB opens it again
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    client.setTabbedPane(false);
                }
            });
            assertFalse(table.isShowing());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    client.setTabbedPane(true);
                }
            });
            assertTrue(((MyJdbTable) find(client, MyJdbTable.class, null)).isShowing());
        } finally {
            // Closes the window and removes the entity whatever the outcome of the test.
            client.dispose();
            admin.deleteDatabaseEntry(id);
        }
    }

    /** Clicks the button or menu item of a window on screen (a dialog, a popup menu). */
    private static void click(String text) throws Exception {
        // Dialogs and popups appear asynchronously, so every showing window is scanned up to 100
        // times at 100 ms intervals, about 10 s, before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                final AbstractButton button = window.isShowing() ? (AbstractButton) find(window, AbstractButton.class, text) : null;
                if (button != null) {
                    // invokeLater is used so that a click opening a modal dialog does not block
                    // this thread, which must still find that dialog's button.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            button.doClick();
                        }
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("nothing to click: " + text);
    }

    /**
     * Depth-first search returning the first component of the given type, or null. A non-null text
     * is compared through an AbstractButton cast, so text may only be passed for button types.
     */
    private static Component find(Container container, Class type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return c;
            }
            Component found = c instanceof Container ? find((Container) c, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects position 0 of each job row. Duplicates collapse, so the result says which ids are
     * present, not how often.
     */
    private static Set<String> ids(Vector jobs) {
        Set<String> ids = new HashSet<String>();
        for (Object job : jobs) {
            ids.add((String) ((Vector) job).get(0));
        }
        return ids;
    }
}
