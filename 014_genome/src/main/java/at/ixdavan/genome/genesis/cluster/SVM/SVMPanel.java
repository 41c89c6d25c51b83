package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.genesis.cluster.GeneCluster;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The view of a support vector machine classification: for the node of the result tree chosen
 * last, the positive (first value 1) or negative (2) classified genes as expression image (node
 * type 51), gene table (52; the gene of the search hit shown last is selected), centroid view
 * (53) or expression view (54).
 */
public class SVMPanel extends JPanel {

    private SVM svm;

    private LeafInfo nodeInfo;

    public SVMPanel(SVM svm) {
        super(new BorderLayout());
        this.svm = svm;
        setBackground(Color.white);
    }

    /**
     * The genes the SVM put into a class: 1 positive, 2 negative.
     */
    public GeneCluster getClassifiedGenes(int positiveOrNegative) {
        // The first pass counts so the array has the exact size. The second pass fills it in
        // ascending gene order.
        int count = 0;
        int rows = svm.DiscriminantMatrix.getRowDimension();
        for (int i = 0; i < rows; i++) {
            // A value above 0 is positive, and 0 or below is negative. Any argument other than 1
            // selects the negative genes. For example, the values 0.5, 0 and -1.2 give positive
            // {0} and negative {1, 2}.
            if ((svm.DiscriminantMatrix.get(i, 0) > 0) == (positiveOrNegative == 1)) {
                count++;
            }
        }
        int[] genes = new int[count];
        for (int i = 0, n = 0; i < rows; i++) {
            if ((svm.DiscriminantMatrix.get(i, 0) > 0) == (positiveOrNegative == 1)) {
                genes[n++] = i;
            }
        }
        return new GeneCluster(svm.ExpMatrix, genes, positiveOrNegative == 1 ? "Positive classified genes" : "Negative classified genes",
                positiveOrNegative == 1 ? Color.red : Color.green.darker());
    }

    /**
     * Shows the part of the result a tree node stands for.
     */
    public void DrawResult(LeafInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
        Update();
    }

    public void Update() {
        removeAll();
        // The panel is emptied but stays blank until a node is chosen and the SVM has discriminant
        // values.
        if (nodeInfo != null && svm.DiscriminantMatrix != null) {
            GeneCluster cluster = getClassifiedGenes(nodeInfo.getFirstValue());
            JComponent view;
            switch (nodeInfo.getType()) {
                case 51:
                    view = cluster.createExpressionImage();
                    break;
                case 52:
                    JTable table = cluster.createTable();
                    // binarySearch needs the ascending order that getClassifiedGenes builds. A
                    // marked gene outside this class gives a negative result and no selection.
                    int row = Arrays.binarySearch(cluster.getGenes(), svm.markedGene);
                    if (row >= 0) {
                        table.getSelectionModel().setSelectionInterval(row, row);
                    }
                    view = table;
                    break;
                case 54:
                    view = cluster.createGraph(true);
                    break;
                // Type 53 and any other type get the centroid graph.
                default:
                    view = cluster.createGraph(false);
                    break;
            }
            add(view, BorderLayout.CENTER);
            setPreferredSize(view.getPreferredSize());
        }
        // The component is laid out and painted again after its content has changed.
        revalidate();
        repaint();
    }
}
