/*
 * Starts the server host once for the class, with the web application running from a temporary
 * copy of its folder, and creates a user account through the remote Administrator bean. Each test
 * then drives the site with a WebClient as a browser would: it logs on, uploads the tab-separated
 * DATA, posts an analysis's forms and reads the pages, finding links and values with regular
 * expressions. Server jobs are followed by polling their progress page until it reports ready. The
 * host, its base address and the account are shared static state, so files and results of one test
 * stay with the same user for the others.
 */
package at.ixdavan.genome.genesis.web;

import static org.junit.Assert.*;

import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.Administrator;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.host.ServerHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Stream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Genesis web in the server host with the Genesis server, used as a browser uses it.
 */
public class GenesisWebHostTest {

    /**
     * A class rule: the folder lasts for all tests of the class and is removed after the last one.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in startHost and closed in stopHost; still null if startup failed before it was set.
     */
    private static ServerHost host;

    /**
     * The web application's base address, taken from the host.
     */
    private static String genesis;

    /**
     * The current time in the name gives a different account name in each run.
     */
    private static final String USER = "web" + System.currentTimeMillis();

    /** 8 genes, 4 samples: genes 1-4 high in samples 1-2, genes 5-8 high in samples 3-4. */
    static final String DATA = "UID\tNAME\tS1\tS2\tS3\tS4\n"
            + "G1\tgene1\t2.0\t2.2\t-1.0\t-1.2\nG2\tgene2\t1.8\t2.1\t-0.9\t-1.1\nG3\tgene3\t2.1\t1.9\t-1.1\t-0.8\nG4\tgene4\t2.3\t2.0\t-1.2\t-1.0\n"
            + "G5\tgene5\t-1.0\t-1.1\t2.0\t2.2\nG6\tgene6\t-0.9\t-1.2\t1.9\t2.1\nG7\tgene7\t-1.1\t-0.9\t2.2\t1.8\nG8\tgene8\t-1.2\t-1.0\t2.1\t2.0\n";

    @BeforeClass
    public static void startHost() throws Exception {
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
        // the web application's folder holds the users' folders: a copy of it
        Path web = tmp.newFolder("genesis").toPath();
        Path source = new File("013_genome/src/main/genesisweb").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = web.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        // Starts the host with the server, the web application and the copied folder.
        host = ServerHost.start("genesisserver", "007_at/src/main/genesisserver", "genesis", web.toString());
        genesis = host.url("genesis");
        Properties jnp = new Properties();
        // JNDI lookups go to the naming service on the local machine.
        jnp.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        jnp.put(Context.PROVIDER_URL, "localhost:1099");
        // The remote home is narrowed to its interface, and a bean is created to add the account.
        Administrator admin = ((AdministratorHome) PortableRemoteObject.narrow(new InitialContext(jnp).lookup("Administrator"),
                AdministratorHome.class)).create();
        // Account fields in the order the bean takes them. A null result fails the set-up and so
        // every test.
        assertNotNull(admin.addAccount(new Vector(Arrays.asList(USER, "Web user", "secret", "web@example.org", "lab", 0, 0, 10, 100))));
    }

    @AfterClass
    public static void stopHost() throws Exception {
        // Guarded because startHost may have failed before the host was set.
        if (host != null) {
            host.close();
        }
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
    }

    private static WebClient logOn() throws Exception {
        WebClient browser = new WebClient();
        // A fresh client first sees the log-on form.
        assertTrue(browser.get(genesis + "/").contains("name=\"username\""));
        String page = browser.post(genesis + "/logon.do", "username", USER, "password", "secret");
        // After logging on, the page shows one of the two headings.
        assertTrue(page, page.contains("Available Data") || page.contains("Clustering Results"));
        return browser;
    }

