package at.ixdavan.genome.genesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.SRS.SRSInitDialog;
import at.ixdavan.genome.genesis.UCSC.UCSCRefSeqPanel;
import at.ixdavan.genome.genesis.comparativegenomics.ReciprocalBestBlastHitsTable;
import at.ixdavan.genome.genesis.ensembl.EnsemblInitDialog;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * The private edition's Sequence menu and comparative genomics view in the Genesis main window
 * (built as GenesisMainWindowTest builds it, from the private program tree): each menu item opens
 * its dialog; a UCSC alignment added through its dialog shows its RefSeq mapping view; a
 * comparative genomics project with results shows its reciprocal best BLAST hits.
 * <p>
 * Needs a display (xvfb-run -a mvn test -Dtest=GenesisSequenceMenuWindowTest).
 */
public class GenesisSequenceMenuWindowTest {

    private Genesis genesis;

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    @Test
    public void sequenceMenuReachesItsDialogsAndViews() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File home = new File("026_genome/src/main/genesis-home");
        File userHome = File.createTempFile("genesis-user", "");
        userHome.delete();
        userHome.mkdirs();
        GenesisFileUtils.copyFile(new File(home, "Genesis.private.xml.template").getPath(), userHome + "/Genesis.xml");
        for (String name : new String[] { "default.properties", "server.properties", "ServerJobs.xml" }) {
            GenesisFileUtils.copyFile(new File(home, name + ".template").getPath(), userHome + "/" + name);
        }
        genesis = new Genesis() {
        };
        GenesisMainWindowTest.build(genesis, userHome);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                genesis.genesisMenu = new GenesisMenu(true);
                genesis.setJMenuBar(genesis.genesisMenu.createMenuBar());
            }
        });
        JMenu sequenceMenu = null;
        for (int i = 0; i < genesis.getJMenuBar().getMenuCount(); i++) {
            if ("Sequence".equals(genesis.getJMenuBar().getMenu(i).getText())) {
                sequenceMenu = genesis.getJMenuBar().getMenu(i);
            }
        }
        assertNotNull(sequenceMenu);
        assertNotNull(genesis.ucscNode);

        // the SRS and Ensembl items open their dialogs
        choose(" Query SRS...");
        assertTrue(pressIn("Cancel") instanceof SRSInitDialog);
        choose(" Annotate with Ensembl...");
        assertTrue(pressIn("Cancel") instanceof EnsemblInitDialog);

        // a UCSC alignment added through its dialog is listed with its RefSeq mapping, which shows
        // the RefSeq view
        File data = File.createTempFile("ucsc", "");
        data.delete();
        write(new File(data, "chr1.fa"), ">chr1\nACGTAGCTTGCATTGACCGATACGGATCCAGTGACTTACGGATCAAGT\n");
        write(new File(data, "chr1.mm7.hg17.net.axt"), "0 chr1 11 30 chr5 101 121 + 500\nATTGACCGAT-ACGGATCCAG\nTTTTTTTTTTGTTTTTTTTTT\n\n");
        write(new File(data, "refFlat.txt"), "GENEA\tNM_000001\tchr1\t+\t14\t26\t16\t24\t2\t14,20,\t18,26,\n");
        choose(" Add UCSC alignment...");
        Dialog dialog = waitForDialog("Ok");
        List<JTextField> fields = new ArrayList<JTextField>();
        textFields(dialog, fields);
        fields.get(0).setText(data.getPath());
        fields.get(1).setText(new File(data, "refFlat.txt").getPath());
        fields.get(2).setText("test alignment");
        pressIn("Ok");
        long end = System.currentTimeMillis() + 20000;
        while (genesis.ucscNode.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        final DefaultMutableTreeNode alignment = (DefaultMutableTreeNode) genesis.ucscNode.getChildAt(0);
        assertEquals("test alignment", ((LeafInfo) alignment.getUserObject()).getLeafName());
        assertEquals(2, alignment.getChildCount());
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
        write(new File(output, "ReciprocalBestBlastHits.txt"), "A-B\tA-B\tB-A\tB-A\tType\na1\t1.0E-50\tb1\t1.0E-45\tortholog\n");
        final File project = new File(output, "comparison.xml");
        write(project, "<?xml version=\"1.0\"?>\n<Project>\n<OrganismName1>A</OrganismName1>\n<OrganismName2>B</OrganismName2>\n"
                + "<InputFile1>./a.fasta</InputFile1>\n<InputFile2>./b.fasta</InputFile2>\n<OutputDirectory>" + output.getPath()
                + "</OutputDirectory>\n</Project>\n");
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

        // the promoter search asks for the directory of the PromoSer results
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                GenesisProgramHandler.switchProgram(genesis, 0);
            }
        });
        File expression = new File(home, "examples/small.txt");
        GenesisIO.openFile(genesis, GenesisIO.findReader(genesis, expression.getName()), expression.getAbsolutePath());
        end = System.currentTimeMillis() + 30000;
        while (genesis.expressionMatrix == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        choose(" Find Promotors...");
        assertEquals("Directory for the PromoSer results", pressIn("Cancel").getTitle());
        genesis.dispose();
    }

    /**
     * With -Dgenesis.screenshots=DIR, a picture of the window.
     */
    private void screenshot(String name) throws Exception {
        String dir = System.getProperty("genesis.screenshots");
        if (dir == null) {
            return;
        }
        Thread.sleep(500);
        final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(genesis.getWidth(), genesis.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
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
                GenesisActionHandler.handleAction(genesis, new java.awt.event.ActionEvent(new JMenuItem(item), 0, item));
            }
        });
    }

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
        Thread.sleep(300);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return dialog;
    }

    private static void textFields(Container container, List<JTextField> fields) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTextField) {
                fields.add((JTextField) c);
            } else if (c instanceof Container) {
                textFields((Container) c, fields);
            }
        }
    }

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
