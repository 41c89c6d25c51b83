package at.ixdavan.genome.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.Administrator;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.host.ServerHost;
import at.ixdavan.genome.util.GenesisFileUtils;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * A Genesis server job from the desktop: the SVM training sent to the Genesis server in the host
 * (its set-up dialog with "Calc. on Server", the job's name asked for), the job in the SVM Jobs
 * folder of the tree with its handle file, its status panel shown when it is selected; connected,
 * the panel follows the job until the server's SVM bean has computed it, "Fetch Result" fetches
 * the result, opens the data set again, saves the trained model (.svm) and shows its weights; the
 * job is stored by the server under the user's name. The main window is built as
 * GenesisMainWindowTest builds it (the Genesis constructor stops at its licence check).
 * <p>
 * Needs a display (xvfb-run -a) and the database (bin/db start).
 */
public class GenesisServerJobWindowTest {

    @Test
    public void svmJobIsComputedByTheServerAndItsResultShown() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The default locale is set for the whole JVM, so locale-dependent texts and numbers take
        // English form for the rest of the run.
        Locale.setDefault(Locale.ENGLISH);
        at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
        ServerHost host = ServerHost.start("genesisserver", "007_at/src/main/genesisserver");
        try {
            // The timestamp keeps the account from colliding with one of an earlier run; it is
            // deleted only when the test gets that far.
            String user = "desktop" + System.currentTimeMillis();
            Properties jnp = new Properties();
            jnp.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
            // This is the same naming service as ServerURL in the user's server.properties below,
            // so the account is made where the desktop sends the job.
            jnp.put(Context.PROVIDER_URL, "localhost:1099");
            Administrator admin = ((AdministratorHome) PortableRemoteObject.narrow(new InitialContext(jnp).lookup("Administrator"),
                    AdministratorHome.class)).create();
            assertNotNull(admin.addAccount(new Vector(Arrays.asList(user, "Desktop user", "pw", "d@example.org", "lab", 0, 0, 5, 100))));
            String jobId = runJob(user);
            boolean listed = false;
            for (Object row : admin.getAllDBEntries()) {
                String[] strings = (String[]) ((Vector) row).get(0);
                // A row's first element holds the job's fields. The job counts only with its id
                // first and with both the user and the name typed into the job dialog.
                listed |= strings[0].equals(jobId) && Arrays.asList(strings).containsAll(Arrays.asList(user, "server svm"));
            }
            assertTrue(listed);
            admin.deleteDatabaseEntry(jobId);
            admin.deleteAccount(user);
        } finally {
            host.close();
            at.ixdavan.genome.applicationserver.genesis.ServerNaming.forgetHomes();
        }
    }

    private String runJob(String user) throws Exception {
        File home = new File("026_genome/src/main/genesis-home");
        // A fresh folder for each run; server.properties is written below instead of copied.
        File userHome = Files.createTempDirectory("genesis-user").toFile();
        for (String name : new String[] { "Genesis.xml", "default.properties", "ServerJobs.xml" }) {
            GenesisFileUtils.copyFile(new File(home, name + ".template").getPath(), userHome + "/" + name);
        }
        // the user's server settings: the server is used, its naming service on this machine
        PrintWriter settings = new PrintWriter(new File(userHome, "server.properties"));
        settings.println("ServerEnabled=true");
        settings.println("ServerURL=localhost:1099");
        settings.println("InitialContextFactory=org.jnp.interfaces.NamingContextFactory");
        settings.println("UpdateInterval=100");
        settings.close();
        final Genesis genesis = new Genesis() {
        };
        GenesisMainWindowTest.build(genesis, userHome);
        // The login is set on the shared connection to the account created above, under which the
        // server stores the job.
        GenesisServerConnection.getInstance().ServerLoginName = user;
        File data = new File("src/test/resources/genesis2/analyses.txt");
        GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, data.getName()), data.getAbsolutePath());
        long end = System.currentTimeMillis() + 30000;
        // Waits for both the matrix and the drawing area as current view before the classes are
        // written from the gene IDs.
        while ((genesis.expressionMatrix == null || genesis.currentComponent != genesis.drawingArea) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(12, genesis.expressionMatrix.getGeneCount());
        File dir = Files.createTempDirectory("genesis-svm").toFile();
        File classes = new File(dir, "classes.txt");
        PrintWriter out = new PrintWriter(classes);
        out.println("UID\tClass");
        for (int g = 0; g < 12; g++) {
            // Every third gene, starting with the first, is class 1 (genes 0, 3, 6 and 9); the
            // other 8 are -1.
            out.println(genesis.expressionMatrix.getUniqueID(g) + "\t" + (g % 3 == 0 ? 1 : -1));
        }
        out.close();

        // invokeLater: the action opens modal dialogs, which only this thread presses through.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new javax.swing.JMenuItem("Calculate SVM"), 0,
                        "Calculate SVM"));
            }
        });
        GenesisAnalysesWindowTest.press("Choose");
        GenesisAnalysesWindowTest.choose(classes);
        GenesisAnalysesWindowTest.press("Calc. on Server");
        Thread.sleep(500);
        GenesisAnalysesWindowTest.press("OK");
        Thread.sleep(1000);
        final JTextField name = (JTextField) GenesisAnalysesWindowTest.findInDialog(JTextField.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                name.setText("server svm");
            }
        });
        GenesisAnalysesWindowTest.press("OK");

        // the job in the SVM Jobs folder; selected, it shows its status panel
        end = System.currentTimeMillis() + 30000;
        while (genesis.serverJobsNodeD.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        final DefaultMutableTreeNode job = (DefaultMutableTreeNode) genesis.serverJobsNodeD.getChildAt(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.programTree.setSelectionPath(new TreePath(job.getPath()));
            }
        });
        end = System.currentTimeMillis() + 10000;
        while (!(genesis.currentComponent instanceof at.ixdavan.genome.genesis.cluster.SVM.SVMStatusPanel) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(genesis.currentComponent), genesis.currentComponent instanceof at.ixdavan.genome.genesis.cluster.SVM.SVMStatusPanel);
        // the panel read the job's handle file: its name and parameters
        assertNotNull(GenesisAnalysesWindowTest.find(genesis.getContentPane(), "Fetch Result"));
        // The job's ID is at index 4 of the leaf's content; the handle file is named after it.
        String jobId = (String) ((at.ixdavan.genome.util.swing.LeafInfo) job.getUserObject()).getContent().get(4);
        assertTrue(new File(userHome, "SavedHandles/SVM/SVM" + jobId + ".handle").exists());

        // connected, the panel follows the job until the server has computed it
        final javax.swing.JCheckBox connected = (javax.swing.JCheckBox) find(genesis, " Connected to Server");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                connected.doClick();
            }
        });
        AbstractButton fetch = find(genesis, "Fetch Result");
        end = System.currentTimeMillis() + 60000;
        // Fetch Result becomes enabled once the server has computed the job, within 60 s.
        while (!fetch.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue("the server's calculation did not finish", fetch.isEnabled());
        // its result fetched: the data set is opened again, the trained model saved and shown
        click(genesis, "Fetch Result");
        GenesisAnalysesWindowTest.press("Yes");
        File model = new File(dir, "server.svm");
        GenesisAnalysesWindowTest.choose(model);
        end = System.currentTimeMillis() + 30000;
        // The wait ends only when both the saved model and the loaded algorithm are there, or
        // after 30 s.
        while (!(model.exists() && genesis.svmAlgorithm != null) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        java.util.List<String> lines = Files.readAllLines(model.toPath());
        // The header must not be the first line; the 12 lines after it hold one gene each, in gene
        // order.
        int row = lines.indexOf("Gene\tWeights");
        assertTrue(String.valueOf(lines), row > 0);
        boolean support = false;
        for (int g = 0; g < 12; g++) {
            String[] cells = lines.get(row + 1 + g).split("\t");
            assertEquals(genesis.expressionMatrix.getUniqueID(g), cells[0]);
            // the weights carry the sign of the gene's class (the classes sent to the server, in gene order)
            float weight = Float.parseFloat(cells[1]);
            // Zero passes the sign check; at least one nonzero weight is required below.
            assertTrue(cells[0] + " " + weight, weight * (g % 3 == 0 ? 1 : -1) >= 0);
            support |= weight != 0;
        }
        assertTrue(support);
        // and shown: the training result's window lists the weights
        String shown = null;
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            // If several log windows show, the last one found is checked.
            if (window instanceof at.ixdavan.genome.util.swing.LogDialog && window.isShowing()) {
                shown = ((at.ixdavan.genome.util.swing.LogDialog) window).Log.getText();
            }
        }
        // The first gene's ID followed by a tab must appear in the window's text.
        assertTrue(shown, shown != null && shown.contains("Weights:") && shown.contains(lines.get(row + 1).split("\t")[0] + "\t"));
        return jobId;
    }

    private static AbstractButton find(Genesis genesis, String text) {
        AbstractButton button = GenesisAnalysesWindowTest.find(genesis.getContentPane(), text);
        assertNotNull(text, button);
        return button;
    }

    /** Clicks the button of the main window with this text. */
    private static void click(Genesis genesis, String text) throws Exception {
        // invokeLater, so a modal dialog opened by the click does not hold this thread.
        final AbstractButton button = find(genesis, text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }
}
