/*
 * Starts a server host once for the class with the Axis, user-management and MARS modules. It then
 * creates a uniquely named user with an institute through the remote management beans, and writes
 * a small experiment hierarchy with one spot's raw data straight into the MariaDB mars database.
 * The tests go through ServerConnection to log in, browse experiments down to raw bioassays, fetch
 * spot raw data as a file, and upload a file and a transformed data set, checking the results in
 * the returned objects, in the database and in the file store under mars.dataroot. A last test
 * drives the Explorer inside a Genesis window and checks that loading a data set writes the same
 * spot row to Genesis's output file. Every test and helper relies on the static user, host and id
 * scheme set up in start, so start must complete first.
 */
package at.ixdavan.genome.marsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.GenesisMainWindowTest;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.usermanagement.server.MessageBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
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

    /**
     * Suffix that keeps names apart between runs: the current milliseconds modulo 1000000 in base
     * 36, at most four digits; for example a remainder of 123456 gives "2n9c". Two runs only share
     * names when their remainders match.
     */
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    /**
     * Login name unique per run, so a user left over from an earlier run does not clash with
     * createUser.
     */
    static final String USER = "mars_" + RUN;

    static final String PASSWORD = "Mars-pw1";

    /**
     * Null until ServerHost.start returns; stop checks for that so a failed start does not cause a
     * second error.
     */
    static ServerHost host;

    /**
     * Id the user-management server gives the new user; every row id inserted in start, and the
     * upload folder, are derived from it.
     */
    static Long userId;

    /**
     * Temporary folder handed to the server as mars.dataroot; the upload test reads stored files
     * back from below it.
     */
    static File dataRoot;

    @BeforeClass
    public static void start() throws Exception {
        // the MARS server's file store (FilesSB): its uploads folder
        dataRoot = Files.createTempDirectory("marsdata").toFile();
        new File(dataRoot, "uploads").mkdir();
        // Set before the host starts so the MARS beans use this temporary folder as their file
        // store.
        System.setProperty("mars.dataroot", dataRoot.getPath());
        host = ServerHost.start("axis", "src/main/axis", "UsermanagementWeb", "041_web/src/main/usermanagementweb",
                "marsejb", "021_genome/src/main/marsejb");
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager", AuthenticationManagerHome.class)).create();
        // The cookie key of application "mars" arrives encrypted; decrypting it with the fixed key
        // gives the key together with five trailing characters.
        String keyAndVersion = new DesEncrypter("mars-key").decrypt(auth.getCookieKey("mars"));
        // Dropping those last five characters leaves the key that encrypts the password, since
        // createUser receives the password only in encrypted form.
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        MessageBean created = users.createUser(USER, "Mars Test", cookie.encrypt(PASSWORD), true, "never");
        // The bean reports failure inside its MessageBean rather than by an exception, so its
        // message becomes the assertion text.
        assertFalse(created.getMessage(), created.isError());
        // Without membership in application "mars" the login through the client connector would
        // not count for this user.
        assertTrue(apps.addUserToApplication("mars", USER));
        // Read back by name because createUser returns only a message, not the new id.
        userId = users.getUserIDFromName(USER);
        // a submitter of MARS works at an institute (the transformed data sets name it)
        InstitutManager institutes = ((InstitutManagerHome) home("InstitutManager", InstitutManagerHome.class)).create();
        assertTrue(institutes.addNew("MARS lab " + RUN, "", "", "", "", "", ""));
        assertTrue(institutes.addUserToInstitut(USER, "MARS lab " + RUN));

        Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/mars", "genome", "genome");
        try {
            // Each user gets a block of ten ids starting at 900000 + 10 × userId; for userId 42
            // the experiment is 900420, the sub-experiment 900421, the class 900422, the raw
            // bioassay 900423, the link 900424, the molecule 900425, the spot 900426 and the two
            // channel rows 900427 and 900428.
            long e = 900000 + userId.longValue() * 10;
            insert(c, "INSERT INTO experiment (id, name, descr, userid, usecount) VALUES (?, ?, 'two cell lines', ?, 0)", e, "Experiment " + RUN, userId);
            // Each insert refers to ids inserted before it, so their order follows the chain
            // experiment, sub-experiment, class.
            insert(c, "INSERT INTO subexperiment (id, name, description, EXPERIMENT_ID) VALUES (?, 'Time course', 'hours', ?)", e + 1, e);
            insert(c, "INSERT INTO experimentclass (id, name, description, SUBEXPERIMENT_ID) VALUES (?, 'Treated', '2 h', ?)", e + 2, e + 1);
            insert(c, "INSERT INTO rawbioassay (id, name, addeddate, featuredate, filename, spots, userid, usecount)"
                    + " VALUES (?, 'Array 1', CURRENT_DATE, CURRENT_DATE, 'array1.gpr', 1, ?, 0)",
                    e + 3, userId);
            // Link row that puts the raw bioassay into both the sub-experiment and the class, with
            // pairs index 1 as the browsing test expects.
            insert(c, "INSERT INTO experimentclassrawbioassay (id, dyeswap, pairsindex, rawbioassayid, SUBEXPERIMENT_ID, EXPERIMENTCLASS_ID)"
                    + " VALUES (?, 'FALSE', 1, ?, ?, ?)", e + 4, e + 3, e + 1, e + 2);
            insert(c, "INSERT INTO molecule (id, genbankaccnumber, genename) VALUES (?, 'AA001', 'TP53')", e + 5);
            // One spot at block 1, column 2, row 3, x 10.5, y 20.5; these become columns two to
            // six of the exported row.
            insert(c, "INSERT INTO commonrawbioassaydata (id, rawbioassayid, element, molecule, block, numcol, numrow, x, y)"
                    + " VALUES (?, ?, 1, ?, 1, 2, 3, 10.5, 20.5)", e + 6, e + 3, e + 5);
            // Two channel rows for the same spot: Cy5 on channel 1 with 100/10/3.5 and Cy3 on
            // channel 2 with 200/20/4.5.
            insert(c, "INSERT INTO rawbioassaydata (id, commonrawbioassaydataid, channelkey, usedchannel, fmean, bmean, snr)"
                    + " VALUES (?, ?, 'Cy5', 1, 100, 10, 3.5), (?, ?, 'Cy3', 2, 200, 20, 4.5)", e + 7, e + 6, e + 8, e + 6);
        } finally {
            c.close();
        }
    }

    /**
     * Binds the values to the placeholders in order, using JDBC's 1-based parameter indexes.
     */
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
        System.clearProperty("mars.dataroot");
        if (host != null) {
            host.close();
        }
    }

    /**
     * Looks up a remote home through JNDI at localhost:1099 and narrows it to the given interface
     * so the caller can cast it and call create.
     */
    static Object home(String name, Class type) throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    @Test
    public void userLogsInAndBrowsesHisExperiments() throws Exception {
        // Sets URL, timeout and credentials again rather than relying on state left by another
        // test, as connected does too.
        ServerConnection connection = ServerConnection.getInstance();
        connection.setServerURL(host.url("axis"));
        connection.setServerConnectionTimeout(60000);
        assertTrue(connection.isServerAlive());
        // A refused login yields null here rather than an exception.
        assertNull(connection.login(USER, "Wrong-pw1"));

        connection.setServerLoginName(USER);
        connection.setServerPassword(PASSWORD);
        // connect uses the login name and password set on the two lines above.
        assertTrue(connection.connect());
        Vector experiments = connection.getAllExperiments();
        // Only one experiment is expected because the user is new and start inserted exactly one
        // row for it.
        assertEquals(1, experiments.size());
        ExperimentDTO experiment = (ExperimentDTO) experiments.get(0);
        assertEquals("Experiment " + RUN, experiment.getName());
        Vector subexperiments = connection.getAllSubexperiments(experiment.getId());
        assertEquals(1, subexperiments.size());
        assertEquals("Time course", ((SubexperimentDTO) subexperiments.get(0)).getName());
        // Each level is queried with the id of the row returned one level up, following the chain
        // inserted in start.
        Vector classes = connection.getAllExperimentClasses(((SubexperimentDTO) subexperiments.get(0)).getId());
        assertEquals(1, classes.size());
        ExperimentClassDTO experimentClass = (ExperimentClassDTO) classes.get(0);
        assertEquals("Treated", experimentClass.getName());
        Vector rawbioassays = connection.getAllExperimentClassRawbioassays(experimentClass.getId());
        assertEquals(1, rawbioassays.size());
        ExperimentClassRawbioassayDTO rawbioassay = (ExperimentClassRawbioassayDTO) rawbioassays.get(0);
        assertEquals(Long.valueOf(1), rawbioassay.getPairsindex());
        assertEquals("Array 1", rawbioassay.getRawbioassayDTO().getName());
    }

    /**
     * Opens a logged-in connection with the same settings as the browsing test, for the tests that
     * need one.
     */
    static ServerConnection connected() {
        ServerConnection connection = ServerConnection.getInstance();
        connection.setServerURL(host.url("axis"));
        connection.setServerConnectionTimeout(60000);
        connection.setServerLoginName(USER);
        connection.setServerPassword(PASSWORD);
        assertTrue(connection.connect());
        return connection;
    }

    static long rawbioassayId() {
        // Same arithmetic as in start: the raw bioassay is the fourth id of the user's block;
        // minus 1 gives the class and plus 3 the spot.
        return 900000 + userId.longValue() * 10 + 3;
    }

    @Test(timeout = 120000)
    public void spotRawdataOfARawbioassayComeAsAFile() throws Exception {
        ServerConnection connection = connected();
        Vector fields = connection.getAvailableSpotRawdataFields(rawbioassayId());
        StringBuilder names = new StringBuilder();
        for (Object field : fields) {
            names.append(((DatabaseField) field).getFieldName()).append(' ');
        }
        // The names come back in the order fmean, bmean, snr; the trailing space comes from the
        // loop appending one after each name.
        assertEquals("fmean bmean snr ", names.toString());

        // The second argument is the class id; the null and the empty vector are passed as they
        // are, and the last argument selects how the values are derived.
        DataHandler data = (DataHandler) connection.getSpotRawdata(rawbioassayId(), rawbioassayId() - 1, null, new Vector(),
                "Mean (FG) - Mean (BG)");
        List<String> lines = readLines(data);
        // Cy3 columns come before Cy5 in each pair, so the Cy3 values 200/20/4.5 precede the Cy5
        // values 100/10/3.5 on the data line.
        assertEquals("#RawbioassaydataID\tBlock\tColumn\tRow\tX\tY\tGeneID\tGeneName\tCy3.fdata\tCy5.fdata\tCy3.bdata\tCy5.bdata"
                + "\tCy3.snr\tCy5.snr", lines.get(0));
        // The first column is the spot id (raw bioassay id + 3), then block, column, row, x, y and
        // the molecule's accession number and gene name.
        assertEquals((rawbioassayId() + 3) + "\t1\t2\t3\t10.5\t20.5\tAA001\tTP53\t200.0\t100.0\t20.0\t10.0\t4.5\t3.5", lines.get(1));
        // The header plus one line for the single spot.
        assertEquals(2, lines.size());
    }

    /**
     * Reads the handler's stream as text line by line with the default charset, dropping line
     * terminators.
     */
    static List<String> readLines(DataHandler data) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(data.getInputStream()));
        List<String> lines = new ArrayList<String>();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            lines.add(line);
        }
        in.close();
        return lines;
    }

    @Test(timeout = 120000)
    public void uploadedFileAndTransformedDatasetAreStoredOnTheServer() throws Exception {
        ServerConnection connection = connected();
        File file = File.createTempFile("notes", ".txt");
        Files.write(file.toPath(), "lab notes\n".getBytes());
        connection.addFile(new DataHandler(new FileDataSource(file)),
                new FileUploadDTO(USER, "notes-" + RUN + ".txt", "lab notes", "FALSE", "document", Long.valueOf(file.length())));
        assertEquals("lab notes\n", new String(Files.readAllBytes(new File(dataRoot, "uploads/" + userId + "/document/notes-" + RUN + ".txt").toPath())));
        assertEquals(Arrays.asList("notes-" + RUN + ".txt"), rows("SELECT name FROM upload WHERE userid = ? AND category = 'document'", userId));

        File dataset = File.createTempFile("normalized", ".txt");
        Files.write(dataset.toPath(), "UID\tArray 1\nAA001\t1.0\n".getBytes());
        Vector rawbioassayIds = new Vector();
        rawbioassayIds.add(Long.valueOf(rawbioassayId()));
        // The last argument is the class id, which ends up in the transformed set's
        // experimentclass column.
        connection.addTransformedRawdataset(new DataHandler(new FileDataSource(dataset)), "Genesis", "1.7", "log2 ratio", "normalized " + RUN,
                rawbioassayIds, Long.valueOf(rawbioassayId() - 1));
        List<String> transformed = rows("SELECT t.description, t.experimentclass, r.rawbioassayid, s.name, u.category FROM trawbioassay t"
                + " JOIN trawbioassayrawbioassay r ON r.trawbioassayid = t.id JOIN software s ON s.id = t.transformationsoftware"
                + " JOIN upload u ON u.id = t.upload WHERE t.userid = ?", userId);
        // rows flattens the single joined row into its five columns, in the order of the SELECT
        // list.
        assertEquals(Arrays.asList("normalized " + RUN, String.valueOf(rawbioassayId() - 1), String.valueOf(rawbioassayId()), "Genesis",
                "transformation"), transformed);
    }

    /** The columns of the rows the query finds, as text. */
    static List<String> rows(String sql, Object... values) throws Exception {
        // Opens its own connection per call and closes it in finally, even when the query fails.
        Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/mars", "genome", "genome");
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            List<String> columns = new ArrayList<String>();
            while (rs.next()) {
                // Appends every column of each row to one flat list, so two rows of three columns
                // give six entries.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    columns.add(rs.getString(i));
                }
            }
            return columns;
        } finally {
            c.close();
        }
    }

    /**
     * The Explorer as Genesis opens it (toolbar "Open database explorer", behind Genesis's licence
     * check, as GenesisMainWindowTest builds the window), with the user's settings in ~/.mars: it
     * connects, the experiment, sub-experiment, class and raw bioassay are browsed in its tree, and
     * "Load dataset" hands each raw bioassay's spot data to Genesis, which saves it
     * (MarsOutput-1.txt in the temp folder) and closes the Explorer. Needs a display (xvfb-run -a).
     */
    @Test(timeout = 300000)
    public void explorerOpenedFromGenesisLoadsSpotDataIntoGenesis() throws Exception {
        // Skipped rather than failed when no display is available, since the Genesis window cannot
        // be built without one.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // These four properties are saved here and restored in finally, cleared if they were
        // unset, so later tests see them as before.
        String[] keys = {"user.home", "java.naming.provider.url", "java.naming.security.principal", "java.naming.security.credentials"};
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            saved[i] = System.getProperty(keys[i]);
        }
        File home = Files.createTempDirectory("marsuser").toFile();
        new File(home, ".mars").mkdir();
        // The user's settings file, one value per line: user, password, the host's Axis URL, the
        // naming context factory and two values of 60000.
        Files.write(new File(home, ".mars/mars.properties").toPath(),
                (USER + "\n" + PASSWORD + "\n" + host.url("axis") + "\norg.jnp.interfaces.NamingContextFactory\n60000\n60000\n").getBytes());
        File output = new File(System.getProperty("java.io.tmpdir"), "MarsOutput-1.txt");
        // Removes an output file from an earlier run, so the lines read after loading can only
        // come from this run.
        output.delete();
        // Points the home folder at the temporary one, so ~/.mars and the Genesis files below are
        // read from there.
        System.setProperty("user.home", home.getPath());
        try {
            File genesisHome = new File("026_genome/src/main/genesis-home");
            for (String name : new String[] {"Genesis.xml", "default.properties", "server.properties", "ServerJobs.xml"}) {
                // Files.copy refuses an existing target; the home folder is freshly created, so
                // the targets cannot exist yet.
                Files.copy(new File(genesisHome, name + ".template").toPath(), new File(home, name).toPath());
            }
            final Genesis genesis = new Genesis() {
            };
            GenesisMainWindowTest.build(genesis, home);
            // invokeAndWait returns only after the click has been handled on the event thread, so
            // marsExplorer is set on the next line.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    genesis.toolBar.databaseButton.doClick();
                }
            });
            final Explorer explorer = genesis.marsExplorer;
            assertTrue(explorer.isVisible());
            // the loaders change the tree on the event thread only, where it paints
            final Vector<String> offEventThread = new Vector<String>();
            explorer.treeModel.addTreeModelListener(new TreeModelListener() {
                void check(TreeModelEvent e) {
                    if (!SwingUtilities.isEventDispatchThread()) {
                        offEventThread.add(String.valueOf(e.getTreePath()));
                    }
                }
                public void treeNodesChanged(TreeModelEvent e) { check(e); }
                public void treeNodesInserted(TreeModelEvent e) { check(e); }
                public void treeNodesRemoved(TreeModelEvent e) { check(e); }
                public void treeStructureChanged(TreeModelEvent e) { check(e); }
            });
            click(explorer, "Connect to database");
            DefaultMutableTreeNode experiment = child(explorer, explorer.root, "Experiment " + RUN);
            DefaultMutableTreeNode subexperiment = child(explorer, experiment, "Time course");
            DefaultMutableTreeNode experimentClass = child(explorer, subexperiment, "Treated");
            assertNotNull(child(explorer, experimentClass, "[1] Array 1"));
            assertEquals(new Vector<String>(), offEventThread);
            // the sub-experiment's data set: all raw bioassays of its classes
            child(explorer, subexperiment, "Treated");
            click(explorer, "Load dataset from database");
            // Waits up to 60 seconds for Genesis to close the Explorer, which happens once it has
            // saved the loaded spot data.
            long end = System.currentTimeMillis() + 60000;
            while (explorer.isDisplayable() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertFalse(explorer.isDisplayable());
            List<String> lines = Files.readAllLines(output.toPath());
            assertEquals((rawbioassayId() + 3) + "\t1\t2\t3\t10.5\t20.5\tAA001\tTP53\t200.0\t100.0\t20.0\t10.0\t4.5\t3.5", lines.get(1));
            genesis.dispose();
        } finally {
            for (int i = 0; i < keys.length; i++) {
                if (saved[i] == null) {
                    System.clearProperty(keys[i]);
                } else {
                    System.setProperty(keys[i], saved[i]);
                }
            }
            // Removes the output file on both success and failure, so a later run starts without
            // it.
            output.delete();
        }
    }

    /** Clicks the Explorer's toolbar button of that tool tip (on the event thread). */
    static void click(Explorer explorer, final String toolTip) throws Exception {
        // Searches the whole content pane and asserts exactly one match, so a missing or
        // duplicated tool tip fails with that tool tip as the message.
        final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        collect(explorer.getContentPane(), toolTip, buttons);
        assertEquals(toolTip, 1, buttons.size());
        // Clicks on the event thread and waits, so the button's action has begun before the caller
        // goes on.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                buttons.get(0).doClick();
            }
        });
    }

    /**
     * Depth-first search; a matching button is taken and not searched further, while any other
     * container, including non-matching buttons, is searched recursively.
     */
    private static void collect(Container container, String toolTip, List<AbstractButton> buttons) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && toolTip.equals(((AbstractButton) component).getToolTipText())) {
                buttons.add((AbstractButton) component);
            } else if (component instanceof Container) {
                collect((Container) component, toolTip, buttons);
            }
        }
    }

    /**
     * Selects the node in the Explorer's tree (the root's children, the experiments, come with the
     * connection) and returns its child of that name once it is there (children load in the
     * background).
     */
    static DefaultMutableTreeNode child(final Explorer explorer, final DefaultMutableTreeNode node, String name) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The root is not selected because its children, the experiments, are loaded by
                // connecting rather than by selection.
                if (node != explorer.root) {
                    explorer.tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        });
        // Polls the node's children every 100 ms for up to 60 seconds and matches each by the name
        // of its TreeNodeContent.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < node.getChildCount(); i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                if (name.equals(((TreeNodeContent) child.getUserObject()).getName())) {
                    return child;
                }
            }
            Thread.sleep(100);
        }
        // Reached only when no child of that name appeared within the 60 seconds.
        throw new AssertionError(name + " not found under " + node);
    }
}
