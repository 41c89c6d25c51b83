package at.ixdavan.genome.pathwayeditor.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds the name and the id of a specific gene of a microarray data set.
 */
public class GeneHelperObject implements Serializable {
	
	private String geneName;
	private String geneId;
	
	/**
	 * Stores a gene's name and id as given, without checks.
	 */
	public GeneHelperObject( String geneName, String geneId ) {
		this.geneName = geneName;
		this.geneId = geneId;
	}
	
	/**
	 * Leaves both fields null until the setters run.
	 */
	public GeneHelperObject( ) {}
	
    public String getGeneName(){
        return this.geneName;
    }
    
    public String  getGeneId(){
        return this.geneId;
    }
	
	/**
	 * Default deserialization only: the two strings are the whole state.
	 */
	private void readObject(ObjectInputStream inputStream) throws ClassNotFoundException, IOException {
		inputStream.defaultReadObject();
	}
	
    /**
     * @param geneName The geneName to set.
     */
    public void setGeneName( String geneName ) {
        this.geneName = geneName;
    }
    
    /**
     * @param geneId The geneId to set.
     */
    public void setGeneId( String geneId ) {
        this.geneId = geneId;
    }
	
	/**
	 * Default serialization only, matching readObject.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException {
		outputStream.defaultWriteObject();
	}    
}
