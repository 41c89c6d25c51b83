/*
 * Holds one gene-expression dataset (a float matrix with genes as rows and samples as columns,
 * plus gene names, sample names and unique IDs) along with its gene and sample cluster
 * assignments, history and display settings. It saves and restores itself to a file through an
 * explicit stream of objects whose order must match on both sides. It also converts to and from
 * the clustering library's ExpressionMatrix: getExpressionMatrix builds one from these fields,
 * filtering and sorting run on that matrix, and toExpressionData wraps a result back into a new
 * instance. Getters for cluster pointers lazily size their vectors to the matrix dimensions, so
 * the matrix must be set before they are used.
 */
package at.ixdavan.genome.genesis.web.beans;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.WritingFailedException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ExpressionData implements Serializable{

    /**
     * Rows are genes and columns are samples, as getNumberofgenes and getNumberofsamples read the
     * row and column dimensions.
     */
    private FloatMatrix expmatrix;
	private Vector genes = new Vector();
	private Vector samples;
	private Vector uniqueids;
    /**
     * A separate field from headerHeight below. Both are persisted, each through its own getter
     * and setter.
     */
    private int headerheight = 0;
	private String name = " ";
	private String id = " ";
	private String imageID = " ";
	private boolean genessupported = false;	  
    private Vector history = new Vector();
    private boolean changed = false;
    private int firstVisibleGene = 1;
    private float DistanceFactor = 1;
    /**
     * One slot per gene index, either null or a WebGeneCluster (getExpressionMatrix casts non-null
     * entries to that type).
     */
    public Vector globalClusterPointers = new Vector();
    public Vector globalClusters = new Vector();
    private int distance = Constants.DEFAULT;
    public Vector globalSampleClusters = new Vector();
    public Vector globalSampleClusterPointers = new Vector(); 
    private Vector expressionImageNames;
	private int genesPerImage;
    private int headerHeight = 0;
    /**
     * Gene display order. It is not written by serializeExpressionData, so after
     * loadExpressionData it is null and getGeneIndexMapping rebuilds the identity order.
     */
    private int geneIndexMapping[]; 


    // =========== Serialization Methods ===========      

    public void serializeExpressionData(File file) throws WritingFailedException
    {  
        // Writes a fixed sequence: the six-element content vector, image names, sample cluster
        // pointers, sample clusters, history, name, id, imageID, then headerHeight and
        // headerheight. loadExpressionData reads in exactly this order, so any addition must be
        // made at the same position in both methods.
        try{
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));          
            out.writeObject(getContentVector());
            out.writeObject(expressionImageNames);
            out.writeObject(globalSampleClusterPointers);
            out.writeObject(globalSampleClusters);
            out.writeObject(history);
            out.writeObject(this.name);
            out.writeObject(id);
            out.writeObject(imageID);
            out.writeInt(headerHeight);
            out.writeInt(headerheight);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();           
            // Any failure, including a failure to open the file, is printed and rethrown as
            // WritingFailedException carrying the original stack trace.
            throw new WritingFailedException(ex.getStackTrace());
        }
    }
    
    
    

    public void loadExpressionData(File file) throws DatasetCorruptException
    {
        // Reads back the sequence written by serializeExpressionData. A file written with a
        // different order or count fails on a cast or a read and surfaces as
        // DatasetCorruptException. Fields already assigned before the failure keep their new
        // values.
        try{
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            this.setContentVector((Vector)in.readObject());
            expressionImageNames  = (Vector) in.readObject();
            globalSampleClusterPointers = (Vector) in.readObject();
            globalSampleClusters = (Vector) in.readObject();
            history = (Vector) in.readObject();
            this.name = (String)in.readObject();
            this.id = (String)in.readObject();
            this.imageID = (String)in.readObject();
            // headerHeight comes before headerheight, matching the write order.
            headerHeight = in.readInt();
            headerheight = in.readInt();
            in.close();
            
            
        } catch (Exception ex) {
            ex.printStackTrace();    
            throw new DatasetCorruptException(ex.getStackTrace());
        }
    }
    

    /**
     * Returns one inner Vector per sample column, each holding that column's value for every gene
     * as a Float. For 3 genes and 2 samples this gives 2 vectors of 3 Floats. getValue(j,i) reads
     * matrix row i, column j.
     */
    public Vector GetVectorMatrix()
    {
        Vector MatrixVector = new Vector();
        for(int j=0; j<expmatrix.getColumnDimension(); j++)
        {
            Vector ColumnVector =new Vector();
            for(int i=0; i<expmatrix.getRowDimension(); i++)
                ColumnVector.add(new Float(this.getValue(j,i)));
            MatrixVector.add(ColumnVector);
        }
        return MatrixVector;
    }


    
    /**
     * Gene pointers are replaced by a fresh vector of nulls sized to the gene count when missing
     * or shorter than that count. An existing longer vector is kept as is.
     */
    public void initializeClusterPointers(){
        if(globalClusterPointers == null || globalClusterPointers.size()<this.getNumberofgenes())
            {
                // Initiale Vektoren !!!
                globalClusterPointers = new Vector();
                for(int i = 0 ; i<this.getNumberofgenes() ; i++)
                    globalClusterPointers.add(null);                
            }
        if(globalClusters ==null)
            globalClusters = new Vector();
                
        
        // For sample pointers, one null per sample is appended to the existing vector rather than
        // replacing it. For example, 2 stored entries and 5 samples leave 7 entries.
        if(globalSampleClusterPointers == null || globalSampleClusterPointers.size()<this.getNumberofsamples())
        {
            for(int i = 0 ; i<this.getNumberofsamples() ; i++)
            globalSampleClusterPointers.add(null);
        } 
        
    }

    
    /**
     * Positions 0 to 5 are fixed, and setContentVector reads the same indices back.
     */
    public Vector getContentVector()
    {
        Vector content = new Vector();            
        content.add(0,expmatrix);
        content.add(1,genes);
        content.add(2,samples);
        content.add(3,uniqueids);
        content.add(4,globalClusterPointers);
        content.add(5,globalClusters);
        return content;            
    }
    
    public void setContentVector(Vector content)
    {
        // A missing or wrongly typed element is only printed. Fields assigned before that element
        // keep their new values, and later ones keep their old values.
        try{
            expmatrix = (FloatMatrix) content.get(0);
            genes = (Vector) content.get(1);             
            samples = (Vector) content.get(2);
            uniqueids = (Vector) content.get(3);
            globalClusterPointers   = (Vector) content.get(4);
            globalClusters = (Vector) content.get(5);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }
    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }
    
    // ============= standard getter/setter methods ================
    
    
    public float getValue(int x, int y)
    {
        // x is the sample (column) and y the gene (row), the reverse of the argument order of
        // get(i,j) below.
        return expmatrix.get(y,x);
     }  
    
    
    public String getSample(int index)
    {
    	return (String)samples.get(index);
    }
 
    public String getGene(int index)
    {
    	return (String)genes.get(index);   	
    }
    
    public String getUniqueID(int index)
    {
    	return (String)uniqueids.get(index);           
    }
    
	public FloatMatrix getExpmatrix() {
		return expmatrix;
	}
	public Vector getGenes() {
		return genes;
	}
	public Vector getSamples() {
		return samples ;
	}
	
	public void setExpmatrix(FloatMatrix expmatrix)
	{		
		this.expmatrix=expmatrix;	
		// The cluster pointer vectors are sized from the new matrix, so the matrix must be set
		// before code relies on those sizes.
		initializeClusterPointers();
	}
	
	public void setGenes(Vector genes)
	{
		this.genes=genes;
	}
	
	public void setSamples(Vector samples)
	{
		this.samples=samples;
	}
	
    /**
     * Default Java serialization of all non-transient fields. This is separate from the explicit
     * file format of serializeExpressionData.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
        ois.defaultReadObject();
    }

	public String getName() {
		return name;
	}
    
	public int getNumberofgenes()
	{
		return expmatrix.getRowDimension();			
	}
	public int getNumberofsamples()
	{
		return expmatrix.getColumnDimension();				
	}

    public void setName(String name) {
        this.name = name;
    }

    public Vector getUniqueids() {
        return uniqueids;
    }
    
    public void setUniqueids(Vector uniqueids) {
        this.uniqueids=uniqueids;
    }
    
    public boolean getGenessupported() {
        return genessupported;
    }
    
    public void setGenessupported(boolean genessupported)
    {
    	this.genessupported=genessupported; 	
    }
    
    public boolean isChanged() {
        return changed;
    }
    
    public void setChanged(boolean changed)
    {
    	this.changed=changed; 	
    }

    public Vector getHistory()
    {
        return history;
    }

    public void setHistory(Vector history)
    {
        this.history = history;
    }

    public int getHeaderheight() {
        return headerheight;
    }

    public void setHeaderheight(int headerheight) {
        this.headerheight = headerheight;
    }
    public int getFirstVisibleGene() {
        return firstVisibleGene;
    }
    
    public void setFirstVisibleGene(int FirstVisibleGene)
    {
	this.firstVisibleGene=FirstVisibleGene; 	
    }
    
    public float getDistanceFactor() {
        return DistanceFactor;
    }
    
    public void setDistanceFactor(float DistanceFactor)
    {
	 this.DistanceFactor=DistanceFactor; 	
    }
    
    /**
     * Uses only the argument, not the stored DistanceFactor field. It returns -1 for the listed
     * correlation and similarity measures and 1 for every other code.
     */
    public float getDistanceFactor(int distance) {
        float Distance = 1;
        if( distance == Constants.PEARSON ||
            distance == Constants.COSINE ||
            distance == Constants.COVARIANCE ||
            distance == Constants.DOTPRODUCT ||
            distance == Constants.PEARSONUNCENTERED ||
            distance == Constants.PEARSONSQUARED ||
            distance == Constants.SPEARMANSRANK ||
            distance == Constants.KENDALLSTAU
    	 )
        {
            Distance = -1;
        } 
        return Distance;
    }  
    
    public String getDistanceFunction(int distance, boolean absoluteDistance)
    {
    	System.out.println("JO -> [HCLForm] distance ".concat(String.valueOf(String.valueOf(distance))));
        String Distance; 
        // Codes 1 to 11 map to display names. Any other code, including Constants.DEFAULT if it
        // lies outside that range, gives "Default distance".
        switch(distance){
                    case 1: Distance = "Pearson correlation"; 
                                            break;
                    case 2: Distance = "Cosine correlation";
                                           break;
                    case 3: Distance = "Covariance";
                                               break;
                    case 4: Distance = "Euclidean distance";
                                               break;
                    case 5: Distance = "Average dot product";
                                               break;
                    case 6:  Distance = "Pearson uncentered";
                                                       break;
                    case 7: Distance = "Pearson squared";
                                                   break;
                    case 8: Distance = "Manhattan distance";
                                              break;
                    case 9: Distance = "Spearman rank correlation";
                                                  break;
                    case 10: Distance = "Kendall's Tau";
                                                break;
                    case 11: Distance = "Mutual information";
                                                               break;
                    default: Distance = "Default distance";
                } 
               // For example, distance 4 with absoluteDistance true yields "Euclidean distance
               // absolut".
               if(absoluteDistance)
                   Distance = String.valueOf(String.valueOf(Distance)).concat(" absolut");
               System.out.println("JO -> [ExpressionData] distance: ".concat(String.valueOf(String.valueOf(Distance))));
               return Distance;
    }    
    
    public Vector getGlobalClusterPointers() {
        // Same lazy sizing as initializeClusterPointers: a null or short vector is replaced by
        // nulls, one per gene, before it is returned.
        if(globalClusterPointers == null || globalClusterPointers.size()<this.getNumberofgenes())
        {
                // Initiale Vektoren !!!
                globalClusterPointers = new Vector();
                for(int i = 0 ; i<this.getNumberofgenes() ; i++)
                    globalClusterPointers.add(null);                
        }
        return globalClusterPointers;
    }
    
    public void setGlobalClusterPointers(Vector GlobalClusterPointers)
    {    
        this.globalClusterPointers=GlobalClusterPointers;
    }
    
    public Vector getGlobalClusters() {
        if(globalClusters ==null)
	       globalClusters = new Vector();
	return globalClusters;
    }
    public void setGlobalClusters(Vector GlobalClusters)
    {    
        this.globalClusters=GlobalClusters;
    }
    
    public int[] getGeneIndexMapping() {
        // With no stored order, the identity order is built. For 3 genes this is {0, 1, 2}.
        if(geneIndexMapping == null || geneIndexMapping.length < 1)
        	{
        	    System.out.println(" geneorder was null");
        	    geneIndexMapping = new int[getNumberofgenes()];
    	        for(int i=0 ; i<getNumberofgenes(); i++)
    		       geneIndexMapping[i]=i;
    			
        	}        	
        System.out.println("geneorder length ".concat(String.valueOf(String.valueOf(geneIndexMapping.length))));
    	return geneIndexMapping;    	
    }
    
    public void performSorting(int SortingParameter) 
    {
		// Works on a matrix built from this dataset by getExpressionMatrix. That matrix shares the
		// underlying value array.
		ExpressionMatrix expmatrix = getExpressionMatrix();
		// The parameter is stored on the matrix before SortGenes runs, and the order SortGenes
		// returns replaces geneIndexMapping.
		expmatrix.Sorting=SortingParameter;	
		String historyString = "";
		switch(SortingParameter)
		{
			case 1: historyString="Sort by Average Expression";
								 break;
			case 2: historyString="Sort by standard deviation";
								    break;
								    
			case 3: historyString="Sort by normalized standard deviation";
											 break;
			case 4: historyString="Sort by Missing values";
									 break;
			case 5: historyString="Sort by range";
							 break;
			case 10: String s="Sort by Unique ID";
									break;
			case 11: historyString="Sort by Gene Name";
									break;
			case 20: historyString="Sort by Experiment Expression";
										break;
			case 30: historyString="Sort by Gene Similarity";									
			break;	
		}
			geneIndexMapping=expmatrix.SortGenes(null);			
    }	
    
    /**
     * Returns the size of the vector that FilterMissingValues produces for the threshold, without
     * calling RevalidateMatrix or building a new dataset.
     */
    public int testFilterMissingValues(int numberOfValues)
	{
	    ExpressionMatrix expmatrix = getExpressionMatrix();
                
		Vector result =	expmatrix.FilterMissingValues(numberOfValues);
        expmatrix.GetNumberOfGenes();
		expmatrix=null;
		
		return result.size();		
	}
	
	public ExpressionData performFilterMissingValues(int numberOfValues) 
	{		
	    ExpressionMatrix expmatrix = getExpressionMatrix();
                
		// The filter result is applied with RevalidateMatrix. If no genes remain, null is returned
		// instead of an empty dataset.
		Vector result = expmatrix.FilterMissingValues(numberOfValues);
        expmatrix.RevalidateMatrix(result);		
		if(expmatrix.GetNumberOfGenes() == 0)
		    return null;		

		ExpressionData newExpData = toExpressionData(expmatrix);
		newExpData.setName(getName());
		// The new dataset receives the same history Vector object, not a copy. The appended entry
		// therefore also appears in this instance's history.
		newExpData.setHistory(getHistory());
		newExpData.getHistory().add("Filter Missing values");
		return newExpData;       
	}
    
    public static ExpressionData toExpressionData(ExpressionMatrix expmatrix)
    {              
        // setExpmatrix runs first, so the new instance's gene pointers are sized from the copied
        // matrix. Gene names are only set, and genessupported only turned on, when the matrix
        // carries them.
        ExpressionData expdata = new ExpressionData();		
        expdata.setExpmatrix(expmatrix.copy());  
        expdata.setUniqueids(expmatrix.GetUniqueIDs());
        expdata.setSamples(expmatrix.GetSampleNames());      
        if(expmatrix.GeneNameFlag)
        {
            expdata.setGenes(expmatrix.GetGeneNames());
            expdata.setGenessupported(true);
        }
        return expdata;        
    } 
    
    
    public ExpressionMatrix getExpressionMatrix(){
    	// The constructor takes samples first, then genes. The value array A is assigned by
    	// reference rather than copied.
    	ExpressionMatrix expmatrix = new ExpressionMatrix(getNumberofsamples(),getNumberofgenes());
    	expmatrix.A=getExpmatrix().A;
    	expmatrix.SetUniqueIDs(getUniqueids());
        expmatrix.SetSampleNames(getSamples());          
        // Takes the stored DistanceFactor field, not the per-distance value from
        // getDistanceFactor(int).
        expmatrix.DistanceFactor = getDistanceFactor();
        expmatrix.SetDistanceFunction(distance);
        if(genessupported)
        {
    		expmatrix.SetGeneNames(genes);
    		expmatrix.GeneNameFlag=genessupported;
    	} 
        
        // With fewer than two entries, one null per gene is inserted at the front. Any existing
        // entries are shifted past them.
        if(globalClusterPointers.size()<2)
        {
            // Initiale Vektoren !!!
          for(int i = 0 ; i < this.getNumberofgenes() ; i++)
    	       globalClusterPointers.add(i, null);
        }
    	
       // GeneGroupPointers and GeneGroups are filled only after InitializeVectors has run on the
       // matrix.
       expmatrix.InitializeVectors();

       for(int i = 0; i < globalClusterPointers.size(); i++)
       {
           // Each gene with a web cluster gets a new Group of Type 0 that copies only that
           // cluster's color. GeneGroupPointers is padded with nulls until index i exists.
           if(globalClusterPointers.get(i) != null)
           {
               WebGeneCluster web_cluster = (WebGeneCluster) globalClusterPointers.get(i);
               Group genesis_cluster = new Group();
               genesis_cluster.Type=0;
               genesis_cluster.setColor(web_cluster.getColor());

               while(expmatrix.GeneGroupPointers.size() <= i)
                   expmatrix.GeneGroupPointers.add(null);
               expmatrix.GeneGroupPointers.set(i,genesis_cluster);
           }
       }


        // The cluster list itself is converted through toGroup, with Type forced to 0, and
        // appended in the same order.
        for(int i = 0; i < globalClusters.size();i++)
        {
          WebGeneCluster web_cluster = (WebGeneCluster) globalClusters.get(i);
          Group genesis_cluster = web_cluster.toGroup();
          genesis_cluster.Type=0;
          expmatrix.GeneGroups.add(genesis_cluster);
        }
    	return expmatrix;
    }
    
    public float[] getRow(int index)
    {
        // Returns the values of one gene across all samples. index is a matrix row and must be
        // below the gene count.
        float[] values=new float[getNumberofsamples()];
        for(int i=0 ; i<values.length ; i++)
        	values[i]=getExpmatrix().get(index,i);
        return values;
    }
    
    public float get(int i,int j)
    {
    	return expmatrix.get(i,j);
    }

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public Vector getExpressionImageNames() {
		return expressionImageNames;
	}

	public void setExpressionImageNames(Vector expressionImageNames) {
		this.expressionImageNames = expressionImageNames;
	}

	public int getGenesPerImage() {
		return genesPerImage;
	}

	public void setGenesPerImage(int genesPerImage) {
		this.genesPerImage = genesPerImage;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

    public Vector getGlobalSampleClusterPointers() {
        // Same lazy sizing for samples: a null or short vector is replaced by one null per sample.
        if(globalSampleClusterPointers == null || globalSampleClusterPointers.size()<this.getNumberofsamples())
        {
                // Initiale Vektoren !!!
                globalSampleClusterPointers = new Vector();
                for(int i = 0 ; i<this.getNumberofsamples() ; i++)
                    globalSampleClusterPointers.add(null);                
        }
        return globalSampleClusterPointers;
    }

    public void setGlobalSampleClusterPointers(Vector globalSampleClusterPointers) {
        this.globalSampleClusterPointers = globalSampleClusterPointers;
    }

    public Vector getGlobalSampleClusters() {
        if(globalSampleClusters ==null)
           globalSampleClusters = new Vector();
    return globalSampleClusters;
    }

    public void setGlobalSampleClusters(Vector globalSampleClusters) {
        this.globalSampleClusters = globalSampleClusters;
    }
    public String getImageID() {
    	return imageID;
    }

    public void setImageID(String imageID)
    {
        this.imageID=imageID; 	
    }
}
