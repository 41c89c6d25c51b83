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
 * Holds the PCA result matrices together with the clusters the user has picked in the result view.
 */
public class PCAData extends AbstractDataObject implements Serializable
{
	//singularValues from SVD
	private FloatMatrix s;
	
	//eigenvectors from SVD
	private FloatMatrix t;
	
	//final result matrix--> position and coordinates of items in the new space
	private FloatMatrix u;

	//only absolute distances in pca?, default=false
	private boolean absoluteDistance;
	
	//pca mode to be used
	private int pcaMode = 1;
	
	//image id of the result image
	private String imageID = " ";
	
	//distance function to be used
	private String distanceFunction;
	
	//color of the cluster each item belongs to; index corresponds to the row index in u
	private ArrayList clusterPointer = new ArrayList();

	//WebGeneCluster objects defining the selected clusters for PCA
	private Vector cluster = new Vector();

	
	/**
	 * Constructor
	 */
	public PCAData()
	{
		super();
		// "algorithm" is inherited from AbstractDataObject and identifies this result type.
		algorithm = "PCA";
	}


	/**
	 * Serialize the content of the object to disk
	 * 
	 * @param file The file that should be created
	 */
	public void serializeContent(File file)
	{
		try
		{
			// The write order is the file format. loadContent must read the same fields, with the
			// same types, in the same order, so a new field has to be appended in both methods.
			// Any exception is printed and rethrown unchecked, and the stream stays open if a write fails.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(s);
			out.writeObject(t);
			out.writeObject(u);
			out.writeObject(distanceFunction);
			out.writeBoolean(absoluteDistance);
			out.writeInt(pcaMode);
			out.writeObject(clusterPointer);
			out.writeObject(cluster);
			out.writeObject(imageID);

			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("Could not write cluster result", e);
		}
	}

