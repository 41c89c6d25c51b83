package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for an algorithm and its results. Each field has a HasBeenSet flag, and the added,
 * removed and updated collections record pending result changes separately from Results.
 */
public class AlgorithmVO
    implements Serializable
{


    /** identifier field */
	private Long algorithmId;
    private boolean algorithmIdHasBeenSet = false;

    private String algorithmname;
    private boolean algorithmnameHasBeenSet = false;

    private String jarname;
    private boolean jarnameHasBeenSet = false;

    private String version;
    private boolean versionHasBeenSet = false;

    private Integer startable;
    private boolean startableHasBeenSet = false;

    private Integer disabled;
    private boolean disabledHasBeenSet = false;


    private Collection Results = new ArrayList();
    private boolean ResultsHasBeenSet = false;

    /** Collection of ResultVO objects */
    protected Collection addedResults = new ArrayList();

    /** Collection of ResultVO objects */
    protected Collection removedResults = new ArrayList();

    /** Collection of ResultVO objects */
    protected Collection updatedResults = new ArrayList();

    private Long pk;

    /** full constructor */
    public AlgorithmVO(Long algorithmId, String algorithmname, String jarname, String version, Integer startable, Integer disabled) {

    	this.algorithmId = algorithmId;
    	this.algorithmIdHasBeenSet = true;

    	this.algorithmname = algorithmname;
        this.algorithmnameHasBeenSet = true;

        this.jarname = jarname;
        this.jarnameHasBeenSet = true;

        this.version = version;
        this.versionHasBeenSet = true;

        this.startable = startable;
        this.startableHasBeenSet = true;

        this.disabled = disabled;
        this.disabledHasBeenSet = true;

        // pk mirrors algorithmId at construction; later setAlgorithmId calls do not update pk,
        // only setPrimaryKey keeps both in step.
        this.pk = getAlgorithmId();
    }

    /** default constructor */
    public AlgorithmVO() {
    }

    /** copy constructor */
    public AlgorithmVO(AlgorithmVO otherValue) {


    	this.algorithmId = otherValue.algorithmId;
        this.algorithmIdHasBeenSet = true;

        this.algorithmname = otherValue.algorithmname;
        this.algorithmnameHasBeenSet = true;

        this.jarname = otherValue.jarname;
        this.jarnameHasBeenSet = true;

        this.version = otherValue.version;
        this.versionHasBeenSet = true;

        this.startable = otherValue.startable;
        this.startableHasBeenSet = true;

        this.disabled = otherValue.disabled;
        this.disabledHasBeenSet = true;


        // Shares the other object's Results collection instead of copying it, so adding to one
        // changes both. The change-tracking collections start empty here.
        this.Results = otherValue.Results;
        this.pk = getAlgorithmId();
    }

    /**
     * Adds to Results every time but records the result in addedResults only once, so a repeated
     * add can put a duplicate in Results without a second pending insert.
     */
    public void addResult(ResultVO added) {
        this.Results.add(added);
        
        if(!this.addedResults.contains(added))
            this.addedResults.add(added);
    }

    /**
     * Returns whether algorithmId has been set
     */
    public boolean algorithmIdHasBeenSet() {
        return algorithmIdHasBeenSet;
    }
    /**
     * Returns whether algorithmname has been set
     */
    public boolean algorithmnameHasBeenSet() {
        return algorithmnameHasBeenSet;
    }
    /**
     * Resets the added, removed and updated collections
     */
    public void cleanResult() {
          // Replaces the tracking collections with new lists, so any collection taken earlier from
          // a getter keeps its old contents.
          this.addedResults = new ArrayList();
          
          this.removedResults = new ArrayList();
          
          this.updatedResults = new ArrayList();
    }

    /**
     * Clears the shared Results collection in place, which also affects any object that shares it
     * through the copy constructor or copyResultsFrom.
     */
    public void clearResults() {
        this.Results.clear();
    }

    /**
     * Copy contained collections from another value object
     */
    public void copyResultsFrom(AlgorithmVO from) {
        // Assigns by reference: both objects share one Results collection afterwards.
        this.Results = from.Results;
    }

    /**
     * Returns whether disabled has been set
     */
    public boolean disabledHasBeenSet() {
        return disabledHasBeenSet;
    }

    
    /**
     * Objects whose algorithmId was never set are equal only to themselves. Otherwise both ids
     * must match, null matching null, and the Results collections must be equal too.
     */
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if(!this.hasIdentity()){
            return false;
        }

        if (other instanceof AlgorithmVO) {
            final AlgorithmVO that = (AlgorithmVO) other;

            if(!that.hasIdentity()) {
                return false;
            }

            // Check if identifiers are equal
            boolean lEquals = true;

            if( this.algorithmId == null ) {
                lEquals = lEquals && ( that.algorithmId == null );
            }
            else {
                lEquals = lEquals && this.algorithmId.equals( that.algorithmId );
            }

            // Call all equals methods for collections and check result
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        else {
            return false;

        }

    }
    
    /**
     * Gets the addedResults attribute
     */
    public Collection getAddedResults() {
        return this.addedResults;
    }

    /**
     * Get the algorithmId attribute.
     */
    public Long getAlgorithmId() {
        return this.algorithmId;
    }

    /**
     * Get the algorithmname attribute.
     */
    public String getAlgorithmname() {
        return this.algorithmname;
    }

    /**
     * Get the disabled attribute.
     */
    public Integer getDisabled() {
        return this.disabled;
    }
    
    /**
     * Get the jarname attribute.
     */
    public String getJarname() {
        return this.jarname;
    }

    /**
     * Can differ from getAlgorithmId() after setAlgorithmId is called, because that setter leaves
     * pk unchanged.
     */
    public Long getPrimaryKey() {
        return this.pk;
    }

    /**
     * Gets the removedResults attribute
     */
    public Collection getRemovedResults() {
        return this.removedResults;
    }

    public Collection getResults() {
        return this.Results;
    }
    
    /**
     * Get the startable attribute.
     */
    public Integer getStartable() {
        return this.startable;
    }

    /**
     * Gets the updatedResults attribute
     */
    public Collection getUpdatedResults() {
        return this.updatedResults;
    }

    /**
     * Get the version attribute.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Verifies if this object has set identity values or not.
     */
    protected boolean hasIdentity() {
        // Identity depends only on whether algorithmId was set, so an explicitly set null id still
        // counts as having identity.
        return algorithmIdHasBeenSet;
    }
    
    /**
     * Get a hashcode of the object
     */
    public int hashCode() {
        // Hashes the id and Results, the fields that equals compares, so changing a result changes
        // the hash. Do not change the object while it is a key in a hash collection.
        int result = 17;

        result = 37*result + ((algorithmId != null) ? algorithmId.hashCode() : 0);

        result = 37 * result + ((getResults()!=null) ? getResults().hashCode() : 0);


        return result;
    }

    /**
     * Compares the contained results collection with the other object's
     */
    public boolean isIdentical(Object other) {

        if (other instanceof AlgorithmVO) {

            final AlgorithmVO that = (AlgorithmVO) other;

            boolean lEquals = true;

            if( this.getResults() == null )
                lEquals = lEquals && (that.getResults() == null );
            else
                lEquals = lEquals &&  this.getResults().equals( that.getResults() );

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Returns whether jarname has been set
     */
    public boolean jarnameHasBeenSet() {
        return jarnameHasBeenSet;
    }

    /**
     * removedResults gets the result even if it was never in Results and may hold duplicates. A
     * pending add or update of the same result is dropped.
     */
    public void removeResult(ResultVO removed) {
        this.Results.remove(removed);
        this.removedResults.add(removed);
        
        //If they are in the added collection, remove from the added collection to avoid ghost results.
        if(this.addedResults.contains(removed)) 
            this.addedResults.remove(removed);
        
        //Remove also from the updated collection
        if(this.updatedResults.contains(removed))
            this.updatedResults.remove(removed);
    }

    /**
     * Sets the addedResults attribute
     */
    public void setAddedResults(Collection addedResults) {
        // Copies the elements into the existing list rather than keeping the argument. A null
        // argument throws in addAll.
        this.addedResults.clear();
        this.addedResults.addAll(addedResults);
    }

    /**
     * Set the algorithmId attribute.
     */
    public void setAlgorithmId(Long algorithmId) {
        this.algorithmId = algorithmId;
        this.algorithmIdHasBeenSet = true;
    }
    /**
     * Set the algorithmname attribute.
     */
    public void setAlgorithmname(String algorithmname) {
        this.algorithmname = algorithmname;
        this.algorithmnameHasBeenSet = true;
    }
    /**
     * Set the disabled attribute.
     */
    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
        this.disabledHasBeenSet = true;
    }
    /**
     * Set the jarname attribute.
     */
    public void setJarname(String jarname) {
        this.jarname = jarname;
        this.jarnameHasBeenSet = true;
    }

    /**
     * Sets pk and algorithmId together, which also marks identity as set.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        setAlgorithmId(pk);
    }

    /**
     * Sets the removedResults attribute
     */
    public void setRemovedResults(Collection removedResults) {
        this.removedResults.clear();
        this.removedResults.addAll(removedResults);
    }

    /**
     * Keeps the given collection by reference; a null Results makes the addResult, removeResult
     * and clearResults methods throw.
     */
    public void setResults(Collection Results) {
         this.Results = Results;
    }
    
    /**
     * Set the startable attribute.
     */
    public void setStartable(Integer startable) {
        this.startable = startable;
        this.startableHasBeenSet = true;
    }


    /**
     * Sets the updatedResults attribute
     */
    public void setUpdatedResults(Collection updatedResults)
    {
        // Copies the elements into the existing list; a null argument throws.
        this.updatedResults.clear();
        this.updatedResults.addAll(updatedResults);
    }
    /**
     * Set the version attribute.
     */
    public void setVersion(String version) {
        this.version = version;
        this.versionHasBeenSet = true;
    }

    /**
     * Returns whether startable has been set
     */
    public boolean startableHasBeenSet() {
        return startableHasBeenSet;
    }

    /**
     * Predefined ToString like method
     */
    public String toString() {
        // Lists only the scalar fields; Results and the tracking collections are left out.
        StringBuffer str = new StringBuffer("{");

        str.append( new StringBuffer().append( "algorithmId=" ).append( getAlgorithmId() ).append(" ").
            append( "algorithmname=" ).append( getAlgorithmname() ).append(" ").
            append( "jarname=" ).append( getJarname() ).append(" ").
            append( "version=" ).append( getVersion() ).append(" ").
            append( "startable=" ).append( getStartable() ).append(" ").
            append( "disabled=" ).append( getDisabled() ).toString() );

        str.append('}');

        return str.toString();
    }

    /**
     * Marks a result as updated unless it is already added or updated
     */
    public void updateResult(ResultVO updated) {
    	//Check if not already handled
        if(!this.updatedResults.contains(updated) && !this.addedResults.contains(updated)) 
            this.updatedResults.add(updated);
    }
    /**
     * Returns whether version has been set
     */
    public boolean versionHasBeenSet() {
        return versionHasBeenSet;
    }

}
