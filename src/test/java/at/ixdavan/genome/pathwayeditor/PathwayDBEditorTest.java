/*
 * Drives the Pathway Editor frame through its menu commands and dialogs against a server host
 * started once for the class, then checks the effects with SQL on the pathway database. Access
 * rules are checked directly through the SOAP and RMI connectors. Users and institutes are
 * registered once, with a per-run suffix, through the user-management beans looked up over JNDI;
 * each uploaded pathway gets a name and id unique within the run from a static counter. GUI tests
 * build the frame on the event thread and send menu commands with invokeLater so that modal
 * dialogs do not block the test thread. They then poll window and component state on the event
 * thread through waitFor until it matches or about thirty seconds pass. After each test, any open
 * session is logged out and the frame is disposed.
 */
package at.ixdavan.genome.pathwayeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.pathwaydb.connection.ConnectionInterface;
import at.ixdavan.genome.pathwaydb.connection.ConnectionManager;
import at.ixdavan.genome.pathwaydb.connection.Connector;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwayeditor.dialogs.MessageDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.SearchDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.SearchResultPanel;
import at.ixdavan.genome.pathwayeditor.dialogs.ServerConnectionDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.UploadPathwayDialog;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.swing.PathwayInternalFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.acl.AclManager;
import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.institut.InstitutManager;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManager;
import server.Management.resource.ResourceManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * The Pathway Editor's jobs on the pathway database server in the host (Axis, the user-management server and the
 * pathway database's beans): each started from the editor's frame and dialogs as its users start them, on pathway
 * files made for it (src/test/resources/pathwaydb), and read back from the database; then the rules the jobs rest
 * on, through the editor's own connectors (SOAP and RMI).
 */
public class PathwayDBEditorTest
{
    /**
     * Suffix for the users, institutes, pathway names and ids of this run: the current millisecond
     * count modulo 10,000,000 in base 36, so at most five characters; for example, 1,234,567 gives
     * "qglj".
     */
    static final String RUN = Long.toString(System.currentTimeMillis() % 10000000, 36);

    /**
     * Every registered user gets this password and every successful login uses it; the refusal
     * tests use a different one.
     */
    static final String PASSWORD = "Pathway-pw1";

    /** alice and bob work in two institutes and may read, write and delete pathways; carol may only read. */
    static final String ALICE = "alice_" + RUN, BOB = "bob_" + RUN, CAROL = "carol_" + RUN;

    /**
     * The organism key given to createExtendedVo for every upload made directly through a
     * connector.
     */
    static final Long HUMAN = Long.valueOf(0);

    /**
     * The subsection key given to createExtendedVo alongside HUMAN.
     */
    static final Long CITRATE_CYCLE = Long.valueOf(2);

    /**
     * Started in startHost and closed in stopHost, which checks for null because the start may
     * have thrown before the assignment.
     */
    static ServerHost host;

    /**
     * Holds the SOAP service URL and the JNDI provider URL; every connector call receives it, and
     * login types both values into the server dialog.
     */
    static Properties settings = new Properties();

    /**
     * Raised by each upload() and appended to the pathway name, so no two uploads in one run share
     * a name or id; anExistingPathwayNameIsRefusedForTheSameOrganism shows that the server refuses
     * a repeated name for the same organism.
     */
    static int uploads = 0;

    /**
     * Built by openFrame on the event thread; it stays null in tests that use only the connectors,
     * and closeFrame disposes it when set.
     */
    PathwayFrame frame;

    @BeforeClass
    public static void startHost() throws Exception
    {
        // Three applications are started in one host: Axis for SOAP, the user-management web
        // application and the pathway database, each from its source folder.
        host = ServerHost.start("axis", "src/main/axis", "UsermanagementWeb", "041_web/src/main/usermanagementweb",
            "pathwaydb", "025_genome/src/main/pathwaydb");
        settings.setProperty("soap.service.url", host.url("axis") + "/services/AxisPathwayDBConnector");
        settings.setProperty("java.naming.provider.url", "jnp://localhost:1099");
        // with the JNDI settings the editor's connection manager adds, as for its server dialog
        ConnectionManager.getInstance().setJNDIProperties(settings);
        // The clone gives the tests a Properties object of their own, separate from the one just
        // handed to the connection manager.
        settings = (Properties) settings.clone();
        // Alice and Carol share one institute, so Carol can find Alice's unshared pathways; Bob is
        // in another institute and only sees them once shared.
        register(ALICE, "Institute A " + RUN, "U|W|D|");
        register(BOB, "Institute B " + RUN, "U|W|D|");
        register(CAROL, "Institute A " + RUN, "U|");
    }

    @AfterClass
    public static void stopHost()
    {
        if (host != null)
        {
            host.close();
        }
    }

