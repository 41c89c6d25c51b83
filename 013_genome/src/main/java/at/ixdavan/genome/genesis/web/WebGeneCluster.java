package at.ixdavan.genome.genesis.web;

import at.ixdavan.genome.genesis.Group;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * A cluster of genes (or samples) marked by the user in a result view of the web front end: its id,
 * its colour (also as the hex string the navigation tree shows), the indices of its members
 * (Integer, in the order added), for a cluster marked in a tree the first and last leaf position,
 * and whether it has been made public (copied into the data set's clusters).
 */
public class WebGeneCluster implements Serializable {

    private int clusterID;

    private Color color;

    /**
     * setColor does not update this string, so the two must be set together.
     */
    private String hexColor;

    /**
     * Members are kept as Integer in the order added, and duplicates are allowed.
     */
    private Vector elements = new Vector();

    /**
     * The first and last leaf positions are meaningful only for a cluster marked in a tree;
     * otherwise they stay 0.
     */
    private int firstGene;

    private int lastGene;

    private boolean publicCluster = false;

    public int getClusterID() {
        return clusterID;
    }

    public void setClusterID(int clusterID) {
        this.clusterID = clusterID;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void addElement(int index) {
        elements.add(new Integer(index));
    }

    public int getElement(int position) {
        // A position outside 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
        return ((Integer) elements.get(position)).intValue();
    }

    public Vector getElements() {
        // Changes made through this vector change the cluster itself.
        return elements;
    }

    public int getSize() {
        return elements.size();
    }

    public int getFirstGene() {
        return firstGene;
    }

    public void setFirstGene(int firstGene) {
        this.firstGene = firstGene;
    }

    public int getLastGene() {
        return lastGene;
    }

    public void setLastGene(int lastGene) {
        this.lastGene = lastGene;
    }

    public boolean getPublicCluster() {
        return publicCluster;
    }

    public void setPublicCluster(boolean publicCluster) {
        this.publicCluster = publicCluster;
    }

    /**
     * The cluster as a group of the Genesis expression matrix: same colour, same members.
     */
    public Group toGroup() {
        Group group = new Group();
        group.setColor(color);
        // The members are copied in order and the group gets the same Color object; the hex
        // string, leaf positions and public flag are not carried over.
        for (int i = 0; i < elements.size(); i++) {
            group.addElement(getElement(i));
        }
        return group;
    }
}
