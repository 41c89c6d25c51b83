/*
 * Drives the TMA web application end to end through a server host. start launches the host with
 * the user-management and TMA applications, registers a new user through remote EJB homes and logs
 * the shared Browser in; every test then works through that one session. Names carry RUN so this
 * run's records differ from those earlier runs left in the database. Shared records are made
 * lazily by helpers guarded by static flags (donors, block, stainings, section, scans, gridded),
 * and dictionary entries are deduplicated through MADE, so tests can run in any order. The applet
 * tests open applets in an AppletHost with the session cookie, act on Swing components on the
 * event thread and poll for results with waitFor.
 */
package at.ixdavan.genome.tma.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;
import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;
import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.web.applets.GriddingApplet.ButtonBar;
import at.ixdavan.genome.tma.web.applets.GriddingApplet.ImagePanel;
import at.ixdavan.genome.tma.web.applets.GriddingApplet.MainClass;
import at.ixdavan.genome.tma.web.applets.GriddingApplet.TMAButtons;
import at.ixdavan.genome.tma.web.applets.RGcalibrationApplet.PunchLabel;
import at.ixdavan.genome.tmaService.ServerSettingsStarter;
import at.ixdavan.genome.usermanagement.server.MessageBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/**
 * The TMA web application in the server host, as a browser uses it: a user of the application tma (registered in
 * the user-management server, which the host runs beside it) logs in and works on records made here with names of
 * this run. The records that several jobs build on (a 2x2 block of four donors, its Cy3 and Cy5 stainings, a section with
 * its two scans, the punch images the gridding applet cuts from them) are made once, by the first test that needs
 * them. Needs the database (bin/db start); the applets' tests need a display.
 */
public class TmaWebTest
{
    /**
     * Suffix of every name made in this run: the current time in milliseconds modulo 10000000, at
     * most seven digits, so names differ from those of earlier runs.
     */
    static final String RUN = Long.toString(System.currentTimeMillis() % 10000000L);

    /**
     * A user name new in each run, created by register.
     */
    static final String USER = "tma_" + RUN;

    static final String PASSWORD = "Tma-pw-1";

    /**
     * Started once for the class and closed in stop.
     */
    static ServerHost host;

    /**
     * The logged-in session shared by all tests; its page field holds the last response and serves
     * as the failure message of most assertions.
     */
    static Browser browser;

