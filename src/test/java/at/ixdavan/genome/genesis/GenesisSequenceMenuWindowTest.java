/*
 * Drives the Genesis main window through its Sequence and comparative genomics actions the way a
 * user would, and checks the dialogs, views and files that result. Each test builds a fresh user
 * folder from the templates, opens the window on it, then fires menu actions with choose. The test
 * thread never blocks on the event thread while a dialog may be open: it polls with waitForDialog,
 * fills fields found by walking the component tree, and clicks with pressIn. The genesis field
 * holds the window for the whole test so that screenshot and the finally blocks can reach it.
 */
package at.ixdavan.genome.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.SRS.SRSInitDialog;
import at.ixdavan.genome.genesis.UCSC.UCSCRefSeqPanel;
import at.ixdavan.genome.genesis.comparativegenomics.ReciprocalBestBlastHitsTable;
import at.ixdavan.genome.genesis.promoser.standin.PromoSerStandIn;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The private edition's Sequence menu and comparative genomics view in the Genesis main window
 * (built as GenesisMainWindowTest builds it, from the private program tree): each menu item opens
 * its dialog; a UCSC alignment added through its dialog shows its RefSeq mapping view; a
 * comparative genomics project with results shows its reciprocal best BLAST hits; the promoter
 * search gives the genes of a small data set their promoters from the PromoSer stand-in (started
 * here); the Ensembl annotation writes the genes that the stand-in Ensembl database holds.
 * <p>
 * Needs a display (xvfb-run -a mvn test -Dtest=GenesisSequenceMenuWindowTest), and for the Ensembl
 * annotation the MariaDB of bin/db start (with the stand-in Ensembl database).
 */
public class GenesisSequenceMenuWindowTest {

    private Genesis genesis;

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /**
     * Relative to the working directory the tests run in; the templates that userHome copies come
     * from here.
     */
    private static final File HOME = new File("026_genome/src/main/genesis-home");

    private static final File DATA = new File("src/test/resources/genesis-sequence/genes.txt");

    /**
     * A user folder from the settings templates, with the settings added.
     */
    private static File userHome(String settings) throws Exception {
        // The temp file is made only to reserve a unique name, then deleted and recreated as a
        // directory.
        File userHome = File.createTempFile("genesis-user", "");
        userHome.delete();
        userHome.mkdirs();
        GenesisFileUtils.copyFile(new File(HOME, "Genesis.private.xml.template").getPath(), userHome + "/Genesis.xml");
        for (String name : new String[] { "default.properties", "server.properties", "ServerJobs.xml", "ensembl.properties" }) {
            GenesisFileUtils.copyFile(new File(HOME, name + ".template").getPath(), userHome + "/" + name);
        }
        // Appended after the template's own lines; an empty string leaves the copied settings
        // unchanged.
        Files.write(new File(userHome, "default.properties").toPath(), settings.getBytes(), StandardOpenOption.APPEND);
        return userHome;
    }

