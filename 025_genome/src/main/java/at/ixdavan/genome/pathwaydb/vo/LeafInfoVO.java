package at.ixdavan.genome.pathwaydb.vo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * This class represents all the information which is needed in the node of the tree
 * Additionally there are two Long fields, the ID of the out degree in the database and the in degree Node
 * in the tree, another Long is given to store the userid for the LEAF_PATHWAY leafs.
 */

public class LeafInfoVO implements Serializable
{
    // fields of the leaf
    private int type; // type: root, folder, or pathway
    private int information1; // starterState
    private int information2; // undefined
    private Long userID; // user id
    private Vector systemInfo; // system info
    private boolean flagged; // indicates if node is flagged or not
    private Vector content;
    private String leafName;
    private Long primaryKey;
    private Object userObject;
    /**
     * The DOM Node is a field too, so serializing a leaf with XMLNode set also requires that Node
     * object to be serializable.
     */
    private Node XMLNode; // the representive XML node for this leaf
    private DetailInfoVO detailInfo; // the detail information for this leaf
    
    /**
     * information1 and information2 start at 0 unless given; userID, primaryKey, detailInfo,
     * userObject and XMLNode stay null until set.
     */
    public LeafInfoVO (String leafName, int type)
    {
        super();
        // Fresh Vectors so getContent and getSystemInfo never return null on a new leaf, though
        // the setters can still store null.
        content = new Vector();
        systemInfo = new Vector();
        this.leafName = leafName;
        this.type = type;
        information1 = 0;
        information2 = 0;
    }
    
    public LeafInfoVO (String leafName, int type, int info1)
    {
        super();
        content = new Vector();
        systemInfo = new Vector();
        this.leafName = leafName;
        this.type = type;
        information1 = info1;
        information2 = 0;
    }
    
    public LeafInfoVO (String leafName, int type, int info1, int info2)
    {
        super();
        content = new Vector();
        systemInfo = new Vector();
        this.leafName = leafName;
        this.type = type;
        information1 = info1;
        information2 = info2;
    }
    
    /**
     * Returns the live Vector, so changes made by the caller change this leaf.
     */
    public Vector getContent()
    {
        return content;
    }
    
    public DetailInfoVO getDetailInfo()
    {
        return detailInfo;
    }
    
    public int getInformation1()
    {
        return information1;
    }
    
    public int getInformation2()
    {
        return information2;
    }
    
    /**
     * returns the name of the leaf
     * @return String (name of the leaf)
     */
    public String getLeafName()
    {
        return (leafName);
    }
    
    public Long getPrimaryKey()
    {
        return primaryKey;
    }
    
    public Vector getSystemInfo()
    {
        return systemInfo;
    }
    
    /**
     * Returns the type of the tree node (root,folder or pathway)
     * @return int
     */
    public int getType()
    {
        return (type);
    }
    
    /**
     * get User ID
     * @return unique user ID
     */
    public Long getUserID()
    {
        return (userID);
    }
    
    public Object getUserObject()
    {
        return userObject;
    }
    
    public Node getXMLNode()
    {
        return XMLNode;
    }
    
    /**
     * Checks if agivent node is flagged or not
     * @return boolean (true -> flagged, false -> not flagged)
     */
    public boolean isFlagged()
    {
        return (flagged);
    }
    
    /**
     * Only the default field-by-field read; it is kept paired with writeObject so the stream
     * format stays the default one.
     */
    private void readObject (ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }
    
    /**
     * sets the content Vector
     * @param Vector
     */
    public void setContent (Vector content)
    {
        this.content = content;
    }
    
    public void setDetailInfo (DetailInfoVO theDetailInfo)
    {
        detailInfo = theDetailInfo;
    }
    
    /**
     * indicates the flagged-state of the node for fast access
     * @param boolean flagged (true -> flagged, false -> not flagged)
     */
    public void setFlagged (boolean flagged)
    {
        this.flagged = flagged;
    }
    
    public void setLeafName (String name)
    {
        leafName = name;
    }
    
    public void setPrimaryKey (Long primaryKey)
    {
        this.primaryKey = primaryKey;
    }
    
    public void setSystemInfo (Vector systemInfo)
    {
        this.systemInfo = systemInfo;
    }
    
    /**
     * set the type of the tree node (root,folder or pathway)
     * @param int newType
     */
    public void setType (int newType)
    {
        type = newType;
    }
    
    /**
     * set user ID
     * @param IDTmp
     */
    public void setUserID (Long IDTmp)
    {
        userID = IDTmp;
    }
    
    public void setUserObject (Object theObject)
    {
        userObject = theObject;
    }
    
    public void setXMLNode (Node theNode)
    {
        XMLNode = theNode;
    }
    
    /**
     * The tree shows a leaf by its name, so a null leafName makes toString return null.
     */
    public String toString()
    {
        return (leafName);
    }
    
    /**
     * Only the default field-by-field write; all non-transient fields, Vectors included, must hold
     * serializable objects.
     */
    private void writeObject (ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }
    
} /* end class LeafInfoVO */
