package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A named, coloured group of genes (type GENE_GROUP) or experiments (type SAMPLE_GROUP) of an
 * expression matrix. Its elements are indexes into the matrix, kept in the order they were added.
 * A group shown in the program tree knows its nodes (the group node, the node with its element
 * count and the node with its colour) so that they can be updated when it changes.
 */
public class Group {

    public static final int GENE_GROUP = 0;

    public static final int SAMPLE_GROUP = 1;

    private String name;

    /**
     * GENE_GROUP or SAMPLE_GROUP; the web front end sets the field directly.
     */
    public int Type;

    private Color color;

    /**
     * Holds Integer matrix indexes, each once, in the order added.
     */
    private Vector elements = new Vector();

    private boolean deletable = true;

    /**
     * 1 when the group is shown sorted to the top of the expression image, 0 otherwise.
     */
    private int displayMode = 0;

    private DefaultMutableTreeNode treeNode;

    private DefaultMutableTreeNode elementsNode;

    private DefaultMutableTreeNode colorNode;

    private DefaultTreeModel treeModel;

    /**
     * When false the group is not shown as a node of its own (e.g. a result group of an analysis).
     */
    private boolean displayed = true;

    public Group(String name, int type, Color color) {
        this.name = name;
        this.Type = type;
        this.color = color;
    }

    /**
     * An empty gray gene group without a name.
     */
    public Group() {
        // The name is empty and the colour gray.
        this("", GENE_GROUP, Color.gray);
    }

    /**
     * A group read from an element written by toXmlElement.
     */
    public Group(Node element) {
        // All three attributes must be present. The colour is the signed ARGB integer written by
        // toXmlElement, e.g. opaque red is -65536. Alpha is dropped on reading, so the group comes
        // back opaque.
        this(attribute(element, "name"), Integer.parseInt(attribute(element, "type")), new Color(Integer.parseInt(attribute(element, "color"))));
        // Without a text child the group is empty; only the first child node is read.
        String genes = element.getFirstChild() == null ? "" : element.getFirstChild().getNodeValue();
        StringTokenizer tokens = new StringTokenizer(genes, ",");
        while (tokens.hasMoreTokens()) {
            // Trimmed so spaces after commas are accepted.
            addElement(Integer.parseInt(tokens.nextToken().trim()));
        }
    }

    private static String attribute(Node element, String name) {
        return element.getAttributes().getNamedItem(name).getNodeValue();
    }

    /**
     * The group as a "Group" element: its name, type and colour as attributes, its elements as
     * comma-separated text.
     *
     * @param title the title attribute, which tells what the group is to its owner
     */
    public Element toXmlElement(Document doc, String title) {
        Element element = doc.createElement("Group");
        element.setAttribute("title", title);
        element.setAttribute("name", name);
        element.setAttribute("type", String.valueOf(Type));
        element.setAttribute("color", String.valueOf(color.getRGB()));
        StringBuffer genes = new StringBuffer();
        for (int i = 0; i < elements.size(); i++) {
            // Written without spaces, e.g. "3,17,42"; the order of the group is kept.
            genes.append(i > 0 ? "," : "").append(elements.get(i));
        }
        element.appendChild(doc.createTextNode(genes.toString()));
        return element;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void addGene(int gene) {
        addElement(gene);
    }

    public int getGene(int position) {
        return getElement(position);
    }

    public int getGeneCount() {
        return getElementCount();
    }

    /**
     * Whether the group is one of the matrix's own groups.
     */
    public boolean isStoredIn(ExpressionMatrix expressionMatrix) {
        return isPublic(expressionMatrix);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return Type;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Adds an element (matrix index); an element is held once.
     */
    public void addElement(int index) {
        Integer element = Integer.valueOf(index);
        // Duplicates are ignored, and the search is linear, so adding n elements costs time
        // growing with n squared.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public void removeElement(int index) {
        // Removes by value: the Integer keeps Vector from treating index as a position.
        elements.remove(Integer.valueOf(index));
    }

    /**
     * The element at a position of the group.
     */
    public int getElement(int position) {
        return ((Integer) elements.get(position)).intValue();
    }

    public int getFirstElement() {
        return getElement(0);
    }

    /**
     * The position of an element in the group, or -1.
     */
    public int getPosition(int index) {
        // Gives -1 when the index is not in the group.
        return elements.indexOf(Integer.valueOf(index));
    }

    /**
     * The elements as Integer matrix indexes.
     */
    public Vector getElements() {
        // Returns the group's own Vector; elements added through it skip the duplicate check.
        return elements;
    }

    public int getElementCount() {
        return elements.size();
    }

    public int getSize() {
        return elements.size();
    }

    public boolean isDeletable() {
        return deletable;
    }

    /**
     * A public group is one of the matrix's groups, shown to all views of it.
     */
    public boolean isPublic(ExpressionMatrix expressionMatrix) {
        // Group keeps Object's equals, so this asks for this very instance, not a group with the
        // same name.
        return expressionMatrix.getGeneGroups().contains(this) || expressionMatrix.getSampleGroups().contains(this);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public DefaultMutableTreeNode getRootNode() {
        return treeNode;
    }

    public void setTreeNode(DefaultMutableTreeNode treeNode) {
        this.treeNode = treeNode;
    }

    public void setElementsNode(DefaultMutableTreeNode elementsNode) {
        this.elementsNode = elementsNode;
    }

    public DefaultMutableTreeNode getColorNode() {
        return colorNode;
    }

    public void setColorNode(DefaultMutableTreeNode colorNode) {
        this.colorNode = colorNode;
    }

    public void setTreeModel(DefaultTreeModel treeModel) {
        this.treeModel = treeModel;
    }

    public String toString() {
        return name;
    }
}
