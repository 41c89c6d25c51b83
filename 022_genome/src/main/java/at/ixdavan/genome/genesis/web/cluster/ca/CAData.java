package at.ixdavan.genome.genesis.web.cluster.ca;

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
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Vector;

/**
 * CA result container. Fields are written to and read from a data file in a fixed order, and
 * SelectNearest builds gene and sample clusters on top of the loaded projections.
 */
public class CAData extends AbstractDataObject {

    private FloatMatrix u;                                      //first matrix of the svd
    private FloatMatrix s;                                      //second matrix of the svd (singular values)
    private FloatMatrix v;                                      //third matrix of the svd
    private FloatMatrix sampleProjectionMatrix; //projections of the samples
    private FloatMatrix geneCoordinates;             //contains the coordinates where to display the genes in the plot
    private boolean absoluteDistance;                           //contains info on the distance function used to produce the output
    private String distanceFunction;                            //contains the distance function used to produce the output
    private ArrayList clusterPointer;                          //color of the cluster each gene is assigned to
    private Vector cluster;                                     //data structure that contains which genes are in which clusters

    private Vector sampleCluster;                                     //data structure that contains which samples are in which cluster
    private ArrayList sampleClusterPointer;                          //color of the cluster each sample is assigned to
    private float[] rowSums;
    private float[] colSums;

    public CAData() {
        clusterPointer = new ArrayList();
        cluster = new Vector();
        sampleCluster = new Vector();
        sampleClusterPointer = new ArrayList();
        algorithm = "CA";
    }

