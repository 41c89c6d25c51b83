package at.ixdavan.genome.R.rwebanalysis.web.navigationtree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Node of the navigation tree of CARMAweb: the menu entries read from menu.xml (nodeID = name)
 * and below them the stored analyses (nodeID = analysis id, nodeName = analysis name).
 */
public class MutableTreeNode implements Serializable {

    /**
     * The children are held in the order added, with no check for duplicate IDs.
     */
    private ArrayList children = new ArrayList();
    private String nodeName;
    private String nodeID;
    private int level;
    private String link = "";
    private boolean hasLink = false;
    private boolean isClosable = false;
    private boolean showChildren = false;
    private Object content;
    private String image = "treenode.default.image";
    private String key = "no";
    private String deleteIn = "never";

    public MutableTreeNode(String name, int level) {
        this.nodeName = name;
        // The ID starts equal to the name; analysis nodes have it set to the analysis id
        // afterwards.
        this.nodeID = name;
        this.level = level;
    }

    public void addChild(MutableTreeNode child) {
        children.add(child);
    }

    /**
     * the direct child with this node ID, or null
     */
    public MutableTreeNode getChild(String nodeID) {
        // Searches only the direct children and returns the first match if IDs repeat.
        for (int i = 0; i < children.size(); i++) {
            MutableTreeNode child = (MutableTreeNode) children.get(i);
            if (child.getNodeID().equals(nodeID))
                return child;
        }
        return null;
    }

    /** the live list of the children */
    public Collection getChildCollection() {
        // Changes made through this collection change the tree itself.
        return children;
    }

    /**
     * Opens or closes the first node of this subtree (this node first, then depth-first) with this
     * name and ID.
     * @return whether one was found
     */
    public boolean toggleTreeNode(String name, String id) {
        // Both the name and the ID must match, because menu entries have equal name and ID while
        // analyses do not.
        if (nodeName.equals(name) && nodeID.equals(id)) {
            // Toggles, so a second call with the same name and ID closes the node again.
            showChildren = !showChildren;
            return true;
        }
        for (int i = 0; i < children.size(); i++) {
            // The search stops at the first match, so later nodes with the same name and ID are
            // left as they are.
            if (((MutableTreeNode) children.get(i)).toggleTreeNode(name, id))
                return true;
        }
        return false;
    }

    public String getNodeName() { return nodeName; }
    public void setNodeName(String nodeName) { this.nodeName = nodeName; }
    public String getNodeID() { return nodeID; }
    public void setNodeID(String nodeID) { this.nodeID = nodeID; }

    /** the level as text */
    public String getLevel() { return Integer.toString(level); }
    /**
     * Takes an int, while the getter hands out text.
     */
    public void setLevel(int level) { this.level = level; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    /**
     * The get prefix on these boolean getters still gives the bean properties hasLink, isClosable
     * and showChildren.
     */
    public boolean getHasLink() { return hasLink; }
    public void setHasLink(boolean hasLink) { this.hasLink = hasLink; }
    public boolean getIsClosable() { return isClosable; }
    public void setIsClosable(boolean isClosable) { this.isClosable = isClosable; }
    public boolean getShowChildren() { return showChildren; }
    public void setShowChildren(boolean showChildren) { this.showChildren = showChildren; }
    public Object getContent() { return content; }
    public void setContent(Object content) { this.content = content; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    /** days until the analysis is deleted, "never" if it is kept */
    public String getDeleteIn() { return deleteIn; }
    public void setDeleteIn(String deleteIn) { this.deleteIn = deleteIn; }
}