    /**
     * The main window of the private edition, with its menu, on the user folder; the data set
     * opened when one is given.
     */
    private void openWindow(File userHome, File data) throws Exception {
        // The window is built fresh for every call and kept in the field, so each test gets its
        // own window.
        genesis = new Genesis() {
        };
        GenesisMainWindowTest.build(genesis, userHome);
        // The menu bar is created and installed on the event thread and is in place before
        // openWindow returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.genesisMenu = new GenesisMenu(true);
                genesis.setJMenuBar(genesis.genesisMenu.createMenuBar());
            }
        });
        if (data != null) {
            GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, data.getName()), data.getAbsolutePath());
            // Loading runs without being awaited, so this polls every 100 ms for up to 30 s until
            // expressionMatrix appears; on timeout it returns anyway and the later assertions fail
            // instead.
            long end = System.currentTimeMillis() + 30000;
            while (genesis.expressionMatrix == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void sequenceMenuReachesItsDialogsAndViews() throws Exception {
        // Skipped, not failed, without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        openWindow(userHome(""), null);
        JMenu sequenceMenu = null;
        // Scans every top-level menu, so if two were titled Sequence the last one would be kept.
        for (int i = 0; i < genesis.getJMenuBar().getMenuCount(); i++) {
            if ("Sequence".equals(genesis.getJMenuBar().getMenu(i).getText())) {
                sequenceMenu = genesis.getJMenuBar().getMenu(i);
            }
        }
        assertNotNull(sequenceMenu);
        assertNotNull(genesis.ucscNode);

        // the SRS item opens its dialog
        choose(" Query SRS...");
        // pressIn returns the dialog it closed, so this checks which dialog the SRS item opened.
        assertTrue(pressIn("Cancel") instanceof SRSInitDialog);

        // a UCSC alignment added through its dialog is listed with its RefSeq mapping, which shows
        // the RefSeq view
        File data = File.createTempFile("ucsc", "");
        data.delete();
        // The directory does not exist yet; write creates it through mkdirs on the parent.
        write(new File(data, "chr1.fa"), ">chr1\nACGTAGCTTGCATTGACCGATACGGATCCAGTGACTTACGGATCAAGT\n");
        write(new File(data, "chr1.mm7.hg17.net.axt"), "0 chr1 11 30 chr5 101 121 + 500\nATTGACCGAT-ACGGATCCAG\nTTTTTTTTTTGTTTTTTTTTT\n\n");
        write(new File(data, "refFlat.txt"), "GENEA\tNM_000001\tchr1\t+\t14\t26\t16\t24\t2\t14,20,\t18,26,\n");
        choose(" Add UCSC alignment...");
        Dialog dialog = waitForDialog("Ok");
        List<JTextField> fields = new ArrayList<JTextField>();
        // Collected depth first in component order, so indexes 0 to 2 depend on the dialog's
        // layout: source folder, refFlat file, then display name.
        textFields(dialog, fields);
        fields.get(0).setText(data.getPath());
        fields.get(1).setText(new File(data, "refFlat.txt").getPath());
        fields.get(2).setText("test alignment");
        pressIn("Ok");
        long end = System.currentTimeMillis() + 20000;
        // The node is added asynchronously; after 20 s with no child, getChildAt(0) throws and
        // fails the test.
        while (genesis.ucscNode.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        final DefaultMutableTreeNode alignment = (DefaultMutableTreeNode) genesis.ucscNode.getChildAt(0);
        assertEquals("test alignment", ((LeafInfo) alignment.getUserObject()).getLeafName());
        assertEquals(2, alignment.getChildCount());
        // Selecting the mapping node on the event thread is what switches viewType and
        // currentComponent, which are checked right after.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.programTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) alignment.getChildAt(0)).getPath()));
            }
        });
        assertEquals(Genesis.VIEW_UCSC_REFSEQ, genesis.viewType);
        assertTrue(genesis.currentComponent instanceof UCSCRefSeqPanel);
        screenshot("ucsc-refseq");

        // the comparative genomics view opens a project and shows its reciprocal best BLAST hits
        File output = File.createTempFile("comparison", "");
        output.delete();
        // One header row and one data row; the expected row count of 1 shows that the header is
        // not counted as a hit.
        write(new File(output, "ReciprocalBestBlastHits.txt"), "A-B\tA-B\tB-A\tB-A\tType\na1\t1.0E-50\tb1\t1.0E-45\tortholog\n");
        final File project = new File(output, "comparison.xml");
        // OutputDirectory points at this temp folder, so opening the project finds the results
        // file written above.
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n<OutputDirectory>" + output.getPath()
                + "</OutputDirectory>\n</Project>\n");
        // Switching program and opening the project happen in one event-thread task, so the panel
        // exists before openProject runs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                GenesisProgramHandler.switchProgram(genesis, 2);
                genesis.comparativeGenomicsPanel.openProject(project);
            }
        });
        ReciprocalBestBlastHitsTable table = (ReciprocalBestBlastHitsTable) find(genesis.comparativeGenomicsPanel.getCurrentComponent(),
                ReciprocalBestBlastHitsTable.class);
        assertEquals(1, table.getRowCount());
        assertTrue(table.isShowing());
        assertTrue(genesis.toolBar.executeProjectButton.isEnabled());
        screenshot("comparative-genomics");
        genesis.dispose();
    }

    /**
     * Find Promotors with the PromoSer stand-in (its address in the user's settings): the results
     * are stored in the chosen directory, and the genes whose accessions the stand-in's promoter
     * file holds get their (first) promoter as sequence, which the expression view shows.
     */
    @Test
    public void findPromotorsGivesTheGenesTheirPromotersFromPromoSer() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Port 0 lets the system pick a free port; the URL in the settings is built from the port
        // actually bound.
        HttpServer promoser = PromoSerStandIn.start(0, new File("src/test/resources/genesis-sequence/promoters.txt"));
        try {
            openWindow(userHome("PromoSerURL=http://localhost:" + promoser.getAddress().getPort() + PromoSerStandIn.PATH + "\n"), DATA);
            final File results = File.createTempFile("promoters", "");
            results.delete();
            results.mkdirs();
            choose(" Find Promotors...");
            // The first dialog is the folder chooser, found by its Cancel button.
            Dialog dialog = waitForDialog("Cancel");
            assertEquals("Directory for the PromoSer results", dialog.getTitle());
            final JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class);
            // Approving from a later event-thread task lets this thread go on to wait for the
            // result message while the chooser's modal loop ends.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    chooser.setSelectedFile(results);
                    chooser.approveSelection();
                }
            });
            dialog = waitForDialog("OK");
            assertEquals("4 of 10 genes have a promoter (results in " + results.getPath() + ").",
                    ((JOptionPane) find(dialog, JOptionPane.class)).getMessage());
            pressIn("OK");
            assertEquals("GGTCCTTACCAATGACCTTATGTGCAACTCTATCATTCCTCCCGGACGCCACCACCTTTGGC", genesis.expressionMatrix.getSequence(0));
            // A gene without a promoter gets an empty sequence, not null.
            assertEquals("", genesis.expressionMatrix.getSequence(1));
            assertEquals("AGTGCAATCGCTCGTGTGTCTTGCCAGTCCTCTTTCCCGCGCCTGTCCGGACGATTAG", genesis.expressionMatrix.getSequence(6));
            assertTrue(genesis.expressionMatrix.getSequenceFlag());
            String fasta = new String(Files.readAllBytes(new File(results, "Promoters.part01.fasta").toPath()));
            // Counts the '>' signs: splitting a text that starts with '>' gives one empty leading
            // piece. Five records against four genes with a promoter means a gene may add more
            // than one record, while only its first becomes the sequence.
            assertEquals(5, fasta.split(">").length - 1);
            assertTrue(fasta.contains(">NM_001101|1|chr7|-|5530601\nCCTCGATGAAAGG"));
            assertTrue(new File(results, "Promoters.part01.xml").length() > 0);
            screenshot("promoters");
        } finally {
            // Stops the server at once; the window is disposed only if openWindow got far enough
            // to create it.
            promoser.stop(0);
            if (genesis != null) {
                genesis.dispose();
            }
        }
    }

    /**
     * Annotate with Ensembl on the names of the data set, against the stand-in Ensembl database
     * (the server of the user's ensembl.properties): a line for each name, with the Ensembl gene
     * and its names for the genes the database holds.
     */
    @Test
    public void annotateWithEnsemblWritesTheGenesOfTheDatabase() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            openWindow(userHome(""), null);
            File output = File.createTempFile("ensembl", "");
            output.delete();
            output.mkdirs();
            choose(" Annotate with Ensembl...");
            Dialog dialog = waitForDialog("Ok");
            List<JTextField> fields = new ArrayList<JTextField>();
            textFields(dialog, fields);
            fields.get(0).setText(DATA.getAbsolutePath());
            fields.get(1).setText(output.getPath());
            // Field index 2 keeps its default value.
            fields.get(3).setText("2");
            pressIn("Ok");
            File annotations = new File(output, "ensemble.txt");
            long end = System.currentTimeMillis() + 30000;
            // Polls every 100 ms for up to 30 s until the file is non-empty; a file still missing
            // then makes readAllLines throw.
            while (annotations.length() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            List<String> lines = Files.readAllLines(annotations.toPath());
            // One line per name in the data set: the five found names give a gene line, and the
            // other five give a line holding only a tab.
            assertEquals(10, lines.size());
            for (String line : new String[] { "ENSG00000141510\tNM_000546|TP53", "ENSG00000012048\tBRCA1|NM_007294",
                "ENSG00000146648\tEGFR|NM_005228", "ENSG00000136997\tMYC|NM_002467", "ENSG00000111640\tGAPDH|NM_002046" }) {
                assertTrue(line + " in " + lines, lines.contains(line));
            }
            int notFound = 0;
            for (String line : lines) {
                notFound += line.equals("\t") ? 1 : 0;
            }
            assertEquals(5, notFound);
        } finally {
            if (genesis != null) {
                genesis.dispose();
            }
        }
    }

    /**
     * With -Dgenesis.screenshots=DIR, a picture of the window.
     */
    private void screenshot(String name) throws Exception {
        String dir = System.getProperty("genesis.screenshots");
        if (dir == null) {
            return;
        }
        // Gives pending repaints time to finish before the window is drawn.
        Thread.sleep(500);
        final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(genesis.getWidth(), genesis.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Painting runs on the event thread into an image the size of the window; the file is
        // written afterwards on the test thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.paint(image.getGraphics());
            }
        });
        new File(dir).mkdirs();
        javax.imageio.ImageIO.write(image, "png", new File(dir, name + ".png"));
    }

    private void choose(final String item) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Calls the action handler directly with a new menu item as source and the label
                // as command, so the label must match the handler's command exactly, including the
                // leading space. invokeLater keeps a modal dialog opened by the action from
                // blocking the test thread.
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem(item), 0, item));
            }
        });
    }

    /**
     * Checks every open window every 100 ms for up to 20 s. A dialog qualifies when it is showing
     * and holds a button whose text equals the given one; the first such window in getWindows
     * order is returned.
     */
    private static Dialog waitForDialog(String button) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && find(window, button) != null) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + button);
    }

    /**
     * Presses the button of the dialog that shows it; returns the dialog.
     */
    private static Dialog pressIn(String text) throws Exception {
        Dialog dialog = waitForDialog(text);
        final AbstractButton button = find(dialog, text);
        // Short pause so the dialog finishes setting up before the click.
        Thread.sleep(300);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the dialog to close, but returns it even if it is still showing.
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return dialog;
    }

    /**
     * Depth first in component order; a text field is collected but not searched further.
     */
    private static void textFields(Container container, List<JTextField> fields) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTextField) {
                fields.add((JTextField) c);
            } else if (c instanceof Container) {
                textFields((Container) c, fields);
            }
        }
    }

    /**
     * Returns the first instance of the type in depth-first order. A matching subtree is searched
     * a second time to return its result.
     */
    private static Component find(Container container, Class type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container && find((Container) c, type) != null) {
                return find((Container) c, type);
            }
        }
        return null;
    }

    /**
     * Matches the exact button text, depth first; the first match wins.
     */
    private static AbstractButton find(Container container, String text) {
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
}
