/*
 * Builds one shared nine-gene matrix in data() and runs each analysis on a fresh copy, so that no
 * test sees another's changes. The clustering tests check their output through assertGroups. The
 * PCA and CA test compares the results with variances and inertia recomputed by hand. The search
 * test puts each result into one tree model and follows every hit through the hit and leaf helpers
 * to the view that shows the gene. data() leaves one value missing; the tests that need a complete
 * matrix set it to 1 before they use it.
 */
package at.ixdavan.genome.genesis.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.genesis.cluster.ANOVA.ANOVA;
import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * The computations behind the Genesis analyses, on nine genes in three groups of distinct
 * profiles (up, down, alternating) with a little noise: each clustering must find the groups, PCA
 * and CA must decompose the whole variance (inertia).
 */
public class ClusteringAlgorithmsTest {

    /**
     * Gene g follows profile g % 3, so genes 0, 3 and 6 rise, genes 1, 4 and 7 fall, and genes 2,
     * 5 and 8 alternate.
     */
    private static final float[][] PROFILES = { { 2, 1, -1, -2, 0 }, { -2, -1, 1, 2, 0 }, { 1, -1, 1, -1, 1 } };

    static ExpressionMatrix data() {
        ExpressionMatrix m = new ExpressionMatrix(9, 2, 5);
        for (int g = 0; g < 9; g++) {
            m.setAnnotation(g, 0, "G" + g);
            for (int e = 0; e < 5; e++) {
                // The noise term is 0.1 times a value from -2 to 2. For example, gene 1 at
                // experiment 2 gives (7 + 6) % 5 - 2 = 1, so the value is 1 + 0.1 = 1.1.
                m.set(g, e, PROFILES[g % 3][e] + 0.1f * ((g * 7 + e * 3) % 5 - 2));
            }
        }
        // Gene 4 loses one value, so every clustering here must cope with a missing entry.
        m.set(4, 2, Float.NaN);
        return m;
    }

    /**
     * Labels may be any permutation. Each gene must share its label with gene g % 3, and those
     * three representatives must have three distinct labels.
     */
    private static void assertGroups(int[] assignment) {
        for (int g = 0; g < 9; g++) {
            assertEquals("gene " + g, assignment[g % 3], assignment[g]);
        }
        assertNotEquals(assignment[0], assignment[1]);
        assertNotEquals(assignment[0], assignment[2]);
        assertNotEquals(assignment[1], assignment[2]);
    }

    @Test
    public void kMeansAndSomFindTheThreeGroups() {
        KMC kmc = new KMC(data(), 3, 50, 1);
        kmc.calculate();
        assertGroups(kmc.getAssignment());
        // The cluster holding gene 0 must contain exactly the three genes of its group, and
        // nothing from the other groups.
        assertEquals(3, kmc.getClusters()[kmc.getAssignment()[0]].size());

        ExpressionMatrix euclidian = data();
        // Only the SOM copy switches to Euclidean distance. KMC keeps the default, which
        // ExpressionMatrixTest shows behaves like a correlation.
        euclidian.DistanceFunction = ExpressionMatrix.EUCLIDIAN;
        SOM som = new SOM(euclidian, 3, 1, 3000, 0.1f, 2f, false, 1);
        som.calculate();
        assertGroups(som.getAssignment());
    }

    @Test
    public void hierarchicalClusteringPutsEachGroupUnderOneNode() {
        for (int method = 0; method < 3; method++) {
            HCL hcl = new HCL(data());
            hcl.setMethod(method);
            hcl.setClusterExperiments(true);
            hcl.calculate();
            int[] order = hcl.getGeneOrder();
            assertEquals(9, order.length);
            // the genes of a group stand next to each other in the leaf order
            for (int i = 0; i < 9; i += 3) {
                assertEquals(order[i] % 3, order[i + 1] % 3);
                assertEquals(order[i] % 3, order[i + 2] % 3);
            }
            hcl.setRowMode(true);
            float[] distance = hcl.getNodeDistances();
            int[] merges = hcl.getMergeOrder();
            // the groups are merged (at small distances) before they are joined to each other
            for (int i = 0; i < 6; i++) {
                assertTrue(distance[merges[i]] < distance[merges[6]]);
            }
            // The node queries follow setRowMode(true). Node 16 must span every leaf position from
            // 0 to 8.
            int[] root = hcl.getLeafRange(16, null);
            assertEquals(0, root[0]);
            assertEquals(8, root[1]);
            assertEquals(5, hcl.getExperimentOrder().length);
        }
    }

