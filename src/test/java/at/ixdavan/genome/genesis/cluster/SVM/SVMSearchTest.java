/*
 * Builds an SVM result by hand, without training: tree nodes added under a clustering root, and a
 * discriminant matrix whose first column gives each gene's class. It then searches for one gene
 * and checks where the hit points. Finally it shows the hit and draws that table, and checks which
 * row ends up selected.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * A gene search in an SVM result, as the program's search joins it: the hit points at the gene
 * table of the class the gene was put into, and showing the hit selects the gene there.
 */
public class SVMSearchTest {

    @Test
    public void hitLeadsToTheGeneTableOfItsClass() {
        ExpressionMatrix matrix = new ExpressionMatrix(2, 3);
        DefaultMutableTreeNode clustering = new DefaultMutableTreeNode("Clustering");
        SVM svm = new SVM(null, matrix, clustering, new JTree(new DefaultTreeModel(clustering)), null, null);
        svm.AddTreeNodes("SVM");
        // Column 0 holds the class of each gene: gene 0 is in class 1, genes 1 and 2 are in class
        // -1.
        svm.DiscriminantMatrix = new FloatMatrix(3, 2);
        float[] classes = {1f, -1f, -1f};
        for (int i = 0; i < 3; i++) {
            svm.DiscriminantMatrix.set(i, 0, classes[i]);
        }
        // The result node AddTreeNodes created is the first child of the clustering root; the
        // search and the hit both refer to it.
        DefaultMutableTreeNode result = (DefaultMutableTreeNode) clustering.getChildAt(0);

        Vector hits = svm.search(matrix.search("3", 0, true, true, false, null), result);

        assertEquals(1, hits.size());
        SearchResult hit = (SearchResult) hits.get(0);
        assertEquals(50, hit.getMode());
        assertEquals(result, hit.getContent(1));
        LeafInfo table = (LeafInfo) ((DefaultMutableTreeNode) hit.getContent(2)).getUserObject();
        assertEquals(52, table.getType());
        assertEquals(2, table.getFirstValue());
        assertEquals(Integer.valueOf(2), hit.getContent(3));

        svm.showSearchResult(hit);
        // The selection is read from the panel's first component after the table has been drawn.
        svm.DrawResult(table);
        // Gene 2 is the second of the two class -1 genes, so it is row 1 of that class's table.
        assertEquals(1, ((JTable) svm.MySVMPanel.getComponent(0)).getSelectedRow());
    }
}
