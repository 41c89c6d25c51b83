/*
 * Starts the analyses of the main window on its expression matrix and shows their results. Most
 * analyses follow the same path: hasData checks that a data set is open, ask collects the
 * parameters, the algorithm object is built, and start runs its Calculation on a low-priority
 * thread kept in the field running. After a successful run, insert stores the object in a Genesis
 * field, adds its node under clusteringNode, and the node is selected. SVM, ANOVA and the Gibbs
 * sampler bypass start and handle their own running and results. showResultView later finds the
 * result object from any node below the result and shows the view that node stands for, while
 * abortCalculation interrupts the thread held in running.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ANOVA.ANOVA;
import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.CA.OldCAInitDialog;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.FOM.FOM;
import at.ixdavan.genome.genesis.cluster.FOM.FOMGUI;
import at.ixdavan.genome.genesis.cluster.FRC.FRC;
import at.ixdavan.genome.genesis.cluster.GeneCluster;
import at.ixdavan.genome.genesis.cluster.HCL.GenesisHCL;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.genesis.cluster.SVM.SVM;
import at.ixdavan.genome.genesis.cluster.TRN.TerrainGUI;
import at.ixdavan.genome.genesis.motif.Gibbs;

import at.ixdavan.genome.util.swing.GenesisTable;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the analyses of the main window on its expression matrix: asks for the parameters, runs
 * the calculation on a background thread, adds the result under the Clustering node of the program
 * tree and shows it. showResultView shows the view a node of a result stands for.
 */
public class GenesisCalculationHandler {

    /**
     * A calculation and the tree node of its result.
     */
    interface Calculation {
        /**
         * Called on the background thread, so it must not touch Swing components.
         */
        void calculate();

        /**
         * Called on the event dispatch thread only after calculate returned normally; it must
         * return the new node, because start builds a TreePath from it.
         */
        DefaultMutableTreeNode insert(Genesis genesis);
    }

    /**
     * Holds the thread of the last call to start; a newer start replaces it, so abortCalculation
     * can reach only the most recent analysis.
     */
    private static Thread running;

    public static void calculateHcl(final Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        final HCL hcl = new HCL(genesis.expressionMatrix);
        // HCL asks for its parameters in its own dialog, so the calculation is started from the
        // dialog's start action rather than directly here.
        hcl.setStartAction(new Runnable() {
            public void run() {
                start(genesis, "Hierarchical clustering", new Calculation() {
                    public void calculate() {
                        hcl.calculate();
                    }

                    public DefaultMutableTreeNode insert(Genesis genesis) {
                        // The raw HCL result is wrapped in a GenesisHCL, which is also the object
                        // showResultView later finds in the tree.
                        genesis.hclAlgorithm = new GenesisHCL(hcl);
                        return genesis.hclAlgorithm.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
                    }
                });
            }
        });
        hcl.showInitDialog(genesis);
    }

