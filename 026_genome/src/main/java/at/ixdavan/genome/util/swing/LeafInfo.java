package at.ixdavan.genome.util.swing;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The user object of a node of the Genesis program tree: the text shown for the node, the type
 * code that decides how the node is drawn and what selecting it shows, two numbers that go with
 * the type (for an expression chapter: its first gene), the objects the node stands for (an
 * analysis result, a plug-in, a group ...), a list of system information (file names ...) and
 * the element of the configuration or job XML file the node was built from.
 * The older dialogs read the fields LeafName and Contens and call GetType().
 */
public class LeafInfo {

    /**
     * Public for the older dialogs; toString returns it, so a tree shows it as the node text.
     */
    public String LeafName;

    /**
     * Public for the same reason; getContent returns this same vector, so changes through either
     * are shared.
     */
    public Vector Contens = new Vector();

    private int type;

    private int firstValue;

    private int secondValue;

    /**
     * Never null; callers add to the returned vector.
     */
    private Vector systemInfo = new Vector();

    /**
     * null until setXMLNode is called.
     */
    private Node xmlNode;

    public LeafInfo(String leafName, int type) {
        // Both values default to 0.
        this(leafName, type, 0, 0);
    }

    public LeafInfo(String leafName, int type, int firstValue, int secondValue) {
        this.LeafName = leafName;
        this.type = type;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * A node that stands for one object, which becomes its first content.
     */
    public LeafInfo(String leafName, int type, Object content) {
        this(leafName, type, 0, 0);
        Contens.add(content);
    }

    public String getLeafName() {
        return LeafName;
    }

    public void setLeafName(String leafName) {
        this.LeafName = leafName;
    }

    public int getType() {
        return type;
    }

    /**
     * Same as getType, kept for the older dialogs.
     */
    public int GetType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public Vector getContent() {
        return Contens;
    }

    public Vector getSystemInfo() {
        return systemInfo;
    }

    public Node getXMLNode() {
        return xmlNode;
    }

    public void setXMLNode(Node xmlNode) {
        this.xmlNode = xmlNode;
    }

    public String toString() {
        return LeafName;
    }
}