    @After
    public void closeFrame() throws Exception
    {
        // A session left open by a test is closed, so the next test starts logged out; logsOut
        // shows that a logout clears the login.
        if (!ConnectionManager.getInstance().getLoggedinUser().getLogin().equals(""))
        {
            ConnectionManager.getInstance().logoutUser(PathwayConstants.serverPropertiesPath);
        }
        if (frame != null)
        {
            // The frame is disposed on the event thread, where it was built.
            edt(new Runnable()
            {
                public void run()
                {
                    frame.dispose();
                }
            });
        }
    }

    // ------------------------------------------------------------------ the jobs, from the editor's frame

    @Test
    public void connectsOverSoapAfterTheServersRefusalOfAWrongPassword() throws Exception
    {
        openFrame();
        // The refusal is the message dialog's text, which ends with the server exception's type
        // and message.
        String refusal = connectFails(Connector.SOAP_INSTANCE, ALICE, "Wrong-pw1");
        assertTrue(refusal, refusal.endsWith("AxisServiceException: wrong username or password"));
        // After the refusal the frame still reports no database, and the next login succeeds in
        // the same frame.
        assertFalse(frame.isDatabaseAvailable());
        connect(Connector.SOAP_INSTANCE, ALICE);
        assertTrue(frame.isDatabaseAvailable());
        assertEquals(ALICE, ConnectionManager.getInstance().getLoggedinUser().getLogin());
    }

    @Test
    public void connectsOverRmi() throws Exception
    {
        openFrame();
        connect(Connector.RMI_INSTANCE, ALICE);
        assertTrue(frame.isDatabaseAvailable());
        // connect already waits for this subsection node, so reaching it proves the tree was
        // loaded over RMI.
        assertNotNull(node(tree(frame), "Citrate cycle", 3));
    }

    @Test
    public void showsTheOrganismAndSectionLists() throws Exception
    {
        openFrame();
        connect(Connector.SOAP_INSTANCE, ALICE);
        // The first JComboBox in the frame is taken as the organism list; Homo sapiens is expected
        // to be selected after login.
        JComboBox organisms = find(frame, JComboBox.class, null);
        List names = new ArrayList();
        for (int i = 0; i < organisms.getItemCount(); i++)
        {
            names.add(organisms.getItemAt(i).toString());
        }
        assertTrue(names.toString(), names.contains("Homo sapiens") && names.contains("Saccharomyces cerevisiae"));
        assertEquals("Homo sapiens", organisms.getSelectedItem().toString());
        DefaultMutableTreeNode subsection = node(tree(frame), "Citrate cycle", 3);
        // The subsection's parent is its section and the grandparent is the global group, read
        // from the LeafInfoVO of each node.
        String section = leaf(subsection.getParent()).getLeafName();
        String global = leaf(subsection.getParent().getParent()).getLeafName();
        assertTrue(section, section.startsWith("Carbohydrate Metabolism"));
        assertTrue(global, global.indexOf("] Metabolism") > 0);
    }

    @Test
    public void uploadsAPathwayFile() throws Exception
    {
        openFrame();
        connect(Connector.RMI_INSTANCE, ALICE);
        final String name = "Citrate cycle upload " + RUN;
        // The subsection is selected before the file is opened; the SQL below shows the upload
        // goes into that subsection.
        selectSubsectionAndOpen("Citrate cycle", "tca.xml");
        uploadOpened(name, "U" + RUN);
        // The row is found by the id typed in the upload dialog and joined to its organism and
        // subsection names.
        Object[] row = row("SELECT P.NAME, O.NAME, S.NAME, P.VERSION_NR FROM PATHWAY P, ORGANISM O, SUBSECTION S"
            + " WHERE P.THE_ORGANISM_FK = O.ORGANISM_PK AND P.THE_SUBSECTION_FK = S.SUBSECTION_PK AND P.PATHWAY_ID = ?",
            "U" + RUN);
        assertEquals(name, row[0]);
        assertEquals("Homo sapiens", row[1]);
        assertEquals("Citrate cycle", row[2]);
        // The version number column may come back as any Number type, so it is compared as an int;
        // a first upload has version 0.
        assertEquals(Integer.valueOf(0), Integer.valueOf(((Number) row[3]).intValue()));
        // The gene detail for accession NM_001098 from tca.xml has to reach the database with its
        // symbol, through the element and accession link tables.
        assertEquals("ACO2", row("SELECT D.SYMBOLNAME FROM PATHWAY P, PATHWAYELEMENT E, ELEMENTDETAIL D, "
            + "ELEMENTDETAIL_ACCNRNCBI X, ACCESSIONNUMBERNCBI A WHERE E.THE_PATHWAY_FK = P.PATHWAY_PK AND "
            + "D.THE_PATHWAY_ELEMENT_FK = E.ELEMENT_PK AND X.THE_ELEMENTDETAIL_FK = D.ELEMENTDETAIL_PK AND "
            + "X.THE_ACCESSIONNUMBER_NCBI_FK = A.ACCESSIONNUMBERNCBI_PK AND P.PATHWAY_ID = ? AND "
            + "A.NUCLEOTIDE_ACC_NR_NCBI = 'NM_001098'", "U" + RUN)[0]);
    }