    /**
     * Fields are filled one by one, so a read that fails halfway leaves the earlier fields
     * replaced and the later ones unchanged. Only ClassCastException and FileNotFoundException
     * reach the caller; other failures are printed and swallowed.
     */
    public void loadContent(File file) throws FileNotFoundException, ClassCastException {

        try {

            final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file)) {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class named in the stream is checked before it is resolved, so the
                    // file can only produce the types isContentClass allows.
                    if (!isContentClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in data file");
                    }
                    return super.resolveClass(desc);
                }
            };

            // This order must match serializeContent exactly, because the stream carries no field
            // names. Inserting or reordering a field breaks reading of all existing files.
            u = (FloatMatrix) ois.readObject();
            s = (FloatMatrix) ois.readObject();
            sampleProjectionMatrix = (FloatMatrix) ois.readObject();
            absoluteDistance = ois.readBoolean();
            distanceFunction = (String) ois.readObject();
            clusterPointer = (ArrayList) ois.readObject();
            cluster = (Vector) ois.readObject();
            sampleCluster = (Vector) ois.readObject();
            sampleClusterPointer = (ArrayList) ois.readObject();
            rowSums = (float[]) ois.readObject();
            colSums = (float[]) ois.readObject();
            v = (FloatMatrix) ois.readObject();

            // gene coordinates are optional at the end of the file
            try {
                // serializeContent writes this object only when it is non-null. A file without it
                // fails here, and geneCoordinates then keeps its previous value.
                geneCoordinates = (FloatMatrix) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ois.close();
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checks whether a class may occur in the content of a CA data file
     */
    private static boolean isContentClass(String name) {
        String type = name;
        if (type.startsWith("[")) {
            type = type.substring(type.lastIndexOf('[') + 1);
            if (!type.startsWith("L")) {
                return true;                                    // array of a primitive type
            }
            type = type.substring(1, type.length() - 1);
        }
        return type.startsWith("at.ixdavan.genome.")
                || type.equals("java.awt.Color")
                || (type.startsWith("java.lang.") && type.indexOf('.', 10) < 0)
                || (type.startsWith("java.util.") && type.indexOf('.', 10) < 0);
    }

    /**
     * Indices 0 to 5 must match getContentVector. Only the matrices and sums travel this way; the
     * distance settings and clusters are left untouched.
     */
    public void setContentVector(Vector Vector) {

        u = (FloatMatrix) Vector.get(0);
        s = (FloatMatrix) Vector.get(1);
        sampleProjectionMatrix = (FloatMatrix) Vector.get(2);
        rowSums = (float[]) Vector.get(3);
        colSums = (float[]) Vector.get(4);
        v = (FloatMatrix) Vector.get(5);
    }

    /**
     * Positions are fixed: u, s, sampleProjectionMatrix, rowSums, colSums, v. setContentVector
     * reads the same positions.
     */
    public Vector getContentVector() {
        final Vector vec = new Vector();

        vec.add(0, u);
        vec.add(1, s);
        vec.add(2, sampleProjectionMatrix);
        vec.add(3, rowSums);
        vec.add(4, colSums);
        vec.add(5, v);

        return vec;
    }

    public void serializeContent(File file) {

        try {

            final ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));

            oos.writeObject(u);                       //this is the first matrix of the svd
            oos.writeObject(s);                       //this is the second matrix of the svd
            oos.writeObject(sampleProjectionMatrix);  //this is the sample projection matrix
            oos.writeBoolean(absoluteDistance);       //this variable shows if absolute or relative distance of the gene coords has been selected
            oos.writeObject(distanceFunction);        //this variable stores what kind of distance function has been chosen
            oos.writeObject(clusterPointer);          //this variable points the genes to their clusters
            oos.writeObject(cluster);                 //this variable hosts the genes incl. their cluster settings and cluster details
            oos.writeObject(sampleCluster);                 //this variable hosts the samples incl. their cluster settings and cluster details
            oos.writeObject(sampleClusterPointer);
            oos.writeObject(rowSums);
            oos.writeObject(colSums);
            oos.writeObject(v);

            if (geneCoordinates != null)              //if genes coordinates are available write them in the file
            {
                oos.writeObject(geneCoordinates);
            }

            oos.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("could not write CA data to " + file, e);
        }
    }


    /**
     * scales the first three columns of u by the singular values and the inverse square root of the row sums
     */
    public void calculateGeneCoordinates() {

        geneCoordinates = new FloatMatrix(u.m, u.n);

        for (int i = 0; i < u.getRowDimension(); i++) {
            geneCoordinates.A[i][0] = (float) (s.get(0, 0) * u.get(i, 0) / Math.sqrt(rowSums[i]));
            geneCoordinates.A[i][1] = (float) (s.get(1, 1) * u.get(i, 1) / Math.sqrt(rowSums[i]));
            geneCoordinates.A[i][2] = (float) (s.get(2, 2) * u.get(i, 2) / Math.sqrt(rowSums[i]));
        }
    }


    /**
     * needed to calculate clusterPointer and cluster
     *
     * @param current - gene to find the nearest genes
     * @param number_to_select - number of nearest genes to be selected
     * @param color - new cluster color
     * @param hexColor - new cluster color as hex string
     * @param Gene - if true, then we select nearest relatives to the gene.
     *   Otherwise we select nearest samples.
     * @param viewMode - current view mode of the plot */
    public void SelectNearest(int current, int number_to_select, Color color, String hexColor, boolean Gene, int viewMode) {

        int x = 0, y = 1;

        if (viewMode == Constants.VIEW_MODE_XY) {

            x = 0;
            y = 1;
        } else if (viewMode == Constants.VIEW_MODE_YZ) {

            x = 2;
            y = 1;
        } else if (viewMode == Constants.VIEW_MODE_ZX) {

            x = 0;
            y = 2;
        }

        if (Gene) {

            //Initialize structures if not yet present

            if (cluster == null) {
                cluster = new Vector();
            }

            // The pointer list is indexed by gene row, so it must hold one slot per row of u
            // before set() is called below.
            if (clusterPointer == null || clusterPointer.size() < 1) {

                clusterPointer = new ArrayList();
                for (int i = 0; i < u.getRowDimension(); i++) {
                    clusterPointer.add(null);
                }
            }

            //Select the nearest genes indices
            ArrayList sorted_distances = new ArrayList();
            float[] gene_distance = new float[2];

            float gene_x = u.get(current, 0);
            float gene_y = u.get(current, 1);
            float gene_z = u.get(current, 2);

            // A non-finite coordinate is treated as 0, so the selected gene sits at the origin on
            // that axis instead of spreading NaN into every distance.
            if (Float.isNaN(gene_x) || Float.isInfinite(gene_x)) {

                gene_x = 0f;               //if selected gene is faulty (NaN or infinity) normalize it to 0
            }

            if (Float.isNaN(gene_y) || Float.isInfinite(gene_y)) {

                gene_y = 0f;                //if selected gene is faulty (NaN or infinity) normalize it to 0
            }

            if (Float.isNaN(gene_z) || Float.isInfinite(gene_z)) {

                gene_z = 0f;                //if selected gene is faulty (NaN or infinity) normalize it to 0
            }

            //Iterate over all genes and sort them by their distance to the selected gene.
            for (int i = 0; i < u.getRowDimension(); i++) {

                float dummyX = gene_x - u.A[i][0];      //difference between selected and iterated point
                float dummyY = gene_y - u.A[i][1];      //difference between selected and iterated point
                float dummyZ = gene_z - u.A[i][2];      //difference between selected and iterated point

                // A non-finite difference counts as zero distance on that axis, so genes with bad
                // values rank as close rather than being dropped.
                if (Float.isNaN(dummyX) || Float.isInfinite(dummyX)) {

                    dummyX = 0f;                //if difference is faulty (NaN or infinity) normalize it to 0
                }

                if (Float.isNaN(dummyY) || Float.isInfinite(dummyY)) {

                    dummyY = 0f;                //if difference is faulty (NaN or infinity) normalize it to 0
                }

                if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ)) {

                    dummyZ = 0f;                //if difference is faulty (NaN or infinity) normalize it to 0
                }

                // Squared distance is used; skipping the square root keeps the same ranking.
                final float result = dummyX * dummyX + dummyY * dummyY + dummyZ * dummyZ;
                boolean added = false;
                int iterator = 0;

                // Insertion sort into a list that already holds i entries. The strict > keeps
                // earlier rows ahead on ties. The selected gene has distance 0, so it normally
                // comes first and is part of its own cluster.
                while (!added) {

                    if (iterator == i) {                                //If we already iterated the the whole list append current result distance at the end.

                        final float[] genedistance = {i, result};
                        sorted_distances.add(i, genedistance);
                        added = true;
                    } else {

                        gene_distance = (float[]) sorted_distances.get(iterator);

                        if (gene_distance[1] > result) {                  //Insert current element at the place of compared iterator and move other elements behind

                            final float[] genedistance = {i, result};
                            sorted_distances.add(iterator, genedistance);
                            added = true;
                        }
                    }

                    iterator++;
                }
            }

            //find the highest cluster id in use, the new cluster gets the next one
            int clusterID = 0;

            for (int i = 0; i < cluster.size(); i++) {

                if (clusterID < ((WebGeneCluster) cluster.get(i)).getClusterID()) {
                    clusterID = ((WebGeneCluster) cluster.get(i)).getClusterID();
                }
            }

            clusterID++;

            // Select best matches and assign them color. Add selected to WebCluster element.

            final WebGeneCluster currentCluster = new WebGeneCluster();
            currentCluster.setColor(color);
            currentCluster.setHexColor(hexColor);
            currentCluster.setClusterID(clusterID);

            // The loop takes number_to_select + 1 entries, so clamping to size - 1 takes every row
            // at most. With no rows, or a negative count, nothing is selected, but an empty
            // cluster is still added.
            if (number_to_select >= sorted_distances.size()) {

                number_to_select = sorted_distances.size() - 1;            //clamp a too large selection
            }

            int current_gene = 0;

            for (int i = 0; i < number_to_select + 1; i++) {

                final float[] dummy = (float[]) sorted_distances.get(i);

                current_gene = (int) dummy[0];

                clusterPointer.set(current_gene, color);                              //assign cluster to the selected genes
                currentCluster.addElement(current_gene);                  //mark the current relative as selected
            }

            cluster.add(currentCluster);
        } else { //select the nearest samples to the selected sample

            //Initialize structures if not yet present

            if (sampleCluster == null) {
                sampleCluster = new Vector();
            }

            // One slot per sample row is needed before set() below, mirroring the gene branch.
            if (sampleClusterPointer == null || sampleClusterPointer.size() < 1) {

                sampleClusterPointer = new ArrayList();

                for (int i = 0; i < sampleProjectionMatrix.getRowDimension(); i++) {
                    sampleClusterPointer.add(null);
                }
            }

            //Select the nearest samples indices
            ArrayList sorted_distances = new ArrayList();
            float[] gene_distance = new float[2];

            float gene_x = sampleProjectionMatrix.A[current][0];
            float gene_y = sampleProjectionMatrix.A[current][1];
            float gene_z = sampleProjectionMatrix.A[current][2];

            // Non-finite values are handled as in the gene branch, here on the sample projection
            // rows.
            if (Float.isNaN(gene_x) || Float.isInfinite(gene_x))
                gene_x = 0f;                                  //if selected sample is faulty (NaN or infinity) normalize it to 0
            if (Float.isNaN(gene_y) || Float.isInfinite(gene_y))
                gene_y = 0f;                                  //if selected sample is faulty (NaN or infinity) normalize it to 0
            if (Float.isNaN(gene_z) || Float.isInfinite(gene_z))
                gene_z = 0f;                                  //if selected sample is faulty (NaN or infinity) normalize it to 0

            //Iterate over all samples and sort them by their distance to the selected sample.
            for (int i = 0; i < sampleProjectionMatrix.getRowDimension(); i++) {

                float dummyX = gene_x - sampleProjectionMatrix.A[i][0];         //difference between selected and iterated point
                float dummyY = gene_y - sampleProjectionMatrix.A[i][1];         //difference between selected and iterated point
                float dummyZ = gene_z - sampleProjectionMatrix.A[i][2];         //difference between selected and iterated point

                if (Float.isNaN(dummyX) || Float.isInfinite(dummyX))
                    dummyX = 0f;                  //if difference is faulty (NaN or infinity) normalize it to 0
                if (Float.isNaN(dummyY) || Float.isInfinite(dummyY))
                    dummyY = 0f;                  //if difference is faulty (NaN or infinity) normalize it to 0
                if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ))
                    dummyZ = 0f;                  //if difference is faulty (NaN or infinity) normalize it to 0

                final float result = dummyX * dummyX + dummyY * dummyY + dummyZ * dummyZ;
                boolean added = false;
                int iterator = 0;

                // Same stable insertion sort as for genes. The selected sample normally lands
                // first with distance 0.
                while (!added) {

                    if (iterator == i) {                                //If we already iterated the the whole list append current result distance at the end.

                        final float[] genedistance = {i, result};
                        sorted_distances.add(i, genedistance);
                        added = true;
                    } else {

                        gene_distance = (float[]) sorted_distances.get(iterator);

                        if (gene_distance[1] > result) {                  //Insert current element at the place of compared iterator and move other elements behind

                            final float[] genedistance = {i, result};
                            sorted_distances.add(iterator, genedistance);
                            added = true;
                        }
                    }

                    iterator++;
                }
            }

            //find the highest cluster id in use, the new cluster gets the next one
            int clusterID = 0;
            for (int i = 0; i < sampleCluster.size(); i++) {
                if (clusterID < ((WebGeneCluster) sampleCluster.get(i)).getClusterID())
                    clusterID = ((WebGeneCluster) sampleCluster.get(i)).getClusterID();
            }
            clusterID++;


            // Select best matches and assign them color. Add selected to WebCluster element.

            final WebGeneCluster currentCluster = new WebGeneCluster();
            currentCluster.setColor(color);
            currentCluster.setHexColor(hexColor);
            currentCluster.setClusterID(clusterID);

            // Same clamp as for genes, because number_to_select + 1 entries are read.
            if (number_to_select >= sorted_distances.size())
                number_to_select = sorted_distances.size() - 1;            //clamp a too large selection

            int current_gene = 0;

            for (int i = 0; i < number_to_select + 1; i++) {

                final float[] dummy = (float[]) sorted_distances.get(i);

                current_gene = (int) dummy[0];

                sampleClusterPointer.set(current_gene, color);                              //assign cluster to the selected samples
                currentCluster.addElement(current_gene);                  //mark the current relative as selected

            }
            sampleCluster.add(currentCluster);
        }
    }

    public boolean isAbsoluteDistance() {
        return absoluteDistance;
    }

    public Vector getCluster() {
        return cluster;
    }

    public ArrayList getClusterPointer() {
        return clusterPointer;
    }

    public String getDistanceFunction() {
        return distanceFunction;
    }

    public FloatMatrix getS() {
        return s;
    }

    public FloatMatrix getSampleProjectionMatrix() {
        return sampleProjectionMatrix;
    }

    public FloatMatrix getU() {
        return u;
    }

    public void setAbsoluteDistance(boolean absoluteDistance) {
        this.absoluteDistance = absoluteDistance;
    }

    public void setCluster(Vector cluster) {
        this.cluster = cluster;
    }

    public void setClusterPointer(ArrayList clusterPointer) {
        this.clusterPointer = clusterPointer;
    }

    public void setDistanceFunction(String distanceFunction) {
        this.distanceFunction = distanceFunction;
    }

    public void setS(FloatMatrix s) {
        this.s = s;
    }

    public void setSampleProjectionMatrix(FloatMatrix sampleProjectionMatrix) {
        this.sampleProjectionMatrix = sampleProjectionMatrix;
    }

    public void setU(FloatMatrix u) {
        this.u = u;
    }

    public float[] getRowSums() {
        return rowSums;
    }

    public void setRowSums(float[] rowSums) {
        this.rowSums = rowSums;
    }

    public FloatMatrix getGeneCoordinates() {
        return geneCoordinates;
    }

    public void setGeneCoordinates(FloatMatrix geneCoordinates) {
        this.geneCoordinates = geneCoordinates;
    }

    public Vector getSampleCluster() {
        return sampleCluster;
    }

    public ArrayList getSampleClusterPointer() {
        return sampleClusterPointer;
    }

    public void setSampleCluster(Vector sampleCluster) {
        this.sampleCluster = sampleCluster;
    }

    public void setSampleClusterPointer(ArrayList sampleClusterPointer) {
        this.sampleClusterPointer = sampleClusterPointer;
    }

    public float[] getColSums() {
        return colSums;
    }

    public void setColSums(float[] colSums) {
        this.colSums = colSums;
    }

    public FloatMatrix getV() {
        return v;
    }

    public void setV(FloatMatrix v) {
        this.v = v;
    }
}