    public static void calculateSom(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        // The last field has the default "false", so ask does not check it as a number;
        // Boolean.valueOf returns true only for "true", ignoring case.
        String[] values = ask(genesis, "Self-organizing map", new String[] { "Width", "Height", "Iterations", "Alpha", "Radius",
                "Gaussian neighborhood (true/false)" }, new String[] { "3", "2", "20000", "0.05", "3", "false" });
        if (values == null) {
            return;
        }
        final SOM som = new SOM(genesis.expressionMatrix, Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                Integer.parseInt(values[2]), Float.parseFloat(values[3]), Float.parseFloat(values[4]),
                Boolean.valueOf(values[5]).booleanValue(), 1);
        start(genesis, "SOM", new Calculation() {
            public void calculate() {
                som.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.somAlgorithm = som;
                return som.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    public static void calculateKMeans(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        String[] values = ask(genesis, "k-means clustering", new String[] { "Number of clusters", "Maximal iterations" },
                new String[] { "4", "50" });
        if (values == null) {
            return;
        }
        final KMC kmc = new KMC(genesis.expressionMatrix, Integer.parseInt(values[0]), Integer.parseInt(values[1]), 1);
        start(genesis, "k-means", new Calculation() {
            public void calculate() {
                kmc.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.kmcAlgorithm = kmc;
                return kmc.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    /**
     * @param mode 0 or 1: the genes are the points; 2 or 3: the experiments
     */
    public static void calculatePca(Genesis genesis, int mode) {
        if (!hasData(genesis)) {
            return;
        }
        // The mode is passed on unchanged to PCA.
        final PCA pca = new PCA(genesis, genesis.expressionMatrix, mode, genesis.clusteringNode, genesis.programTree, null);
        start(genesis, "PCA", new Calculation() {
            public void calculate() {
                pca.PCATask();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.pcaAlgorithm = pca;
                return pca.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    public static void calculateCorrespondenceAnalysis(Genesis genesis, boolean hms) {
        if (!hasData(genesis)) {
            return;
        }
        OldCAInitDialog dialog = new OldCAInitDialog(genesis);
        // A negative result from the dialog means no analysis is started.
        if (dialog.result < 0) {
            return;
        }
        final CA ca = new CA(genesis.expressionMatrix, dialog.result);
        start(genesis, "Correspondence analysis", new Calculation() {
            public void calculate() {
                ca.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.caAlgorithm = ca;
                return ca.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    public static void calculateFrc(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        String[] values = ask(genesis, "Fruchterman/Reingold clustering", new String[] { "Similarity threshold", "Iterations" },
                new String[] { "0.8", "300" });
        if (values == null) {
            return;
        }
        final FRC frc = new FRC(genesis.expressionMatrix, Float.parseFloat(values[0]), Integer.parseInt(values[1]));
        start(genesis, "FRC", new Calculation() {
            public void calculate() {
                frc.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.frcAlgorithm = frc;
                return frc.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    public static void calculateFigureOfMerit(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        String[] values = ask(genesis, "Figure of merit", new String[] { "Maximal number of clusters", "k-means iterations" },
                new String[] { "10", "50" });
        if (values == null) {
            return;
        }
        final FOM fom = new FOM(genesis.expressionMatrix, Integer.parseInt(values[0]), Integer.parseInt(values[1]));
        start(genesis, "Figure of merit", new Calculation() {
            public void calculate() {
                fom.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                // The FOM result is wrapped in a FOMGUI, which is the object stored in the tree
                // and found later by showResultView.
                genesis.fomAlgorithm = new FOMGUI(fom);
                return genesis.fomAlgorithm.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    /**
     * The support vector machine works with the main window as the first Genesis generation's
     * window (Cluster); it adds its result under the Clustering node itself.
     */
    public static void calculateSvm(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        // SVM sees the main window through a ClusterWindow adapter and is given the most recent
        // project path; training runs through SVM itself rather than start, so running does not
        // refer to it.
        genesis.svmAlgorithm = new SVM(new ClusterWindow(genesis), genesis.expressionMatrix, genesis.clusteringNode, genesis.programTree,
                (String) ProgramProperties.getInstance().getRecentProjectPaths().get(0), genesis.readerSpi);
        genesis.svmAlgorithm.Train();
    }

    public static void classifySvm(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        // Classification gets no project path and otherwise the same arguments as training.
        genesis.svmAlgorithm = new SVM(new ClusterWindow(genesis), genesis.expressionMatrix, genesis.clusteringNode, genesis.programTree,
                null, genesis.readerSpi);
        genesis.svmAlgorithm.Classify();
    }

    /**
     * The one-way ANOVA asks for its groups itself and adds its result under the Clustering node.
     */
    public static void calculateAnova(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        genesis.anovaAlgorithm = new ANOVA(genesis, genesis.expressionMatrix, genesis.clusteringNode, genesis.programTree);
        genesis.anovaAlgorithm.runInBackground();
    }

    /**
     * The Gibbs motif sampler looks for an element of the length asked for in the sequences of the
     * genes: it writes its runs and the element found to a log window and marks the element in
     * the sequence of each gene.
     */
    public static void calculateGibbsSampler(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        String[] values = ask(genesis, "Gibbs sampler", new String[] { "Element length" }, new String[] { "8" });
        if (values == null) {
            return;
        }
        // The length is parsed as a double and truncated, so "8.9" gives 8.
        int length = (int) Double.parseDouble(values[0]);
        // Each gene needs a sequence of at least the element length; the first shorter one stops
        // the sampler with a message before anything runs.
        for (int i = 0; i < genesis.expressionMatrix.getGeneCount(); i++) {
            if (genesis.expressionMatrix.getSequence(i).length() < length) {
                JOptionPane.showMessageDialog(genesis, "Gibbs sampling needs a sequence of at least " + length + " bases for each gene.",
                        "Gibbs sampler", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        // Both arrays hold one value each: the element length and the number of genes.
        new Gibbs(genesis, genesis.expressionMatrix, new int[] { length }, new int[] { genesis.expressionMatrix.getGeneCount() });
    }

    /**
     * The terrain map lays the genes out by similarity and shows their density as a landscape.
     */
    public static void calculateTerrainMap(Genesis genesis) {
        if (!hasData(genesis)) {
            return;
        }
        String[] values = ask(genesis, "Terrain map", new String[] { "Similarity threshold", "Iterations", "Peak width" },
                new String[] { "0.8", "300", "0.05" });
        if (values == null) {
            return;
        }
        final TerrainGUI terrain = new TerrainGUI(genesis.expressionMatrix, Float.parseFloat(values[0]), Integer.parseInt(values[1]),
                Float.parseFloat(values[2]));
        start(genesis, "Terrain map", new Calculation() {
            public void calculate() {
                terrain.calculate();
            }

            public DefaultMutableTreeNode insert(Genesis genesis) {
                genesis.terrainGui = terrain;
                return terrain.insertIntoTree(genesis.treeModel, genesis.clusteringNode);
            }
        });
    }

    /**
     * Shows the result of a k-means job computed on the Genesis server, once its data is loaded.
     */
    public static void showKMeansResult(Genesis genesis, int clusterCount, int iterations, boolean absoluteDistance, boolean saveConvergence, java.util.Vector result) {
        reportMissing(genesis, "Showing a k-means server result");
    }

    /**
     * Shows the result of a support vector machine job computed on the Genesis server.
     */
    public static void showSvmResult(Genesis genesis, java.io.File classificationFile, java.util.Vector result) {
        // The SVM is built from the classification file and result list instead of the current
        // tree, and shows its training results directly.
        genesis.svmAlgorithm = new SVM(new ClusterWindow(genesis), genesis.expressionMatrix, classificationFile, result);
        genesis.svmAlgorithm.ShowTrainingResults();
    }

    /**
     * Stops the running analysis.
     */
    public static void abortCalculation(Genesis genesis) {
        // The field is copied to a local first so the test and the interrupt act on the same
        // thread; interrupt only sets the thread's interrupt flag, so the calculation stops only
        // if it checks that flag.
        Thread thread = running;
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            genesis.statusLabel.setText("Analysis stopped");
        } else {
            genesis.statusLabel.setText("No analysis is running");
        }
    }

    /**
     * Shows the view of a node that belongs to an analysis result (the result itself or one of
     * its views).
     *
     * @return false if the node belongs to no result
     */
    public static boolean showResultView(Genesis genesis, DefaultMutableTreeNode node) {
        // The caller passes only nodes whose user object is a LeafInfo, so this cast holds.
        LeafInfo leaf = (LeafInfo) node.getUserObject();
        Object result = null;
        // The walk goes from the node up to the root and stops at the first LeafInfo with content,
        // whose element 0 is the result object; e.g. a view leaf with empty content below an HCL
        // result node finds the GenesisHCL of that parent.
        for (DefaultMutableTreeNode n = node; n != null; n = (DefaultMutableTreeNode) n.getParent()) {
            if (n.getUserObject() instanceof LeafInfo && ((LeafInfo) n.getUserObject()).getContent().size() > 0) {
                result = ((LeafInfo) n.getUserObject()).getContent().get(0);
                break;
            }
        }
        JComponent view = null;
        // Each branch also makes the found result the current one of its kind in Genesis before
        // asking it for the view of this leaf.
        if (result instanceof GenesisHCL) {
            genesis.hclAlgorithm = (GenesisHCL) result;
            view = genesis.hclAlgorithm.getView(leaf);
        } else if (result instanceof KMC) {
            genesis.kmcAlgorithm = (KMC) result;
            view = genesis.kmcAlgorithm.getView(leaf);
        } else if (result instanceof SOM) {
            genesis.somAlgorithm = (SOM) result;
            view = genesis.somAlgorithm.getView(leaf);
        } else if (result instanceof PCA) {
            genesis.pcaAlgorithm = (PCA) result;
            view = genesis.pcaAlgorithm.getView(leaf);
        } else if (result instanceof CA) {
            genesis.caAlgorithm = (CA) result;
            view = genesis.caAlgorithm.getView(leaf);
        } else if (result instanceof FOMGUI) {
            genesis.fomAlgorithm = (FOMGUI) result;
            view = genesis.fomAlgorithm.getView(leaf);
        } else if (result instanceof FRC) {
            genesis.frcAlgorithm = (FRC) result;
            view = genesis.frcAlgorithm.getView(leaf);
        } else if (result instanceof TerrainGUI) {
            genesis.terrainGui = (TerrainGUI) result;
            view = genesis.terrainGui.getView(leaf);
        } else if (result instanceof ANOVA) {
            genesis.anovaAlgorithm = (ANOVA) result;
            view = anovaView(genesis.anovaAlgorithm, leaf);
        } else if (result instanceof SVM) {
            genesis.svmAlgorithm = (SVM) result;
            // The SVM component itself is shown for its main node, or when its result panel has
            // not been built yet; otherwise the result for this leaf is drawn into that panel and
            // the panel is shown.
            if (leaf.getType() == Genesis.VIEW_SVM || genesis.svmAlgorithm.MySVMPanel == null) {
                view = genesis.svmAlgorithm;
            } else {
                genesis.svmAlgorithm.DrawResult(leaf);
                view = genesis.svmAlgorithm.MySVMPanel;
            }
        }
        // An unknown result type, or a result that gives no view, returns false and leaves
        // viewType and the shown component unchanged.
        if (view == null) {
            return false;
        }
        genesis.viewType = leaf.getType();
        // Table views are remembered as the current table; other views leave currentTable as it
        // was.
        if (view instanceof GenesisTable) {
            genesis.currentTable = (GenesisTable) view;
        }
        genesis.showMainComponent(view);
        // A previous view may have set a column header on the scroll pane, so it is cleared here.
        genesis.mainScrollPane.setColumnHeaderView(null);
        view.revalidate();
        view.repaint();
        return true;
    }

    /**
     * Picks the ANOVA view by leaf type: the groups table, a result table (VIEW_ANOVA uses the
     * significant group, other table leaves use the group in their first value), or an image or
     * graph of one group's genes.
     */
    private static JComponent anovaView(ANOVA anova, LeafInfo leaf) {
        int type = leaf.getType();
        if (type == Genesis.VIEW_ANOVA_GROUPS_TABLE) {
            return anova.createGroupsTable();
        }
        if (type == Genesis.VIEW_ANOVA_TABLE || type == Genesis.VIEW_ANOVA) {
            return anova.createTable(type == Genesis.VIEW_ANOVA ? ANOVA.SIGNIFICANT_GROUP : leaf.getFirstValue());
        }
        // An unknown group index gives null, which makes showResultView return false.
        Group group = anova.groupByIndex(leaf.getFirstValue());
        if (group == null) {
            return null;
        }
        // The group's genes are copied into an array so they can be shown as a GeneCluster named
        // after the leaf.
        int[] genes = new int[group.getGeneCount()];
        for (int i = 0; i < genes.length; i++) {
            genes[i] = group.getGene(i);
        }
        GeneCluster cluster = new GeneCluster(anova.expressionMatrix, genes, leaf.getLeafName(), null);
        if (type == Genesis.VIEW_ANOVA_EXPRESSION_IMAGE) {
            return cluster.createExpressionImage();
        }
        // The expression view leaf gets createGraph(true); every other group leaf gets
        // createGraph(false).
        return cluster.createGraph(type == Genesis.VIEW_ANOVA_EXPRESSION_VIEW);
    }

    /**
     * Runs a calculation on a background thread, then adds its result to the program tree and
     * shows it.
     */
    static void start(final Genesis genesis, final String title, final Calculation calculation) {
        // The status text and wait cursor are set on the calling thread before the worker starts;
        // both are reset on the event dispatch thread on success and on failure.
        genesis.statusLabel.setText(title + " is running...");
        genesis.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        running = new Thread() {
            public void run() {
                // Catching Throwable means even an Error resets the cursor and is reported; the
                // return skips insert, so a failed run adds nothing to the tree.
                try {
                    calculation.calculate();
                } catch (final Throwable t) {
                    t.printStackTrace();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            genesis.setCursor(Cursor.getDefaultCursor());
                            genesis.statusLabel.setText(title + " failed");
                            genesis.showError(title + " failed:\n" + t);
                        }
                    });
                    return;
                }
                // Tree and label changes are posted with invokeLater because Swing components must
                // be changed on the event dispatch thread, not on this worker.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        genesis.setCursor(Cursor.getDefaultCursor());
                        DefaultMutableTreeNode node = calculation.insert(genesis);
                        genesis.statusLabel.setText(title + " done");
                        // The new node is scrolled into view and made the tree's selection.
                        TreePath path = new TreePath(node.getPath());
                        genesis.programTree.scrollPathToVisible(path);
                        genesis.programTree.setSelectionPath(path);
                    }
                });
            }
        };
        // The lowest priority keeps the user interface responsive while the analysis runs.
        running.setPriority(Thread.MIN_PRIORITY);
        running.start();
    }

    /**
     * Shows a message and returns false when no data set is open; every analysis entry point
     * except showSvmResult checks this first.
     */
    private static boolean hasData(Genesis genesis) {
        if (genesis.expressionMatrix == null) {
            JOptionPane.showMessageDialog(genesis, "Please open a data set first.", "No data", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Asks for the parameters of an analysis.
     *
     * @return the values entered, or null if the dialog was cancelled or a number was invalid
     */
    static String[] ask(Component parent, String title, String[] names, String[] defaults) {
        // The grid has one row per parameter, with the label on the left and a text field on the
        // right.
        JPanel panel = new JPanel(new GridLayout(names.length, 2, 5, 5));
        JTextField[] fields = new JTextField[names.length];
        for (int i = 0; i < names.length; i++) {
            panel.add(new JLabel(names[i]));
            // Fields are pre-filled with the defaults, so defaults needs at least as many entries
            // as names.
            fields[i] = new JTextField(defaults[i], 8);
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = fields[i].getText().trim();
            // A field is skipped by the number check only when its default is "true" or "false";
            // every other value must parse as a double, e.g. "abc" shows an error and returns
            // null, while "3.5" passes.
            if (!defaults[i].equals("true") && !defaults[i].equals("false")) {
                try {
                    Double.parseDouble(values[i]);
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(parent, names[i] + ": " + values[i] + " is no number.", title, JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
        }
        return values;
    }

    private static void reportMissing(Genesis genesis, String analysis) {
        JOptionPane.showMessageDialog(genesis, analysis + " is not available in this build of Genesis.", analysis,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The main window as the analyses of the first Genesis generation (SVM) see it: server jobs
     * are listed in the main window, and the data to send is the current data set.
     */
    static class ClusterWindow extends Cluster {

        private Genesis genesis;

        /**
         * The adapter takes the main window's title and bounds so that it matches the main window.
         */
        ClusterWindow(Genesis genesis) {
            this.genesis = genesis;
            setTitle(genesis.getTitle());
            setBounds(genesis.getBounds());
        }

        /**
         * Server jobs started by the older analyses are listed in the main window.
         */
        public void AddServerJOB(String jobId, String algorithm, String datasetPath, String jobName) {
            genesis.addServerJob(jobId, algorithm, datasetPath, jobName);
        }

        public String SaveChangedHistory() {
            return null;
        }
    }
}
