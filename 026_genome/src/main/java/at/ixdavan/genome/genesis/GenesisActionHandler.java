/*
 * Turns menu commands and program tree selections of the Genesis main window into actions on its
 * shared state (expressionMatrix, viewType, currentComponent, the ProgramProperties singleton).
 * handleAction first checks whether the clicked item is an entry of the recent projects menu, and
 * otherwise dispatches on the exact item text. saveImage renders the current view or takes the
 * stored expression image and writes it as a PNG file. handleTreeSelection switches on the
 * LeafInfo type of the selected node, sets the view type and shown component, and then updates the
 * window title, menus and toolbar.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Carries out the menu commands of the Genesis main window and shows what a selected node of the
 * program tree stands for.
 */
public class GenesisActionHandler {

    /**
     * Carries out the command of a menu item, told apart by its text. The items of the recent
     * project list open their project.
     */
    public static void handleAction(Genesis genesis, ActionEvent e) {
        // Dispatch relies on the button's text and selection state, so events from any source that
        // is not an AbstractButton are ignored.
        if (!(e.getSource() instanceof AbstractButton)) {
            return;
        }
        AbstractButton source = (AbstractButton) e.getSource();
        String text = source.getText();

        // getComponentIndex gives -1 for a component that is not in the recent files popup, so
        // ordinary menu items end up with a negative index; for a recent entry the offset
        // recentFilesMenuStart is subtracted, e.g. an entry at popup position 5 with start 3 gives
        // index 2.
        int recentIndex = genesis.genesisMenu == null ? -1
                : genesis.genesisMenu.getRecentFilesMenu().getPopupMenu().getComponentIndex(source) - Genesis.recentFilesMenuStart;
        // The index selects matching entries in two parallel lists, the recent paths and the
        // reader class names, so both lists must stay aligned entry for entry.
        if (recentIndex >= 0 && recentIndex < ProgramProperties.getInstance().getRecentProjectPaths().size()) {
            String path = (String) ProgramProperties.getInstance().getRecentProjectPaths().get(recentIndex);
            DataReaderSpi spi = genesis.findPluginByClassName((String) ProgramProperties.getInstance().getRecentProjectReaders().get(recentIndex));
            // If the reader plug-in stored for that project is no longer found, the current reader
            // is used instead.
            GenesisIO.openFile(genesis, spi == null ? genesis.readerSpi : spi, path);
            return;
        }

        // Labels are compared exactly, including the leading space many of them have; a menu item
        // whose text does not match any branch simply does nothing, so renaming an item requires
        // changing it here too.
        if (" Open...".equals(text)) {
            GenesisIO.openDataset(genesis);
        } else if (" Close".equals(text)) {
            genesis.resetView();
        } else if (" Reload".equals(text)) {
            GenesisIO.reloadFile(genesis);
        } else if (" Save Project...".equals(text)) {
            GenesisProjectHandler.saveProject(genesis, ProgramProperties.getInstance().getCurrentDataset(), null, true, true, true, true);
        } else if (" Save data...".equals(text)) {
            genesis.expressionMatrix.saveGenes(genesis, null, null, "Save data", null, true);
        } else if (" Save image...".equals(text) || source == genesis.toolBar.captureButton) {
            saveImage(genesis, false);
        } else if (" Save expression image...".equals(text)) {
            saveImage(genesis, true);
        } else if (" Add sequences...".equals(text)) {
            GenesisIO.addSequenceData(genesis);
        } else if (" Print...".equals(text)) {
            // The information panel is printed as a page; every other component is printed as the
            // current view.
            if (genesis.currentComponent == genesis.informationPanel) {
                genesis.printPage();
            } else {
                genesis.printCurrentView();
            }
        } else if (" License...".equals(text)) {
            genesis.showLicense();
        } else if (" Exit".equals(text)) {
            genesis.shutdown();
        } else if (text.matches(".*\\(\\d+x\\d+\\)")) {
            // display sizes: "Normal (20x5)" gives cells 20 pixels wide and 5 pixels high
            String size = text.substring(text.lastIndexOf('(') + 1, text.length() - 1);
            // The regex test above ensures there are digits on both sides of the x, so both
            // parseInt calls get digit strings; the current grid setting is kept unchanged.
            int width = Integer.parseInt(size.substring(0, size.indexOf('x')));
            int height = Integer.parseInt(size.substring(size.indexOf('x') + 1));
            genesis.saveDisplaySettings(width, height, ProgramProperties.getInstance().isGridVisible());
        } else if ("Set genes per page...".equals(text)) {
            genesis.setGenesPerPage();
        } else if ("Adjust Colors...".equals(text)) {
            GenesisProgramHandler.editColor(genesis);
        } else if ("Show borders".equals(text)) {
            // When a check box item fires its action it has already toggled, so isSelected gives
            // the new state; it is stored in the program properties and the view is redrawn to
            // apply it.
            ProgramProperties.getInstance().setBorder(source.isSelected());
            genesis.refreshView();
        } else if ("Flip colors".equals(text)) {
            // Flipping is stored as a factor, -1 when selected and 1 otherwise, not as a boolean.
            ProgramProperties.getInstance().setFlipColors(source.isSelected() ? -1.0f : 1.0f);
            genesis.refreshView();
        } else if ("Use Antialiasing".equals(text)) {
            ProgramProperties.getInstance().setAntiAliasingEnabled(source.isSelected());
            genesis.refreshView();
        } else if ("Use Antialiasing for Text".equals(text)) {
            ProgramProperties.getInstance().setAntiAliasingTextEnabled(source.isSelected());
            genesis.refreshView();
        } else if ("Show Mouse Roll-Over".equals(text)) {
            // The roll-over setting is only stored; unlike the other toggles it does not redraw
            // the view.
            ProgramProperties.getInstance().setMouseRollOver(source.isSelected());
        } else if ("Reset view to default".equals(text)) {
            // Resetting uses 20 by 5 pixel cells with the grid visible, the same size as the
            // "Normal (20x5)" entry.
            genesis.saveDisplaySettings(20, 5, true);
        } else if ("Missing values".equals(text)) {
            genesis.applyMissingValuesFilter();
        } else if ("Standard deviation".equals(text)) {
            genesis.applySdFilter();
        } else if ("Coefficient of variation".equals(text)) {
            genesis.applyCvFilter();
        } else if ("Range (Min/Max)".equals(text)) {
            genesis.applyRangeFilter();
        } else if (" Find genes...".equals(text)) {
            GenesisProgramHandler.searchGenes(genesis);
        } else if (" Delete search result".equals(text)) {
            genesis.refreshAnalyses();
        } else if (" Find selected gene in NCBI...".equals(text)) {
            // A negative selected gene index means no gene is selected, and then nothing is shown.
            if (genesis.expressionMatrix.getSelectedGene() >= 0) {
                genesis.showExternalDatabaseDialog(genesis.expressionMatrix.getSelectedGene());
            }
        } else if ("Calculate Hierarchical Clustering".equals(text)) {
            GenesisCalculationHandler.calculateHcl(genesis);
        } else if ("Calculate k-means Clustering".equals(text)) {
            GenesisCalculationHandler.calculateKMeans(genesis);
        } else if ("Calculate SOM genes".equals(text)) {
            GenesisCalculationHandler.calculateSom(genesis);
        } else if ("Calculate PCA genes".equals(text)) {
            GenesisCalculationHandler.calculatePca(genesis, 0);
        } else if ("Calculate PCA experiments".equals(text)) {
            GenesisCalculationHandler.calculatePca(genesis, 1);
        } else if ("Correspondence Analysis".equals(text)) {
            // The false argument is passed on as the hms flag of calculateCorrespondenceAnalysis.
            GenesisCalculationHandler.calculateCorrespondenceAnalysis(genesis, false);
        } else if ("Figure of Merit".equals(text)) {
            GenesisCalculationHandler.calculateFigureOfMerit(genesis);
        } else if ("Fruchterman/Reingold Clustering".equals(text)) {
            GenesisCalculationHandler.calculateFrc(genesis);
        } else if ("Calculate SVM".equals(text)) {
            GenesisCalculationHandler.calculateSvm(genesis);
        } else if ("Classify SVM".equals(text)) {
            GenesisCalculationHandler.classifySvm(genesis);
        } else if ("One-way ANOVA".equals(text)) {
            GenesisCalculationHandler.calculateAnova(genesis);
        } else if ("Calculate Expression Terrain Map".equals(text)) {
            GenesisCalculationHandler.calculateTerrainMap(genesis);
        } else if ("Gibbs sampler".equals(text)) {
            GenesisCalculationHandler.calculateGibbsSampler(genesis);
        } else if (" Find Promotors...".equals(text)) {
            genesis.openFindPromotors();
        } else if (" Add UCSC alignment...".equals(text)) {
            GenesisIO.addUcscAlignment(genesis);
        } else if (" Open sequence file...".equals(text)) {
            GenesisIO.openSequenceFile(genesis);
        } else if (" Query SRS...".equals(text)) {
            GenesisIO.querySrs(genesis);
        } else if (" Annotate with Ensembl...".equals(text)) {
            GenesisIO.annotateWithEnsembl(genesis);
        } else if (" System Information".equals(text)) {
            // Memory figures are integer divisions into megabytes, e.g. 268435456 bytes of total
            // memory show as 256 MB.
            JOptionPane.showMessageDialog(genesis, "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")\n"
                    + System.getProperty("os.name") + " " + System.getProperty("os.version") + "\nMemory: "
                    + Runtime.getRuntime().totalMemory() / (1024 * 1024) + " MB of " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MB",
                    "System Information", JOptionPane.INFORMATION_MESSAGE);
        } else if (" About Genesis".equals(text)) {
            // Text that matches none of the branches falls through without any action.
            new AboutBox(genesis).setVisible(true);
        }
    }

    /**
     * Saves the current view, or the expression image, as a PNG file.
     */
    private static void saveImage(Genesis genesis, boolean expressionImageOnly) {
        BufferedImage image;
        // For the expression image the image stored in the matrix is used as it is; with no data
        // set or no image, the method returns before any dialog is shown.
        if (expressionImageOnly) {
            if (genesis.expressionMatrix == null || genesis.expressionMatrix.getExpressionImage() == null) {
                return;
            }
            image = genesis.expressionMatrix.getExpressionImage();
        } else {
            // The BufferedImage constructor rejects a width or height of 0, so a component that
            // has not been laid out still gets a 1 by 1 pixel image; the component then paints
            // itself into it.
            image = new BufferedImage(Math.max(1, genesis.currentComponent.getWidth()), Math.max(1, genesis.currentComponent.getHeight()), BufferedImage.TYPE_INT_RGB);
            genesis.currentComponent.paint(image.getGraphics());
        }
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getResultDirectory());
        if (chooser.showSaveDialog(genesis) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The extension check ignores case, so "plot.PNG" is kept, while "plot" is written as
        // "plot.png".
        if (!file.getName().toLowerCase().endsWith(".png")) {
            file = new File(file.getPath() + ".png");
        }
        try {
            ImageIO.write(image, "png", file);
            // The chosen directory is remembered for later dialogs only after the write succeeded.
            ProgramProperties.getInstance().setResultDirectory(file.getParent());
        } catch (Exception ex) {
            // Any failure, including an I/O error, is reported in an error dialog and nothing else
            // changes.
            JOptionPane.showMessageDialog(genesis, "Can not write " + file + ":\n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows what the selected node of the program tree stands for: a chapter of the expression
     * image, the data table, the program information or log, a reader plug-in.
     */
    public static void handleTreeSelection(Genesis genesis, DefaultMutableTreeNode node) {
        // Nodes without a LeafInfo user object, and a null node, are ignored, so the view stays as
        // it is.
        if (node == null || !(node.getUserObject() instanceof LeafInfo)) {
            return;
        }
        LeafInfo leafInfo = (LeafInfo) node.getUserObject();
        switch (leafInfo.getType()) {
            // The leaf's first value is the first gene of its page; e.g. first value 100 with 50
            // genes per page gives the status "Gene 100 to 149 of N".
            case Genesis.VIEW_EXPRESSION:
                if (genesis.expressionMatrix == null) {
                    return;
                }
                genesis.viewType = Genesis.VIEW_EXPRESSION;
                genesis.expressionMatrix.setFirstVisibleGene(leafInfo.getFirstValue());
                genesis.showMainComponent(genesis.drawingArea);
                genesis.refreshView();
                genesis.statusLabel.setText("Gene " + leafInfo.getFirstValue() + " to "
                        + (leafInfo.getFirstValue() + genesis.expressionMatrix.getGenesPerPage() - 1) + " of " + genesis.expressionMatrix.getGeneCount());
                break;
            // Only the view type is set before refreshView; unlike the expression case,
            // showMainComponent is not called here.
            case Genesis.VIEW_DATA_TABLE:
                if (genesis.expressionMatrix == null) {
                    return;
                }
                genesis.viewType = Genesis.VIEW_DATA_TABLE;
                genesis.refreshView();
                break;
            case Genesis.VIEW_SYSTEM_LOG:
                genesis.viewType = Genesis.VIEW_SYSTEM_LOG;
                genesis.showMainComponent(genesis.logPanel);
                break;
            case Genesis.VIEW_PROGRAM_INFO:
            case Genesis.VIEW_DIRECTORY_INFO:
                genesis.viewType = leafInfo.getType();
                genesis.showMainComponent(genesis.informationPanel);
                genesis.informationPanel.start();
                break;
            case Genesis.VIEW_PLUGIN_INFO: {
                // Element 0 of a plug-in leaf's content is its reader; only the status line
                // changes and viewType keeps its previous value.
                DataReaderSpi spi = (DataReaderSpi) leafInfo.getContent().get(0);
                genesis.statusLabel.setText(spi.getName() + " " + spi.getVersion() + " (" + spi.getVendorName() + "): " + spi.getDescription());
                break;
            }
            case Genesis.VIEW_UCSC_REFSEQ:
                // When the UCSC mapping is not shown, the method returns before the title and
                // menus are updated.
                if (!GenesisIO.showUcscRefSeqMapping(genesis, node)) {
                    return;
                }
                break;
            case Genesis.VIEW_SERVER_JOB_HCL:
            case Genesis.VIEW_SERVER_JOB_SOM:
            case Genesis.VIEW_SERVER_JOB_KMC:
            case Genesis.VIEW_SERVER_JOB_SVM:
                // a server job: its status panel (createServerJobLeaf)
                genesis.viewType = leafInfo.getType();
                // Element 3 of a server job leaf's content is its status component.
                genesis.showMainComponent((javax.swing.JComponent) leafInfo.getContent().get(3));
                break;
            default:
                // All other types are taken to be analysis results; when the node belongs to no
                // result, nothing further is updated.
                if (!GenesisCalculationHandler.showResultView(genesis, node)) {
                    return;
                }
        }
        // Each case that gets this far ends here, so the title, menus and toolbar follow the newly
        // set viewType.
        genesis.updateViewTitle();
        genesis.updateMenuAndToolbar();
    }

}
