package at.ixdavan.genome.genesis.web.cluster.pca;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.cluster.AbstractDataObject;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds a PCA result: the matrices s, t and u, the PCA mode, and the gene clusters picked in the
 * projection. clusterPointer has one entry per row of u, either null or the color of the last
 * cluster that took that gene.
 */
public class PCAData extends AbstractDataObject implements Serializable {

    private FloatMatrix s;
    private FloatMatrix t;
    private FloatMatrix u;
    private boolean absoluteDistance;
    private int pcaMode = 1;
    private String imageID = " ";
    private String distanceFunction;
    private ArrayList clusterPointer = new ArrayList();
    private Vector cluster = new Vector();

    public PCAData() {
        this.algorithm = "PCA";
    }

    /**
     * Writes the fields in a fixed order that loadContent reads back one for one, so changing
     * either side alone breaks files already written. Any failure is printed and rethrown unchecked.
     */
    public void serializeContent(File file) {

        try {

            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(this.s);
            out.writeObject(this.t);
            out.writeObject(this.u);
            out.writeObject(this.distanceFunction);
            out.writeBoolean(this.absoluteDistance);
            out.writeInt(this.pcaMode);
            out.writeObject(this.clusterPointer);
            out.writeObject(this.cluster);
            out.writeObject(this.imageID);
            out.close();

        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("could not write PCA data to " + file, e);
        }
    }

