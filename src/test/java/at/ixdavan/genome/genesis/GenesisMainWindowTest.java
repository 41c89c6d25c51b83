/*
 * Drives the Genesis main window on a real display. Each test copies the shipped configuration
 * templates into a fresh temporary user folder, lays out the window with build and opens a small
 * expression file through the Stanford reader plug-in. Loading and most menu actions run
 * asynchronously, so the tests click through SwingUtilities and then poll with deadlines until the
 * expected matrix, image, view or dialog appears. Dialogs are found among
 * java.awt.Window.getWindows and answered through GenesisAnalysesWindowTest's helpers.
 * ProgramProperties is one instance for the whole JVM, so a test that changes its colours restores
 * them in a finally block.
 */
package at.ixdavan.genome.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.swing.GenesisButton;
import at.ixdavan.genome.util.swing.HeadlinePanel;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.ProgressPanel;
import at.ixdavan.genome.util.swing.SearchPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Assume;
import org.junit.Test;
import org.tigr.microarray.mev.ResultTree;

/**
 * The Genesis main window, built as the Genesis constructor builds it after its licence check
 * (the check itself refuses every licence in this build, so the constructor ends the program
 * there): the program tree from the shipped Genesis.xml template, the menu, the toolbar, the
 * status bar and the main area. Then a small Stanford flat file is opened through the Stanford
 * reader plug-in, as File > Open does, and its expression image is checked.
 * <p>
 * The test needs a display (it runs under Xvfb: xvfb-run -a mvn test -Dtest=GenesisMainWindowTest).
 * With -Dgenesis.screenshot=FILE it writes a picture of the window.
 */
public class GenesisMainWindowTest {

    /**
     * Relative to the working directory; build records its absolute path as the Genesis home, and
     * the templates and example files are read from it.
     */
    private static final File GENESIS_HOME = new File("026_genome/src/main/genesis-home");