    @Test
    public void searchesByNameAndByAGene() throws Exception
    {
        // The pathway is uploaded through the connector before the frame opens, so the search
        // starts with data already present.
        String name = upload(Connector.SOAP_INSTANCE, ALICE, Boolean.FALSE);
        openFrame();
        connect(Connector.SOAP_INSTANCE, ALICE);
        List hits = search(name, "Pathway Name");
        assertEquals(1, hits.size());
        assertEquals(name, ((QueryDetailsVO) hits.get(0)).getPathwayName());
        hits = search("Aconitase 2", "Gene Name");
        boolean found = false;
        for (int i = 0; i < hits.size(); i++)
        {
            QueryDetailsVO hit = (QueryDetailsVO) hits.get(i);
            // A gene search can return other pathways too, so any hit on this pathway with the
            // expected accession passes.
            found |= hit.getPathwayName().equals(name) && hit.getAccNr().equals("NM_001098");
        }
        assertTrue(found);
    }

    @Test
    public void closesTheSearchResultsForTheTreeAndItsSubsections() throws Exception
    {
        String name = upload(Connector.SOAP_INSTANCE, ALICE, Boolean.FALSE);
        openFrame();
        connect(Connector.SOAP_INSTANCE, ALICE);
        search(name, "Pathway Name");
        final JTree results = find(find(frame, SearchResultPanel.class, null), JTree.class, null);
        edt(new Runnable()
        {
            public void run()
            {
                // the popup of the results' empty space: Close
                results.dispatchEvent(new MouseEvent(results, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    2, results.getHeight() - 2, 1, true, MouseEvent.BUTTON3));
                // The popup menu's items are looked up in the frame's layered pane, where Swing
                // places lightweight popups, rather than in the content pane that all() searches.
                find(frame.getLayeredPane(), JMenuItem.class, "Close").doClick();
            }
        });
        // Closing removes the result panel, and the pathway tree is back with its nodes.
        assertNull(find(frame, SearchResultPanel.class, null));
        assertNotNull(node(tree(frame), "Citrate cycle", 3));
        // Glycolysis is matched by prefix, selecting "Glycolysis / Gluconeogenesis", the
        // subsection name the query reads back.
        selectSubsectionAndOpen("Glycolysis", "tca.xml");
        uploadOpened("Glycolysis upload " + RUN, "G" + RUN);
        assertEquals("Glycolysis / Gluconeogenesis", row("SELECT S.NAME FROM PATHWAY P, SUBSECTION S"
            + " WHERE P.THE_SUBSECTION_FK = S.SUBSECTION_PK AND P.PATHWAY_ID = ?", "G" + RUN)[0]);
    }

    @Test
    public void downloadsASearchHitIntoANewWindow() throws Exception
    {
        String name = upload(Connector.RMI_INSTANCE, ALICE, Boolean.FALSE);
        openFrame();
        connect(Connector.RMI_INSTANCE, ALICE);
        search(name, "Pathway Name");
        final JTree results = find(find(frame, SearchResultPanel.class, null), JTree.class, null);
        // One click on the first type 7 node of the results is enough to download that hit into a
        // new internal frame.
        press(results, node(results, null, 7), 1);
        PathwayInternalFrame window = waitForWindow(name);
        PathwayData pathway = window.getPathway();
        // The counts of elements, connections and gene infos the editor loaded match what tca.xml
        // holds after its trip through the database.
        assertEquals(3, pathway.getElementIndex());
        assertEquals(2, pathway.getConnectionIndex());
        assertEquals(2, pathway.getGenInfoIndex());
        // The accessions are put in a TreeSet so the check does not depend on the order in which
        // the gene infos arrive.
        assertEquals("[NM_001098;, NM_004077;]", new java.util.TreeSet(java.util.Arrays.asList(new String[] {
            pathway.getGenInfoArray()[0].getNucleotideAccNrNcbi(), pathway.getGenInfoArray()[1].getNucleotideAccNrNcbi()}))
            .toString());
    }