	/**
	 * Load the matrices from the file
	 * 
	 * @param file The file containing the matrices
	 */
	public void loadContent(File file) throws FileNotFoundException, ClassCastException
	{
		// Only FileNotFoundException and ClassCastException reach the caller. Other failures, such
		// as an IOException or an unknown class, are printed. The fields read before the failure
		// keep their new values, and the rest keep their old ones.
		try
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			s = (FloatMatrix)in.readObject();
			t = (FloatMatrix)in.readObject();
			u = (FloatMatrix)in.readObject();
			distanceFunction = (String)in.readObject();
			absoluteDistance = in.readBoolean();
			pcaMode = in.readInt();
			clusterPointer = (ArrayList)in.readObject();
			cluster = (Vector)in.readObject();
			imageID = (String) in.readObject();
			

			in.close();
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			throw e1;
		}
		catch (ClassCastException e2)
		{
			e2.printStackTrace();
			throw e2;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Set the matrices
	 * 
	 * @param content The matrices in a vector
	 */
	public void setContentVector(Vector content)
	{
		try
		{
			// Expected layout (see getContentVector): indexes 0 to 2 are s, t and u, and index 3
			// is pcaMode as a String. If this fails midway, the fields already assigned stay
			// changed.
			s = (FloatMatrix) content.get(0);
			t = (FloatMatrix) content.get(1);
			u = (FloatMatrix) content.get(2);
			pcaMode = Integer.parseInt((String) content.get(3));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Get the matrices
	 * 
	 * @return The matrices in a vector
	 */
	public Vector getContentVector()
	{
		Vector content = new Vector();
		content.add(0, s);
		content.add(1, t);
		content.add(2, u);
		// Stored as a String, and setContentVector parses it back.
		content.add(3, Integer.toString(pcaMode));

		return content;
	}
	
	
	
	 /**
     * marks the current item and its nearest items (by squared distance in the
     * first three result dimensions) as a new cluster with the given color.
     * @param current index of the current item
     * @param number_to_select count of additional items to appear in the cluster
     * @param color color of the new cluster
     * @param hexColor hex representation of the color
     * @param viewMode current view mode
     */  
    public void SelectNearest(int current, int number_to_select, Color color, String hexColor, int viewMode)
    {
        //get dimensions to select from current view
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
        
        if (cluster == null)
        	cluster = new Vector();
        
        // One slot per row of u, where null means "in no cluster", so that set(row, color) below
        // can address any row. The list is rebuilt only when it is missing or empty, and is never
        // resized to match a new u.
        if ((clusterPointer == null) || (clusterPointer.size() < 1))
        {
        	clusterPointer = new ArrayList();
	        for (int i = 0; i < u.getRowDimension(); i++)
	        {
	        	clusterPointer.add(null);
	        }        	
        }

        // sort the distances to the selected point from small to big numbers
        //gene_distance-->two element float array containing - at index 0 gene position and at index 1 distance
        ArrayList sorted_distances = new ArrayList();
        float[] gene_distance = new float[2];
        float dummyX, dummyY, dummyZ, result;
        // Requires current to be a valid row and u to have at least three columns.
        float gene_x = u.get(current,0);
        float gene_y = u.get(current,1);
        float gene_z = u.get(current,2);
        
        //check gene X/Y/Z values for infinite or NaN
        if (Float.isNaN(gene_x) || Float.isInfinite(gene_x))
            gene_x = 0;

        if (Float.isNaN(gene_y) || Float.isInfinite(gene_y))
            gene_y = 0;

        if (Float.isNaN(gene_z) || Float.isInfinite(gene_z))
            gene_z = 0;

        for (int i = 0; i < u.getRowDimension(); i++) 
        {
        	//get gene values and subtract with item values to go through
            dummyX = gene_x - u.A[i][0];
            dummyY = gene_y - u.A[i][1];
            dummyZ = gene_z - u.A[i][2];            
            //check gene values for infinite or NaN
            if (Float.isNaN(dummyX) || Float.isInfinite(dummyX))
                dummyX = 0;

            if (Float.isNaN(dummyY) || Float.isInfinite(dummyY))
                dummyY = 0;

            if (Float.isNaN(dummyZ) || Float.isInfinite(dummyZ))
                dummyZ = 0;
            
            //compute squared distance
            result = dummyX * dummyX + dummyY * dummyY + dummyZ * dummyZ;	            
            // Insertion sort. When row i is handled, the list holds exactly i entries. The row
            // goes before the first entry with a larger distance, or at the end (index i). The
            // strict ">" keeps ties in row order. Example: distances 4, 1, 0 give rows [2, 1, 0].
            boolean added = false;
            int iterator = 0;
            
            while (!added) 
            {
                if (iterator == i) 
                {
                    //add distance at the end
                	float[] genedistance = new float[2];
                	genedistance[0] = (float)i;
                	genedistance[1] = result;
                	sorted_distances.add(i,genedistance);
                    added = true;
                } 
                else 
                {
                	gene_distance = (float[])sorted_distances.get(iterator);
                	                	                	
                	if (gene_distance[1] > result)
                    {
                    	//add gene and distance at iterator
                    	float[] genedistance = new float[2];
                    	genedistance[0] = (float)i;
                    	genedistance[1] = result;                    	
                    	sorted_distances.add(iterator,genedistance);
                    	
                        added = true;
                    }
                }
                iterator++;
            }
        }
        //determine new cluster id
        int clusterID = 0;
        for (int i=0; i<cluster.size(); i++)
        {
        	if (clusterID < ((WebGeneCluster)cluster.get(i)).getClusterID()) 
        		clusterID = ((WebGeneCluster)cluster.get(i)).getClusterID();
        }
        clusterID++;
        //create new cluster
        WebGeneCluster currentCluster = new WebGeneCluster();
        currentCluster.setColor(color);
        currentCluster.setHexColor(hexColor);
        currentCluster.setClusterID(clusterID);
        
        // Clamps so that number_to_select + 1 never exceeds the row count. For example, 10 rows
        // and a request of 15 gives 9, which selects all 10. With zero rows it becomes -1, and an
        // empty cluster is still added.
        if (number_to_select >= sorted_distances.size())
        { 
        	number_to_select = sorted_distances.size() - 1; 
        }
        
        int current_gene=0;
        //marks gene with assigned color and adds gene to new cluster
        for (int i = 0; i < number_to_select+1; i++) 
        {
        	float[] dummy = (float[]) sorted_distances.get(i);
        	current_gene = (int) dummy[0]; 
        	// Overwrites the color of an item that already belongs to another cluster. That
        	// earlier cluster still lists the item.
        	clusterPointer.set(current_gene, color);
        	currentCluster.addElement(current_gene);
        }
        cluster.add(currentCluster);
    }

    
    /**
     * de-serialize method for PCAData object
     * @param ois ObjectInputStream
     * @throws ClassNotFoundException
     * @throws IOException
     */
    private void readObject(java.io.ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
    	// Java serialization of the object's fields. This is independent of the file format used
    	// by serializeContent and loadContent.
    	ois.defaultReadObject();
    } 
    
    /**
     * serialize method for PCAData object
     * @param oos ObjectOutputStream
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws IOException 
    {
    	oos.defaultWriteObject();
    }

	public boolean isAbsoluteDistance() 
	{
		return absoluteDistance;
	}


	public String getDistanceFunction() 
	{
		return distanceFunction;
	}


	public int getPcaMode() 
	{
		return pcaMode;
	}


	public FloatMatrix getS() 
	{
		return s;
	}


	public FloatMatrix getT() 
	{
		return t;
	}


	public FloatMatrix getU() 
	{
		return u;
	}


	public void setAbsoluteDistance(boolean absoluteDistance) 
	{
		this.absoluteDistance = absoluteDistance;
	}


	public void setDistanceFunction(String distanceFunction) 
	{
		this.distanceFunction = distanceFunction;
	}

	
	public void setPcaMode(int pcaMode) 
	{
		this.pcaMode = pcaMode;
	}


	public void setS(FloatMatrix s) 
	{
		this.s = s;
	}


	public void setT(FloatMatrix t) 
	{
		this.t = t;
	}


	public void setU(FloatMatrix u) 
	{
		this.u = u;
	}


	public ArrayList getClusterPointer() 
	{
		return clusterPointer;
	}


	public void setClusterPointer(ArrayList clusterPointer) 
	{
		this.clusterPointer = clusterPointer;
	}


	public Vector getCluster() 
	{
		return cluster;
	}


	public void setCluster(Vector cluster) 
	{
		this.cluster = cluster;
	}


	public String getImageID() {
		return imageID;
	}


	public void setImageID(String imageID) {
		this.imageID = imageID;
	}
}