    @Test
    public void figureOfMeritFallsWithTheClustersAndFrcJoinsSimilarGenes() {
        at.ixdavan.genome.genesis.cluster.FOM.FOM fom = new at.ixdavan.genome.genesis.cluster.FOM.FOM(data(), 4, 50);
        fom.calculate();
        float[] values = fom.getValues();
        assertEquals(4, values.length);
        // three clusters predict a left-out experiment far better than one
        assertTrue(values[2] < values[0] / 3);

        at.ixdavan.genome.genesis.cluster.FRC.FRC frc = new at.ixdavan.genome.genesis.cluster.FRC.FRC(data(), 0.9f, 300);
        frc.calculate();
        assertTrue(frc.isJoined(0, 3));
        assertTrue(!frc.isJoined(0, 1));
        // joined genes end closer together than genes of different groups
        assertTrue(distance(frc, 0, 3) < distance(frc, 0, 1));
        assertTrue(distance(frc, 1, 4) < distance(frc, 1, 2));
    }

    @Test
    public void terrainMapRaisesAPeakUnderEachGroup() {
        at.ixdavan.genome.genesis.cluster.TRN.TerrainGUI terrain = new at.ixdavan.genome.genesis.cluster.TRN.TerrainGUI(data(), 0.9f, 300, 0.05f);
        terrain.calculate();
        float[][] heights = terrain.getHeights();
        float[][] points = terrain.getPoints();
        assertEquals(at.ixdavan.genome.genesis.cluster.TRN.TerrainGUI.RESOLUTION, heights.length);
        for (int g = 0; g < 9; g++) {
            // the grid spans the layout with a margin of a tenth on each side
            int row = (int) ((points[g][1] + 0.1f) / 1.2f * heights.length);
            int column = (int) ((points[g][0] + 0.1f) / 1.2f * heights.length);
            assertTrue("gene " + g, heights[row][column] > 0.1f);
            // a valley halfway to a gene of another group
            float x = (points[g][0] + points[(g + 1) % 9][0]) / 2, y = (points[g][1] + points[(g + 1) % 9][1]) / 2;
            assertTrue("gene " + g, heights[(int) ((y + 0.1f) / 1.2f * heights.length)][(int) ((x + 0.1f) / 1.2f * heights.length)] < 0.02f);
        }
    }

    /**
     * Measures the straight-line distance between two genes in the FRC layout, using its first two
     * coordinates.
     */
    private static double distance(at.ixdavan.genome.genesis.cluster.FRC.FRC frc, int a, int b) {
        double[] p = frc.getPosition(a);
        double[] q = frc.getPosition(b);
        return Math.hypot(p[0] - q[0], p[1] - q[1]);
    }

    @Test
    public void pcaAndCaDecomposeTheWholeVariance() {
        ExpressionMatrix m = data();
        // Fills the missing value, so that PCA and CA get a complete matrix.
        m.set(4, 2, 1f);
        PCA pca = new PCA(null, m, 1, null, null, null);
        pca.PCATask();
        double total = 0;
        for (int e = 0; e < 5; e++) {
            double mean = 0;
            for (int g = 0; g < 9; g++) {
                mean += m.get(g, e) / 9.0;
            }
            for (int g = 0; g < 9; g++) {
                // Total variance is the sum over experiments of the sample variance, dividing by n
                // - 1 = 8. The diagonal of S must add up to this and must not increase.
                total += (m.get(g, e) - mean) * (m.get(g, e) - mean) / 8.0;
            }
        }
        double eigenvalues = 0;
        for (int c = 0; c < 5; c++) {
            eigenvalues += pca.S.get(c, c);
            if (c > 0) {
                assertTrue(pca.S.get(c - 1, c - 1) >= pca.S.get(c, c));
            }
        }
        assertEquals(total, eigenvalues, 1e-3);
        // the coordinates of a gene are its centred profile on the components
        double projected = 0;
        for (int c = 0; c < 5; c++) {
            // Row 0 of U must keep the squared length of gene 0's centred profile. Five components
            // cover all five experiments, so the projection loses nothing.
            projected += pca.U.get(0, c) * pca.U.get(0, c);
        }
        double centred = 0;
        for (int e = 0; e < 5; e++) {
            double mean = 0;
            for (int g = 0; g < 9; g++) {
                mean += m.get(g, e) / 9.0;
            }
            centred += (m.get(0, e) - mean) * (m.get(0, e) - mean);
        }
        assertEquals(centred, projected, 1e-3);
        // two opposite groups make the first component explain most of the variance
        assertTrue(pca.getExplainedVariance(0) > 0.6f);

        CA ca = new CA(m, 1);
        ca.calculate();
        double min = Double.MAX_VALUE;
        for (int g = 0; g < 9; g++) {
            for (int e = 0; e < 5; e++) {
                // The reference table is shifted by the matrix minimum so that its smallest cell
                // is 0. The inertia check below holds only if CA builds its table the same way.
                min = Math.min(min, m.get(g, e));
            }
        }
        double sum = 0;
        double[] r = new double[9];
        double[] c = new double[5];
        for (int g = 0; g < 9; g++) {
            for (int e = 0; e < 5; e++) {
                sum += m.get(g, e) - min;
            }
        }
        for (int g = 0; g < 9; g++) {
            for (int e = 0; e < 5; e++) {
                // p is each shifted cell divided by the grand total; r and c are the row and
                // column masses of that table.
                r[g] += (m.get(g, e) - min) / sum;
                c[e] += (m.get(g, e) - min) / sum;
            }
        }
        double chi = 0;
        for (int g = 0; g < 9; g++) {
            for (int e = 0; e < 5; e++) {
                double p = (m.get(g, e) - min) / sum;
                // Sums (p - rc)² / rc over all cells. This total inertia must equal the sum of the
                // inertia of CA's axes.
                chi += (p - r[g] * c[e]) * (p - r[g] * c[e]) / (r[g] * c[e]);
            }
        }
        double inertia = 0;
        for (int f = 0; f < ca.getInertia().length; f++) {
            inertia += ca.getInertia()[f];
        }
        assertEquals(chi, inertia, 1e-4);
        // the up and down genes lie on opposite sides of the first axis
        assertTrue(ca.getGeneCoordinates().get(0, 0) * ca.getGeneCoordinates().get(1, 0) < 0);
    }