    /**
     * Reads the fields in the order serializeContent wrote them. A missing file or a wrong type is
     * rethrown. Other failures are only printed, so fields read so far keep their new values and
     * the rest stay unchanged.
     */
    public void loadContent(File file)
            throws ClassCastException, FileNotFoundException {

        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));

            this.s = (FloatMatrix) in.readObject();
            this.t = (FloatMatrix) in.readObject();
            this.u = (FloatMatrix) in.readObject();
            this.distanceFunction = (String) in.readObject();
            this.absoluteDistance = in.readBoolean();
            this.pcaMode = in.readInt();
            this.clusterPointer = (ArrayList) in.readObject();
            this.cluster = (Vector) in.readObject();
            this.imageID = (String) in.readObject();
            in.close();

        }

        catch (FileNotFoundException e1) {
            e1.printStackTrace();
            throw e1;

        }

        catch (ClassCastException e2) {
            e2.printStackTrace();
            throw e2;

        }
        catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Uses the same layout as getContentVector: s, t and u at 0 to 2, and the mode as a decimal
     * string at 3. If an element fails to cast or parse, the fields set before it keep their new
     * values.
     */
    public void setContentVector(Vector content) {

        try {

            this.s = (FloatMatrix) content.get(0);
            this.t = (FloatMatrix) content.get(1);
            this.u = (FloatMatrix) content.get(2);
            this.pcaMode = Integer.parseInt((String) content.get(3));

        }
        catch (Exception e) {
            e.printStackTrace();

        }
    }

    public Vector getContentVector() {

        Vector content = new Vector();
        content.add(0, this.s);
        content.add(1, this.t);
        content.add(2, this.u);
        content.add(3, Integer.toString(this.pcaMode));

        return content;

    }

    /**
     *Selects the number_to_select + 1 points nearest to the current point (squared distance over the
     *three projected components, the current point included) and adds them as a new cluster.
     *@param     current is the index of the gene the cluster starts from
     *@param     number_to_select is the number of further genes to select
     *@param     color is the color of the cluster
     *@param     hexColor is the hex form of the cluster color
     *@param     viewMode is one of Constants.VIEW_MODE_XY, VIEW_MODE_YZ, VIEW_MODE_ZX
     */
    public void SelectNearest(int current,
            int number_to_select, Color color, String hexColor, int viewMode) {

        int x = 0;
        int y = 1;

        if (viewMode == Constants.VIEW_MODE_XY) {
            x = 0;
            y = 1;
        }
        else if (viewMode == Constants.VIEW_MODE_YZ) {
            x = 2;
            y = 1;
        }
        else if (viewMode == Constants.VIEW_MODE_ZX) {
            x = 0;
            y = 2;
        }

        if (this.cluster == null) {
            this.cluster = new Vector();
        }

        // clusterPointer is filled with one null per row of u only when it is absent or empty, so
        // colors from earlier selections survive.
        if ((this.clusterPointer == null) || (this.clusterPointer.size() < 1)) {
            this.clusterPointer = new ArrayList();

            for (int i = 0; i < this.u.getRowDimension(); i++) {
                this.clusterPointer.add(null);
            }

        }

        ArrayList sorted_distances = new ArrayList();

        float[] gene_distance = new float[2];
        float gene_x = this.u.get(current, 0);
        float gene_y = this.u.get(current, 1);
        float gene_z = this.u.get(current, 2);

        // A non-finite coordinate of the current point counts as 0.
        if (Float.isNaN(gene_x) || Float.isInfinite(gene_x)) {
            gene_x = 0.0f;
        }

        if (Float.isNaN(gene_y) || Float.isInfinite(gene_y)) {
            gene_y = 0.0f;
        }

        if (Float.isNaN(gene_z) || Float.isInfinite(gene_z)) {
            gene_z = 0.0f;
        }

        for (int i = 0; i < this.u.getRowDimension(); i++) {

            float dummyX = gene_x - this.u.A[i][0];
            float dummyY = gene_y - this.u.A[i][1];
            float dummyZ = gene_z - this.u.A[i][2];

            // A non-finite difference adds nothing to the distance, so rows with NaN coordinates
            // still take part in the ranking.
            if (Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {
                dummyX = 0.0f;
            }

            if (Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {
                dummyY = 0.0f;
            }

            if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ)) {
                dummyZ = 0.0f;
            }

            float result = (dummyX * dummyX) + (dummyY * dummyY) + (dummyZ * dummyZ);

            boolean added = false;
            int iterator = 0;

            // insertion into the list kept sorted by ascending distance
            while (!added) {

                // When no stored distance is larger, iterator reaches i, which is the list size,
                // and the row is appended. The strict > keeps equal distances in row order:
                // distances 0, 2, 2 for rows 0, 1, 2 stay in that order. The current point has
                // distance 0, so it comes first unless an earlier row also has distance 0.
                if (iterator == i) {
                    float[] genedistance = {
                        i, result};

                    sorted_distances.add(i, genedistance);
                    added = true;
                }
                else {
                    gene_distance = (float[]) sorted_distances.get(iterator);

                    if (gene_distance[1] > result) {
                        float[] genedistance = {
                            i, result};

                        sorted_distances.add(iterator, genedistance);
                        added = true;
                    }
                }

                iterator += 1;
            }
        }

        // The new ID is one above the largest existing ID: IDs 3 and 7 give 8, and no clusters
        // gives 1.
        int clusterID = 0;

        for (int i = 0; i < this.cluster.size(); i++) {

            if (clusterID < ((WebGeneCluster) this.cluster.get(i)).getClusterID()) {
                clusterID = ((WebGeneCluster) this.cluster.get(i)).getClusterID();
            }
        }

        clusterID = clusterID + 1;

        WebGeneCluster currentCluster = new WebGeneCluster();
        currentCluster.setColor(color);
        currentCluster.setHexColor(hexColor);
        currentCluster.setClusterID(clusterID);

        int current_gene = 0;

        // Clamps the count so the loop reads at most every row. With 10 rows, 15 becomes 9, and
        // the loop selects all 10 rows.
        if (number_to_select >= sorted_distances.size()) {
            number_to_select = sorted_distances.size() - 1;
        }

        for (int i = 0; i < number_to_select + 1; i++) {

            float[] dummy = (float[]) sorted_distances.get(i);
            current_gene = (int) dummy[0];

            // A gene already in another cluster gets the new color here but stays in the earlier
            // cluster's element list.
            this.clusterPointer.set(current_gene, color);
            currentCluster.addElement(current_gene);

        }

        this.cluster.add(currentCluster);

    }

    /**
     * Default serialization covers all non-transient fields and is independent of the file format
     * used by serializeContent.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * @return the absoluteDistance
     */
    public boolean isAbsoluteDistance() {
        return this.absoluteDistance;
    }

    /**
     * @return the distanceFunction
     */
    public String getDistanceFunction() {
        return this.distanceFunction;
    }

    /**
     * @return the pcaMode
     */
    public int getPcaMode() {
        return this.pcaMode;
    }

    /**
     * @return the s
     */
    public FloatMatrix getS() {
        return this.s;
    }

    /**
     * @return the t
     */
    public FloatMatrix getT() {
        return this.t;
    }

    /**
     * @return the u
     */
    public FloatMatrix getU() {
        return this.u;
    }

    /**
     * @param absoluteDistance the absoluteDistance to set
     */
    public void setAbsoluteDistance(boolean absoluteDistance) {
        this.absoluteDistance = absoluteDistance;
    }

    /**
     * @param distanceFunction the distanceFunction to set
     */
    public void setDistanceFunction(String distanceFunction) {
        this.distanceFunction = distanceFunction;
    }

    /**
     * @param pcaMode the pcaMode to set
     */
    public void setPcaMode(int pcaMode) {
        this.pcaMode = pcaMode;
    }

    /**
     * @param s the s to set
     */
    public void setS(FloatMatrix s) {
        this.s = s;
    }

    /**
     * @param t the t to set
     */
    public void setT(FloatMatrix t) {
        this.t = t;
    }

    /**
     * @param u the u to set
     */
    public void setU(FloatMatrix u) {
        this.u = u;
    }

    /**
     * @return the clusterPointer
     */
    public ArrayList getClusterPointer() {
        return this.clusterPointer;
    }

    /**
     * @param clusterPointer the clusterPointer to set
     */
    public void setClusterPointer(ArrayList clusterPointer) {
        this.clusterPointer = clusterPointer;
    }

    /**
     * @return the cluster
     */
    public Vector getCluster() {
        return this.cluster;
    }

    /**
     * @param cluster the cluster to set
     */
    public void setCluster(Vector cluster) {
        this.cluster = cluster;
    }

    /**
     * @return the imageID
     */
    public String getImageID() {
        return this.imageID;
    }

    /**
     * @param imageID the imageID to set
     */
    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
