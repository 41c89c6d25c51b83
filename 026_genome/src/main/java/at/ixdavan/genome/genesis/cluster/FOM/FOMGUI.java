/*
 * Puts a finished figure of merit into the program tree and hands out its panel. The root node
 * carries this wrapper in its content, its first child opens the FOM curve, and its second lists
 * the value for each number of clusters and the time taken. Every leaf of the result shows the
 * same FOM panel.
 */
package at.ixdavan.genome.genesis.cluster.FOM;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;

import at.ixdavan.genome.util.swing.LeafInfo;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A figure of merit (FOM) result in the program tree: the node of the result holds it, its graph
 * node shows the FOM curve.
 */
public class FOMGUI implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_FOM, VIEW_FOM_GRAPH) */
    public static final int NODE_ROOT = 400, NODE_GRAPH = 401;

    private FOM fom;

    private String name = "Figure of Merit";

    public FOMGUI(FOM fom) {
        this.fom = fom;
    }

    public FOM getFOM() {
        return fom;
    }

    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("FOM Graph", NODE_GRAPH, 0, 0)), root, 0);
        DefaultMutableTreeNode info = new DefaultMutableTreeNode(new LeafInfo("General Information", 0, 0, 0));
        model.insertNodeInto(info, root, 1);
        // The FOM must have been calculated before this point, since its values are read here.
        // values[k] belongs to k + 1 clusters, so values[0] is listed as "1 clusters: ...".
        float[] values = fom.getValues();
        for (int k = 0; k < values.length; k++) {
            model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo((k + 1) + " clusters: " + values[k], 6, 0, 0)), info, k);
        }
        // Inserted at index values.length, so the time line comes after all the cluster lines.
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Time: " + fom.getCalculationTime() + " ms", 6, 0, 0)), info,
                values.length);
        return root;
    }

    public JComponent getView(LeafInfo leaf) {
        return fom;
    }

    public void setName(String name) {
        this.name = name;
    }
}