    /**
     * A gene search in the results, as Genesis.onDisplayResult shows a hit: it selects the node
     * at content 2 (whose view the tree selection shows) and lets the result show the hit.
     */
    @Test
    public void searchHitsLeadToTheViewThatShowsTheGene() {
        ExpressionMatrix m = data();
        m.set(4, 2, 1f);
        DefaultMutableTreeNode clustering = new DefaultMutableTreeNode("Clustering");
        DefaultTreeModel model = new DefaultTreeModel(clustering);
        // The search looks for "G4" in annotation column 0; the one hit is gene index 4.
        Vector gene = m.search("G4", 0, true, true, false, null);

        KMC kmc = new KMC(m, 3, 50, 1);
        kmc.calculate();
        SearchResult hit = hit(kmc.search(gene, kmc.insertIntoTree(model, clustering)), KMC.NODE_ROOT, KMC.NODE_CLUSTER_TABLE);
        JTable table = (JTable) kmc.getView(leaf(hit));
        kmc.showSearchResult(hit);
        // KMC's selected row equals gene 4's cluster number, whereas SOM's table selects row 4,
        // the gene's own index.
        assertEquals(kmc.getAssignment()[4], table.getSelectedRow());

        SOM som = new SOM(m, 3, 1, 3000, 0.1f, 2f, false, 1);
        som.calculate();
        hit = hit(som.search(gene, som.insertIntoTree(model, clustering)), SOM.NODE_ROOT, SOM.NODE_TABLE);
        table = (JTable) som.getView(leaf(hit));
        som.showSearchResult(hit);
        assertEquals(4, table.getSelectedRow());

        PCA pca = new PCA(null, m, 1, null, null, null);
        pca.PCATask();
        hit(pca.search(gene, pca.insertIntoTree(model, clustering)), PCA.NODE_ROOT, PCA.NODE_2D);
        CA ca = new CA(m, 1);
        ca.calculate();
        hit(ca.search(gene, ca.insertIntoTree(model, clustering)), CA.NODE_ROOT, CA.NODE_BIPLOT);

        // a search without hits (ANOVA builds its hits itself)
        assertEquals(0, new ANOVA(null, m, clustering, new JTree(model)).buildSearchResults(new Vector(), null).size());
    }

    /**
     * Checks four things: there is exactly one hit, its content is gene 4, the node at content 2
     * lies under the result node at content 1, and that leaf has the expected node type.
     */
    private static SearchResult hit(Vector hits, int mode, int nodeType) {
        assertEquals(1, hits.size());
        SearchResult hit = (SearchResult) hits.get(0);
        assertEquals(mode, hit.getMode());
        assertEquals(Integer.valueOf(4), hit.getContent());
        assertTrue(((DefaultMutableTreeNode) hit.getContent(2)).isNodeAncestor((DefaultMutableTreeNode) hit.getContent(1)));
        assertEquals(nodeType, leaf(hit).getType());
        return hit;
    }

    private static LeafInfo leaf(SearchResult hit) {
        return (LeafInfo) ((DefaultMutableTreeNode) hit.getContent(2)).getUserObject();
    }
}