    @Test
    public void updatesADownloadedPathway() throws Exception
    {
        String name = upload(Connector.SOAP_INSTANCE, ALICE, Boolean.FALSE);
        openFrame();
        connect(Connector.SOAP_INSTANCE, ALICE);
        JTree tree = tree(frame);
        // A double click on the type 5 node whose name starts with the pathway id opens it in a
        // window.
        press(tree, node(tree, pathwayId(name), 5), 2);
        final PathwayInternalFrame window = waitForWindow(name);
        edt(new Runnable()
        {
            public void run()
            {
                // The change is made on the event thread, in the data of the open window, to
                // element number 1 only.
                for (int i = 0; i < window.getPathway().getElementIndex(); i++)
                {
                    if (window.getPathway().getElementArray()[i].getNumber() == 1)
                    {
                        window.getPathway().getElementArray()[i].setX(75);
                    }
                }
            }
        });
        later("Update Pathway");
        waitForStatus("Pathway updated");
        // The update has to create a new row for the same pathway id, one version higher, whose
        // THE_PATHWAY_FK points at the previous version's key, and its element 1 has to carry the
        // new X.
        Object[] row = row("SELECT N.VERSION_NR, N.THE_PATHWAY_FK, O.PATHWAY_PK, E.XPOS FROM PATHWAY N, PATHWAY O, "
            + "PATHWAYELEMENT E WHERE N.PATHWAY_ID = O.PATHWAY_ID AND N.VERSION_NR = O.VERSION_NR + 1 AND "
            + "E.THE_PATHWAY_FK = N.PATHWAY_PK AND E.ELEMENT_NR = 1 AND O.PATHWAY_ID = ?", pathwayId(name));
        assertEquals(1, ((Number) row[0]).intValue());
        assertEquals(((Number) row[2]).longValue(), ((Number) row[1]).longValue());
        assertEquals(75, ((Number) row[3]).intValue());
    }

    @Test
    public void sharesAPathwayWithAUserOfAnotherInstitute() throws Exception
    {
        String name = upload(Connector.RMI_INSTANCE, ALICE, Boolean.FALSE);
        // Bob is in another institute, so the unshared pathway is invisible to him at first.
        assertEquals(0, searchAs(BOB, name).size());
        openFrame();
        connect(Connector.RMI_INSTANCE, ALICE);
        JTree tree = tree(frame);
        press(tree, node(tree, pathwayId(name), 5), 2);
        waitForWindow(name);
        later("Share Pathway");
        waitForStatus("Pathway shared");
        assertEquals(Boolean.TRUE, row("SELECT IS_SHARED FROM PATHWAY WHERE PATHWAY_ID = ?", pathwayId(name))[0]);
        // The frame's session is ended before searchAs, which logs Bob in through its own
        // connection.
        ConnectionManager.getInstance().logoutUser(PathwayConstants.serverPropertiesPath);
        assertEquals(1, searchAs(BOB, name).size());
    }

    @Test
    public void logsOut() throws Exception
    {
        openFrame();
        connect(Connector.SOAP_INSTANCE, ALICE);
        // The logging key of this session is read before the logout, so the row whose logout time
        // gets set can be checked.
        Long logging = ConnectionManager.getInstance().getLoggedinUser().getLoggingPk();
        later("Connect...");
        final JDialog dialog = dialog(ServerConnectionDialog.class);
        edt(new Runnable()
        {
            public void run()
            {
                find(dialog, JButton.class, "Logout").doClick();
                find(dialog, JButton.class, "Close").doClick();
            }
        });
        assertFalse(frame.isDatabaseAvailable());
        assertEquals("", ConnectionManager.getInstance().getLoggedinUser().getLogin());
        // The logout has to stamp a logout time on this session's logging row.
        assertNotNull(row("SELECT LOGGOUTTIME FROM LOGGING WHERE LOGGING_PK = ?", logging)[0]);
    }

    // ------------------------------------------------------------------ the rules, through the connectors

