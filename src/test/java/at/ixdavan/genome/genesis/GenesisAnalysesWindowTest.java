/*
 * Drives the Genesis main window from a test thread. Menu actions are posted to the Swing event
 * thread, and the dialogs they open are answered by scanning every showing window for a button or
 * component and clicking or filling it. Waits poll every 100 ms against a deadline: press and
 * findInDialog throw when time runs out, while the other loops just end and leave the failure to
 * the assertion that follows. Every test first calls openAnalysesData, which fills the shared
 * genesis field that all helpers read. analysesOfTheMenuShowTheirResults then runs the analyses
 * one after another on that one window, each adding a node under Clustering.
 */
package at.ixdavan.genome.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.motif.Alphabet;
import at.ixdavan.genome.genesis.motif.FragmentedModel;
import at.ixdavan.genome.genesis.motif.Motif;
import at.ixdavan.genome.genesis.motif.Sequence;
import at.ixdavan.genome.genesis.motif.SequenceSet;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * The analyses of the Genesis menu on a small data set (12 genes in three groups, 6
 * experiments), started as the menu items start them, with their set-up dialogs answered: each
 * adds its result under the Clustering node and shows its view. The main window is built as
 * GenesisMainWindowTest builds it (the Genesis constructor stops at its licence check).
 * <p>
 * Needs a display (xvfb-run -a mvn test -Dtest=GenesisAnalysesWindowTest); with
 * -Dgenesis.screenshots=DIR it writes a picture of each result view.
 */
public class GenesisAnalysesWindowTest {

    /**
     * Set by openAnalysesData; every test and helper reads it, so that method has to run first in
     * each test.
     */
    private Genesis genesis;

