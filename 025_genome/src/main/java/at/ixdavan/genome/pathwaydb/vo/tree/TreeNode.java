package at.ixdavan.genome.pathwaydb.vo.tree;

import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * <p>Title: PathwayDB</p>
 * <p>Description: A node of the tree, holding its child nodes and display state</p>
 */

public class TreeNode implements Serializable {

    /** Indicates the action
     */
    private String action;

    /** For keeping the child TreeNodes
     */
    private ArrayList children;

    /** Represents the name of the class to be used as the content in the frame
     *       (used in the VIEW, not sure if it belongs here !?)
     */
    private Vector content;

    /** The color with which the node text will be written
     */
    private String fontColor;

    /** Indicates if node is a leave or not
     */
	private boolean hasLink;

    private String image;

    private boolean isCloseble;

    private LeafInfoVO leafInfo;

    /** Used for indentation of the image in the tree
     */
    private int level;

    /** Shows which link should be forwarded to
     */
    private String link;

    /** The id of the selected node or item - replacement for href
     */
    private String nodeId;

    /** The name of the currently selected item in the tree
     */
    private String nodeInfo;

    /** The name of the currently selected node in the tree
     */
    private String nodeName;

    /** Contains a reference tot he parent node
     */
    private TreeNode parentNode;

    private boolean saveable;

    /** Indicates if the children have to be shown or not
     */
    private boolean showChildren;

    /**
     * Constructor which can find out if this node is not a leaf
     */
    public TreeNode(LeafInfoVO leafInfo, String link, boolean shows) {
        this.nodeId = "";
        this.image = "images.tree.empty";
        this.link = link;
        this.nodeName = leafInfo.getLeafName();
        this.level = leafInfo.getType();
        this.nodeInfo = "";
        this.children = new ArrayList();
        this.showChildren = shows;
        this.action = "open";
        this.hasLink = true; // means is not a leaf, but rather a link
        this.fontColor = "none";
        // Overrides the empty nodeInfo set above; "0" is the value kept.
        this.nodeInfo = "0";
        this.leafInfo = leafInfo;
    }

    /**
     * Simple Constructor
     */
    public TreeNode(String nodeName, int level, String href) {
        this.nodeId = "";
        this.image = "images.tree.empty";
        this.level = level;
        this.link = href;
        this.nodeName = nodeName;
        this.nodeInfo = "";

        this.children = new ArrayList();
        this.showChildren = true;
        this.action = "open";

        this.hasLink = false; // is only used for Classes (the non-leafs of the
        // tree)
        this.isCloseble = false;
        this.saveable = false;
        this.fontColor = "none";
        this.nodeInfo = "0";
    }

    /**
     * adds a new child under the actual Node
     * 
     * @param newChild
     */
    public void addChild(TreeNode newChild) {
        this.children.add(newChild);
    }

    /**
     * returns the action string of this node
     * 
     * @return String action
     */
    public String getAction() {
        return this.action;
    }

    /**
     * return a child TreeNode with defined nodeName
     * @param nodeName
     * @param nodeId 
     * @return TreeNode 
     */
    public TreeNode getChild(String nodeName, String nodeId) {
    	TreeNode buffer = null;
    	for (int i = 0; i < this.children.size(); i++) {
    		buffer = (TreeNode) this.children.get(i);
    		if (buffer.getNodeName().equals(nodeName)) {
    			return buffer;
    		}
    	}
    	return null;
    }


    /** return a child TreeNode with defined nodeName
     *
     * @param nodeName
     * @return TreeNode
     */
    public TreeNode getChild(String nodeName) {
        TreeNode buffer = null;
        for (int i = 0; i < this.children.size(); i++) {
            buffer = (TreeNode) this.children.get(i);
            if (buffer.getNodeName().equals(nodeName)) {
                return buffer;
            }
        }
        return null;
    }

    /**
     * returns a child object in a defined position
     * 
     * @param elementPosition
     * @return Object
     */
    public Object getChildAt(int elementPosition) {
        Object result = null;

        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        result = children.get(elementPosition);

        return result;
    }

    /**
     * returns the ArrayList in which all the children are inserted
     * 
     * @return ArrayList
     */
    public ArrayList getChildCollection() {
        // Returns the live list, so changes by callers change this node's children.
        return this.children;
    }

    /**
     * counts and returns the number of children in one tree node
     * 
     * @return int number of children
     */
    public int getChildCount() {
        return this.children.size();
    }

    /**
     * returns the Vector with the Stringnames of the content objects
     * 
     * @return Vector
     */
    public Vector getContent() {
        return content;
    }

    /**
     * returns the fontColor
     * 
     * @return String
     */
    public String getFontColor() {
        return fontColor;
    }