    @Test
    public void logOnUploadOpenAndSeeTheExpressionImage() throws Exception {
        WebClient browser = logOn();
        // Multipart upload in the form field theFormFile.
        browser.upload(genesis + "/upload.do", "theFormFile", "two.txt", DATA);
        assertEquals(200, browser.status);
        String list = browser.get(genesis + "/upload.jsp");
        // Links in the list are HTML-escaped, hence the &amp; in the expected text.
        assertTrue(list, list.contains("openfile.do?action=open&amp;file=two.txt"));
        String page = browser.get(genesis + "/openfile.do?action=open&file=two.txt");
        // The image path is relative to the host, so it is fetched on the host's port.
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img src=\"([^\"]+\\.gif)\"").matcher(page);
        assertTrue(page, image.find());
        browser.get("http://localhost:" + host.getHttpPort() + image.group(1));
        assertEquals(200, browser.status);
        assertTrue(browser.contentType, browser.contentType.startsWith("image/gif"));
        // the image for download
        page = browser.get(genesis + "/openfile.do?action=paintonly&mode=PNG");
        java.util.regex.Matcher png = java.util.regex.Pattern.compile("href=\"([^\"]+\\.png)\"").matcher(page);
        assertTrue(page, png.find());
        browser.get("http://localhost:" + host.getHttpPort() + png.group(1));
        assertEquals("image/png", browser.contentType);
        // 0x89 is the first byte of the PNG file signature.
        assertEquals(0x89, browser.bytes[0] & 0xff);
    }

    /** A browser of the logged-on user with the data set open. */
    private static WebClient openDataSet(String name) throws Exception {
        WebClient browser = logOn();
        // Each test uploads under its own file name, so tests sharing the account do not open each
        // other's data.
        browser.upload(genesis + "/upload.do", "theFormFile", name, DATA);
        assertTrue(browser.get(genesis + "/openfile.do?action=open&file=" + name).contains(".gif"));
        return browser;
    }

    /** Follows a server job's progress page until it is ready. */
    private static String follow(WebClient browser, String progressUrl) throws Exception {
        String page = "";
        // Up to 60 requests 500 ms apart, about 30 s; fail reports the last page.
        for (int i = 0; i < 60; i++) {
            page = browser.get(progressUrl);
            if (page.contains("<td class=\"ready\">true</td>")) {
                return page;
            }
            Thread.sleep(500);
        }
        fail(page);
        // Not reached because fail throws, but the compiler needs a return.
        return null;
    }

    @Test
    public void kmcJobGoesThroughTheServerAndShowsItsClusters() throws Exception {
        WebClient browser = openDataSet("kmc.txt");
        assertTrue(browser.get(genesis + "/kmc/kmcready.do").contains("name=\"clusters\""));
        // Two clusters, 50 iterations, Euclidean distance.
        String page = browser.post(genesis + "/kmc/kmcready.do", "action", "calculate", "clusters", "2", "iterations", "50",
                "distanceFunctionString", "Euclidean distance");
        // the job's node in the navigation leads to its progress
        page = browser.get(genesis + "/userinfo.do");
        // The job's node link in the navigation; &amp; is turned back into & before it is
        // requested.
        java.util.regex.Matcher node = java.util.regex.Pattern.compile("href=\"(/genesis/kmc/kmcready.do\\?action=KMC[^\"]*)\"").matcher(page);
        assertTrue(page, node.find());
        follow(browser, "http://localhost:" + host.getHttpPort() + node.group(1).replace("&amp;", "&"));
        page = browser.get(genesis + "/kmc/kmcready.do?action=fetch");
        // Splitting on the marker leaves one more part than there are marks: two marks give three
        // parts.
        assertEquals(2, page.split("class=\"cluster\"").length - 1);
    }

    @Test
    public void hclJobGoesThroughTheServerAndShowsItsTree() throws Exception {
        WebClient browser = openDataSet("hcl.txt");
        assertTrue(browser.get(genesis + "/hcl/hclaction.do?action=start").contains("name=\"calculateGenes\""));
        // Genes only, method 0, Euclidean distance.
        browser.post(genesis + "/hcl/hclaction.do", "calculateGenes", "true", "method", "0", "distanceFunction", "Euclidean distance");
        String page = browser.get(genesis + "/userinfo.do");
        java.util.regex.Matcher node = java.util.regex.Pattern.compile("href=\"(/genesis/hcl/hclaction.do\\?action=HCL&[^\"]*)\"").matcher(page);
        assertTrue(page, node.find());
        follow(browser, "http://localhost:" + host.getHttpPort() + node.group(1).replace("&amp;", "&"));
        page = browser.get(genesis + "/hcl/hclaction.do?action=fetch");
        // the genes of the two groups next to each other in the tree's leaf order
        java.util.regex.Matcher leaves = java.util.regex.Pattern.compile("<span class=\"leaf\">(\\d+)</span>").matcher(page);
        StringBuilder order = new StringBuilder();
        while (leaves.find()) {
            // Leaf numbers below 4 are marked a and the rest b, so the leaf order becomes a string
            // of eight letters.
            order.append(Integer.parseInt(leaves.group(1)) < 4 ? 'a' : 'b');
        }
        // Each group must be contiguous, in either order.
        assertTrue(page, order.toString().equals("aaaabbbb") || order.toString().equals("bbbbaaaa"));
        assertTrue(page, page.contains("class=\"result\""));
        // the job's information: its data set and distance
        page = browser.get(link(page, "/genesis/hcl/hclaction.do\\?action=HCLinfo[^\"]*"));
        assertTrue(page, page.contains("<td>hcl.txt</td>") && page.contains("<td>Euclidean distance</td>"));
        page = browser.get(genesis + "/hcl/hclaction.do?action=paintonly&mode=PNG");
        java.util.regex.Matcher png = java.util.regex.Pattern.compile("href=\"([^\"]+\\.png)\"").matcher(page);
        assertTrue(page, png.find());
        browser.get("http://localhost:" + host.getHttpPort() + png.group(1));
        assertEquals("image/png", browser.contentType);
    }

    @Test
    public void pcaIsComputedInTheWebAndShown() throws Exception {
        WebClient browser = openDataSet("pca.txt");
        assertTrue(browser.get(genesis + "/pca/pcaaction.do").contains("calculationMode"));
        // PCA is started by the form itself, and the response page already carries the 2D view.
        String page = browser.post(genesis + "/pca/pcaaction.do", "action", "start", "calculationMode", "genes",
                "distanceFunction", "Default distance", "version", "2D Version");
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("class=\"view2d\" src=\"([^\"]+)\"").matcher(page);
        assertTrue(page, image.find());
        browser.get("http://localhost:" + host.getHttpPort() + image.group(1));
        assertEquals(200, browser.status);
    }

    /** The first link of the page that matches, with its entities resolved, as an address of the host. */
    private static String link(String page, String pattern) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(" + pattern + ")\"").matcher(page);
        assertTrue(page, m.find());
        return "http://localhost:" + host.getHttpPort() + m.group(1).replace("&amp;", "&");
    }

    @Test
    public void somJobGoesThroughTheServerAndItsMapIsReopenedAfterALogOn() throws Exception {
        WebClient browser = openDataSet("som.txt");
        assertTrue(browser.get(genesis + "/som/somaction.do").contains("name=\"somdimensionx\""));
        // A 2 by 1 map: two cells, so two clusters.
        browser.post(genesis + "/som/somaction.do", "action", "calculate", "somdimensionx", "2", "somdimensiony", "1",
                "iterations", "500", "alpha", "0.05", "radius", "1", "initialisation", "Random Genes", "neighborhood", "Bubble",
                "topology", "Rectangular", "distanceFunction", "Euclidean distance");
        String node = link(browser.get(genesis + "/userinfo.do"), "/genesis/som/somaction.do\\?action=SOM&amp;file=som.txt[^\"]*");
        // while the map is trained, the job's node shows how far it got
        String page = browser.get(node);
        // Polls up to 200 times for a progress from 1 to 99 while ready is still false; (?s) lets
        // . match across lines.
        for (int i = 0; i < 200 && !page.matches("(?s).*<td>Progress</td><td>[1-9]\\d?</td>.*<td class=\"ready\">false</td>.*"); i++) {
            page = browser.get(node);
        }
        assertTrue(page, page.contains("<td>State</td><td>Calculation started.</td>") && page.contains("<td class=\"ready\">false</td>"));
        follow(browser, node);
        page = browser.get(genesis + "/som/somaction.do?action=fetch");
        // Cluster ( 2, 1 ) is the second cell of the 2 by 1 map.
        assertTrue(page, page.contains("Cluster ( 2, 1 )"));
        assertEquals(page, 2, page.split("<h2 class=\"cluster\">Cluster").length - 1);
        // each cell of the map shows its own genes: the two cells' pages list every gene once
        java.util.regex.Matcher cells = java.util.regex.Pattern.compile("href=\"(/genesis/som/drawsomaction.do\\?action=showresult[^\"]*)\"").matcher(page);
        java.util.List<String> genes = new java.util.ArrayList<String>();
        while (cells.find()) {
            String cell = browser.get("http://localhost:" + host.getHttpPort() + cells.group(1).replace("&amp;", "&"));
            assertEquals(cell, 200, browser.status);
            for (java.util.regex.Matcher gene = java.util.regex.Pattern.compile("<tr><td>(G\\d)</td></tr>").matcher(cell); gene.find();) {
                genes.add(gene.group(1));
            }
        }
        java.util.Collections.sort(genes);
        assertEquals(Arrays.asList("G1", "G2", "G3", "G4", "G5", "G6", "G7", "G8"), genes);
        // the result stays with the user: a new log-on finds it in the navigation and shows it again
        browser = logOn();
        page = browser.get(link(browser.get(genesis + "/userinfo.do"), "/genesis/som/drawsomaction.do\\?action=showall&amp;file=som.txt[^\"]*"));
        assertEquals(page, 2, page.split("<h2 class=\"cluster\">Cluster").length - 1);
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img src=\"([^\"]+\\.gif)\"").matcher(page);
        assertTrue(page, image.find());
        browser.get("http://localhost:" + host.getHttpPort() + image.group(1));
        assertTrue(browser.contentType, browser.contentType.startsWith("image/gif"));
    }

    @Test
    public void svmIsTrainedByTheServerAndClassifiesTheDataSet() throws Exception {
        WebClient browser = openDataSet("svm.txt");
        // The class file gives G1-G4 class 1 and G5-G8 class -1.
        browser.upload(genesis + "/upload.do", "theFormFile", "classes.svc",
                "UID\tCLASS\nG1\t1\nG2\t1\nG3\t1\nG4\t1\nG5\t-1\nG6\t-1\nG7\t-1\nG8\t-1\n");
        // The form offers the uploaded class file.
        assertTrue(browser.get(genesis + "/svm/svmaction.do").contains("value=\"classes.svc\""));
        browser.post(genesis + "/svm/svmaction.do", "action", "startcalculation", "selectedfile", "classes.svc",
                "distanceFunction", "Default distance", "constant", "1", "coefficient", "1", "power", "2", "diagonalfactor", "0",
                "threshold", "0.00001", "widthFactor", "1", "posConstraint", "1", "negConstraint", "1");
        follow(browser, link(browser.get(genesis + "/userinfo.do"), "/genesis/svm/svmreadyaction.do\\?action=SVM&amp;file=svm.txt[^\"]*"));
        // the trained model is saved among the data sets and classifies the open data set
        String page = browser.get(genesis + "/svm/svmreadyaction.do?action=fetch");
        page = browser.get(link(page, "[^\"]*classifysvmaction.do[^\"]*"));
        // A row holds a five-digit number, the gene, the class as ±1 with a dot or comma as the
        // decimal sign, then the discriminant value. Group 1 is the gene digit, group 2 the class
        // and group 3 the value.
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("\\d{5}\tG(\\d) \t(-?1)[.,]000 \t(-?[\\d.,]+) ").matcher(page);
        int genes = 0;
        while (row.find()) {
            // Genes 1-4 must be class 1 with a non-negative value, the rest class -1 with a
            // negative one.
            boolean first = Integer.parseInt(row.group(1)) <= 4;
            assertEquals(page, first ? "1" : "-1", row.group(2));
            assertEquals(page, first, !row.group(3).startsWith("-"));
            genes++;
        }
        assertEquals(page, 8, genes);
        // the model in the list of data sets classifies a data set of fewer genes
        browser.upload(genesis + "/upload.do", "theFormFile", "svm-few.txt", "UID\tNAME\tS1\tS2\tS3\tS4\n"
                + "G2\tgene2\t1.8\t2.1\t-0.9\t-1.1\nG7\tgene7\t-1.1\t-0.9\t2.2\t1.8\nG8\tgene8\t-1.2\t-1.0\t2.1\t2.0\n");
        browser.get(genesis + "/openfile.do?action=open&file=svm-few.txt");
        // The saved model appears in the upload list as svm, then digits, then .svm; its link
        // classifies the open data set.
        page = browser.get(link(browser.get(genesis + "/upload.jsp"), "[^\"]*file=svm[\\d]+\\.svm"));
        assertEquals(page, 200, browser.status);
        row = java.util.regex.Pattern.compile("\\d{5}\tG(\\d) \t(-?1)[.,]000 ").matcher(page);
        StringBuilder classes = new StringBuilder();
        while (row.find()) {
            classes.append(row.group(1)).append(row.group(2)).append(' ');
        }
        // Each gene digit is followed by its class: G2 with class 1 gives 21, and G7 and G8 with
        // class -1 give 7-1 and 8-1.
        assertEquals(page, "21 7-1 8-1 ", classes.toString());
    }

    @Test
    public void caIsComputedInTheWebServedToTheAppletAndReopened() throws Exception {
        WebClient browser = openDataSet("ca.txt");
        assertTrue(browser.get(genesis + "/ca/caaction.do").contains("name=\"version\""));
        String page = browser.post(genesis + "/ca/caaction.do", "action", "start", "version", "2D Version");
        // Group 1 is the job id from the heading, group 2 the path of the view's image.
        java.util.regex.Matcher view = java.util.regex.Pattern.compile("<h1>ca.txt \\((\\d+)\\)</h1>\\s*<img class=\"view2d\" src=\"([^\"]+)\"").matcher(page);
        assertTrue(page, view.find());
        browser.get("http://localhost:" + host.getHttpPort() + view.group(2));
        assertTrue(browser.contentType, browser.contentType.startsWith("image/gif"));
        // the applets' data: the stored result and the data set, gzip-serialized
        browser.get(genesis + "/applet.do?object=data&algorithm=CA&file=ca.txt&id=" + view.group(1));
        Vector result = (Vector) new java.io.ObjectInputStream(new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(browser.bytes))).readObject();
        at.ixdavan.genome.util.FloatMatrix u = (at.ixdavan.genome.util.FloatMatrix) result.get(0);
        assertEquals(8, u.getRowDimension());
        // the first axis parts the two groups of genes
        for (int gene = 1; gene < 8; gene++) {
            assertEquals(gene < 4, Math.signum(u.get(gene, 0)) == Math.signum(u.get(0, 0)));
        }
        browser.get(genesis + "/applet.do?object=expressiondata");
        assertTrue(new java.io.ObjectInputStream(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(browser.bytes)))
                .readObject() instanceof Vector);
        // a new log-on finds the result in the navigation and draws it from its file
        browser = logOn();
        String navigation = browser.get(genesis + "/userinfo.do");
        // The links carry the job id from the first view; &amp; stays escaped in the pattern.
        page = browser.get(link(navigation, "/genesis/ca/drawcaaction.do\\?action=2dview&amp;file=ca.txt&amp;jobid=" + view.group(1) + "[^\"]*"));
        assertTrue(page, page.contains("class=\"view2d\""));
        page = browser.get(genesis + "/ca/drawcaaction.do?action=eigenvalues&file=ca.txt&jobid=" + view.group(1));
        // the eigenvalues (principal inertias) are the squares of the result's singular values
        at.ixdavan.genome.util.FloatMatrix s = (at.ixdavan.genome.util.FloatMatrix) result.get(1);
        double total = 0;
        // The total inertia is the sum of the squared diagonal values.
        for (int f = 0; f < s.getColumnDimension(); f++) {
            total += s.get(f, f) * s.get(f, f);
        }
        java.util.regex.Matcher first = java.util.regex.Pattern.compile("<tr><td>([\\d.,]+)</td>").matcher(page);
        assertTrue(page, first.find());
        // The first row's value is checked against the first singular value squared, to within
        // 0.0006; a comma decimal sign is read as a dot.
        assertEquals(page, s.get(0, 0) * s.get(0, 0), Double.parseDouble(first.group(1).replace(',', '.')), 0.0006);
        java.util.regex.Matcher two = java.util.regex.Pattern.compile("First 2 components: ([\\d.,]+) %").matcher(page);
        assertTrue(page, two.find());
        // The share of the first two components: with squares of 0.8 and 0.15 and a total of 1.0,
        // the page must show 95.
        assertEquals(page, 100 * (s.get(0, 0) * s.get(0, 0) + s.get(1, 1) * s.get(1, 1)) / total,
                Double.parseDouble(two.group(1).replace(',', '.')), 0.0006);
        page = browser.get(link(navigation, "/genesis/ca/drawcaaction.do\\?action=eigenplot&amp;file=ca.txt&amp;jobid=" + view.group(1) + "[^\"]*"));
        assertTrue(page, page.contains("<img class=\"plot\""));
    }

    @Test
    public void settingsChangeTheImage() throws Exception {
        WebClient browser = openDataSet("settings.txt");
        String page = browser.get(genesis + "/preparesettings.do");
        assertTrue(page, page.contains("name=\"geneheight\""));
        // Valid values are saved; the same form with a maximum that is not a number is rejected
        // with its message.
        page = browser.post(genesis + "/settings.do", "colorschema", "3", "geneheight", "12", "genewidth", "20", "fontsize", "10",
                "maximum", "3.0");
        assertTrue(page, page.contains("The settings were saved."));
        page = browser.post(genesis + "/settings.do", "colorschema", "3", "geneheight", "12", "genewidth", "20", "fontsize", "10",
                "maximum", "many");
        assertTrue(page, page.contains("many is not a number."));
    }

    @Test
    public void everyViewCompilesAndShows() throws Exception {
        WebClient browser = openDataSet("views.txt");
        // Every .jsp under the web source is requested by its path relative to the source, with
        // separators turned into /.
        Path source = new File("013_genome/src/main/genesisweb").toPath();
        int views = 0;
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (p.toString().endsWith(".jsp")) {
                    browser.get(genesis + "/" + source.relativize(p).toString().replace(File.separatorChar, '/'));
                    // A status under 500 means the page compiled and ran without a server error;
                    // the path and status label a failure.
                    assertTrue(p + " " + browser.status, browser.status < 500);
                    views++;
                }
            }
        }
        // More than 48 pages must have been found.
        assertTrue(views > 48);
    }

    @Test
    public void theErrorHelpThrowsTheApplicationsExceptionsOnly() throws Exception {
        WebClient browser = new WebClient();
        // An application exception class named in the request is shown; a JDK class gets the
        // ClassNotFoundException text instead.
        String page = browser.get(genesis + "/help.do?action=error&error=at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException");
        assertTrue(page, page.contains("ServerNotAvailableException") && !page.contains("ClassNotFoundException"));
        page = browser.get(genesis + "/help.do?action=error&error=java.lang.IllegalStateException");
        assertTrue(page, page.contains("ClassNotFoundException"));
    }

    @Test
    public void aWrongPasswordGetsTheLogonError() throws Exception {
        WebClient browser = new WebClient();
        String page = browser.post(genesis + "/logon.do", "username", USER, "password", "wrong");
        assertTrue(page, page.contains("The user name or the password is wrong."));
        // An empty password has its own message, separate from the one for a wrong password.
        page = browser.post(genesis + "/logon.do", "username", USER, "password", "");
        assertTrue(page, page.contains("Please enter your password."));
    }
}