    @Test
    public void anExistingPathwayNameIsRefusedForTheSameOrganism() throws Exception
    {
        String name = upload(Connector.SOAP_INSTANCE, ALICE, Boolean.FALSE);
        ConnectionInterface soap = Connector.getInstance(Connector.SOAP_INSTANCE);
        AuthenticationVO alice = soap.loginUser(ALICE, PASSWORD, "127.0.0.1", settings);
        try
        {
            // Same name and organism as the first upload but a new id, X plus the run suffix.
            soap.uploadPathway(pathway("tca.xml").createExtendedVo(name, "X" + RUN, HUMAN, CITRATE_CYCLE,
                Boolean.FALSE), settings, alice);
            fail("uploaded twice");
        }
        catch (Exception e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("is already existing for this organism") >= 0);
        }
        finally
        {
            soap.logoutUser(alice, settings);
        }
        // The refusal leaves no row for the refused id.
        assertEquals(0, ((Number) row("SELECT COUNT(*) FROM PATHWAY WHERE PATHWAY_ID = ?", "X" + RUN)[0]).intValue());
    }

    @Test
    public void aUserWithoutWriteAccessCannotUpload() throws Exception
    {
        ConnectionInterface rmi = Connector.getInstance(Connector.RMI_INSTANCE);
        AuthenticationVO carol = rmi.loginUser(CAROL, PASSWORD, "127.0.0.1", settings);
        try
        {
            // Carol's access allows only reading, so the upload itself is refused.
            rmi.uploadPathway(pathway("tca.xml").createExtendedVo("Read only " + RUN, "R" + RUN, HUMAN,
                CITRATE_CYCLE, Boolean.FALSE), settings, carol);
            fail("uploaded without write access");
        }
        catch (Exception e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("No access granted for user " + CAROL) >= 0);
        }
        finally
        {
            rmi.logoutUser(carol, settings);
        }
    }

    @Test
    public void aWrongPasswordIsRefusedOverRmi() throws Exception
    {
        try
        {
            // Over RMI the refusal's message is exactly the server's text, with nothing before it.
            Connector.getInstance(Connector.RMI_INSTANCE).loginUser(BOB, "Wrong-pw1", "127.0.0.1", settings);
            fail("logged in with a wrong password");
        }
        catch (Exception e)
        {
            assertEquals("wrong username or password", e.getMessage());
        }
    }

    @Test
    public void unsharedPathwaysOfTheSameInstituteAreFound() throws Exception
    {
        String name = upload(Connector.RMI_INSTANCE, ALICE, Boolean.FALSE);
        // Carol shares Alice's institute, so she finds the unshared pathway.
        assertEquals(1, searchAs(CAROL, name).size());
    }

    @Test
    public void aPathwayIsNotDownloadedWithoutALogin() throws Exception
    {
        String name = upload(Connector.RMI_INSTANCE, ALICE, Boolean.FALSE);
        // An authentication object that no login produced, with negative ids, stands for a user
        // who never logged in.
        AuthenticationVO nobody = new AuthenticationVO("", "", Long.valueOf(-1000), Long.valueOf(-1000), Boolean.FALSE);
        try
        {
            Connector.getInstance(Connector.RMI_INSTANCE).downloadPathway(pathwayId(name), settings, nobody);
            fail("downloaded without read access");
        }
        catch (Exception e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("No access granted for user !") >= 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** What the user-management administrator does for a user of the pathway database. */
    static void register(String user, String institute, String access) throws Exception
    {
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class))
            .create();
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager",
            AuthenticationManagerHome.class)).create();
        // The application's cookie key is decrypted with a fixed key; with its last five
        // characters dropped, it keys the encrypter that prepares the password for createUser.
        String keyAndVersion = new DesEncrypter("pathwayDB-key").decrypt(auth.getCookieKey("pathwayDB"));
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        // Each step has to succeed, or the whole class fails in its setup; createUser reports
        // failure through isError instead of throwing.
        assertFalse(users.createUser(user, user, cookie.encrypt(PASSWORD), true, "never").isError());
        assertTrue(apps.addUserToApplication("pathwayDB", user));
        ((ResourceManagerHome) home("ResourceManager", ResourceManagerHome.class)).create()
            .createResource("pathwayDB", "pathwaymapper", "the pathways", "U|W|D|N|");
        // The resource is created again for each user, so a repeated create must not fail the
        // setup; its result is not checked, while the ACL for this user is.
        assertFalse(((AclManagerHome) home("AclManager", AclManagerHome.class)).create()
            .createAcl("pathwayDB", "pathwaymapper", user, null, access).isError());
        InstitutManager institutes = ((InstitutManagerHome) home("InstitutManager", InstitutManagerHome.class)).create();
        // Carol joins Alice's institute, so it is only added when it does not exist yet.
        if (institutes.getByName(institute) == null)
        {
            assertTrue(institutes.addNew(institute, "", "Graz", "", "", "AT", ""));
        }
        assertTrue(institutes.addUserToInstitut(user, institute));
    }

    static Object home(String name, Class type) throws Exception
    {
        Hashtable env = new Hashtable();
        // The beans are looked up directly on the naming server on port 1099, the same one set as
        // the JNDI provider in startHost.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        // narrow casts the looked-up remote reference to the home interface the caller expects.
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    static PathwayData pathway(String file) throws Exception
    {
        // The file comes from the test resources on the class path; its path on disk is passed to
        // PathwayData, so the resources must be plain files and not inside a jar.
        return new PathwayData(null, new File(PathwayDBEditorTest.class.getResource("/pathwaydb/" + file).getPath())
            .getPath(), false);
    }

    static String pathwayId(String name)
    {
        // The id is "P" followed by the text after the last space; for example, "Citrate cycle
        // qglj-3" gives "Pqglj-3".
        return "P" + name.substring(name.lastIndexOf(' ') + 1);
    }

    /** A pathway of its own, uploaded by the user through a connector, into the citrate cycle of human. */
    static String upload(int type, String user, Boolean shared) throws Exception
    {
        // For example, the third upload of run qglj is named "Citrate cycle qglj-3".
        String name = "Citrate cycle " + RUN + "-" + (++uploads);
        ConnectionInterface connection = Connector.getInstance(type);
        AuthenticationVO auth = connection.loginUser(user, PASSWORD, "127.0.0.1", settings);
        try
        {
            // The upload must report success; otherwise the test fails here instead of in a later
            // search.
            assertTrue(connection.uploadPathway(pathway("tca.xml").createExtendedVo(name, pathwayId(name), HUMAN,
                CITRATE_CYCLE, shared), settings, auth));
        }
        finally
        {
            // The logout runs even when the upload fails, so no session stays open on the server.
            connection.logoutUser(auth, settings);
        }
        return name;
    }

    static List searchAs(String user, String name) throws Exception
    {
        ConnectionInterface soap = Connector.getInstance(Connector.SOAP_INSTANCE);
        AuthenticationVO auth = soap.loginUser(user, PASSWORD, "127.0.0.1", settings);
        try
        {
            // The result is copied into an ArrayList before the logout in the finally block runs.
            return new ArrayList(soap.getQueryInformation(name, HUMAN, "Pathway Name", Boolean.FALSE, settings, auth));
        }
        finally
        {
            soap.logoutUser(auth, settings);
        }
    }

    static Object[] row(String sql, Object value) throws Exception
    {
        // Connects straight to the database to read what the server stored, with a new connection
        // for each query.
        Connection con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/pathwaydb", "genome", "genome");
        try
        {
            PreparedStatement statement = con.prepareStatement(sql);
            statement.setObject(1, value);
            ResultSet rs = statement.executeQuery();
            // The query has to return at least one row; only the first row is returned.
            assertTrue(sql + " " + value, rs.next());
            // Columns are copied in query order, so row[0] is the first selected column.
            Object[] row = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++)
            {
                row[i] = rs.getObject(i + 1);
            }
            return row;
        }
        finally
        {
            con.close();
        }
    }

    void openFrame() throws Exception
    {
        // GUI tests are skipped rather than failed when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        edt(new Runnable()
        {
            public void run()
            {
                frame = new PathwayFrame();
            }
        });
    }

    /** PathwayDB > Connect...: login, password and transport in the server dialog, Login, then Load tree. */
    void connect(int type, String user) throws Exception
    {
        // The Logout button appears once the login has succeeded.
        final JDialog dialog = login(type, user, PASSWORD);
        waitFor(new Callable()
        {
            public Object call()
            {
                return Boolean.valueOf(find(dialog, JButton.class, "Logout") != null);
            }
        });
        edt(new Runnable()
        {
            public void run()
            {
                JButton load = find(dialog, JButton.class, "Load tree");
                // Load tree is checked to be fully visible, that is, not clipped by the dialog's
                // layout.
                assertEquals("Load tree is seen whole", new Rectangle(load.getSize()), load.getVisibleRect());
                load.doClick();
            }
        });
        waitFor(new Callable()
        {
            public Object call()
            {
                JButton load = find(dialog, JButton.class, "Load tree");
                // Load tree is enabled again and the citrate cycle node exists only after the tree
                // has finished loading.
                return Boolean.valueOf(load != null && load.isEnabled() && node(tree(frame), "Citrate cycle", 3) != null);
            }
        });
        edt(new Runnable()
        {
            public void run()
            {
                find(dialog, JButton.class, "Close").doClick();
            }
        });
    }

    /** The login refused: the message the editor shows, its dialog closed. */
    String connectFails(int type, String user, String password) throws Exception
    {
        // login clicks Login and returns without waiting; message() then waits for the editor's
        // message dialog.
        JDialog dialog = login(type, user, password);
        String message = message();
        edt(new Runnable()
        {
            public void run()
            {
                find(dialog, JButton.class, "Close").doClick();
            }
        });
        return message;
    }

    JDialog login(final int type, final String user, final String password) throws Exception
    {
        later("Connect...");
        final JDialog dialog = dialog(ServerConnectionDialog.class);
        edt(new Runnable()
        {
            public void run()
            {
                // The dialog's text fields in layout order are the login, the SOAP URL and the
                // JNDI provider URL; fields() leaves the password field out.
                List fields = fields(dialog);
                ((JTextField) fields.get(0)).setText(user);
                ((JTextField) fields.get(1)).setText(settings.getProperty("soap.service.url"));
                ((JTextField) fields.get(2)).setText(settings.getProperty("java.naming.provider.url"));
                find(dialog, JPasswordField.class, null).setText(password);
                // The transport is chosen through the checkbox labelled with its URL.
                find(dialog, JCheckBox.class, type == Connector.RMI_INSTANCE ? "RMI URL" : "SOAP URL").setSelected(true);
                find(dialog, JButton.class, "Login").doClick();
            }
        });
        return dialog;
    }

    /** PathwayDB > Search...: the query in the search dialog; the hits the result panel lists. */
    List search(final String text, final String option) throws Exception
    {
        later("Search...");
        final JDialog dialog = dialog(SearchDialog.class);
        edt(new Runnable()
        {
            public void run()
            {
                ((SearchDialog) dialog).getSearchField().setText(text);
                // The option names the kind of search, for example "Pathway Name" or "Gene Name".
                find(dialog, JComboBox.class, null).setSelectedItem(option);
                find(dialog, JButton.class, "Apply").doClick();
            }
        });
        // Filled from inside the polling check on the event thread and returned once the check
        // succeeds.
        final List hits = new ArrayList();
        waitFor(new Callable()
        {
            public Object call()
            {
                SearchResultPanel panel = find(frame, SearchResultPanel.class, null);
                // The results are read only after the panel exists and its root has children.
                if (panel == null || ((DefaultMutableTreeNode) panel.treeModel.getRoot()).getChildCount() == 0)
                {
                    return Boolean.FALSE;
                }
                // Cleared on each pass so a repeated check does not add hits twice.
                hits.clear();
                Enumeration nodes = ((DefaultMutableTreeNode) panel.treeModel.getRoot()).depthFirstEnumeration();
                while (nodes.hasMoreElements())
                {
                    LeafInfoVO leaf = leaf(nodes.nextElement());
                    // Only type 7 nodes are hits; their user objects are what the search tests
                    // cast to QueryDetailsVO.
                    if (leaf != null && leaf.getType() == 7)
                    {
                        hits.add(leaf.getUserObject());
                    }
                }
                return Boolean.TRUE;
            }
        });
        return hits;
    }

    /** A subsection chosen in the pathway tree, and a pathway file opened (File > Open Pathway...). */
    void selectSubsectionAndOpen(final String subsection, final String file) throws Exception
    {
        edt(new Runnable()
        {
            public void run()
            {
                JTree tree = tree(frame);
                // The subsection node is looked up by prefix and selected before the file opens.
                tree.setSelectionPath(new TreePath(node(tree, subsection, 3).getPath()));
                try
                {
                    frame.openPathway(new File(PathwayDBEditorTest.class.getResource("/pathwaydb/" + file).getPath()));
                }
                catch (Exception e)
                {
                    // Runnable cannot throw checked exceptions, so a failure to open is wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** PathwayDB > Upload Pathway...: name and id of the opened pathway for human in the upload dialog, Ok. */
    void uploadOpened(final String name, final String id) throws Exception
    {
        later("Upload Pathway...");
        final JDialog dialog = dialog(UploadPathwayDialog.class);
        edt(new Runnable()
        {
            public void run()
            {
                List fields = fields(dialog);
                ((JTextField) fields.get(0)).setText(name);
                ((JTextField) fields.get(1)).setText(id);
                // The organism list is the dialog's second JComboBox.
                JComboBox organisms = (JComboBox) all(dialog, JComboBox.class).get(1);
                for (int i = 0; i < organisms.getItemCount(); i++)
                {
                    if (organisms.getItemAt(i).toString().equals("Homo sapiens"))
                    {
                        // Homo sapiens is selected by matching names.
                        organisms.setSelectedIndex(i);
                    }
                }
                find(dialog, JButton.class, "Ok").doClick();
            }
        });
        // The status line confirms the upload, and the tree then has to show a type 5 node whose
        // name starts with the id.
        waitForStatus("Pathway uploaded");
        waitFor(new Callable()
        {
            public Object call() throws Exception
            {
                return Boolean.valueOf(node(tree(frame), id, 5) != null);
            }
        });
    }

    PathwayInternalFrame waitForWindow(final String name) throws Exception
    {
        // A one-element array so the anonymous check can pass the window back.
        final PathwayInternalFrame[] window = new PathwayInternalFrame[1];
        waitFor(new Callable()
        {
            public Object call()
            {
                PathwayInternalFrame selected = frame.getSelectedPathwayFrame();
                // Only the selected internal frame counts, and only when its pathway's name equals
                // the expected one.
                if (selected != null && name.equals(selected.getPathway().getPathwayName()))
                {
                    window[0] = selected;
                }
                return Boolean.valueOf(window[0] != null);
            }
        });
        return window[0];
    }

    void waitForStatus(final String status) throws Exception
    {
        waitFor(new Callable()
        {
            public Object call()
            {
                // The status has to match exactly, not as a prefix.
                return Boolean.valueOf(status.equals(frame.statusLabel.getText()));
            }
        });
    }

    /** A menu command of the frame, as its menu item sends it (on the event thread, not waiting for its dialogs). */
    void later(final String command)
    {
        // invokeLater returns at once; with invokeAndWait the test thread would wait until the
        // modal dialog the command opens was closed, and could never answer it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                frame.actionPerformed(new ActionEvent(new JButton(command), ActionEvent.ACTION_PERFORMED, command));
            }
        });
    }

    /** A press of the mouse on a tree node (clicks: 1 or 2). */
    static void press(final JTree tree, final DefaultMutableTreeNode node, final int clicks) throws Exception
    {
        assertNotNull(node);
        edt(new Runnable()
        {
            public void run()
            {
                TreePath path = new TreePath(node.getPath());
                // The node's path is expanded and scrolled into view first, because getPathBounds
                // needs a visible row to give the point to press.
                tree.makeVisible(path);
                tree.scrollPathToVisible(path);
                Rectangle bounds = tree.getPathBounds(path);
                // The press lands 2 pixels inside the node's bounds, with the left button and the
                // given click count.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    bounds.x + 2, bounds.y + 2, clicks, false, MouseEvent.BUTTON1));
            }
        });
    }

    static JTree tree(Container frame)
    {
        List trees = all(frame, JTree.class);
        // The first JTree in the frame's component order is taken as the pathway tree.
        return trees.isEmpty() ? null : (JTree) trees.get(0);
    }

    /** The node of this type whose name starts with the text (any name when null). */
    static DefaultMutableTreeNode node(JTree tree, String text, int type)
    {
        if (tree == null)
        {
            return null;
        }
        // depthFirstEnumeration visits children before their parents, so the first match in that
        // order is returned.
        Enumeration nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            LeafInfoVO leaf = leaf(node);
            // A null text matches any node of the type; otherwise the name only has to start with
            // the text, so "Glycolysis" finds "Glycolysis / Gluconeogenesis".
            if (leaf != null && leaf.getType() == type && (text == null || leaf.getLeafName().startsWith(text)))
            {
                return node;
            }
        }
        return null;
    }

    static LeafInfoVO leaf(Object node)
    {
        Object user = ((DefaultMutableTreeNode) node).getUserObject();
        // Nodes whose user object is not a LeafInfoVO give null, which every caller checks.
        return user instanceof LeafInfoVO ? (LeafInfoVO) user : null;
    }

    /** The text fields of a dialog in their order, password fields left out. */
    static List fields(Container dialog)
    {
        List fields = new ArrayList();
        List all = all(dialog, JTextField.class);
        for (int i = 0; i < all.size(); i++)
        {
            // JPasswordField is a subclass of JTextField, so it has to be left out explicitly.
            if (!(all.get(i) instanceof JPasswordField))
            {
                fields.add(all.get(i));
            }
        }
        return fields;
    }

    /** The first component of the type, with this text when one is given. */
    static <T> T find(Container container, Class<T> type, String text)
    {
        List found = all(container, type);
        for (int i = 0; i < found.size(); i++)
        {
            // With a text, only buttons and menu items whose getText is equal match; any other
            // component of the type is passed over.
            if (text == null || (found.get(i) instanceof AbstractButton
                && text.equals(((AbstractButton) found.get(i)).getText())))
            {
                return type.cast(found.get(i));
            }
        }
        return null;
    }

    static List all(Container container, Class type)
    {
        List found = new ArrayList();
        // For a dialog, the search starts at its content pane.
        Component[] children = container instanceof JDialog ? ((JDialog) container).getContentPane().getComponents()
            : container.getComponents();
        // For the editor's frame it also starts at the content pane, so components in the layered
        // pane, such as popups, are not reached.
        if (container instanceof PathwayFrame)
        {
            children = ((PathwayFrame) container).getContentPane().getComponents();
        }
        for (int i = 0; i < children.length; i++)
        {
            if (type.isInstance(children[i]))
            {
                found.add(children[i]);
            }
            // Every child is searched further whether or not it matched, so components are listed
            // parent first, in layout order.
            if (children[i] instanceof Container)
            {
                found.addAll(all((Container) children[i], type));
            }
        }
        return found;
    }

    /** The dialog of this type once it shows. */
    static JDialog dialog(final Class type) throws Exception
    {
        final JDialog[] dialog = new JDialog[1];
        waitFor(new Callable()
        {
            public Object call()
            {
                // All showing windows of the type are checked, and the last one listed wins.
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                {
                    if (type.isInstance(windows[i]) && windows[i].isShowing())
                    {
                        dialog[0] = (JDialog) windows[i];
                    }
                }
                return Boolean.valueOf(dialog[0] != null);
            }
        });
        return dialog[0];
    }

    /** The message of the message dialog the editor shows, which is then closed with Ok. */
    static String message() throws Exception
    {
        final JDialog dialog = dialog(MessageDialog.class);
        final String[] text = new String[1];
        edt(new Runnable()
        {
            public void run()
            {
                // The text is read before Ok closes the dialog.
                text[0] = find(dialog, JTextArea.class, null).getText();
                find(dialog, JButton.class, "Ok").doClick();
            }
        });
        return text[0];
    }

    static void edt(Runnable runnable) throws Exception
    {
        // invokeAndWait waits for the runnable to finish and throws if called from the event
        // thread itself, so these helpers run only on the test thread.
        SwingUtilities.invokeAndWait(runnable);
    }

    static void waitFor(Callable condition) throws Exception
    {
        // Up to 600 checks with a 50 ms pause after each failed one, about thirty seconds in all.
        for (int i = 0; i < 600; i++)
        {
            final Object[] result = new Object[1];
            final Callable check = condition;
            edt(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        result[0] = check.call();
                    }
                    catch (Exception e)
                    {
                        // A check that throws counts as not yet met, since components may not
                        // exist yet while a dialog is still being built.
                        result[0] = Boolean.FALSE;
                    }
                }
            });
            if (Boolean.TRUE.equals(result[0]))
            {
                return;
            }
            Thread.sleep(50);
        }
        // Gives no detail of the condition; the stack trace shows which wait ran out.
        fail("timed out");
    }
}