    /** Opens Genesis with a fresh user folder and the analyses' example data. */
    private void openAnalysesData() throws Exception {
        // Without a display the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Sets the default locale so text and number formats do not depend on the machine running
        // the test.
        Locale.setDefault(Locale.ENGLISH);
        File home = new File("026_genome/src/main/genesis-home");
        // createTempFile reserves a unique name; deleting the file and making a directory under
        // that name gives a fresh user folder for each run.
        File userHome = File.createTempFile("genesis-user", "");
        userHome.delete();
        userHome.mkdirs();
        // Each settings file is copied from its .template in the shipped home folder, so the
        // window starts from default settings rather than an earlier run's.
        for (String name : new String[] { "Genesis.xml", "default.properties", "server.properties", "ServerJobs.xml" }) {
            GenesisFileUtils.copyFile(new File(home, name + ".template").getPath(), userHome + "/" + name);
        }
        genesis = new Genesis() {
        };
        // Builds the window the way GenesisMainWindowTest does.
        GenesisMainWindowTest.build(genesis, userHome);
        File data = new File("src/test/resources/genesis2/analyses.txt");
        // The reader is picked by the file's name, then the file is opened into the window.
        GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, data.getName()), data.getAbsolutePath());
        // Waits up to 30 s until the matrix is loaded and the drawing area is the current view. On
        // timeout the loop just ends and the caller's assertions fail.
        long end = System.currentTimeMillis() + 30000;
        while ((genesis.expressionMatrix == null || genesis.currentComponent != genesis.drawingArea) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    @Test
    public void analysesOfTheMenuShowTheirResults() throws Exception {
        openAnalysesData();
        assertEquals(12, genesis.expressionMatrix.getGeneCount());

        // Each run names the menu item, the dialog button to press, the view type to wait for and
        // the screenshot name.
        run("Calculate k-means Clustering", "OK", Genesis.VIEW_KMC, "kmc");
        select("Centroid Views", Genesis.VIEW_KMC_CENTROIDS, "kmc-centroids");
        run("Calculate SOM genes", "OK", Genesis.VIEW_SOM, "som");
        run("Calculate Hierarchical Clustering", "OK", Genesis.VIEW_HCL, "hcl");
        assertNotNull(genesis.hclAlgorithm);
        // PCA opens no dialog here, so no button is pressed.
        run("Calculate PCA genes", null, Genesis.VIEW_PCA, "pca");
        select("Eigenvalues", Genesis.VIEW_PCA_EIGENVALUES, "pca-eigenvalues");
        run("Correspondence Analysis", "OK", Genesis.VIEW_CA, "ca");
        run("Figure of Merit", "OK", Genesis.VIEW_FOM, "fom");
        run("Fruchterman/Reingold Clustering", "OK", Genesis.VIEW_FGC, "frc");
        // A view type of -1 makes run wait only for the new node; the ANOVA view is selected
        // further down.
        run("One-way ANOVA", "OK", -1, null);
        // the dialog puts the experiments into two groups in turn: only the alternating genes
        // (every third from YG003) differ between the groups
        Group significant = genesis.anovaAlgorithm.significantGroup;
        // Every third gene from index 2: the loop expects indices 2, 5, 8 and 11.
        assertEquals(4, significant.getGeneCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(2 + 3 * i, significant.getGene(i));
        }
        // The other 12 - 4 = 8 genes.
        assertEquals(8, genesis.anovaAlgorithm.nonSignificantGroup.getGeneCount());
        // YG003: group means 1.12 and -1.0; sums of squares 6.7416 between and 0.1022 within (4 df)
        assertEquals(263.86, genesis.anovaAlgorithm.fStatistic[2], 0.05);
        // The ANOVA result is the node just added, the last one under Clustering.
        selectNode((DefaultMutableTreeNode) genesis.clusteringNode.getLastChild(), Genesis.VIEW_ANOVA, "anova");
        run("Calculate Expression Terrain Map", "OK", Genesis.VIEW_TIGR_ROOT, "terrain");
        // The remaining analyses run in this order on the same window and data; gibbsSampler
        // replaces the genes' sequences.
        svm();
        gibbsSampler();
        motifSearch();
        // Closes the window so the next test starts with its own.
        genesis.dispose();
    }

    @Test
    public void cancelledSvmTrainingKeepsTheDistanceFunction() throws Exception {
        openAnalysesData();
        // The distance function before the SVM set-up dialog opens.
        int distance = genesis.expressionMatrix.DistanceFunction;
        menu("Calculate SVM");
        // the training's set-up dialog: the one with its classification file's "Choose"
        AbstractButton cancel = null;
        // Polls every 100 ms for up to 20 s over all showing dialogs.
        for (long end = System.currentTimeMillis() + 20000; cancel == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && find(window, "Choose") != null) {
                    cancel = find(window, "Cancel");
                }
            }
        }
        final AbstractButton button = cancel;
        // The click runs on the event thread while the test thread waits for it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // An empty task waits until everything the cancel put on the event queue ahead of it has
        // run, so the assertion sees the state after the cancel is handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // the training's set-up dialog cancelled: the data set's distance function is the one it had
        assertEquals(distance, genesis.expressionMatrix.DistanceFunction);
        genesis.dispose();
    }

    /**
     * The Gibbs sampler marks the sites of its best score: on sequences without an element, where
     * the sampling goes on changing sites after its best cycle, the log-likelihood ratio of the
     * marked sites is the one its log reports.
     */
    @Test
    public void gibbsSamplerMarksTheSitesOfItsBestScore() throws Exception {
        openAnalysesData();
        // A set seed gives the same random 40-base sequences each run, with no planted element in
        // them.
        java.util.Random random = new java.util.Random(11);
        for (int g = 0; g < 12; g++) {
            StringBuffer sequence = new StringBuffer();
            for (int i = 0; i < 40; i++) {
                sequence.append("ACGT".charAt(random.nextInt(4)));
            }
            genesis.expressionMatrix.setSequence(g, sequence.toString());
        }
        // Windows already open before the run, so the log window this run opens can be picked out
        // below.
        java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
        // Cleared so the wait below ends only on this run's hits.
        genesis.motifHits = null;
        menu("Gibbs sampler");
        press("OK");
        // Polls for up to 60 s until the sampler has stored its hits.
        for (long end = System.currentTimeMillis() + 60000; genesis.motifHits == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
        }
        // Rebuilds a model from the first hit marked in each of the 12 sequences, with the same
        // alphabet, so its score can be compared with the logged one.
        Alphabet alphabet = new Alphabet("ACGT", null);
        SequenceSet set = new SequenceSet(genesis.expressionMatrix, alphabet);
        FragmentedModel model = new FragmentedModel(null, 8, 12 * 0.1, set.counts, alphabet);
        for (int g = 0; g < 12; g++) {
            model.Add2FModel(((Sequence) set.entity.get(g)).S, ((Motif) genesis.motifHits[g].get(0)).position);
        }
        String log = null;
        // The log window is the one that was not open before the run; its text area holds the log.
        for (Window window : Window.getWindows()) {
            if (window instanceof LogWindow && !before.contains(window)) {
                log = ((javax.swing.JTextArea) findComponent(window, javax.swing.JTextArea.class)).getText();
            }
        }
        // The cast truncates toward zero, so a ratio of 37.9 bits is looked for as 37 bits.
        assertTrue(log, log.contains("Complete log-likelihood ratio  = " + (long) (model.LogLikeFModel() - set.LogL0SeqSet()) + " bits"));
        genesis.dispose();
    }

    /**
     * SVM training with a classification file (the "up" genes, every third from YG001, positive)
     * writes a model file; classifying the data set with that model puts each gene into its class.
     */
    private void svm() throws Exception {
        // The same unique-name step as for the user folder gives a fresh directory for the class
        // file and the model.
        File dir = File.createTempFile("genesis-svm", "");
        dir.delete();
        dir.mkdirs();
        File classes = new File(dir, "classes.txt");
        PrintWriter out = new PrintWriter(classes);
        // A header line comes first, then each gene's ID and class: genes 0, 3, 6 and 9 are 1, the
        // rest -1.
        out.println("UID\tClass");
        for (int g = 0; g < 12; g++) {
            out.println(genesis.expressionMatrix.getUniqueID(g) + "\t" + (g % 3 == 0 ? 1 : -1));
        }
        out.close();
        // The set-up dialog's Choose opens a chooser for the class file. OK starts training, and a
        // second chooser takes the model file to write.
        menu("Calculate SVM");
        press("Choose");
        choose(classes);
        press("OK");
        File model = new File(dir, "model.svm");
        choose(model);
        // 20 settings, then the weights and the training rows (12 each) with their headings
        long end = System.currentTimeMillis() + 30000;
        // 46 lines is 20 settings, 12 weights, 12 training rows and 2 headings. The loop waits up
        // to 30 s for the file to reach that length.
        while ((!model.exists() || Files.readAllLines(model.toPath()).size() < 46) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The child count before classifying, so the wait can spot the new result node.
        final int before = genesis.clusteringNode.getChildCount();
        menu("Classify SVM");
        // Classifying first asks for the model file to read.
        choose(model);
        end = System.currentTimeMillis() + 30000;
        while (genesis.clusteringNode.getChildCount() == before && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        for (int g = 0; g < 12; g++) {
            // With delta 0, each gene's discriminant value is expected to equal its class exactly.
            assertEquals("gene " + g, g % 3 == 0 ? 1f : -1f, genesis.svmAlgorithm.DiscriminantMatrix.get(g, 0), 0f);
        }
        selectNode((DefaultMutableTreeNode) genesis.clusteringNode.getLastChild(), Genesis.VIEW_SVM, "svm");
    }

    /**
     * Uses invokeLater rather than invokeAndWait because the action may open a modal dialog, which
     * would block the test thread that has to answer it.
     */
    private void menu(final String item) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem(item), 0, item));
            }
        });
    }

    /**
     * Chooses a file in the file chooser dialog that opens.
     */
    static void choose(final File file) throws Exception {
        // Waits for a showing dialog that holds a file chooser.
        final javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) findInDialog(javax.swing.JFileChooser.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file.getAbsoluteFile());
                // Approving closes the chooser with the file chosen, as its approve button does.
                chooser.approveSelection();
            }
        });
    }

    /**
     * The Gibbs sampler finds an element planted at a random place in the sequence of each gene
     * and marks it there.
     */
    private void gibbsSampler() throws Exception {
        // Seed 7 makes both the sequences and the planted positions repeatable.
        java.util.Random random = new java.util.Random(7);
        int[] planted = new int[12];
        for (int g = 0; g < 12; g++) {
            StringBuffer sequence = new StringBuffer();
            for (int i = 0; i < 40; i++) {
                sequence.append("ACGT".charAt(random.nextInt(4)));
            }
            // Positions run from 0 to 32, so the 8 inserted bases always end within the first 40
            // positions of the 48-base result.
            planted[g] = random.nextInt(33);
            genesis.expressionMatrix.setSequence(g, sequence.insert(planted[g], "TGACGTCA").toString());
        }
        genesis.motifHits = null;
        // Posted the way menu posts it, so the sampler's dialog can be answered from this thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem("Gibbs sampler"), 0, "Gibbs sampler"));
            }
        });
        press("OK");
        long end = System.currentTimeMillis() + 60000;
        while (genesis.motifHits == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The element is aligned in (nearly) all sequences; the sampler makes no phase-shift
        // moves, so its best alignment may stand a base or two off the planted one.
        int[] count = new int[5];
        // Offsets from -2 to 2 are counted in bins 0 to 4. An offset of -1 lands in count[1]; an
        // offset of 3 is not counted.
        for (int g = 0; g < 12; g++) {
            int offset = ((Motif) genesis.motifHits[g].get(0)).position - planted[g];
            if (Math.abs(offset) <= 2) {
                count[offset + 2]++;
            }
        }
        // Takes the fullest bin: at least 10 of 12 hits must share one offset, so a consistent
        // shift still counts as aligned.
        int aligned = 0;
        for (int c : count) {
            aligned = Math.max(aligned, c);
        }
        assertTrue(aligned + " of 12 aligned", aligned >= 10);
        // The first child of the genes node shows the expression view, saved in a screenshot named
        // gibbs.
        selectNode((DefaultMutableTreeNode) genesis.genesNode.getFirstChild(), Genesis.VIEW_EXPRESSION, "gibbs");
    }

    /**
     * A sequence file opened in the sequence view is searched with a sequence and with the weight
     * matrix of a transcription factor of the program tree; the hits on both strands are found.
     */
    private void motifSearch() throws Exception {
        // A transcription factor leaf whose system info is the weight-matrix file, inserted first
        // under the transcription factor node.
        LeafInfo factor = new LeafInfo("TEST", Genesis.TREE_TYPE_TRANSCRIPTION_FACTOR, 0, 0);
        factor.getSystemInfo().add(new File("src/test/resources/genesis3/factor.dat").getAbsolutePath());
        genesis.treeModel.insertNodeInto(new DefaultMutableTreeNode(factor), genesis.transcriptionNode, 0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem(" Open sequence file..."), 0, ""));
            }
        });
        // The open action asks for a file, and the FASTA file of the test resources is chosen.
        choose(new File("src/test/resources/genesis3/sequences.fa"));
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the sequence panel to show.
        while ((genesis.sequencePanel == null || !genesis.sequencePanel.isShowing()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(3, genesis.sequenceHandler.getNumberOfSequences());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects sequence 1; the searches below add their hits to it, and the feature
                // checks read sequence 1.
                genesis.sequencePanel.select(1);
            }
        });
        click("Search sequence...");
        // The search dialog's text area takes the query.
        final javax.swing.JTextArea area = (javax.swing.JTextArea) findInDialog(javax.swing.JTextArea.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                area.setText("accgttga");
            }
        });
        press("Search");
        press("OK");
        // Hits add up on the sequence: 2 after this search and 4 after the weight-matrix search,
        // which is why those later hits are features 2 and 3.
        waitForFeatures(2);
        // the sequence at 12, its reverse complement at 30
        assertHit(0, 12, false);
        assertHit(1, 30, true);

        click("Search PWM...");
        final javax.swing.JTree tree = (javax.swing.JTree) findInDialog(javax.swing.JTree.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selects the tree's first row before searching.
                tree.setSelectionRow(0);
            }
        });
        press("Search");
        press("OK");
        waitForFeatures(4);
        assertHit(2, 12, false);
        assertHit(3, 30, true);
        // A picture is written only when genesis.screenshots is set.
        screenshot("motif-search");
    }

    /**
     * Polls for up to 20 s, then asserts the exact count, so extra hits fail as well as missing
     * ones.
     */
    private void waitForFeatures(int count) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (genesis.sequenceHandler.getNumberOfFeatures(1) < count && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(count, genesis.sequenceHandler.getNumberOfFeatures(1));
    }

    private void assertHit(int feature, int start, boolean complement) {
        assertEquals(start, genesis.sequenceHandler.getFeature(1, feature).start);
        assertEquals(complement, genesis.sequenceHandler.getFeature(1, feature).complement);
    }

    private void click(String text) throws Exception {
        // Searches the main window's components, not a dialog, for a button with exactly this
        // text.
        final AbstractButton button = find(genesis, text);
        assertNotNull(text, button);
        // Posted so that a dialog the button opens does not block this thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Scans every showing dialog every 100 ms for up to 20 s and returns the first component of
     * the type after a 300 ms pause. Throws AssertionError when none turns up.
     */
    static Component findInDialog(Class type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing()) {
                    Component c = findComponent(window, type);
                    if (c != null) {
                        Thread.sleep(300);
                        return c;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + type.getName());
    }

    /**
     * Searches depth-first in component order and returns the first match, or null.
     */
    private static Component findComponent(Container container, Class type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = findComponent((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Chooses a menu item of the Analysis menu, answers its dialog and waits for the result node.
     */
    private void run(final String item, String button, int rootType, String shot) throws Exception {
        // The child count before the action: the result counts as done when one more node appears.
        final int before = genesis.clusteringNode.getChildCount();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem(item), 0, item));
            }
        });
        if (button != null) {
            press(button);
        }
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 s for the new node and, when a view type is given, for that view to
        // become current.
        while ((genesis.clusteringNode.getChildCount() == before || (rootType >= 0 && genesis.viewType != rootType)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Exactly one new node is expected; the item text labels a failure.
        assertEquals(item, before + 1, genesis.clusteringNode.getChildCount());
        if (rootType < 0) {
            return;
        }
        assertEquals(item, rootType, genesis.viewType);
        assertTrue(genesis.currentComponent.isShowing());
        screenshot(shot);
    }

    /**
     * Selects a child node of the last result.
     */
    private void select(final String title, int type, String shot) throws Exception {
        // The last result node is the one the previous run added.
        DefaultMutableTreeNode result = (DefaultMutableTreeNode) genesis.clusteringNode.getLastChild();
        for (int i = 0; i < result.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) result.getChildAt(i);
            // Matches the child's leaf name exactly; the first match is selected.
            if (((LeafInfo) child.getUserObject()).getLeafName().equals(title)) {
                selectNode(child, type, shot);
                return;
            }
        }
        throw new AssertionError("no node " + title);
    }

    private void selectNode(final DefaultMutableTreeNode node, int type, String shot) throws Exception {
        // Selecting the path on the event thread and waiting for it lets the tree's selection
        // handling switch the view before viewType is checked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.programTree.setSelectionPath(new TreePath(node.getPath()));
            }
        });
        assertEquals(type, genesis.viewType);
        assertTrue(genesis.currentComponent.isShowing());
        screenshot(shot);
    }

    /**
     * Clicks the first button with exactly this text in any showing dialog, polling every 100 ms
     * for up to 20 s. It returns without waiting for the click's work, and throws when no such
     * button shows.
     */
    static void press(String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing()) {
                    final AbstractButton button = find(window, text);
                    if (button != null) {
                        Thread.sleep(300);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                button.doClick();
                            }
                        });
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + text);
    }

    /**
     * Searches nested containers depth-first; the text must match exactly, and null means there is
     * no such button.
     */
    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless genesis.screenshots names a folder.
     */
    private void screenshot(String name) throws Exception {
        String dir = System.getProperty("genesis.screenshots");
        if (dir == null) {
            return;
        }
        Thread.sleep(500);
        final BufferedImage image = new BufferedImage(genesis.getWidth(), genesis.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Paints the whole main window on the event thread into an image of the same size.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.paint(image.getGraphics());
            }
        });
        new File(dir).mkdirs();
        // Written as NAME.png in that folder, which is created if needed.
        ImageIO.write(image, "png", new File(dir, name + ".png"));
    }
}
