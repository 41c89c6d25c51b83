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

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ServerHost host;

    private static String genesis;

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
        host = ServerHost.start("genesisserver", "007_at/src/main/genesisserver", "genesis", web.toString());
        genesis = host.url("genesis");
        Properties jnp = new Properties();
        jnp.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        jnp.put(Context.PROVIDER_URL, "localhost:1099");
        Administrator admin = ((AdministratorHome) PortableRemoteObject.narrow(new InitialContext(jnp).lookup("Administrator"),
                AdministratorHome.class)).create();
        assertNotNull(admin.addAccount(new Vector(Arrays.asList(USER, "Web user", "secret", "web@example.org", "lab", 0, 0, 10, 100))));
    }

    @AfterClass
    public static void stopHost() throws Exception {
        if (host != null) {
            host.close();
        }
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
    }

    private static WebClient logOn() throws Exception {
        WebClient browser = new WebClient();
        assertTrue(browser.get(genesis + "/").contains("name=\"username\""));
        String page = browser.post(genesis + "/logon.do", "username", USER, "password", "secret");
        assertTrue(page, page.contains("Available Data") || page.contains("Clustering Results"));
        return browser;
    }

    @Test
    public void logOnUploadOpenAndSeeTheExpressionImage() throws Exception {
        WebClient browser = logOn();
        browser.upload(genesis + "/upload.do", "theFormFile", "two.txt", DATA);
        assertEquals(200, browser.status);
        String list = browser.get(genesis + "/upload.jsp");
        assertTrue(list, list.contains("openfile.do?action=open&amp;file=two.txt"));
        String page = browser.get(genesis + "/openfile.do?action=open&file=two.txt");
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img src=\"([^\"]+\\.gif)\"").matcher(page);
        assertTrue(page, image.find());
        browser.get("http://localhost:" + host.getHttpPort() + image.group(1));
        assertEquals(200, browser.status);
        assertTrue(browser.contentType, browser.contentType.startsWith("image/gif"));
    }

    /** A browser of the logged-on user with the data set open. */
    private static WebClient openDataSet(String name) throws Exception {
        WebClient browser = logOn();
        browser.upload(genesis + "/upload.do", "theFormFile", name, DATA);
        assertTrue(browser.get(genesis + "/openfile.do?action=open&file=" + name).contains(".gif"));
        return browser;
    }

    /** Follows a server job's progress page until it is ready. */
    private static String follow(WebClient browser, String progressUrl) throws Exception {
        String page = "";
        for (int i = 0; i < 60; i++) {
            page = browser.get(progressUrl);
            if (page.contains("<td class=\"ready\">true</td>")) {
                return page;
            }
            Thread.sleep(500);
        }
        fail(page);
        return null;
    }

    @Test
    public void kmcJobGoesThroughTheServerAndShowsItsClusters() throws Exception {
        WebClient browser = openDataSet("kmc.txt");
        assertTrue(browser.get(genesis + "/kmc/kmcready.do").contains("name=\"clusters\""));
        String page = browser.post(genesis + "/kmc/kmcready.do", "action", "calculate", "clusters", "2", "iterations", "50",
                "distanceFunctionString", "Euclidean distance");
        // the job's node in the navigation leads to its progress
        page = browser.get(genesis + "/userinfo.do");
        java.util.regex.Matcher node = java.util.regex.Pattern.compile("href=\"(/genesis/kmc/kmcready.do\\?action=KMC[^\"]*)\"").matcher(page);
        assertTrue(page, node.find());
        follow(browser, "http://localhost:" + host.getHttpPort() + node.group(1).replace("&amp;", "&"));
        page = browser.get(genesis + "/kmc/kmcready.do?action=fetch");
        assertEquals(2, page.split("class=\"cluster\"").length - 1);
    }

    @Test
    public void hclJobGoesThroughTheServerAndShowsItsTree() throws Exception {
        WebClient browser = openDataSet("hcl.txt");
        assertTrue(browser.get(genesis + "/hcl/hclaction.do?action=start").contains("name=\"calculateGenes\""));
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
            order.append(Integer.parseInt(leaves.group(1)) < 4 ? 'a' : 'b');
        }
        assertTrue(page, order.toString().equals("aaaabbbb") || order.toString().equals("bbbbaaaa"));
        assertTrue(page, page.contains("class=\"result\""));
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
        String page = browser.post(genesis + "/pca/pcaaction.do", "action", "start", "calculationMode", "genes",
                "distanceFunction", "Default distance", "version", "2D Version");
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("class=\"view2d\" src=\"([^\"]+)\"").matcher(page);
        assertTrue(page, image.find());
        browser.get("http://localhost:" + host.getHttpPort() + image.group(1));
        assertEquals(200, browser.status);
    }

    @Test
    public void settingsChangeTheImage() throws Exception {
        WebClient browser = openDataSet("settings.txt");
        String page = browser.get(genesis + "/preparesettings.do");
        assertTrue(page, page.contains("name=\"geneheight\""));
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
        Path source = new File("013_genome/src/main/genesisweb").toPath();
        int views = 0;
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (p.toString().endsWith(".jsp")) {
                    browser.get(genesis + "/" + source.relativize(p).toString().replace(File.separatorChar, '/'));
                    assertTrue(p + " " + browser.status, browser.status < 500);
                    views++;
                }
            }
        }
        assertTrue(views > 48);
    }

    @Test
    public void aWrongPasswordGetsTheLogonError() throws Exception {
        WebClient browser = new WebClient();
        String page = browser.post(genesis + "/logon.do", "username", USER, "password", "wrong");
        assertTrue(page, page.contains("The user name or the password is wrong."));
        page = browser.post(genesis + "/logon.do", "username", USER, "password", "");
        assertTrue(page, page.contains("Please enter your password."));
    }
}
