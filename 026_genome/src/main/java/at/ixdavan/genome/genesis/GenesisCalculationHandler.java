package at.ixdavan.genome.genesis;

import javax.swing.JOptionPane;

/**
 * Starts the analyses of the main window on its expression matrix. The analyses themselves (HCL,
 * SOM, k-means, PCA, CA, FOM, FRC, SVM, ANOVA, Gibbs sampler, terrain map) are not part of this
 * build yet: each entry tells the user so.
 */
public class GenesisCalculationHandler {

    public static void calculateHcl(Genesis genesis) {
        reportMissing(genesis, "Hierarchical clustering");
    }

    public static void calculateSom(Genesis genesis) {
        reportMissing(genesis, "Self-organizing maps");
    }

    public static void calculateKMeans(Genesis genesis) {
        reportMissing(genesis, "k-means clustering");
    }

    public static void calculatePca(Genesis genesis, int mode) {
        reportMissing(genesis, "Principal component analysis");
    }

    public static void calculateCorrespondenceAnalysis(Genesis genesis, boolean hms) {
        reportMissing(genesis, "Correspondence analysis");
    }

    public static void calculateFrc(Genesis genesis) {
        reportMissing(genesis, "Fruchterman/Reingold clustering");
    }

    public static void calculateFigureOfMerit(Genesis genesis) {
        reportMissing(genesis, "Figure of merit");
    }

    public static void calculateSvm(Genesis genesis) {
        reportMissing(genesis, "Support vector machine training");
    }

    public static void classifySvm(Genesis genesis) {
        reportMissing(genesis, "Support vector machine classification");
    }

    public static void calculateAnova(Genesis genesis) {
        reportMissing(genesis, "One-way ANOVA");
    }

    public static void calculateGibbsSampler(Genesis genesis) {
        reportMissing(genesis, "Gibbs motif sampling");
    }

    public static void calculateTerrainMap(Genesis genesis) {
        reportMissing(genesis, "Terrain map");
    }

    /**
     * Shows the result of a k-means job computed on the Genesis server, once its data is loaded.
     */
    public static void showKMeansResult(Genesis genesis, int clusterCount, int iterations, boolean absoluteDistance, boolean saveConvergence, java.util.Vector result) {
        reportMissing(genesis, "k-means clustering");
    }

    /**
     * Shows the result of a support vector machine job computed on the Genesis server.
     */
    public static void showSvmResult(Genesis genesis, java.io.File classificationFile, java.util.Vector result) {
        reportMissing(genesis, "Support vector machine classification");
    }

    /**
     * Stops the running analysis; with none running there is nothing to stop.
     */
    public static void abortCalculation(Genesis genesis) {
        genesis.statusLabel.setText("No analysis is running");
    }

    private static void reportMissing(Genesis genesis, String analysis) {
        JOptionPane.showMessageDialog(genesis, analysis + " is not available in this build of Genesis.", analysis,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