    /**
     * returns true if this node has children
     * 
     * @return boolean
     */
    public boolean getHasChildren() {
        return this.children.size() > 0;
    }

    public boolean getHasLink() {
        return hasLink;
    }


    /**
     * return the image of the node which symbolizes the node
     * 
     * @return String image name
     */
    public String getImage() {
        return this.image;
    }

    /**
     * decides weather special node can be closed or not
     * 
     * @return boolean
     */
    public boolean getIsClosable() {
        return this.isCloseble;
    }

    /**
     * returns an object containing information about the corresponding leaf in
     * the tree
     * 
     * @return LeafInfoVO
     */
    public LeafInfoVO getLeafInfo() {
        return leafInfo;
    }

    /**
     * returns the level as a string
     * 
     * @return String level
     */
    public String getLevel() {
        // Level as text, e.g. 3 gives "3".
        return Integer.toString(level);
    }

    /**
     * returns the link description for the link represented by the node 
     * 
     * @return String link
     */
    public String getLink() {
        return this.link;
    }

    /**
     * returns the action string in a hash map
     * 
     * @return HashMap with the action
     */
    public HashMap getNameAndId() {
        HashMap nodeNameID = new HashMap();
        nodeNameID.put("action", this.action);
        return nodeNameID;
    }

    /**
     * returns the node id which is selected in the
     * tree and is stored in the TreeNode for further use
     * 
     * @return String node id
     */
    public String getNodeId() {
        return this.nodeId;
    }

    /**
     * returns the indentlevel which is computed by multiplying level*10       
     * 
     * @return int level or indent
     */
    public int getNodeIndent() {
        // Indent for display, e.g. level 3 gives 30.
        return (level * 10);
    }

    /**
     * returns the nodeInformation which is selected in the tree 
     * and is stored in the TreeNode for further use
     * 
     * @return String node information
     */
    public String getNodeInfo() {
        return this.nodeInfo;
    }

    /**
     * returns the nodeName
     * 
     * @return String nodeName
     */
    public String getNodeName() {
        return this.nodeName;
    }

    /**
     * returns the node name in combination with the next action in a hash map
     * 
     * @return HashMap with node name and action
     */
    public HashMap getNodeNameAndID() {
        HashMap nodeNameID = new HashMap();

        nodeNameID.put("nodename", this.nodeName);

        if (this.showChildren == true) {
            nodeNameID.put("action", "close");
        }
        else {
            nodeNameID.put("action", "open");
        }
        return nodeNameID;
    }

    /** Returns the parent node
     *
     * @return
     */
    public TreeNode getParentNode() {
        return this.parentNode;
    }

    /**
     * the nodename in a reduced format where the unnecessairy informations
     * removed, so that it's only a short form
     * 
     * @return String shortNodeName
     */
    public String getShortNodeName() {
        String shortNodeName;

        // Names of up to 12 characters are kept; longer ones become the first 10 plus "..", e.g.
        // 15 characters give 12.
        if (nodeName.length() < 13) {
            shortNodeName = nodeName;
        }
        else {
            shortNodeName = nodeName.substring(0, 10) + "..";
        }
        return shortNodeName;
    }

    /**
     * true: the children will be shown in the tree view
     * 
     * @return boolean
     */
    public boolean getShowChildren() {
        return this.showChildren;
    }

    /**
     * returns this node
     * 
     * @return
     */
    public TreeNode getToggle() {
        return this;
    }

    /**
     * returns a TreeNode which was defined with nodeName as String
     * 
     * @param nodeName
     * @return TreeNode
     */
    public TreeNode getTreeNodeByName(String nodeName) {
        TreeNode t = null;
        TreeNode ret = null;
        for (int i = 0; i < this.children.size(); i++) {
            t = (TreeNode) this.children.get(i);
                if (t.getNodeName().equals(nodeName)) {
                    ret = t;
                    break;
                }
        }
        return ret;
    }
    /**
     * returns true if this entry is saveable
     * 
     * @return
     */
    public boolean isSaveable() {
        return this.saveable;
    }

    /**
     * Uses default serialization; children and the parent reference are written too, so the whole
     * reachable tree is serialized.
     */
    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    /**
     * It removes all sub TreeNode (children)
     * 
     * @return boolean successful: returns true
     */
    public boolean removeAll() {
        boolean ret = true;

        this.children.clear();

        return (ret);
    }

