// Stand-in for the PrizeTags tree tag library: a plain tree node.
package com.jenkov.prizetags.tree.impl;

import com.jenkov.prizetags.tree.itf.ITreeNode;

import java.util.ArrayList;
import java.util.List;

public class TreeNode implements ITreeNode {

    private final String id;
    private final String name;
    private final String type;
    private String toolTip;
    private Object object;
    private ITreeNode parent;
    private final List<ITreeNode> children = new ArrayList<ITreeNode>();

    /**
     * @param id id of the node, unique in its tree
     * @param name text shown for the node
     * @param type node type, which the page maps to the node's icon
     */
    public TreeNode(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public ITreeNode getParent() {
        return parent;
    }

    public List getChildren() {
        return children;
    }

    public void addChild(ITreeNode child) {
        children.add(child);
        if (child instanceof TreeNode) {
            ((TreeNode) child).parent = this;
        }
    }

    public void removeChild(ITreeNode child) {
        if (children.remove(child) && child instanceof TreeNode) {
            ((TreeNode) child).parent = null;
        }
    }
}
