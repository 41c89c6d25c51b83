/*
 * Holds the result of a CA job: the matrices u, s and v, a sample projection, row and column sums,
 * optional gene coordinates, and the gene and sample clusters picked one at a time. State comes in
 * three ways: setContentVector takes six values by fixed position, loadContent restores everything
 * from a file that serializeContent wrote in the same order, and single setters replace one field.
 * calculateGeneCoordinates derives geneCoordinates from u, s and rowSums. SelectNearest reads u or
 * sampleProjectionMatrix, appends a new cluster and records each member's colour in a list with
 * one slot per row.
 */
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
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class CAData extends AbstractDataObject
{
    /**
     * Rows of u are the points used by the gene branch of SelectNearest, and clusterPointer gets
     * one slot per row of u; only columns 0 to 2 are read here.
     */
    private FloatMatrix u;
    /**
     * Only the diagonal entries (0,0), (1,1) and (2,2) are read, as scale factors in
     * calculateGeneCoordinates.
     */
    private FloatMatrix s;
    private FloatMatrix v;
    /**
     * Rows are the points used by the sample branch of SelectNearest, which reads columns 0 to 2.
     */
    private FloatMatrix sampleProjectionMatrix;
    /**
     * Set by calculateGeneCoordinates or setGeneCoordinates and may stay null, in which case
     * serializeContent leaves it out of the file.
     */
    private FloatMatrix geneCoordinates;
    private boolean absoluteDistance;
    private String distanceFunction;
    /**
     * One slot per row of u, holding the Color of the latest gene cluster that took that row, or
     * null for a row in no cluster.
     */
    private ArrayList clusterPointer = new ArrayList();
    /**
     * WebGeneCluster objects, one added per gene call of SelectNearest.
     */
    private Vector cluster = new Vector();
    private Vector sampleCluster = new Vector();
    private ArrayList sampleClusterPointer = new ArrayList();
    /**
     * One value per row of u; its square root divides each gene coordinate, so a zero entry gives
     * an infinite or NaN coordinate.
     */
    private float[] rowSums;
    private float[] colSums;

    public CAData()
    {
        algorithm = "CA";
    }

	/**
	 * Reads the fields in exactly the order serializeContent writes them, so both sides must
	 * change together. ClassCastException and FileNotFoundException are printed and rethrown;
	 * ClassNotFoundException and other failures are only printed, so fields read before the
	 * failure are replaced and the rest keep their old values.
	 */
	@SuppressWarnings("unchecked")
	public void loadContent(File file) throws ClassCastException, FileNotFoundException
    {
        FileInputStream fileIn = null;
        try
        {
            fileIn = new FileInputStream(file);
            ObjectInputStream in = new ObjectInputStream(fileIn);
            this.u = (FloatMatrix) in.readObject();
            this.s = (FloatMatrix) in.readObject();
            this.sampleProjectionMatrix = (FloatMatrix) in.readObject();
            this.absoluteDistance = in.readBoolean();
            this.distanceFunction = (String) in.readObject();
            this.clusterPointer = (ArrayList) in.readObject();
            this.cluster = (Vector) in.readObject();
            this.sampleCluster = (Vector) in.readObject();
            this.sampleClusterPointer = (ArrayList) in.readObject();
            this.rowSums = (float[]) in.readObject();
            this.colSums = (float[]) in.readObject();
            this.v = (FloatMatrix) in.readObject();
            // geneCoordinates is the last object and is written only when non-null, so files
            // without it fail here; the error is printed and geneCoordinates keeps its previous
            // value.
            try
            {
                this.geneCoordinates = (FloatMatrix) in.readObject();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // fileIn is null when the FileInputStream constructor failed, so there is nothing to
            // close then.
            if (fileIn != null)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same positions as getContentVector; the vector needs at least six entries of these
     * types, otherwise an index or cast exception is thrown. Cluster state, distance settings and
     * geneCoordinates are left unchanged.
     */
    public void setContentVector(Vector contentVector)
    {
        u = (FloatMatrix) contentVector.get(0);
        s = (FloatMatrix) contentVector.get(1);
        sampleProjectionMatrix = (FloatMatrix) contentVector.get(2);
        rowSums = (float[]) contentVector.get(3);
        colSums = (float[]) contentVector.get(4);
        v = (FloatMatrix) contentVector.get(5);
    }

    /**
     * Packs the six numeric results by position for setContentVector; the Vector holds references
     * to the fields themselves.
     */
    public Vector getContentVector()
    {
        Vector dataVector = new Vector();
        dataVector.add(0, u);
        dataVector.add(1, s);
        dataVector.add(2, sampleProjectionMatrix);
        dataVector.add(3, rowSums);
        dataVector.add(4, colSums);
        dataVector.add(5, v);
        return dataVector;
    }

    /**
     * The write order here is the file format that loadContent reads. A failed write is thrown as
     * a RuntimeException.
     */
    public void serializeContent(File file)
    {
        try
        {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(u);
            out.writeObject(s);
            out.writeObject(sampleProjectionMatrix);
            out.writeBoolean(absoluteDistance);
            out.writeObject(distanceFunction);
            out.writeObject(clusterPointer);
            out.writeObject(cluster);
            out.writeObject(sampleCluster);
            out.writeObject(sampleClusterPointer);
            out.writeObject(rowSums);
            out.writeObject(colSums);
            out.writeObject(v);
            // Written last and only when present, which is why loadContent reads it in its own try
            // block.
            if (geneCoordinates != null)
            {
                out.writeObject(geneCoordinates);
            }
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("Could not write cluster result", e);
        }
    }

    /**
     * Replaces geneCoordinates; for row i and column k in 0 to 2 it stores s(k,k) * u(i,k) /
     * sqrt(rowSums[i]). Example: s(0,0) = 2, u(i,0) = 0.5, rowSums[i] = 4 gives 2 * 0.5 / 2 = 0.5.
     * u needs at least three columns, s at least three diagonal entries and rowSums one entry per
     * row of u; columns beyond 2 are not written here.
     */
    public void calculateGeneCoordinates()
    {
        geneCoordinates = new FloatMatrix(u.m, u.n);
        for (int i = 0; i < u.getRowDimension(); i++)
        {
            geneCoordinates.A[i][0] = (float) ((s.get(0, 0) * u.get(i, 0)) / Math.sqrt(rowSums[i]));
            geneCoordinates.A[i][1] = (float) ((s.get(1, 1) * u.get(i, 1)) / Math.sqrt(rowSums[i]));
            geneCoordinates.A[i][2] = (float) ((s.get(2, 2) * u.get(i, 2)) / Math.sqrt(rowSums[i]));
        }
    }

    /**
     * Builds a new cluster from the point at row current plus its nearest neighbours by squared
     * Euclidean distance over columns 0 to 2, using u when Gene is true and sampleProjectionMatrix
     * otherwise. The cluster gets colour, hex colour and an ID one above the highest ID already in
     * the matching cluster list.
     */
    public void SelectNearest(int current, int number_to_select, Color color, String hexColor, boolean Gene, int viewMode)
    {
        int x = 0;
        int y = 1;
        if (viewMode == Constants.VIEW_MODE_XY)
        {
            x = 0;
            y = 1;
        }
        else if (viewMode == Constants.VIEW_MODE_YZ)
        {
            x = 2;
            y = 1;
        }
        else if (viewMode == Constants.VIEW_MODE_ZX)
        {
            x = 0;
            y = 2;
        }
        if (Gene)
        {
            if (cluster == null)
            {
                cluster = new Vector();
            }
            // Creates one null slot per row so the set calls below can index by row; a list that
            // already has entries is reused as is.
            if (clusterPointer == null || clusterPointer.size() < 1)
            {
                clusterPointer = new ArrayList();
                for (int i = 0; i < u.getRowDimension(); i++)
                {
                    clusterPointer.add(null);
                }
            }
            ArrayList sorted_distances = new ArrayList();
            float[] gene_distance = new float[2];
            float gene_x = u.get(current, 0);
            float gene_y = u.get(current, 1);
            float gene_z = u.get(current, 2);
            // A non-finite coordinate of the chosen point counts as 0, so the distances below stay
            // finite numbers.
            if (Float.isNaN(gene_x) || Float.isInfinite(gene_x))
            {
                gene_x = 0;
            }
            if (Float.isNaN(gene_y) || Float.isInfinite(gene_y))
            {
                gene_y = 0;
            }
            if (Float.isNaN(gene_z) || Float.isInfinite(gene_z))
            {
                gene_z = 0;
            }

            for (int i = 0; i < u.getRowDimension(); i++)
            {
                float dummyX = (gene_x - u.A[i][0]);
                float dummyY = (gene_y - u.A[i][1]);
                float dummyZ = (gene_z - u.A[i][2]);

                // Each non-finite difference counts as 0, so a row with a NaN coordinate adds
                // nothing to the distance on that axis.
                if (Float.isNaN(dummyX) || Float.isInfinite(dummyX))
                {
                    dummyX = 0;
                }
                if (Float.isNaN(dummyY) || Float.isInfinite(dummyY))
                {
                    dummyY = 0;
                }
                if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ))
                {
                    dummyZ = 0;
                }

                // The squared distance orders rows the same as the true distance, so no square
                // root is taken.
                float result = (dummyX * dummyX) + (dummyY * dummyY) + (dummyZ * dummyZ);

                boolean added = false;

                // insert {index, squared distance} keeping the list sorted by ascending distance
                int iterator = 0;
                // The list holds i entries here, so reaching iterator == i appends at the end;
                // otherwise the entry goes before the first strictly larger distance, keeping
                // equal distances in row order. Example with distances 4, 1, 4 for rows 0, 1, 2:
                // row 0 is appended, row 1 goes before it, row 2 passes both and is appended,
                // giving rows 1, 0, 2.
                while (!added)
                {
                    if (iterator == i)
                    {
                        float[] genedistance = {i, result};
                        sorted_distances.add(i, genedistance);
                        added = true;
                    }
                    else
                    {
                        gene_distance = (float[]) sorted_distances.get(iterator);
                        if (gene_distance[1] > result)
                        {
                            float[] genedistance = {i, result};
                            sorted_distances.add(iterator, genedistance);
                            added = true;
                        }
                    }
                    iterator++;
                }
            }

            // With no clusters the new ID is 1; otherwise it is the current maximum plus 1, so
            // existing IDs 1 and 3 give 4.
            int clusterID = 0;
            for (int i = 0; i < cluster.size(); i++)
            {
                if (clusterID < ((WebGeneCluster) cluster.get(i)).getClusterID())
                {
                    clusterID = ((WebGeneCluster) cluster.get(i)).getClusterID();
                }
            }
            clusterID++;

            WebGeneCluster currentCluster = new WebGeneCluster();
            currentCluster.setColor(color);
            currentCluster.setHexColor(hexColor);
            currentCluster.setClusterID(clusterID);
            // Clamps so the loop below reads at most every row: with 5 rows and number_to_select
            // 10 it becomes 4, and 5 entries are taken. The loop takes number_to_select + 1
            // entries, normally starting with the chosen point at distance 0; a value of -1 or
            // less adds no members.
            if (number_to_select >= sorted_distances.size())
            {
                number_to_select = sorted_distances.size() - 1;
            }
            int current_gene = 0;
            for (int i = 0; i < number_to_select + 1; i++)
            {
                float[] dummy = (float[]) sorted_distances.get(i);
                current_gene = (int) dummy[0];
                // A row already in an earlier cluster gets this cluster's colour, while the
                // earlier cluster still lists it.
                clusterPointer.set(current_gene, color);
                currentCluster.addElement(current_gene);
            }
            cluster.add(currentCluster);
        }
        else
        {
            // Same steps as the gene branch, on rows of sampleProjectionMatrix with sampleCluster
            // and sampleClusterPointer.
            if (sampleCluster == null)
            {
                sampleCluster = new Vector();
            }
            if (sampleClusterPointer == null || sampleClusterPointer.size() < 1)
            {
                sampleClusterPointer = new ArrayList();
                for (int i = 0; i < sampleProjectionMatrix.getRowDimension(); i++)
                {
                    sampleClusterPointer.add(null);
                }
            }
            ArrayList sorted_distances = new ArrayList();
            float[] gene_distance = new float[2];
            float gene_x = sampleProjectionMatrix.A[current][0];
            float gene_y = sampleProjectionMatrix.A[current][1];
            float gene_z = sampleProjectionMatrix.A[current][2];
            if (Float.isNaN(gene_x) || Float.isInfinite(gene_x))
            {
                gene_x = 0;
            }
            if (Float.isNaN(gene_y) || Float.isInfinite(gene_y))
            {
                gene_y = 0;
            }
            if (Float.isNaN(gene_z) || Float.isInfinite(gene_z))
            {
                gene_z = 0;
            }

            for (int i = 0; i < sampleProjectionMatrix.getRowDimension(); i++)
            {
                float dummyX = (gene_x - sampleProjectionMatrix.A[i][0]);
                float dummyY = (gene_y - sampleProjectionMatrix.A[i][1]);
                float dummyZ = (gene_z - sampleProjectionMatrix.A[i][2]);

                if (Float.isNaN(dummyX) || Float.isInfinite(dummyX))
                {
                    dummyX = 0;
                }
                if (Float.isNaN(dummyY) || Float.isInfinite(dummyY))
                {
                    dummyY = 0;
                }
                if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ))
                {
                    dummyZ = 0;
                }

                float result = (dummyX * dummyX) + (dummyY * dummyY) + (dummyZ * dummyZ);

                boolean added = false;

                // insert {index, squared distance} keeping the list sorted by ascending distance
                int iterator = 0;
                while (!added)
                {
                    if (iterator == i)
                    {
                        float[] genedistance = {i, result};
                        sorted_distances.add(i, genedistance);
                        added = true;
                    }
                    else
                    {
                        gene_distance = (float[]) sorted_distances.get(iterator);
                        if (gene_distance[1] > result)
                        {
                            float[] genedistance = {i, result};
                            sorted_distances.add(iterator, genedistance);
                            added = true;
                        }
                    }
                    iterator++;
                }
            }

            int clusterID = 0;
            for (int i = 0; i < sampleCluster.size(); i++)
            {
                if (clusterID < ((WebGeneCluster) sampleCluster.get(i)).getClusterID())
                {
                    clusterID = ((WebGeneCluster) sampleCluster.get(i)).getClusterID();
                }
            }
            clusterID++;

            WebGeneCluster currentCluster = new WebGeneCluster();
            currentCluster.setColor(color);
            currentCluster.setHexColor(hexColor);
            currentCluster.setClusterID(clusterID);
            if (number_to_select >= sorted_distances.size())
            {
                number_to_select = sorted_distances.size() - 1;
            }
            int current_gene = 0;
            for (int i = 0; i < number_to_select + 1; i++)
            {
                float[] dummy = (float[]) sorted_distances.get(i);
                current_gene = (int) dummy[0];
                sampleClusterPointer.set(current_gene, color);
                currentCluster.addElement(current_gene);
            }
            sampleCluster.add(currentCluster);
        }
    }


    public boolean isAbsoluteDistance()
    {
        return absoluteDistance;
    }

    /**
     * Returns the stored Vector itself, so changes by the caller show up in SelectNearest and
     * serializeContent.
     */
    public Vector getCluster()
    {
        return cluster;
    }

    public ArrayList getClusterPointer()
    {
        return clusterPointer;
    }

    /**
     * Turns the colour-per-row list into a Vector of the same length, where each coloured row gets
     * a new WebGeneCluster holding just that colour and each other row stays null; returns null
     * when no list is set. The local Vector hides the cluster field inside this method.
     */
    public Vector getSampleClusterPointerVector()
    {
        if (sampleClusterPointer != null)
        {
            Vector cluster = new Vector();
            for (int i = 0; i < sampleClusterPointer.size(); i++)
            {
                if (sampleClusterPointer.get(i) == null)
                {
                    cluster.add(i, null);
                }
                else
                {
                    WebGeneCluster dummy = new WebGeneCluster();
                    dummy.setColor((Color) sampleClusterPointer.get(i));
                    cluster.add(i, dummy);
                }
            }
            return cluster;
        }
        else
        {
            return null;
        }
    }

    public String getDistanceFunction()
    {
        return distanceFunction;
    }

    public FloatMatrix getS()
    {
        return s;
    }

    public FloatMatrix getSampleProjectionMatrix()
    {
        return sampleProjectionMatrix;
    }

    public FloatMatrix getU()
    {
        return u;
    }

    public void setAbsoluteDistance(boolean absoluteDistance)
    {
        this.absoluteDistance = absoluteDistance;
    }

    public void setCluster(Vector cluster)
    {
        this.cluster = cluster;
    }

    public void setClusterPointer(ArrayList clusterPointer)
    {
        this.clusterPointer = clusterPointer;
    }

    public void setDistanceFunction(String distanceFunction)
    {
        this.distanceFunction = distanceFunction;
    }

    public void setS(FloatMatrix s)
    {
        this.s = s;
    }

    public void setSampleProjectionMatrix(FloatMatrix sampleProjectionMatrix)
    {
        this.sampleProjectionMatrix = sampleProjectionMatrix;
    }

    public void setU(FloatMatrix u)
    {
        this.u = u;
    }

    public float[] getRowSums()
    {
        return rowSums;
    }

    public void setRowSums(float[] rowSums)
    {
        this.rowSums = rowSums;
    }

    public FloatMatrix getGeneCoordinates()
    {
        return geneCoordinates;
    }

    public void setGeneCoordinates(FloatMatrix geneCoordinates)
    {
        this.geneCoordinates = geneCoordinates;
    }

    public Vector getSampleCluster()
    {
        return sampleCluster;
    }

    public ArrayList getSampleClusterPointer()
    {
        return sampleClusterPointer;
    }

    public void setSampleCluster(Vector sampleCluster)
    {
        this.sampleCluster = sampleCluster;
    }

    public void setSampleClusterPointer(ArrayList sampleClusterPointer)
    {
        this.sampleClusterPointer = sampleClusterPointer;
    }

    public float[] getColSums()
    {
        return colSums;
    }

    public void setColSums(float[] colSums)
    {
        this.colSums = colSums;
    }

    public FloatMatrix getV()
    {
        return v;
    }

    public void setV(FloatMatrix v)
    {
        this.v = v;
    }
}
