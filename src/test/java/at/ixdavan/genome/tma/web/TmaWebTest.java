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

    /** The list of a record screen searched as its user searches it: field (display name) = value. */
    static String find(String report, String field, String value) throws Exception
    {
        browser.get(report + ".do?action=findAll");
        browser.get(report + ".do?action=displayQuery");
        return browser.post("genericQuery.do", "action", "submitGQ", "formAction", "submitGQ", "prefix", report + "PageIncludePrefix",
            "pagepath", "/" + report + ".do", "queriesNR", "0", "field[0]", field, "operand[0]", "=", "value[0]", value);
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
        find("antigenReport", "Antigenname", antigen);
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

        // page through the antibodies two at a time, then search one
        find("antibodyReport", "Antibodyname", antibody);
        assertEquals(browser.page, 1, browser.all("antibodyname=([^;]*);").size());
        assertTrue(browser.page, browser.page.contains("antibodyname=" + antibody + ";"));
    }

    static final long BLOCK = Long.parseLong(RUN) % 1000000;

    /** Tissues and donors from a CSV file on the import screen; the donors' barcodes (and samples) are base + 1, + 2. */
    static String importDonors(long base, String morphology) throws Exception
    {
        vocabulary();
        String species = dictionary("SPECIES", "human " + RUN);
        String person = dictionary("PERSON", "Dr. " + RUN);
        browser.get("tissuesDonorInsert.do?action=display");
        String csv = "Paraffin ID;Species;Sample ID;Diagnose;Topography;Morphology;Classification;Grade;Core Comments\n"
            + (base + 1) + ";" + species + ";" + (base + 1) + ";ductal carcinoma;C50.9;" + morphology + ";3;2;edge\n"
            + (base + 2) + ";" + species + ";" + (base + 2) + ";lobular carcinoma;C50.9;" + morphology + ";3;2;centre\n";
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
        String page = importDonors(BLOCK * 10 + 5, "M8140");
        assertTrue(page, page.contains("Lines:2, Tissue exists: 0, Donor exists: 0"));
        find("donorReport", "BarcodeId", String.valueOf(BLOCK * 10 + 7));
        assertTrue(browser.page, browser.page.contains("corecomment=centre;") && browser.page.contains("morphology=Adenocarcinoma"));
    }

    @Test
    public void importWithAnUnknownMorphologyInsertsNothing() throws Exception
    {
        String page = importDonors(BLOCK * 10 + 7, "M9999");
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

    /** A grey scan: a bright square of the given value in each of two cores on a dark slide. */
    static byte[] scan(int value) throws Exception
    {
        BufferedImage image = new BufferedImage(80, 40, BufferedImage.TYPE_BYTE_GRAY);
        for (int core = 0; core < 2; core++)
            for (int x = 8; x < 32; x++)
                for (int y = 8; y < 32; y++)
                    image.getRaster().setSample(core * 40 + x, y, 0, x > 14 && x < 26 && y > 14 && y < 26 ? value : 60);
        // a scanner's TIFF: 300 dpi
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
        javax.imageio.stream.ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        writer.setOutput(stream);
        writer.write(new javax.imageio.IIOImage(image, null, tags.getAsMetadata()));
        stream.close();
        return out.toByteArray();
    }

    static String id(String property, String value)
    {
        java.util.List<String> ids = browser.all("Id=(\\d+)\">\\d+</a></td>\\s*<td>[^<]*" + property + "=" + java.util.regex.Pattern.quote(value) + ";");
        assertEquals(browser.page, 1, ids.size());
        return ids.get(0);
    }

    @Test
    public void sectionOfABlockWithItsScans() throws Exception
    {
        // array type, the donors, the block with its CSV layout
        browser.get("arraytypeReport.do?action=new");
        String type = "1x2 " + RUN;
        browser.post("arraytypeReport.do", "action", "createEdit", "formAction", "New", "arrayname", type, "rows", "1", "cols", "2",
            "rowoffset", "1.0", "coloffset", "1.0", "corediameter", "0.6");
        importDonors(BLOCK * 10, "M8140");
        String customer = dictionary("CUSTOMER", "Lab " + RUN);
        browser.get("arrayblockReport.do?action=new");
        String layout = "Donor\tx\tx\tx\tx\tx\tx\tx\tCore\tDiameter\tX\tY\tRow\tCol\n"
            + (BLOCK * 10 + 1) + "\ta\tb\tc\td\te\tf\tg\t1\t0,6\t20\t20\t1\t1\n"
            + (BLOCK * 10 + 2) + "\ta\tb\tc\td\te\tf\tg\t2\t0,6\t60\t20\t1\t2\n";
        browser.upload("arrayblockReport.do", "action", "createEdit", "formAction", "New", "barcodeId", String.valueOf(BLOCK),
            "name", "block " + RUN, "date", "05.05.2006", "arraytypeId", browser.option("arraytypeId", type),
            "customerId", browser.option("customerId", customer), "@csv", "layout.txt", layout.getBytes("ISO-8859-1"));
        assertTrue(find("arrayblockReport", "Name", "block " + RUN), browser.page.contains("name=block " + RUN + ";"));

        // the Cy3 and Cy5 stainings
        String db = dictionary("DATABASE", "GenBank " + RUN);
        browser.get("antigenReport.do?action=new");
        browser.post("antigenReport.do", "action", "createEdit", "formAction", "New", "antigenname", "ER " + RUN, "genname", "ESR1",
            "accession", "NM_000125", "databaseID", browser.option("databaseID", db));
        String[] kinds = { "COMPANY", "IGTYPE", "SPECIES", "ANTIBODYTYPE" };
        for (String kind : kinds)
            dictionary(kind, kind.toLowerCase() + " " + RUN);
        browser.get("antibodyReport.do?action=new");
        browser.post("antibodyReport.do", "action", "createEdit", "formAction", "New", "antibodyname", "1D5 " + RUN, "clonenumber", "5",
            "antigenId", browser.option("antigenId", "ER " + RUN), "companyId", browser.option("companyId", "company " + RUN),
            "igtypeId", browser.option("igtypeId", "igtype " + RUN), "speciesId", browser.option("speciesId", "species " + RUN),
            "typeId", browser.option("typeId", "antibodytype " + RUN));
        for (String dye : new String[] { "Cy3", "Cy5" })
        {
            browser.get("stainingReport.do?action=new");
            browser.upload("stainingReport.do", "action", "createEdit", "formAction", "New", "stainingname", dye + " " + RUN,
                "comment", "", "date", "05.05.2006", "colorId", browser.option("colorId", dye), "antibodyId",
                browser.option("antibodyId", "1D5 " + RUN), "antigenId", browser.option("antigenId", "ER " + RUN), "@stainingprotocol",
                "protocol.txt", ("stain with " + dye).getBytes("UTF-8"));
            assertTrue(find("stainingReport", "Stainingname", dye + " " + RUN), browser.page.contains("stainingname=" + dye + " " + RUN + ";"));
        }

        // two sections cut from the block
        String storage = dictionary("STORAGE", "fridge " + RUN);
        String microtome = dictionary("MICROTOME", "Leica " + RUN);
        String cutter = dictionary("CUTTER", "cutter " + RUN);
        browser.get("sectionReport.do?action=new");
        browser.post("sectionReport.do", "action", "createEdit", "formAction", "New", "numberofcuts", "2", "thickness", "4",
            "date", "06.05.2006", "arrayblockId", browser.option("arrayblockId", "block " + RUN),
            "storageId", browser.option("storageId", storage), "microtometypeId", browser.option("microtometypeId", microtome),
            "cutterId", browser.option("cutterId", cutter),
            "customerId", browser.option("customerId", customer), "personId", browser.option("personId", "Dr. " + RUN));
        find("sectionReport", "BarcodeId", String.valueOf(BLOCK * 1000 + 1));
        String section = id("barcodeId", String.valueOf(BLOCK * 1000 + 1));

        // its Cy3 and Cy5 scans, with their thumbnails
        String method = dictionary("DYEINGMETHOD", "fluorescence " + RUN);
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        for (String dye : new String[] { "Cy3", "Cy5" })
        {
            browser.get("sectionReport.do?action=createEdit&formAction=AddImage");
            String dyeId = browser.option("dyeId", method);
            browser.post("sectionReport.do", "action", "addImage", "formAction", "NewDye", "dyeId", dyeId);
            browser.upload("sectionReport.do", "action", "addImage", "formAction", "CreateImage", "imgdescr", dye + " scan",
                "dyeId", dyeId, "capturedById", browser.option("capturedById", "Dr. " + RUN),
                "stainingId", browser.option("stainingId", dye + " " + RUN), "@sectionimage", dye + ".tif",
                scan(dye.equals("Cy3") ? 200 : 250));
        }
        browser.get("sectionReport.do?action=viewEdit&formAction=Show&sectionReportId=" + section);
        java.util.List<String> thumbnails = browser.all("src=\"(GetImageServlet\\?ImageTable=Smallimage&amp;ImageID=\\d+)\"");
        assertEquals(browser.page, 2, thumbnails.size());
        String[] mime = new String[1];
        BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(browser.bytes(thumbnails.get(0).replace("&amp;", "&"), mime)));
        assertTrue(mime[0] + " " + thumbnail, thumbnail != null && thumbnail.getWidth() > 0);
    }
}