    @Test
    public void mainWindowOpensStanfordFileAndShowsItsExpressionImage() throws Exception {
        // Without a display the test is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());

        // createTempFile reserves a unique name; deleting that file and creating a folder of the
        // same name gives each run a user folder of its own.
        File userHome = File.createTempFile("genesis-user", "");
        userHome.delete();
        userHome.mkdirs();
        // The templates are copied under the plain names that the configuration reads in build
        // expect, so the user settings come from these copies.
        GenesisFileUtils.copyFile(new File(GENESIS_HOME, "Genesis.xml.template").getPath(), userHome + "/Genesis.xml");
        GenesisFileUtils.copyFile(new File(GENESIS_HOME, "default.properties.template").getPath(), userHome + "/default.properties");
        GenesisFileUtils.copyFile(new File(GENESIS_HOME, "server.properties.template").getPath(), userHome + "/server.properties");
        GenesisFileUtils.copyFile(new File(GENESIS_HOME, "ServerJobs.xml.template").getPath(), userHome + "/ServerJobs.xml");

        // An empty anonymous subclass of Genesis; build below sets its fields step by step.
        final Genesis genesis = new Genesis() {
        };
        build(genesis, userHome);

        // genesNode is set while build reads the configuration, and build already relies on it
        // when it scrolls the tree to that node.
        assertNotNull(genesis.genesNode);
        assertTrue(genesis.pluginsNode.getChildCount() >= 1);
        // The Stanford reader is the first plug-in node; it is the reader used to open the file
        // below.
        assertEquals("Stanford Flatfile Reader", ((LeafInfo) ((DefaultMutableTreeNode) genesis.pluginsNode.getChildAt(0)).getUserObject()).getLeafName());
        assertTrue(genesis.getJMenuBar().getMenuCount() > 0);

        File data = new File(GENESIS_HOME, "examples/small.txt");
        // findReader chooses the reader from the file name; the load then completes
        // asynchronously, hence the wait below.
        GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, data.getName()), data.getAbsolutePath());

        // Polls every 100 ms for up to 30 s until the matrix, its image and the drawing area as
        // current view all exist; on timeout the loop just ends and the asserts below report the
        // failure.
        long end = System.currentTimeMillis() + 30000;
        while ((genesis.expressionMatrix == null || genesis.expressionMatrix.getExpressionImage() == null || genesis.currentComponent != genesis.drawingArea)
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        ExpressionMatrix matrix = genesis.expressionMatrix;
        assertNotNull(matrix);
        assertEquals(5, matrix.getGeneCount());
        assertEquals(4, matrix.getExperimentCount());
        assertEquals("EFB1", matrix.getGeneName(2));
        // Indices are 0-based: gene 2 is the third gene, EFB1, and its value in the third
        // experiment is missing, so it reads back as NaN.
        assertTrue(Float.isNaN(matrix.get(2, 2)));
        BufferedImage image = matrix.getExpressionImage();
        // One cell per value: 4 experiments times the cell width across, and 5 genes times the
        // cell height down.
        assertEquals(4 * matrix.getGeneWidth(), image.getWidth());
        assertEquals(5 * matrix.getGeneHeight(), image.getHeight());
        // gene 3 (EFB1) is strongly up in experiment 1 (red), its missing value is gray
        assertEquals(matrix.getColor(2.5f).getRGB(), image.getRGB(1, 2 * matrix.getGeneHeight() + 1));
        assertEquals(ProgramProperties.getInstance().getMissingColor().getRGB(), image.getRGB(2 * matrix.getGeneWidth() + 1, 2 * matrix.getGeneHeight() + 1));
        // All five genes fit into one chapter, so the genes node has a single child, named for
        // that range.
        assertEquals("Genes 1 to 5", ((LeafInfo) ((DefaultMutableTreeNode) genesis.genesNode.getChildAt(0)).getUserObject()).getLeafName());
        // File > Print prints the expression view: one page
        BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        // Page index 0 exists and index 1 does not, so the view prints on exactly one page.
        assertEquals(java.awt.print.Printable.PAGE_EXISTS, genesis.drawingArea.print(page.getGraphics(), new java.awt.print.PageFormat(), 0));
        assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, genesis.drawingArea.print(page.getGraphics(), new java.awt.print.PageFormat(), 1));

        // the file is now the first recent project of the File menu; choosing it there opens it again
        final javax.swing.JMenuItem recent = (javax.swing.JMenuItem) genesis.genesisMenu.getRecentFilesMenu().getMenuComponent(Genesis.recentFilesMenuStart);
        assertEquals("small.txt", recent.getText());
        // invokeAndWait runs the click on the event thread and returns once it is handled, but the
        // reload itself is asynchronous, so the loop waits for a different matrix object.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                recent.doClick();
            }
        });
        end = System.currentTimeMillis() + 30000;
        while ((genesis.expressionMatrix == matrix || genesis.expressionMatrix == null || genesis.expressionMatrix.getExpressionImage() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // A new matrix object shows the file was read again rather than the old matrix kept.
        assertTrue(genesis.expressionMatrix != matrix);
        assertEquals(5, genesis.expressionMatrix.getGeneCount());

        // a gene found by a search (as the search panel lists it) is shown selected in its chapter
        final java.util.Vector hits = genesis.expressionMatrix.search("ssa", 1, true, false, false, null);
        assertEquals(1, hits.size());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Called on the event thread, where Swing state may be changed.
                genesis.onDisplayResult((at.ixdavan.genome.util.SearchResult) hits.get(0));
            }
        });
        // Gene index 4 is the fifth gene, the search hit, now selected, and the view has switched
        // to the expression view.
        assertEquals(4, genesis.expressionMatrix.getSelectedGene());
        assertEquals(Genesis.VIEW_EXPRESSION, genesis.viewType);

        // the data table node of the tree shows the values as a table
        final DefaultMutableTreeNode tableNode = (DefaultMutableTreeNode) genesis.dataTableNode.getChildAt(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.programTree.setSelectionPath(new javax.swing.tree.TreePath(tableNode.getPath()));
            }
        });
        assertEquals(Genesis.VIEW_DATA_TABLE, genesis.viewType);
        assertEquals(5, genesis.currentTable.getRowCount());
        // Two leading columns plus one per experiment gives 2 + 4 = 6; column 1 of row 1 holds the
        // second gene's name, VPS8.
        assertEquals(2 + 4, genesis.currentTable.getColumnCount());
        assertEquals("VPS8", genesis.currentTable.getValueAt(1, 1));

        // Only with -Dgenesis.screenshot set: the window paints itself on the event thread into an
        // image of its own size, which is written as a PNG.
        String screenshot = System.getProperty("genesis.screenshot");
        if (screenshot != null) {
            final BufferedImage window = new BufferedImage(genesis.getWidth(), genesis.getHeight(), BufferedImage.TYPE_INT_RGB);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    genesis.paint(window.getGraphics());
                }
            });
            ImageIO.write(window, "png", new File(screenshot));
        }
        // The frame is disposed so that its windows do not stay showing for later tests.
        genesis.dispose();
    }

    /**
     * View > Adjust Colors...: the colour schema chosen in the dialog (a single gradient) colours
     * the expression image once Ok is pressed, and the dialog does not come back.
     */
    @Test
    public void adjustColorsRecoloursTheExpressionImage() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final Genesis genesis = openTenGenes();
        ProgramProperties properties = ProgramProperties.getInstance();
        // Saves the colours, gradient type, rainbow setting and schema that the dialog may change.
        Color[] colors = { properties.getPositiveColor(), properties.getNegativeColor(), properties.getZeroColor(), properties.getZeroColor2() };
        int gradientType = properties.getGradientType();
        int rainbow = properties.getRainbow();
        int schema = properties.getColorSchema();
        try {
            ExpressionMatrix matrix = genesis.expressionMatrix;
            final BufferedImage before = matrix.getExpressionImage();
            // clickMenuItem clicks later on the event thread, so the modal dialog cannot block
            // this thread.
            clickMenuItem(genesis, "Adjust Colors...");
            final javax.swing.JComboBox schemas = (javax.swing.JComboBox) GenesisAnalysesWindowTest.findInDialog(javax.swing.JComboBox.class);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Entry 8 of the schema list; the gradient type checked after Ok is 1, the
                    // single gradient.
                    schemas.setSelectedIndex(8);
                }
            });
            GenesisAnalysesWindowTest.press("Ok");
            long end = System.currentTimeMillis() + 10000;
            // The image object is replaced when the colours change, so the wait ends on a new
            // reference; the extra half second lets the dialog close before the windows are
            // checked.
            while (matrix.getExpressionImage() == before && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                // Each window is either not a dialog or no longer showing, so the colour dialog
                // has not opened again.
                assertTrue("a dialog is open again", !(window instanceof java.awt.Dialog) || !window.isShowing());
            }
            assertEquals(1, properties.getGradientType());
            // single gradient from (0,0,64) at -3 to (0,128,255) at 3: G01 at 3.0, G03 at -3.0,
            // G06 at 0.0 in the middle; G04's missing value stays gray
            BufferedImage image = matrix.getExpressionImage();
            int w = matrix.getGeneWidth(), h = matrix.getGeneHeight();
            assertEquals(new Color(0, 128, 255).getRGB(), image.getRGB(1, 1));
            assertEquals(new Color(0, 0, 64).getRGB(), image.getRGB(1, 2 * h + 1));
            // G06 at 0.0 lies halfway: green (0 + 128) / 2 = 64 and blue (64 + 255) / 2 = 159.5,
            // which the image holds as 160.
            assertEquals(new Color(0, 64, 160).getRGB(), image.getRGB(1, 5 * h + 1));
            assertEquals(properties.getMissingColor().getRGB(), image.getRGB(w + 1, 3 * h + 1));
        } finally {
            // The restore runs even when an assert fails, so a failure here does not change the
            // colours the other tests see.
            properties.setPositiveColor(colors[0]);
            properties.setNegativeColor(colors[1]);
            properties.setZeroColor(colors[2]);
            properties.setZeroColor2(colors[3]);
            properties.setGradientType(gradientType);
            properties.setRainbow(rainbow);
            properties.setColorSchema(schema);
            genesis.dispose();
        }
    }

    /**
     * Filter > Range (Min/Max): the genes with a value at or beyond the bounds in at least n
     * experiments are saved and opened.
     */
    @Test
    public void rangeFilterKeepsTheGenesBeyondItsBounds() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Genesis genesis = openTenGenes();
        ExpressionMatrix matrix = genesis.expressionMatrix;
        // Sets n to 1, minimum to -2 and maximum to 2. Apply then asks for a file for the kept
        // genes, choose answers it, and the saved file is opened as the new data set.
        rangeFilterWithBounds(genesis);
        GenesisAnalysesWindowTest.press("Apply");
        File filtered = File.createTempFile("genesis-range", ".txt");
        GenesisAnalysesWindowTest.choose(filtered);
        long end = System.currentTimeMillis() + 30000;
        // Waits for a matrix other than the ten-gene one, drawn in the drawing area.
        while ((genesis.expressionMatrix == matrix || genesis.expressionMatrix == null || genesis.expressionMatrix.getExpressionImage() == null
                || genesis.currentComponent != genesis.drawingArea) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(5, genesis.expressionMatrix.getGeneCount());
        // The kept genes stay in their order from the ten-gene file.
        String[] kept = { "NTH2", "COQ1", "RCR1", "DSF2", "HHT1" };
        for (int i = 0; i < kept.length; i++) {
            assertEquals(kept[i], genesis.expressionMatrix.getGeneName(i));
        }
        genesis.dispose();
    }

    /**
     * Filter > Missing values: closing the dialog after Test applies nothing, as Cancel does, so
     * no file dialog for the filtered genes opens.
     */
    @Test
    public void missingValuesFilterClosedAfterTestAppliesNothing() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Genesis genesis = openTenGenes();
        clickMenuItem(genesis, "Missing values");
        final MissingValuesFilterDialog dialog = (MissingValuesFilterDialog) showingWindow(MissingValuesFilterDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<javax.swing.JTextField>();
                textFields(dialog, fields);
                fields.get(0).setText("4");
            }
        });
        GenesisAnalysesWindowTest.press("Test");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A WINDOW_CLOSING event acts as the window's close button does.
                dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        // Waits a second for any file dialog the closing might open.
        Thread.sleep(1000);
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            if (window.isShowing() && window instanceof javax.swing.JDialog) {
                java.awt.Container pane = ((javax.swing.JDialog) window).getContentPane();
                // A showing JDialog whose content starts with a JFileChooser counts as the file
                // dialog; any other dialog is allowed.
                assertTrue("file dialog opened", pane.getComponentCount() == 0 || !(pane.getComponent(0) instanceof javax.swing.JFileChooser));
            }
        }
        genesis.dispose();
    }

    /**
     * View > Set genes per page... with 0: the number is refused with a message, and the chapters
     * of the loaded data stay as they were (the program does not hang).
     */
    @Test(timeout = 120000)
    public void zeroGenesPerPageIsRefused() throws Exception {
        // The 120 s timeout turns a hang into a test failure.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Genesis genesis = openTenGenes();
        // The page size and chapter count from before the change, compared with the values after
        // it.
        int genesPerPage = genesis.genesPerPage;
        int chapters = genesis.genesNode.getChildCount();
        clickMenuItem(genesis, "Set genes per page...");
        final javax.swing.JTextField field = (javax.swing.JTextField) GenesisAnalysesWindowTest.findInDialog(javax.swing.JTextField.class);
        java.awt.Window input = SwingUtilities.getWindowAncestor(field);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText("0");
            }
        });
        // This OK answers the input dialog; once that dialog has closed, the next OK answers the
        // error message.
        GenesisAnalysesWindowTest.press("OK");
        // Waits until the input dialog has gone, so the next press finds the message's OK button
        // and not this one.
        while (input.isShowing()) {
            Thread.sleep(100);
        }
        // the error message
        GenesisAnalysesWindowTest.press("OK");
        assertEquals(genesPerPage, genesis.genesPerPage);
        assertEquals(chapters, genesis.genesNode.getChildCount());
        genesis.dispose();
    }

    /**
     * Filter > Range (Min/Max): Test, then the dialog's window closed: no filter is applied (no
     * file dialog to save the genes).
     */
    @Test
    public void rangeFilterClosedAfterTestAppliesNothing() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Genesis genesis = openTenGenes();
        ExpressionMatrix matrix = genesis.expressionMatrix;
        final RangeFilterDialog dialog = rangeFilterWithBounds(genesis);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Test and the close event run in one event-thread task, so nothing else on the
                // event thread runs between them.
                GenesisAnalysesWindowTest.find(dialog, "Test").doClick();
                dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        // Watches for 2 s; any dialog showing in that time is disposed before the failure is
        // raised, so it does not stay open for later tests.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof java.awt.Dialog && window.isShowing()) {
                    window.dispose();
                    throw new AssertionError("a file dialog for the abandoned filter was shown");
                }
            }
        }
        // The same matrix object, so nothing was loaded.
        assertTrue(genesis.expressionMatrix == matrix);
        genesis.dispose();
    }

    /**
     * The toolbar's Capture picture saves the picture of the current view, as File > Save
     * image... does.
     */
    @Test
    public void capturePictureSavesTheCurrentView() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final Genesis genesis = openTenGenes();
        File picture = File.createTempFile("genesis-capture", ".png");
        // Deleted so that its length reads 0 until the picture has been written.
        picture.delete();
        // invokeLater is used because the click opens a modal file chooser, which choose then
        // answers from this thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                genesis.toolBar.captureButton.doClick();
            }
        });
        GenesisAnalysesWindowTest.choose(picture);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the file to have content, then a little longer for the write to
        // finish.
        while (picture.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        BufferedImage image = ImageIO.read(picture);
        // The picture has the size of the current view component.
        assertEquals(genesis.currentComponent.getWidth(), image.getWidth());
        assertEquals(genesis.currentComponent.getHeight(), image.getHeight());
        // the expression image is part of it: G01's 3.0 in the positive colour
        boolean found = false;
        // Scans for a pixel in the colour of 3.0, G01's value; the scan stops at the first match.
        for (int x = 0; x < image.getWidth() && !found; x++) {
            for (int y = 0; y < image.getHeight() && !found; y++) {
                found = image.getRGB(x, y) == genesis.expressionMatrix.getColor(3f).getRGB();
            }
        }
        assertTrue(found);
        genesis.dispose();
    }

    /**
     * The main window in a user folder of its own, with the 10-gene data set (4 experiments, one
     * value missing) opened and shown.
     */
    private static Genesis openTenGenes() throws Exception {
        File userHome = File.createTempFile("genesis-user", "");
        userHome.delete();
        userHome.mkdirs();
        // Copies the four templates under their plain names, as the first test does.
        for (String name : new String[] { "Genesis.xml", "default.properties", "server.properties", "ServerJobs.xml" }) {
            GenesisFileUtils.copyFile(new File(GENESIS_HOME, name + ".template").getPath(), userHome + "/" + name);
        }
        Genesis genesis = new Genesis() {
        };
        build(genesis, userHome);
        // Resolved against the working directory, not against GENESIS_HOME.
        File data = new File("src/test/resources/genesis-view/ten-genes.txt");
        GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, data.getName()), data.getAbsolutePath());
        long end = System.currentTimeMillis() + 30000;
        while ((genesis.expressionMatrix == null || genesis.expressionMatrix.getExpressionImage() == null || genesis.currentComponent != genesis.drawingArea)
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Fails here if loading did not finish within the 30 s.
        assertEquals(10, genesis.expressionMatrix.getGeneCount());
        return genesis;
    }

    /**
     * Clicks the item of the main window's menu bar with the given text.
     */
    private static void clickMenuItem(Genesis genesis, String text) {
        // Searches only the items of each top-level menu; getItem gives null for separators, hence
        // the null check.
        for (int m = 0; m < genesis.getJMenuBar().getMenuCount(); m++) {
            javax.swing.JMenu menu = genesis.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                final javax.swing.JMenuItem item = menu.getItem(i);
                if (item != null && text.equals(item.getText())) {
                    // invokeLater returns at once, so a modal dialog opened by the item does not
                    // block the calling thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            item.doClick();
                        }
                    });
                    return;
                }
            }
        }
        // No item has exactly that text, so the test fails here.
        throw new AssertionError("no menu item " + text);
    }

    /** Opens Filter > Range (Min/Max) and enters n 1, minimum -2 and maximum 2. */
    private static RangeFilterDialog rangeFilterWithBounds(Genesis genesis) throws Exception {
        clickMenuItem(genesis, "Range (Min/Max)");
        final RangeFilterDialog dialog = (RangeFilterDialog) showingWindow(RangeFilterDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // n, Minimum, Maximum
                java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<javax.swing.JTextField>();
                textFields(dialog, fields);
                fields.get(0).setText("1");
                fields.get(1).setText("-2");
                fields.get(2).setText("2");
            }
        });
        return dialog;
    }

    /**
     * Collects text fields depth-first in component order, so the indices callers use follow the
     * dialog's layout order.
     */
    private static void textFields(java.awt.Container container, java.util.List<javax.swing.JTextField> fields) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof javax.swing.JTextField) {
                fields.add((javax.swing.JTextField) c);
            } else if (c instanceof java.awt.Container) {
                textFields((java.awt.Container) c, fields);
            }
        }
    }

    /**
     * Polls every 100 ms for up to 20 s for a showing window of the given type; once one is found,
     * it waits 300 ms more before returning it.
     */
    private static java.awt.Window showingWindow(Class type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    Thread.sleep(300);
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    /**
     * The steps of the Genesis constructor after the licence check, in its order.
     */
    public static void build(Genesis genesis, File userHome) throws Exception {
        // The log panel is created and registered first, so the log is in place for the steps
        // after it.
        ProgramProperties properties = ProgramProperties.getInstance();
        genesis.logPanel = new LogPanel();
        properties.setLogPanel(genesis.logPanel);
        properties.setLog(genesis.logPanel.getLog());
        properties.setGenesisHome(GENESIS_HOME.getAbsolutePath());
        properties.setUserHome(userHome.getAbsolutePath());
        // The properties receive the window and both folders before the GO connection and the
        // configuration reads below.
        properties.setGenesis(genesis);

        at.ixdavan.genome.go.GODatabaseConnection.getInstance().setGenesis(genesis);
        at.ixdavan.genome.go.GODatabaseConnection.getInstance().connect();

        genesis.setSize(1000, 700);
        genesis.setTitle("Genesis");
        genesis.contentPane = genesis.getContentPane();
        genesis.rootNode = new DefaultMutableTreeNode(new LeafInfo("Available Data", 0, 0, 0));
        // These reads must run before the tree is built, since the scroll to genesNode further
        // down needs that node set, or it throws a NullPointerException.
        GenesisIO.readConfiguration(genesis);
        GenesisIO.readUserProperties(genesis);
        genesis.displayMenu = new GenesisIDisplayMenu();
        genesis.distanceMenu = new GenesisIDistanceMenu();

        genesis.treeModel = new DefaultTreeModel(genesis.rootNode);
        genesis.programTree = new ResultTree();
        genesis.programTree.setModel(genesis.treeModel);
        genesis.programTree.setRootVisible(false);
        genesis.programTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        genesis.programTree.setCellRenderer(new MyTreeCellRenderer());
        // Each selection is passed to GenesisActionHandler, together with the main window from
        // ProgramProperties and the node last selected.
        genesis.programTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                GenesisActionHandler.handleTreeSelection((Genesis) ProgramProperties.getInstance().getMainWindow(),
                        (DefaultMutableTreeNode) genesis.programTree.getLastSelectedPathComponent());
            }
        });
        genesis.programTree.setEditable(false);
        genesis.programTree.scrollPathToVisible(new javax.swing.tree.TreePath(genesis.genesNode.getPath()));
        genesis.createPopupMenus();
        GenesisIO.readServerConfiguration(genesis);
        at.ixdavan.genome.genesis.clusterclient.GenesisClusterConnection.getInstance().readConfiguration();

        // The tests reach the recent files menu through the genesisMenu kept here.
        genesis.genesisMenu = new GenesisMenu(false);
        genesis.setJMenuBar(genesis.genesisMenu.createMenuBar());
        genesis.toolBar = new GenesisToolBar();
        JPanel toolBarPanel = new JPanel(new BorderLayout());
        toolBarPanel.add(genesis.toolBar, BorderLayout.NORTH);
        genesis.contentPane.add(toolBarPanel, BorderLayout.NORTH);

        genesis.statusLabel = new JLabel("Ready");
        genesis.statusLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        genesis.statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        genesis.progressPanel = new ProgressPanel();
        // The progress panel and, below, the status label are registered with ProgramProperties.
        properties.setProgressPanel(genesis.progressPanel);
        JToolBar statusPanel = new JToolBar();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(genesis.statusLabel, BorderLayout.CENTER);
        genesis.contentPane.add(statusPanel, BorderLayout.SOUTH);
        properties.setStatusLabel(genesis.statusLabel);

        genesis.treeScrollPane = new JScrollPane(genesis.programTree);
        genesis.treeScrollPane.setPreferredSize(new Dimension(220, 10));
        genesis.headlinePanel = new HeadlinePanel();
        genesis.headlinePanel.setPreferredSize(new Dimension(10, 25));
        genesis.headlinePanel.setLayout(new BorderLayout());
        genesis.viewTitleLabel = new JLabel("Expression Data");
        genesis.viewTitleLabel.setForeground(Color.white);
        genesis.viewTitleLabel.setFont(new Font("Dialog", Font.BOLD, 15));
        genesis.headlinePanel.add(genesis.viewTitleLabel, BorderLayout.CENTER);
        genesis.informationPanel = new InformationPanel();
        genesis.informationPanel.start();
        genesis.mainScrollPane = new JScrollPane(genesis.informationPanel);
        genesis.mainScrollPane.setColumnHeaderView(genesis.headerPanel);
        genesis.navigationPanel = new JPanel(new BorderLayout());
        genesis.navigationPanel.add(genesis.headlinePanel, BorderLayout.NORTH);
        genesis.navigationPanel.add(genesis.mainScrollPane, BorderLayout.CENTER);
        genesis.searchPanel = new SearchPanel(genesis);
        genesis.searchPanel.setChapterPopup(genesis.chapterPopupMenu);
        // The drawing area is created with whatever matrix the window holds at this point; after a
        // file loads, the tests wait for it to become the current component.
        genesis.drawingArea = new DrawingArea(genesis, genesis.expressionMatrix);

        JPanel leftPanelLabel = new HeadlinePanel();
        leftPanelLabel.setPreferredSize(new Dimension(10, 25));
        leftPanelLabel.setLayout(new BorderLayout());
        genesis.programTreeLabel = new JLabel("Program Tree");
        genesis.programTreeLabel.setForeground(Color.white);
        genesis.programTreeLabel.setFont(new Font("Dialog", Font.BOLD, 15));
        leftPanelLabel.add(genesis.programTreeLabel, BorderLayout.CENTER);
        genesis.programTreeButton = new GenesisButton("Program Tree");
        genesis.geneOntologyButton = new GenesisButton("Gene Ontology");
        genesis.comparativeGenomicsButton = new GenesisButton("Comparative Genomics");
        JPanel combinedPanel = new JPanel(new GridLayout(2, 1));
        combinedPanel.add(genesis.programTreeButton);
        combinedPanel.add(genesis.geneOntologyButton);
        genesis.leftPanel = new JPanel(new BorderLayout());
        genesis.leftPanel.add(leftPanelLabel, BorderLayout.NORTH);
        genesis.leftPanel.add(genesis.treeScrollPane, BorderLayout.CENTER);
        genesis.leftPanel.add(combinedPanel, BorderLayout.SOUTH);

        // The search panel sits below the navigation panel, hidden and with a zero-size divider
        // until it is shown.
        genesis.contentSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, genesis.navigationPanel, genesis.searchPanel);
        genesis.contentSplitPane.setDividerSize(0);
        genesis.contentSplitPane.getBottomComponent().setVisible(false);
        genesis.mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, genesis.leftPanel, genesis.contentSplitPane);
        genesis.mainSplitPane.setDividerLocation(220);
        // An outer split whose lower part is an empty, hidden panel with no divider.
        genesis.outerSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, genesis.mainSplitPane, new JPanel());
        genesis.outerSplitPane.getBottomComponent().setVisible(false);
        genesis.outerSplitPane.setDividerSize(0);
        genesis.contentPane.add(genesis.outerSplitPane, BorderLayout.CENTER);
        genesis.updateBorders();
        // The window is shown before the information panel becomes the current component; loading
        // a file later makes the drawing area current, which the tests wait for.
        genesis.setVisible(true);
        genesis.currentComponent = genesis.informationPanel;
        genesis.framework = new GenesisIFramework();
    }
}
