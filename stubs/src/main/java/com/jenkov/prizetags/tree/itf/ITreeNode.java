// Stand-in for the PrizeTags tree tag library: a node of a tree shown in a web page.
package com.jenkov.prizetags.tree.itf;

import java.util.List;

public interface ITreeNode {

    String getId();

    void setToolTip(String toolTip);

    /** The application object the node stands for. */
    Object getObject();

    void setObject(Object object);

    ITreeNode getParent();

    /** The children in order; the list is the node's own, so it changes with addChild/removeChild. */
    List getChildren();

    /** Appends the child and makes this node its parent. */
    void addChild(ITreeNode child);

    /** Removes the child and clears its parent. */
    void removeChild(ITreeNode child);
}