    /**
     * Keys type:value of the dictionary entries made in this run, so each is posted once.
     */
    static final java.util.Set<String> MADE = new java.util.HashSet<String>();

    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the host with two applications, each given as a name and its source folder;
        // register needs the user-management server running.
        host = ServerHost.start("UsermanagementWeb", "041_web/src/main/usermanagementweb", "tma", "018_genome/src/main/tmaweb");
        // The user must exist before the login below.
        register();
        browser = new Browser(host.url("tma"));
        browser.post("loginAction.do", "username", USER, "password", PASSWORD);
        // The page after a successful login shows both headings.
        assertTrue(browser.page, browser.page.contains("Tissue microarrays") && browser.page.contains("Records"));
    }

    @AfterClass
    public static void stop()
    {
        // host stays null if start failed before assigning it.
        if (host != null)
            host.close();
    }

    /** What the administrator does for a new TMA user: the user, with a password, in the application tma. */
    static void register() throws Exception
    {
        // All three managers are remote beans reached through home(); each create returns the
        // remote interface.
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager", AuthenticationManagerHome.class)).create();
        // The application's cookie key comes back encrypted; after decryption the last five
        // characters are cut off and the rest is the key, so a 20-character decrypted string gives
        // a 15-character key.
        String keyAndVersion = new DesEncrypter("tma-key").decrypt(auth.getCookieKey("tma"));
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        // The password is passed to createUser encrypted with that key; an error message fails the
        // test with its text.
        MessageBean created = users.createUser(USER, "TMA Test", cookie.encrypt(PASSWORD), true, "never");
        assertFalse(created.getMessage(), created.isError());
        // The user must be added to the application tma to log in to it.
        assertTrue(apps.addUserToApplication("tma", USER));
    }

    static Object home(String name, Class type) throws Exception
    {
        // JNDI through the JNP naming provider at localhost:1099; narrow casts the looked-up
        // object to the home interface.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    @Test
    public void wrongPasswordGetsTheUserManagementAnswer() throws Exception
    {
        // A separate Browser has its own session, so the failed login leaves the shared session
        // logged in.
        Browser stranger = new Browser(host.url("tma"));
        stranger.post("loginAction.do", "username", USER, "password", "not-" + PASSWORD);
        assertTrue(stranger.page, stranger.page.contains("Login failed: wrong username or password"));
        assertTrue(stranger.page, stranger.page.contains("An error occurred. wrong username or password"));
        // without a login every screen leads to the login page
        stranger.get("antigenReport.do?action=findAll");
        assertTrue(stranger.page, stranger.page.contains("loginAction.do"));
    }

    /** A data dictionary entry made on its screen; its key as the selection lists offer it. */
    static String dictionary(String type, String value) throws Exception
    {
        // MADE.add returns false for an entry already made, which is then not posted again. The
        // value doubles as the key: callers pass it to browser.option to find the entry in a
        // selection list.
        if (!MADE.add(type + ":" + value))
            return value;
        // The new form is opened with a get before the post, the order each create in this class
        // keeps.
        browser.get("datadictionaryReport.do?action=new");
        browser.post("datadictionaryReport.do", "action", "createEdit", "formAction", "New", "datatype", type, "datavalue",
            value, "datadescription", "made by " + RUN);
        return value;
    }

    /** The list of a record screen searched as its user searches it: field (display name) = value. */
    static String find(String report, String field, String value) throws Exception
    {
        browser.get(report + ".do?action=findAll");
        browser.get(report + ".do?action=displayQuery");
        // One query condition, field = value, using display names such as Antigenname; the result
        // page is returned and also left in browser.page.
        return browser.post("genericQuery.do", "action", "submitGQ", "formAction", "submitGQ", "prefix", report + "PageIncludePrefix",
            "pagepath", "/" + report + ".do", "queriesNR", "0", "field[0]", field, "operand[0]", "=", "value[0]", value);
    }

    /** The key of the one listed item whose property has the value. */
    static String id(String property, String value)
    {
        // The regex takes the digits of the Id= link of a row whose next cell contains
        // property=value followed by a semicolon; Pattern.quote makes characters such as a dot in
        // the value match literally.
        List<String> ids = browser.all("Id=(\\d+)\">\\d+</a></td>\\s*<td>[^<]*" + property + "=" + java.util.regex.Pattern.quote(value) + ";");
        // No matching row or several fail the test, with the page as message.
        assertEquals(browser.page, 1, ids.size());
        return ids.get(0);
    }

    /** Follows the link of the last page with the text. */
    static String link(String text) throws Exception
    {
        // Exactly one link must carry the text; its href is HTML-escaped, so &amp; is turned back
        // into & before the get.
        List<String> links = browser.all("<a href=\"([^\"]*)\">" + java.util.regex.Pattern.quote(text) + "</a>");
        assertEquals(browser.page, 1, links.size());
        return browser.get(links.get(0).replace("&amp;", "&"));
    }

    /** An antigen and an antibody of it, made on their screens. */
    static void antibody(String antigen, String antibody) throws Exception
    {
        // The antigen's database entry comes from the dictionary and is picked in the form by its
        // visible text through browser.option.
        String db = dictionary("DATABASE", "GenBank " + RUN);
        browser.get("antigenReport.do?action=new");
        browser.post("antigenReport.do", "action", "createEdit", "formAction", "New", "antigenname", antigen, "genname", "TP53",
            "accession", "NM_000546", "databaseID", browser.option("databaseID", db));
        // The four dictionary entries the antibody form needs, named after their kind in lower
        // case plus RUN, for example company 123 when RUN is 123.
        for (String kind : new String[] { "COMPANY", "IGTYPE", "SPECIES", "ANTIBODYTYPE" })
            dictionary(kind, kind.toLowerCase() + " " + RUN);
        browser.get("antibodyReport.do?action=new");
        // Each selection is resolved from its visible text, so the antigen made above is picked by
        // name.
        browser.post("antibodyReport.do", "action", "createEdit", "formAction", "New", "antibodyname", antibody, "clonenumber", "7",
            "antigenId", browser.option("antigenId", antigen), "companyId", browser.option("companyId", "company " + RUN),
            "igtypeId", browser.option("igtypeId", "igtype " + RUN), "speciesId", browser.option("speciesId", "species " + RUN),
            "typeId", browser.option("typeId", "antibodytype " + RUN));
    }

    @Test
    public void antigenAndAntibodyMadeAndSearched() throws Exception
    {
        antibody("p53 " + RUN, "DO-7 " + RUN);
        find("antigenReport", "Antigenname", "p53 " + RUN);
        assertTrue(browser.page, browser.page.contains("antigenname=p53 " + RUN + ";") && browser.page.contains("database=GenBank " + RUN));
        find("antibodyReport", "Antibodyname", "DO-7 " + RUN);
        // The search returns exactly one antibody row, the one made here.
        assertEquals(browser.page, 1, browser.all("antibodyname=([^;]*);").size());
        assertTrue(browser.page, browser.page.contains("antibodyname=DO-7 " + RUN + ";"));
    }

    /** The query bar goes back to the page it names only when that is one of the application's actions. */
    @Test
    public void queryBarGoesBackOnlyToAnAction() throws Exception
    {
        // A query submit whose pagepath names the login page instead of an action, with no query
        // conditions.
        browser.post("genericQuery.do", "action", "submitGQ", "formAction", "GenericQuery.submit.add", "prefix",
            "antigenReportPageIncludePrefix", "pagepath", "/login.jsp", "queriesNR", "0");
        // The response must not be the login page, which holds the text TMA login.
        assertFalse(browser.page, browser.page.contains("TMA login"));
    }

    /** An array type made on its screen. */
    static void arrayType(String name, int rows, int cols) throws Exception
    {
        // Offsets and core diameter are fixed; only name, rows and columns vary.
        browser.get("arraytypeReport.do?action=new");
        browser.post("arraytypeReportEdit.do", "action", "createEdit", "formAction", "New", "arrayname", name, "rows",
            String.valueOf(rows), "cols", String.valueOf(cols), "rowoffset", "1.0", "coloffset", "1.0", "corediameter", "0.6");
    }

    @Test
    public void arrayTypeMadeAndSearched() throws Exception
    {
        arrayType("3x4 " + RUN, 3, 4);
        find("arraytypeReport", "Arrayname", "3x4 " + RUN);
        assertEquals(browser.page, 1, browser.all("arrayname=([^;]*);").size());
        assertTrue(browser.page, browser.page.contains("arrayname=3x4 " + RUN + ";") && browser.page.contains("cols=4;"));
        // the form's own check of an empty field
        browser.post("arraytypeReportEdit.do", "action", "createEdit", "formAction", "New", "arrayname", "no rows " + RUN, "rows", "",
            "cols", "4", "rowoffset", "1.0", "coloffset", "1.0", "corediameter", "0.6");
        assertTrue(browser.page, browser.page.contains("The number of rows is required."));
    }

    /** A result of the algorithm CoreIntensity, searched on the result screen by its date. */
    @Test
    public void resultSearchedByDate() throws Exception
    {
        // A day far past any real result, shifted by RUN modulo 2500000 days, so the search finds
        // only this row.
        String date = java.time.LocalDate.of(3000, 1, 1).plusDays(Long.parseLong(RUN) % 2500000).toString();
        // The result row is written straight into the table through JDBC; its ResultID,
        // 900000000000 plus RUN, keeps clear of the IDs of earlier runs.
        Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/tma", "genome", "genome");
        db.createStatement().executeUpdate("INSERT INTO results (ResultID, Resultname, Resultvalue, `Date`, AlgorithmID) VALUES ("
            + (900000000000L + Long.parseLong(RUN)) + ", 'dated " + RUN + "', '1', '" + date + "', 1)");
        db.close();
        // The date search finds the row, recognised by its name.
        find("resultReport", "Date", date);
        assertTrue(browser.page, browser.page.contains("resultname=dated " + RUN + ";"));
    }

    /**
     * Base of this run's barcodes, below 1000000: donors get BLOCK * 10 + n, sections BLOCK * 1000
     * + n, and blocks BLOCK, BLOCK + 1000000 and BLOCK + 2000000, which therefore never equal each
     * other.
     */
    static final long BLOCK = Long.parseLong(RUN) % 1000000;

    /**
     * Tissues and donors from a CSV file on the import screen, on the codes the schema ships (breast, adenocarcinoma,
     * malignant, grade 2); the donors' barcodes (and samples) are base + 1, + 2.
     */
    static String importDonors(long base, String morphology) throws Exception
    {
        // The species and person entries are made once through dictionary.
        String species = dictionary("SPECIES", "human " + RUN);
        String person = dictionary("PERSON", "Dr. " + RUN);
        browser.get("tissuesDonorInsert.do?action=display");
        // Two semicolon-separated rows after the header, whose paraffin ID and sample ID are base
        // + 1 and base + 2; with base BLOCK * 10 + 5 they get BLOCK * 10 + 6 and + 7.
        String csv = "Paraffin ID;Species;Sample ID;Diagnose;Topography;Morphology;Classification;Grade;Core Comments\n"
            + (base + 1) + ";" + species + ";" + (base + 1) + ";ductal carcinoma;C50.9;" + morphology + ";3;2;edge\n"
            + (base + 2) + ";" + species + ";" + (base + 2) + ";lobular carcinoma;C50.9;" + morphology + ";3;2;centre\n";
        // A field named with @ is a file, followed by its file name and bytes; the page showing
        // the import result is returned.
        return browser.upload("tissuesDonorInsert.do?action=submit", "date", "04.05.2006", "personID",
            browser.option("personID", person), "@csvfile", "tissues.csv", csv.getBytes("ISO-8859-1"));
    }

    @Test
    public void tissuesAndDonorsImported() throws Exception
    {
        // Barcodes BLOCK * 10 + 6 and + 7; the second row, + 7, carries the comment centre.
        String page = importDonors(BLOCK * 10 + 5, "M8140");
        assertTrue(page, page.contains("Lines:2, Tissue exists: 0, Donor exists: 0"));
        find("donorReport", "BarcodeId", String.valueOf(BLOCK * 10 + 7));
        assertTrue(browser.page, browser.page.contains("corecomment=centre;") && browser.page.contains("morphology=Adenocarcinoma"));
    }

    @Test
    public void deletedDonorLeavesTheList() throws Exception
    {
        // Barcodes + 31 and + 32, apart from those of the other tests; + 31 is deleted.
        importDonors(BLOCK * 10 + 30, "M8140");
        String barcode = String.valueOf(BLOCK * 10 + 31);
        find("donorReport", "BarcodeId", barcode);
        // The donor's screen is opened first, and the delete post acts on it.
        browser.get("donorReport.do?action=viewEdit&formAction=Show&donorReportId=" + id("barcodeid", barcode));
        browser.post("donorReport.do", "action", "createEdit", "formAction", "Delete");
        // the list shown after the delete is queried once the donor is gone
        assertTrue(browser.page, browser.page.contains(" page 1 of ") && !browser.page.contains("barcodeid=" + barcode + ";"));
    }

    @Test
    public void importWithAnUnknownMorphologyInsertsNothing() throws Exception
    {
        // With an unknown morphology both lines fail, so barcodes + 8 and + 9 are not imported.
        String page = importDonors(BLOCK * 10 + 7, "M9999");
        assertTrue(page, page.contains("Lines: 2, Errors: 2"));
    }

    @Test
    public void importPageShowsThatImportAlone() throws Exception
    {
        // A failing import of + 21 and + 22 comes first; the next import page must not carry over
        // its errors.
        importDonors(BLOCK * 10 + 20, "M9999");
        String page = importDonors(BLOCK * 10 + 22, "M8140");
        assertTrue(page, page.contains("Lines:2, Tissue exists: 0, Donor exists: 0") && !page.contains("Errors"));
        // The result table lists exactly this import's two barcodes, + 23 and + 24, in order.
        assertEquals(page, java.util.Arrays.asList(String.valueOf(BLOCK * 10 + 23), String.valueOf(BLOCK * 10 + 24)),
            browser.all("<tr><td>\\d+</td><td>(\\d+)</td>"));
    }

    @Test
    public void serverSettingsStartedWithTheApplication() throws Exception
    {
        // The platform MBean server of this JVM, where the starter is registered under
        // ServerSettingsStarter.NAME.
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(ServerSettingsStarter.NAME);
        assertEquals("STARTED", server.getAttribute(name, "StatusString"));
        // setProperty and getProperty are invoked by name with their parameter type names; the
        // value must also reach the TMASERVERPROPERTIES table.
        server.invoke(name, "setProperty", new Object[] { "run." + RUN, "value " + RUN },
            new String[] { "java.lang.String", "java.lang.String" });
        assertEquals("value " + RUN, server.invoke(name, "getProperty", new Object[] { "run." + RUN },
            new String[] { "java.lang.String" }));
        Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/tma", "genome", "genome");
        ResultSet row = db.createStatement().executeQuery("SELECT VALUE FROM TMASERVERPROPERTIES WHERE PROPERTY = 'run." + RUN + "'");
        assertTrue(row.next());
        assertEquals("value " + RUN, row.getString(1));
        db.close();
    }

    /**
     * Set once the four donors exist; later calls return at once.
     */
    static boolean donors;

    /** Four donors (barcodes BLOCK * 10 + 1 to + 4) for the block. */
    static void donors() throws Exception
    {
        if (donors)
            return;
        // Two imports of two donors each: base BLOCK * 10 gives + 1 and + 2, base BLOCK * 10 + 2
        // gives + 3 and + 4.
        importDonors(BLOCK * 10, "M8140");
        importDonors(BLOCK * 10 + 2, "M8140");
        // Set only after both imports succeed, so a failed attempt is repeated on the next call.
        donors = true;
    }

    /** A block of the array type with the donors' cores at the given 0-based (row, col) positions, its CSV layout uploaded. */
    static void block(long barcode, String name, String type, int[][] cores) throws Exception
    {
        // The cores use donors + 1 upward, so at most four cores can be given.
        donors();
        String customer = dictionary("CUSTOMER", "Lab " + RUN);
        browser.get("arrayblockReport.do?action=new");
        // Tab-separated layout: donor barcode, seven filler columns, core number, diameter with a
        // decimal comma, X, Y, row and col.
        StringBuilder layout = new StringBuilder("Donor\tx\tx\tx\tx\tx\tx\tx\tCore\tDiameter\tX\tY\tRow\tCol\n");
        // X and Y come from the 0-based position: the core at row 1, col 2 gets X = 20 + 80 = 100
        // and Y = 20 + 40 = 60.
        for (int i = 0; i < cores.length; i++)
            layout.append(BLOCK * 10 + 1 + i).append("\ta\tb\tc\td\te\tf\tg\t").append(i + 1).append("\t0,6\t")
                .append(20 + 40 * cores[i][1]).append('\t').append(20 + 40 * cores[i][0]).append('\t').append(cores[i][0])
                .append('\t').append(cores[i][1]).append('\n');
        browser.upload("arrayblockReport.do", "action", "createEdit", "formAction", "New", "barcodeId", String.valueOf(barcode),
            "name", name, "date", "05.05.2006", "arraytypeId", browser.option("arraytypeId", type),
            "customerId", browser.option("customerId", customer), "@csv", "layout.txt", layout.toString().getBytes("ISO-8859-1"));
    }

    static boolean block;

    /** The 2x2 block of this run (barcode BLOCK). */
    static void block() throws Exception
    {
        // Made once per class; arrayType and block run only on the first call.
        if (block)
            return;
        arrayType("2x2 " + RUN, 2, 2);
        // All four positions of the 2x2 type, donors + 1 to + 4 in row order.
        block(BLOCK, "block " + RUN, "2x2 " + RUN, new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } });
        block = true;
    }

    @Test
    public void blockWithItsCsvLayout() throws Exception
    {
        block();
        find("arrayblockReport", "Name", "block " + RUN);
        // The block's screen, found by its unique name, leads to its donors.
        browser.get("arrayblockReport.do?action=viewEdit&formAction=Show&arrayblockReportId=" + id("name", "block " + RUN));
        link("Donors");
        for (int i = 1; i <= 4; i++)
            assertTrue(browser.page, browser.page.contains("barcodeid=" + (BLOCK * 10 + i) + ";"));
    }

    /** The layout of a block, from the Layout link of its screen: the barcodes of its cores' tool tips; its picture served. */
    static List<String> layout(String name) throws Exception
    {
        // Returns the sorted barcodes from the layout's core tool tips, so the order of cores on
        // the page does not matter.
        find("arrayblockReport", "Name", name);
        browser.get("arrayblockReport.do?action=viewEdit&formAction=Show&arrayblockReportId=" + id("name", name));
        link("Layout");
        assertTrue(browser.page, browser.page.contains("<h1>Layout " + name + "</h1>"));
        // The tool tips are HTML escaped inside an attribute, hence &lt;/B&gt; in the pattern.
        List<String> barcodes = browser.all("Barcode:&lt;/B&gt; (\\d+)");
        List<String> pictures = browser.all("<img src=\"(DisplayChart\\?filename=[^\"]+)\"");
        assertEquals(browser.page, 1, pictures.size());
        String[] mime = new String[1];
        // bytes fetches the picture and puts its MIME type into mime[0], which is shown if the
        // picture cannot be read.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(browser.bytes(pictures.get(0), mime)));
        assertTrue(mime[0] + " " + picture, picture != null && picture.getWidth() == 825);
        java.util.Collections.sort(barcodes);
        return barcodes;
    }

    @Test
    public void layoutOfEachOfTwoBlocks() throws Exception
    {
        block();
        arrayType("3x4 layout " + RUN, 3, 4);
        // A second block, barcode BLOCK + 2000000, places the same four donors at scattered
        // positions of a 3x4 grid; both layouts must list them.
        block(BLOCK + 2000000, "block 3x4 " + RUN, "3x4 layout " + RUN, new int[][] { { 0, 0 }, { 2, 3 }, { 1, 2 }, { 2, 0 } });
        List<String> donors = new ArrayList<String>();
        for (int i = 1; i <= 4; i++)
            donors.add(String.valueOf(BLOCK * 10 + i));
        assertEquals(donors, layout("block " + RUN));
        assertEquals(donors, layout("block 3x4 " + RUN));
    }

    static boolean stainings;

    /** The Cy3 and Cy5 stainings of an antibody against ER. */
    static void stainings() throws Exception
    {
        // Made once per class: an antibody against ER, then a Cy3 and a Cy5 staining of it.
        if (stainings)
            return;
        antibody("ER " + RUN, "1D5 " + RUN);
        for (String dye : new String[] { "Cy3", "Cy5" })
        {
            browser.get("stainingReport.do?action=new");
            // Each staining uploads a protocol file whose text names its dye; the staining test
            // reads it back.
            browser.upload("stainingReport.do", "action", "createEdit", "formAction", "New", "stainingname", dye + " " + RUN,
                "comment", "", "date", "05.05.2006", "colorId", browser.option("colorId", dye), "antibodyId",
                browser.option("antibodyId", "1D5 " + RUN), "antigenId", browser.option("antigenId", "ER " + RUN), "@stainingprotocol",
                "protocol.txt", ("stain with " + dye).getBytes("UTF-8"));
        }
        stainings = true;
    }

    @Test
    public void stainingsWithTheirProtocols() throws Exception
    {
        stainings();
        find("stainingReport", "Stainingname", "Cy5 " + RUN);
        assertTrue(browser.page, browser.page.contains("stainingname=Cy5 " + RUN + ";"));
        // The servlet returns the stored protocol file as the page.
        browser.get("GetFileServlet?FileTable=Staining&ID=" + id("stainingname", "Cy5 " + RUN));
        assertEquals("stain with Cy5", browser.page);
    }

    static String section;

    /** The first of two sections cut from the block; its key. */
    static String section() throws Exception
    {
        // Made once per class on the 2x2 block; its key is kept in section.
        if (section != null)
            return section;
        block();
        String storage = dictionary("STORAGE", "fridge " + RUN);
        String microtome = dictionary("MICROTOME", "Leica " + RUN);
        String cutter = dictionary("CUTTER", "cutter " + RUN);
        browser.get("sectionReport.do?action=new");
        // Two cuts of the block; the person entry was made by importDonors and the customer entry
        // by block.
        browser.post("sectionReport.do", "action", "createEdit", "formAction", "New", "numberofcuts", "2", "thickness", "4",
            "date", "06.05.2006", "arrayblockId", browser.option("arrayblockId", "block " + RUN),
            "storageId", browser.option("storageId", storage), "microtometypeId", browser.option("microtometypeId", microtome),
            "cutterId", browser.option("cutterId", cutter),
            "customerId", browser.option("customerId", "Lab " + RUN), "personId", browser.option("personId", "Dr. " + RUN));
        // The first cut is expected under the barcode BLOCK * 1000 + 1.
        find("sectionReport", "BarcodeId", String.valueOf(BLOCK * 1000 + 1));
        section = id("barcodeId", String.valueOf(BLOCK * 1000 + 1));
        return section;
    }

    /**
     * A fluorescence scan of the 2x2 block, as a scanner writes it (16-bit grey TIFF, 300 dpi): a disc of the given value
     * for each core, 100 pixels wide, on a black slide, the cores' centres at 160 and 320.
     */
    static byte[] scan(int value) throws Exception
    {
        // Each pixel within 50 of one of the centres (160,160), (320,160), (160,320) and (320,320)
        // gets the value; all others stay 0.
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_USHORT_GRAY);
        for (int x = 0; x < 480; x++)
            for (int y = 0; y < 480; y++)
                for (int cx = 160; cx <= 320; cx += 160)
                    for (int cy = 160; cy <= 320; cy += 160)
                        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= 50 * 50)
                            image.getRaster().setSample(x, y, 0, value);
        // The resolution tags are added to the writer's default metadata: XResolution and
        // YResolution as the rational 300/1 and ResolutionUnit 2, which the TIFF standard defines
        // as inches.
        javax.imageio.ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        javax.imageio.plugins.tiff.TIFFDirectory tags = javax.imageio.plugins.tiff.TIFFDirectory.createFromMetadata(
            writer.getDefaultImageMetadata(new javax.imageio.ImageTypeSpecifier(image), writer.getDefaultWriteParam()));
        javax.imageio.plugins.tiff.BaselineTIFFTagSet base = javax.imageio.plugins.tiff.BaselineTIFFTagSet.getInstance();
        for (int tag : new int[] { javax.imageio.plugins.tiff.BaselineTIFFTagSet.TAG_X_RESOLUTION,
            javax.imageio.plugins.tiff.BaselineTIFFTagSet.TAG_Y_RESOLUTION })
            tags.addTIFFField(new javax.imageio.plugins.tiff.TIFFField(base.getTag(tag),
                javax.imageio.plugins.tiff.TIFFTag.TIFF_RATIONAL, 1, new long[][] { { 300, 1 } }));
        tags.addTIFFField(new javax.imageio.plugins.tiff.TIFFField(
            base.getTag(javax.imageio.plugins.tiff.BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), 2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read, so everything written has reached out.
        javax.imageio.stream.ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        writer.setOutput(stream);
        writer.write(new javax.imageio.IIOImage(image, null, tags.getAsMetadata()));
        stream.close();
        return out.toByteArray();
    }

    /**
     * Disc values of the two scans; the punch images and the CoreIntensity results are checked
     * against them.
     */
    static final int CY3 = 40000;

    static final int CY5 = 30000;

    /**
     * Scan keys by dye name, set once both scans are uploaded.
     */
    static Map<String, String> scans;

    /** The section's Cy3 and Cy5 scans uploaded on its screen; their keys by dye. */
    static Map<String, String> scans() throws Exception
    {
        if (scans != null)
            return scans;
        // The section and the stainings must exist before their images are added.
        section();
        stainings();
        String method = dictionary("DYEINGMETHOD", "fluorescence " + RUN);
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        for (String dye : new String[] { "Cy3", "Cy5" })
        {
            // For each scan: the add-image form, then the dye method chosen, then the file
            // uploaded with its staining.
            browser.get("sectionReport.do?action=createEdit&formAction=AddImage");
            String dyeId = browser.option("dyeId", method);
            browser.post("sectionReport.do", "action", "addImage", "formAction", "NewDye", "dyeId", dyeId);
            browser.upload("sectionReport.do", "action", "addImage", "formAction", "CreateImage", "imgdescr", dye + " scan",
                "dyeId", dyeId, "capturedById", browser.option("capturedById", "Dr. " + RUN),
                "stainingId", browser.option("stainingId", dye + " " + RUN), "@sectionimage", dye + ".tif",
                scan(dye.equals("Cy3") ? CY3 : CY5));
        }
        // Each scan appears as its file name, a thumbnail and a gridding link carrying the
        // SectionImageID, which the regex collects by dye.
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        Map<String, String> ids = new HashMap<String, String>();
        java.util.regex.Matcher image = java.util.regex.Pattern.compile(
            "<p>(Cy\\d)\\.tif <img [^>]*/>\\s*<a href=\"sectionReport.do\\?action=startGridding&amp;SectionImageID=(\\d+)\"").matcher(browser.page);
        while (image.find())
            ids.put(image.group(1), image.group(2));
        // Exactly two scans must be found, or the test fails with the page.
        assertEquals(browser.page, 2, ids.size());
        scans = ids;
        return scans;
    }

    @Test
    public void sectionScansWithTheirThumbnails() throws Exception
    {
        scans();
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        // The section page shows one thumbnail per scan; the first is fetched and must decode as
        // an image.
        List<String> thumbnails = browser.all("src=\"(GetImageServlet\\?ImageTable=Smallimage&amp;ImageID=\\d+)\"");
        assertEquals(browser.page, 2, thumbnails.size());
        String[] mime = new String[1];
        BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(browser.bytes(thumbnails.get(0).replace("&amp;", "&"), mime)));
        assertTrue(mime[0] + " " + thumbnail, thumbnail != null && thumbnail.getWidth() > 0);
    }

    @Test
    public void donorImageWithItsThumbnail() throws Exception
    {
        donors();
        find("donorReport", "BarcodeId", String.valueOf(BLOCK * 10 + 1));
        browser.get("donorReport.do?action=viewEdit&formAction=Show&donorReportId=" + id("barcodeid", String.valueOf(BLOCK * 10 + 1)));
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 640 x 480 JPEG with a filled oval, as a camera photo.
        BufferedImage camera = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        camera.createGraphics().fillOval(100, 100, 300, 200);
        assertTrue(ImageIO.write(camera, "jpeg", photo));
        browser.upload("donorReport.do", "action", "addImage", "formAction", "CreateImage", "imgdescr", "donor " + RUN,
            "capturedById", browser.option("capturedById", "Dr. " + RUN), "@donorimage", "donor.jpg", photo.toByteArray());
        // After the upload the donor page lists the photo with a thumbnail link.
        List<String> thumbnails = browser.all("<p>donor.jpg <img src=\"(GetImageServlet\\?ImageTable=Smallimage&amp;ImageID=\\d+)\"");
        assertEquals(browser.page, 1, thumbnails.size());
        String[] mime = new String[1];
        BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(browser.bytes(thumbnails.get(0).replace("&amp;", "&"), mime)));
        assertTrue(mime[0] + " " + thumbnail, thumbnail != null && thumbnail.getWidth() > 0);
    }

    @Test
    public void emptyDonorImageFileGetsTheFormsMessage() throws Exception
    {
        donors();
        find("donorReport", "BarcodeId", String.valueOf(BLOCK * 10 + 2));
        browser.get("donorReport.do?action=viewEdit&formAction=Show&donorReportId=" + id("barcodeid", String.valueOf(BLOCK * 10 + 2)));
        // the fields of the page's image form
        java.util.regex.Matcher form = java.util.regex.Pattern.compile(
            "<form [^>]*><input type=\"hidden\" name=\"action\" value=\"addImage\"/>\\s*<input type=\"hidden\" name=\"formAction\" value=\"([^\"]+)\"/>")
            .matcher(browser.page);
        // The image form's formAction is read from the page, so the empty upload goes through the
        // form as rendered.
        assertTrue(browser.page, form.find());
        // An empty file, zero bytes, must get the form's message.
        browser.upload("donorReport.do", "action", "addImage", "formAction", form.group(1), "imgdescr", "empty " + RUN,
            "capturedById", browser.option("capturedById", "Dr. " + RUN), "@donorimage", "empty.jpg", new byte[0]);
        assertTrue(browser.page, browser.page.contains("The file is empty."));
        // The general error text must have its placeholder filled, leaving no {0} in the page.
        assertTrue(browser.page, browser.page.contains("An error occurred.") && !browser.page.contains("{0}"));
    }

    /** The list of a record screen, one item a page: next shows another item on page 2, previous the first again. */
    static void pageThrough(String report) throws Exception
    {
        browser.get(report + ".do?action=findAll");
        String prefix = report + "PageIncludePrefix";
        // The page size is set to 1 through the scrolling action, so each page shows a single row.
        browser.post("pageScrolling.do", "action", "PageScrollingActionChangePageSize", "prefix", prefix, "page",
            "/" + report + ".do?action=PageScrollingActionChangePageSize", "PageScrollingPageSize", "1");
        assertTrue(report + ": " + browser.page, browser.page.contains(" page 1 of "));
        // Each row ends with a data cell closing the row, so one match means one row on the page.
        List<String> first = browser.all("<td>([^<]*)</td></tr>");
        assertEquals(browser.page, 1, first.size());
        link("next");
        assertTrue(report + ": " + browser.page, browser.page.contains(" page 2 of "));
        List<String> second = browser.all("<td>([^<]*)</td></tr>");
        assertEquals(browser.page, 1, second.size());
        // Page 2 must show a different row than page 1.
        assertFalse(report, first.equals(second));
        link("previous");
        assertTrue(report + ": " + browser.page, browser.page.contains(" page 1 of "));
        // Going back shows the first page's row again.
        assertEquals(report, first, browser.all("<td>([^<]*)</td></tr>"));
    }

    @Test
    public void eachListPagedThrough() throws Exception
    {
        // at least two items in each list
        scans();
        // A second antigen and antibody, array type and block give those lists two items each.
        antibody("Ki-67 " + RUN, "MIB-1 " + RUN);
        arrayType("1x1 " + RUN, 1, 1);
        block(BLOCK + 1000000, "block b " + RUN, "1x1 " + RUN, new int[][] { { 0, 0 } });
        for (String report : new String[] { "antigenReport", "antibodyReport", "arraytypeReport", "arrayblockReport",
            "datadictionaryReport", "donorReport", "tissuesReport", "stainingReport", "sectionReport", "algorithmReport" })
            pageThrough(report);
    }

    /** Runs the job on the event thread (as a user's click does) and waits for it. */
    static void onEdt(Runnable job) throws Exception
    {
        SwingUtilities.invokeAndWait(job);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // Checks the condition first, then sleeps 200 ms between checks; after 60 seconds without
        // success it throws an AssertionError naming what was awaited.
        for (long end = System.currentTimeMillis() + 60000; !condition.call(); Thread.sleep(200))
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no " + what + " after a minute");
    }

    /** Clicks the button and closes the message the click shows; the message. */
    static String clickForMessage(final AbstractButton button) throws Exception
    {
        // invokeLater rather than invokeAndWait: the message dialog is modal and would block the
        // caller until it closes.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });
        final JDialog[] dialog = new JDialog[1];
        // Waits for any showing JDialog; if several show, the last one in Window.getWindows() is
        // kept.
        waitFor("message after " + button.getText(), new Callable<Boolean>()
        {
            public Boolean call()
            {
                for (Window window : Window.getWindows())
                    if (window instanceof JDialog && window.isShowing())
                        dialog[0] = (JDialog) window;
                return dialog[0] != null;
            }
        });
        // The message is read from the first JOptionPane inside the dialog, then the dialog is
        // disposed on the event thread.
        String message = String.valueOf(all(dialog[0], JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                dialog[0].dispose();
            }
        });
        return message;
    }

    /** The components of a type in the showing windows (or in one container). */
    static <T> List<T> all(Container in, Class<T> type)
    {
        // With in null the search starts at every window; only showing components are collected,
        // but containers are searched whether showing or not.
        List<T> found = new ArrayList<T>();
        for (Component c : in == null ? Window.getWindows() : in.getComponents())
        {
            if (type.isInstance(c) && c.isShowing())
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    static AbstractButton button(String text)
    {
        // The first showing button with exactly this text; if none has it, an AssertionError is
        // thrown.
        for (AbstractButton b : all(null, AbstractButton.class))
            if (b.getText().equals(text))
                return b;
        throw new AssertionError("no button " + text);
    }

    static void click(final Component on, final int x, final int y) throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                // A single MOUSE_CLICKED event with click count 1 and no modifiers, dispatched
                // straight to the component at x, y; no press or release is sent.
                on.dispatchEvent(new MouseEvent(on, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false));
            }
        });
    }

    /** The applet of a page of the user's session, started as the README starts it: the page's address and cookies. */
    static AppletHost applet(String page) throws Exception
    {
        // The applet gets the page address and the session cookie, so it works as the logged-in
        // user.
        return AppletHost.open(host.url("tma") + "/" + page, browser.cookie());
    }

    /**
     * The user's part in the gridding applet, started from the grid link of a section image: the line orientation, the
     * four corner cores clicked, the grid set, the punch images written.
     */
    static void grid(String sectionImage) throws Exception
    {
        // The gridding link of the scan, opened in the user's session.
        AppletHost applet = applet("sectionReport.do?action=startGridding&SectionImageID=" + sectionImage);
        waitFor("image", new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The image counts as loaded once the orientation list exists and is enabled and
                // the panel's scale factor is positive; both are static in the applet classes.
                return ButtonBar.orientation_list_ != null && ButtonBar.orientation_list_.isEnabled() && ImagePanel.getScaleFactor() > 0;
            }
        });
        final TMAButtons buttons = MainClass.getFrame().getButtonBar().getTMAButtons();
        onEdt(new Runnable()
        {
            public void run()
            {
                // Orientation Bottom is chosen before corner drawing starts.
                ButtonBar.getOrientationList().setSelectedItem("Bottom");
                buttons.getDrawCornersButton().doClick();
            }
        });
        ImagePanel panel = MainClass.getFrame().getImageInternalFrame().getImagePanel();
        double scale = ImagePanel.getScaleFactor();
        // The disc centres in image pixels, scaled to panel coordinates and rounded up; with a
        // scale of 0.5 the first click goes to (80, 80) and the last to (160, 160).
        for (int[] corner : new int[][] { { 160, 160 }, { 320, 160 }, { 160, 320 }, { 320, 320 } })
            click(panel, (int) Math.ceil(corner[0] * scale), (int) Math.ceil(corner[1] * scale));
        onEdt(new Runnable()
        {
            public void run()
            {
                // Corners confirmed, then the grid set, after which writing to the database must
                // be enabled.
                buttons.getConfirmCornersButton().doClick();
                buttons.getSetGridButton().doClick();
            }
        });
        assertTrue(buttons.getWriteInDatabaseButton().isEnabled());
        // Writing shows a message with exactly this text, closed by clickForMessage.
        assertEquals("Written into Database\nQuit", clickForMessage(buttons.getWriteInDatabaseButton()));
        applet.close();
    }

    static boolean gridded;

    /** Both scans of the section gridded. */
    static void gridded() throws Exception
    {
        // The assumption comes before the flag, so without a display every caller is skipped.
        Assume.assumeFalse("the applets need a display", java.awt.GraphicsEnvironment.isHeadless());
        if (gridded)
            return;
        // The Cy3 scan first, then the Cy5 scan.
        grid(scans().get("Cy3"));
        grid(scans().get("Cy5"));
        gridded = true;
    }

    @Test
    public void sectionGriddedInTheGriddingApplet() throws Exception
    {
        gridded();
        // The punch images of each scan, read back through the remote service.
        AlgorithmPunchService service = ((AlgorithmPunchServiceHome) home("at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/Home",
            AlgorithmPunchServiceHome.class)).create();
        for (String dye : new String[] { "Cy3", "Cy5" })
        {
            List<String> names = new ArrayList<String>();
            for (Object punch : service.getPunchImagesBySectionimageID(Long.valueOf(scans.get(dye))))
            {
                PunchimageVO image = (PunchimageVO) punch;
                names.add(image.getImagename());
                BufferedImage core = ImageIO.read(new ByteArrayInputStream(image.getImage()));
                // the core's disc in the middle of its punch image, the corners masked
                assertEquals(image.getImagename(), dye.equals("Cy3") ? CY3 : CY5,
                    core.getRaster().getSample(core.getWidth() / 2, core.getHeight() / 2, 0));
                // Pixel (1, 1) lies in a masked corner and must be 0.
                assertEquals(image.getImagename(), 0, core.getRaster().getSample(1, 1, 0));
            }
            java.util.Collections.sort(names);
            // The names hold S and the section barcode, the row and column, COLOR and the dye;
            // sorted, the four cores come in row-major order.
            String s = "S" + (BLOCK * 1000 + 1);
            assertEquals(java.util.Arrays.asList(s + "R0C0COLOR" + dye + ".tif", s + "R0C1COLOR" + dye + ".tif",
                s + "R1C0COLOR" + dye + ".tif", s + "R1C1COLOR" + dye + ".tif"), names);
        }
    }

    /** The section's results on its screen, once there are at least the given number whose name starts so. */
    static List<String> results(final String name, final int count) throws Exception
    {
        // Polls the section's results page until at least count values appear for names starting
        // with name; the list is cleared on each poll, so it holds only the last page's values.
        final List<String> values = new ArrayList<String>();
        waitFor(count + " results " + name, new Callable<Boolean>()
        {
            public Boolean call() throws Exception
            {
                browser.get("sectionReport.do?action=viewResults&sectionReportId=" + section);
                values.clear();
                values.addAll(browser.all("resultname=" + java.util.regex.Pattern.quote(name) + "[^;]*;\\s*resultvalue=([^;]*);"));
                return values.size() >= count;
            }
        });
        return values;
    }

    @Test
    public void coreIntensityStartedFromTheWeb() throws Exception
    {
        gridded();
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        link("Algorithms");
        // The algorithms page offers CoreIntensity and shows it as not performed yet.
        assertTrue(browser.page, browser.page.contains("value=\"CoreIntensity\""));
        assertTrue(browser.page, browser.page.contains("<td>not performed</td>"));
        // Only CoreIntensity is selected for the section.
        browser.post("algorithmReport.do", "action", "startAlgorithms", "sectionId", section, "algorithmstoexecute", "CoreIntensity",
            "formAction", "StartAlgorithms");
        assertTrue(browser.page, browser.page.contains("The algorithms are started."));
        // After starting, the state reads performed; the text isperformed must not appear in the
        // page.
        assertTrue(browser.page, browser.page.contains("performed</td>") && !browser.page.contains("isperformed"));
        // the mean intensity of each Cy3 core
        assertEquals(java.util.Collections.nCopies(4, String.valueOf(CY3)), results("Mean intensity", 4));
    }

    @Test
    public void qualityControlStartedFromTheCalibrationApplet() throws Exception
    {
        gridded();
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        link("Algorithms");
        // The calibration applet opened from the section's algorithms page, in the user's session.
        AppletHost applet = applet("algorithmReport.do?action=startAlgorithms&sectionId=" + section + "&formAction=StartCalibration");
        // the red threshold on the Cy3 cores, the green one on the Cy5 cores
        int[] thresholds = { 20000, 15000 };
        for (int dye = 0; dye < 2; dye++)
        {
            // The gallery button of this pass's dye; the loop waits until it is enabled.
            final AbstractButton load = button(dye == 0 ? "Load Cy3 Gallery" : "Load Cy5 Gallery");
            waitFor("gallery button", new Callable<Boolean>()
            {
                public Boolean call()
                {
                    return load.isEnabled();
                }
            });
            onEdt(new Runnable()
            {
                public void run()
                {
                    load.doClick();
                }
            });
            // The gallery shows the four punches of the section; each is selected by a click near
            // its top-left corner.
            List<PunchLabel> cores = all(null, PunchLabel.class);
            assertEquals(4, cores.size());
            for (PunchLabel core : cores)
                click(core, 5, 5);
            onEdt(new Runnable()
            {
                public void run()
                {
                    button("Display chosen Punches").doClick();
                }
            });
            final int threshold = thresholds[dye];
            onEdt(new Runnable()
            {
                public void run()
                {
                    // The first slider found sets the threshold of this dye.
                    all(null, JSlider.class).get(0).setValue(threshold);
                }
            });
            // The first Confirm Threshold is clicked without waiting for a message; the second
            // shows the message with both values.
            if (dye == 0)
                onEdt(new Runnable()
                {
                    public void run()
                    {
                        button("Confirm Threshold").doClick();
                    }
                });
            else
                assertTrue(clickForMessage(button("Confirm Threshold")).contains("red threshold = 20000, green threshold = 15000"));
        }
        // The applet is closed before the results are awaited; both thresholds lie below the disc
        // values, so each value must be above 0 and at most 100.
        applet.close();
        // each core's positive area in Cy3 and Cy5 and their overlap, in per cent of the punch
        for (String name : new String[] { "Cy3 Positive Region", "Cy5 Positive Region", "Overlap" })
            for (String value : results(name, 4))
                assertTrue(name + " " + value, Double.parseDouble(value) > 0 && Double.parseDouble(value) <= 100);
    }
}
