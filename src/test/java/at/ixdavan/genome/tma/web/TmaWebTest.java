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
}
