// Stand-in for the PrizeTags tree tag library: a tree with selected and expanded nodes, kept in the session.
package com.jenkov.prizetags.tree.itf;

import java.util.Set;

public interface ITree {

    /** The nodes selected now. */
    Set getSelectedNodes();

    /** Makes the node with this id the only selected node. */
    void select(String nodeId);

    /** Expands every ancestor of the node with this id, so that the node shows. */
    void expandParent(String nodeId);

    /** Collapses the node with this id. */
    void collapse(String nodeId);
}
