package at.ixdavan.genome.pathwaydb.vo.tree;

import java.io.Serializable;

/**
 * <p>Title: PathwayDB</p>
 * <p>Description: The base class for some Tree classes, contains always a reference to the root class
 */

public class TreeRootNode implements Serializable {

    /**
   * the _root node of the tree which administrates all clicked nodes
   *
   */
    private TreeNode treeRootNode;

    /**
     * The rootNode of all VectorTreeNodes
     *
     * @return _root of the tree
     */
    public TreeNode getTreeRootNode() {
        return treeRootNode;
    }

    /**
     * sets the rootnode for the treenodes
     *
     * @param _root of the tree
     */
    public void setTreeRootNode(TreeNode _root) {
        this.treeRootNode = _root;
    }

}
