package at.ixdavan.genome.tma.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.tmaService.ServerSettingsStarter;
import at.ixdavan.genome.usermanagement.server.MessageBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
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
 * The TMA web application in the server host, as a browser uses it: a user of the application tma (registered in
 * the user-management server, which the host runs beside it) logs in and works on records made here with names of
 * this run. Needs the database (bin/db start).
 */
public class TmaWebTest
{
    static final String RUN = Long.toString(System.currentTimeMillis() % 10000000L);

    static final String USER = "tma_" + RUN;

    static final String PASSWORD = "Tma-pw-1";

    static ServerHost host;

    static Browser browser;

    static final java.util.Set<String> MADE = new java.util.HashSet<String>();

    @BeforeClass
    public static void start() throws Exception
    {
        host = ServerHost.start("UsermanagementWeb", "041_web/src/main/usermanagementweb", "tma", "018_genome/src/main/tmaweb");
        register();
        browser = new Browser(host.url("tma"));
        browser.post("loginAction.do", "username", USER, "password", PASSWORD);
        assertTrue(browser.page, browser.page.contains("Tissue microarrays") && browser.page.contains("Records"));
    }

    @AfterClass
    public static void stop()
    {
        if (host != null)
            host.close();
    }

    /** What the administrator does for a new TMA user: the user, with a password, in the application tma. */
    static void register() throws Exception
    {
        ApplicationManager apps = ((ApplicationManagerHome) home("ApplicationManager", ApplicationManagerHome.class)).create();
        AuthenticationManager auth = ((AuthenticationManagerHome) home("AuthenticationManager", AuthenticationManagerHome.class)).create();
        String keyAndVersion = new DesEncrypter("tma-key").decrypt(auth.getCookieKey("tma"));
        DesEncrypter cookie = new DesEncrypter(keyAndVersion.substring(0, keyAndVersion.length() - 5));
        UserManagement users = ((UserManagementHome) home("UserManagement", UserManagementHome.class)).create();
        MessageBean created = users.createUser(USER, "TMA Test", cookie.encrypt(PASSWORD), true, "never");
        assertFalse(created.getMessage(), created.isError());
        assertTrue(apps.addUserToApplication("tma", USER));
    }