    /**
     * it removes the node given by name (ID) and its children
     * 
     * @param nodeName
     * @return boolean successful: returns true
     */
    public boolean removeChild(String nodeName) {
        boolean ret = false;
        TreeNode t = null;

        // Removing at i shifts the next element into i, which the loop then skips, so two adjacent
        // matches leave the second.
        for (int i = 0; i < this.children.size(); i++) {
            t = (TreeNode) this.children.get(i);
            if (t.getNodeName().equals(nodeName)) {
                this.children.remove(i);
                ret = true;
            }
        }
        // A node left without children is also marked as not showing them.
        if (this.children.size() < 1) {
            this.showChildren = false;
        }
        return (ret);
    }

    /**
     * it removes the node given by name (ID) and its children
     * 
     * @param nodeName
     * @param nodeIdOfTree
     * @return boolean successful: returns true
     */
    public boolean removeTreeNode(String nodeName, String nodeIdOfTree) {
        boolean ret = false;
        TreeNode t = null;

        for (int i = 0; i < this.children.size(); i++) {
            t = (TreeNode) this.children.get(i);
            if (t.getNodeName().equals(nodeName)) {
                this.children.remove(i);
                this.children.trimToSize();
                ret = true;
            }
        }
        if (this.children.size() < 1) {
            this.showChildren = false;
        }
        return (ret);
    }

    /**
     * Sets the action. Valid arguments: "open" and "close"
     * 
     * @param action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * sets the content which is to be displayed in the frame 
     * specified by the Vector
     *
     * @param content
     */
    public void setContent(Vector content) {
        this.content = content;
    }

    /**
     * sets the text color of the node depending on if it is clickable or not
     * 
     * @param color
     */
    public void setFontColor(String color) {
        this.fontColor = color;
    }

    public void setHasLink(boolean hasLink) {
        this.hasLink = hasLink;
    }

    /**
     * sets the image for the node
     * 
     * @param string
     */
    public void setImage(String string) {
        this.image = string;
    }

    /**
     * false in bos returns an closable image on the tree in GUI when you could open finished entries
     * 
     * @param closable
     */
    public void setIsClosable(boolean closable) {
        this.isCloseble = closable;
    }

    /**
     * sets the new leaf info vo into the node and renews the node name
     *
     * @param vo
     */
    public void setLeafInfo(LeafInfoVO vo) {
        this.nodeName = vo.getLeafName();
        this.leafInfo = vo;
    }

    /**
     * sets the new indented level, that is an easier way to ordindate the
     * nodes when creating the tree
     *
     * @param level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * sets the link for the nodes which will lead to another jsp page when
     * the link is clicked
     *
     * @param link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * sets the node ID which is selected from the tree and
     * is stored in the TreeNode for further use
     *
     * @param NodeId
     */
    public void setNodeId(String NodeId) {
        this.nodeId = NodeId;
    }

    /**
     * sets the node Information which is selected from the tree and
     * is stored in the TreeNode for further use
     *
     * @param NodeInfo
     */
    public void setNodeInfo(String NodeInfo) {
        this.nodeInfo = NodeInfo;
    }
    /**
     * sets a new nodename when the object is just rendered
     * 
     * @param newName
     */
    public void setNodeName(String newName) {
        this.nodeName = newName;
    }

    /** Sets the parent node
     *
     * @param _parent
     */
    public void setParentNode(TreeNode _parent) {
        this.parentNode = _parent;
    }

    /**
     * saveable is a boolean which specifies if this leaf is a level which could be
     * saved if one puts in new messageballons for the tree
     * 
     * @param savVal
     */
    public void setSaveable(boolean savVal) {
        this.saveable = savVal;
    }

    /**
     * when set then the tree itself is shown with its children
     * 
     * @param showVal
     */
    public void setShowChildren(boolean showVal) {
        this.showChildren = showVal;
    }

    /**
     * The argument is ignored; every call flips showChildren.
     */
    public void setX(int x) {
        this.showChildren = !this.showChildren;
    }

    /**
     * Does nothing; the argument is ignored.
     */
    public void setY(int y) {
    }

    /**
     * changes the visibility-status (true/false) of the node with the given
     * name, searching this node and its descendants
     * 
     * @param nodeName
     * @return boolean true if the node was found
     */
    public boolean toggleTreeNode(String nodeName) {
        TreeNode n = null;
        boolean ok = false;

        if (this.nodeName.equals(nodeName)) {
            this.setShowChildren(!this.showChildren);
            ok = true;
        }
        else {
            for (int i = 0; i < this.children.size(); i++) {
                n = (TreeNode) this.children.get(i);
                if (n.toggleTreeNode(nodeName)) {
                    ok = true;
                    break;
                }
            }
        }
        return (ok);
    }

    private void writeObject(ObjectOutputStream oos)
            throws IOException {
        oos.defaultWriteObject();
    }

}