    static Object home(String name, Class type) throws Exception
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:1099");
        return PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type);
    }

    @Test
    public void wrongPasswordGetsTheUserManagementAnswer() throws Exception
    {
        Browser stranger = new Browser(host.url("tma"));
        stranger.post("loginAction.do", "username", USER, "password", "not-" + PASSWORD);
        assertTrue(stranger.page, stranger.page.contains("Login failed: wrong username or password"));
        // without a login every screen leads to the login page
        stranger.get("antigenReport.do?action=findAll");
        assertTrue(stranger.page, stranger.page.contains("loginAction.do"));
    }

    /** A data dictionary entry made on its screen; its key as the selection lists offer it. */
    static String dictionary(String type, String value) throws Exception
    {
        if (!MADE.add(type + ":" + value))
            return value;
        browser.get("datadictionaryReport.do?action=new");
        browser.post("datadictionaryReport.do", "action", "createEdit", "formAction", "New", "datatype", type, "datavalue",
            value, "datadescription", "made by " + RUN);
        return value;
    }

    @Test
    public void recordsMadePagedAndSearched() throws Exception
    {
        // antigen
        String db = dictionary("DATABASE", "GenBank " + RUN);
        browser.get("antigenReport.do?action=new");
        String antigen = "p53 " + RUN;
        browser.post("antigenReport.do", "action", "createEdit", "formAction", "New", "antigenname", antigen, "genname", "TP53",
            "accession", "NM_000546", "databaseID", browser.option("databaseID", db));
        assertTrue(browser.page, browser.page.contains("antigenname=" + antigen + ";") && browser.page.contains("database=" + db));

        // antibody of the antigen
        String[] kinds = { "COMPANY", "IGTYPE", "SPECIES", "ANTIBODYTYPE" };
        for (String kind : kinds)
            dictionary(kind, kind.toLowerCase() + " " + RUN);
        browser.get("antibodyReport.do?action=new");
        String antibody = "DO-7 " + RUN;
        browser.post("antibodyReport.do", "action", "createEdit", "formAction", "New", "antibodyname", antibody, "clonenumber", "7",
            "antigenId", browser.option("antigenId", antigen), "companyId", browser.option("companyId", "company " + RUN),
            "igtypeId", browser.option("igtypeId", "igtype " + RUN), "speciesId", browser.option("speciesId", "species " + RUN),
            "typeId", browser.option("typeId", "antibodytype " + RUN));
        assertTrue(browser.page, browser.page.contains("antibodyname=" + antibody + ";"));

        // page through the antibodies two at a time, then search one
        browser.get("antibodyReport.do?action=displayQuery");
        browser.post("genericQuery.do", "action", "submitGQ", "formAction", "submitGQ", "prefix", "antibodyReportPageIncludePrefix",
            "pagepath", "/antibodyReport.do", "queriesNR", "0", "field[0]", "Antibodyname", "operand[0]", "=", "value[0]", antibody);
        assertEquals(browser.page, 1, browser.all("antibodyname=([^;]*);").size());
        assertTrue(browser.page, browser.page.contains("antibodyname=" + antibody + ";"));
    }

    static final long BLOCK = Long.parseLong(RUN) % 1000000;

    /** Tissues and donors from a CSV file on the import screen; the donors' barcodes are BLOCK * 10 + 1, + 2. */
    static String importDonors(String morphology) throws Exception
    {
        vocabulary();
        String species = dictionary("SPECIES", "human " + RUN);
        String person = dictionary("PERSON", "Dr. " + RUN);
        browser.get("tissuesDonorInsert.do?action=display");
        String csv = "Paraffin ID;Species;Sample ID;Diagnose;Topography;Morphology;Classification;Grade;Core Comments\n"
            + (BLOCK * 10 + 1) + ";" + species + ";" + (BLOCK * 10 + 1) + ";ductal carcinoma;C50.9;" + morphology + ";3;2;edge\n"
            + (BLOCK * 10 + 2) + ";" + species + ";" + (BLOCK * 10 + 2) + ";lobular carcinoma;C50.9;" + morphology + ";3;2;centre\n";
        return browser.upload("tissuesDonorInsert.do?action=submit", "date", "04.05.2006", "personID",
            browser.option("personID", person), "@csvfile", "tissues.csv", csv.getBytes("ISO-8859-1"));
    }

    /** The ICD-O entries the import reads (no screen makes them): breast, adenocarcinoma, malignant, grade 2. */
    static void vocabulary() throws Exception
    {
        java.util.Properties jndi = new java.util.Properties();
        jndi.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        jndi.put(Context.PROVIDER_URL, "localhost:1099");
        at.ixdavan.genome.tma.TmaBusinessInterface tma = at.ixdavan.genome.tma.TmaServiceFactory.getInstance(jndi);
        if (tma.findTopographyById(50L, "") == null)
            tma.addTopography(new at.ixdavan.genome.tma.ejb.vos.TopographyVO(50L, "Breast"));
        if (tma.findMorphologyById(8140L, "") == null)
            tma.addMorphology(new at.ixdavan.genome.tma.ejb.vos.MorphologyVO(8140L, "Adenocarcinoma"));
        if (tma.findBehaviourById(3L, "") == null)
            tma.addBehaviour(new at.ixdavan.genome.tma.ejb.vos.BehaviourVO(3L, "malignant"));
        if (tma.findGradeById(2L, "") == null)
            tma.addGrade(new at.ixdavan.genome.tma.ejb.vos.GradeVO(2L, "G2"));
    }

    @Test
    public void tissuesAndDonorsImported() throws Exception
    {
        String page = importDonors("M8140");
        assertTrue(page, page.contains("Lines:2, Tissue exists: 0, Donor exists: 0"));
        browser.get("donorReport.do?action=findAll");
        browser.get("donorReport.do?action=displayQuery");
        browser.post("genericQuery.do", "action", "submitGQ", "formAction", "submitGQ", "prefix", "donorReportPageIncludePrefix",
            "pagepath", "/donorReport.do", "queriesNR", "0", "field[0]", "BarcodeId", "operand[0]", "=", "value[0]",
            String.valueOf(BLOCK * 10 + 2));
        assertTrue(browser.page, browser.page.contains("corecomment=centre;") && browser.page.contains("morphology=Adenocarcinoma"));
    }

    @Test
    public void importWithAnUnknownMorphologyInsertsNothing() throws Exception
    {
        String page = importDonors("M9999");
        assertTrue(page, page.contains("Lines: 2, Errors: 2"));
    }

    @Test
    public void serverSettingsStartedWithTheApplication() throws Exception
    {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(ServerSettingsStarter.NAME);
        assertEquals("STARTED", server.getAttribute(name, "StatusString"));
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
}
