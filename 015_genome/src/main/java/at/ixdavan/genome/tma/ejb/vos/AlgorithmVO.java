package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * Algorithms that are used in the system
 * 
 */
public class AlgorithmVO
    implements Serializable
{

    /**
     * Unique identifier
     */
    private Long algorithmId;

    /**
     * Checks if instance var has been set
     */
    private boolean algorithmIdHasBeenSet = false;

    private String algorithmname;

    /**
     * Checks if instance var has been set
     */
    private boolean algorithmnameHasBeenSet = false;

    /**
     * Defaults to an empty list so that addResult and getResults work on a new VO.
     */
    private Collection Results = new ArrayList();

    /**
     * Checks if instance var has been set
     */
    private boolean ResultsHasBeenSet = false;
    /**
     * Mirrors algorithmId. Both constructors and setPrimaryKey keep them in step, but
     * setAlgorithmId alone does not update pk.
     */
    private Long pk;

    public AlgorithmVO()
    {
    }

    public AlgorithmVO( Long new_algorithmId, String new_algorithmname )
    {
        // Set the values of instance vars
        this.algorithmId = new_algorithmId; 
        algorithmIdHasBeenSet = true;
        this.algorithmname = new_algorithmname; 
        algorithmnameHasBeenSet = true;
        pk = getAlgorithmId();
    }

    public AlgorithmVO( AlgorithmVO otherValue )
    {
        algorithmId = otherValue.algorithmId;
        algorithmIdHasBeenSet = true;
        algorithmname = otherValue.algorithmname;
        algorithmnameHasBeenSet = true;
        // Shares the other VO's Results collection instead of copying it, so a change through
        // either VO is seen by both. The added/removed/updated lists are not carried over.
        Results = otherValue.Results;
        pk = getAlgorithmId();
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setAlgorithmId(pk);
    }

    /**
     * Get the algorithmId value
     * 
     * @return Long
     */
    public Long getAlgorithmId()
    {
        return algorithmId;
    }

    /**
     * Set the algorithmId value
     * 
     * @param new_algorithmId
     */
    public void setAlgorithmId( Long new_algorithmId )
    {
        this.algorithmId = new_algorithmId;
        algorithmIdHasBeenSet = true;
    }

    /**
     * @return true if field algorithmId has been set
     */
    public boolean algorithmIdHasBeenSet()
    {
        return algorithmIdHasBeenSet;
    }

    /**
     * Get the algorithmname value
     * 
     * @return String
     */
    public String getAlgorithmname()
    {
        return algorithmname;
    }

    /**
     * Set the algorithmname value
     * 
     * @param new_algorithmname
     */
    public void setAlgorithmname( String new_algorithmname )
    {
        this.algorithmname = new_algorithmname;
        algorithmnameHasBeenSet = true;
    }

    /**
     * @return true if field algorithmname has been set
     */
    public boolean algorithmnameHasBeenSet()
    {
        return algorithmnameHasBeenSet;
    }

    // Collection of addedResults
    protected Collection addedResults = new ArrayList();

    // Collection of removedResults
    protected Collection removedResults = new ArrayList();

    // Collection of updatedResults
    protected Collection updatedResults = new ArrayList();

    /**
     * Returns a collection of added ResultVO
     * 
     * @return Collection
     */
    public Collection getAddedResults()
    {
        return addedResults;
    }

    /**
     * Returns a collection of removed ResultVO
     * 
     * @return Collection
     */
    public Collection getRemovedResults()
    {
        return removedResults;
    }

    /**
     * Returns a collection of updated ResultVO
     * 
     * @return Collection
     */
    public Collection getUpdatedResults()
    {
        return updatedResults;
    }

    /**
     * Set a collection of added ResultVO
     * 
     * @param newAddedResults
     */
    public void setAddedResults( Collection newAddedResults )
    {
        // Copies the elements into the existing list. Passing null throws a NullPointerException.
        this.addedResults.clear();
        this.addedResults.addAll( newAddedResults );
    }

    /**
     * Set a collection of removed ResultVO
     * 
     * @param newRemovedResults
     */
    public void setRemovedResults( Collection newRemovedResults )
    {
        this.removedResults.clear();
        this.removedResults.addAll( newRemovedResults );
    }

    /**
     * Set a collection of updated ResultVO
     * 
     * @param newUpdatedResults
     */
    public void setUpdatedResults( Collection newUpdatedResults )
    {
        this.updatedResults.clear();
        this.updatedResults.addAll( newUpdatedResults );
    }

    /**
     * Get the Results value
     * 
     * @return Collection
     */
    public Collection getResults()
    {
        return Results;
    }

    /**
     * Set the Results value
     * 
     * @param new_Results
     */
    public void setResults( Collection new_Results )
    {
        // Stores the reference as given. A null here makes addResult and clearResults throw.
        this.Results = new_Results;
    }

    /**
     * clears the collection
     */
    public void clearResults()
    {
        Results.clear();
    }

    /**
     * Adds a relation with a ResultVO also updates addedResults collection
     * 
     * @param added
     */
    public void addResult( ResultVO added )
    {
        // Each ResultVO is recorded once in addedResults, even when it is added twice.
        Results.add( added );
        if ( !addedResults.contains( added ) )
        {
            addedResults.add( added );
        }
    }

    /**
     * Removes relation with a ResultVO
     * 
     * @param removed
     */
    public void removeResult( ResultVO removed )
    {
        Results.remove( removed );
        // Recorded as removed even if it was never present. It is also taken out of the added and
        // updated lists so that no conflicting change remains.
        removedResults.add( removed );
        if ( addedResults.contains( removed ) )
        {
            addedResults.remove( removed );
        }
        if ( updatedResults.contains( removed ) )
        {
            updatedResults.remove( removed );
        }
    }

    /**
     * Updates a ResultVO
     * 
     * @param updated
     */
    public void updateResult( ResultVO updated )
    {
        // Something added in this session is already pending insert, so it is not marked as
        // updated as well.
        if ( !updatedResults.contains( updated ) && !addedResults.contains( updated ) )
        {
            updatedResults.add( updated );
        }
    }

    /**
     * Replaces the added, removed and updated collections with empty ones
     */
    public void cleanResult()
    {
        // New lists replace the old ones. Any reference a caller got earlier from getAddedResults
        // and similar getters keeps its old contents.
        addedResults = new ArrayList();
        removedResults = new ArrayList();
        updatedResults = new ArrayList();
    }

    /**
     * copy the collection Results from another vo
     * 
     * @param from
     *            VO to copy the values from
     */
    public void copyResultsFrom( AlgorithmVO from )
    {
        // Shares the reference and does not copy it, just like the copy constructor.
        Results = from.Results;
    }

    /**
     * Return an identifying string for this VO
     * 
     * @return String
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer( "{" );
        sb.append( "algorithmId" + "=" + getAlgorithmId() + " " );
        sb.append( "algorithmname" + "=" + getAlgorithmname() );
        sb.append( '}' );
        return sb.toString();
    }

    /**
     * Override this - you should be identfying the VO by the id tag
     * 
     * @return boolean
     */
    protected boolean hasIdentity()
    {
        return algorithmIdHasBeenSet;
    }

    public boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }
        // Without a set ID, a VO equals only itself.
        if ( !hasIdentity() )
        {
            return false;
        }
        if ( other instanceof AlgorithmVO )
        {
            AlgorithmVO that = ( AlgorithmVO ) other;
            if ( !that.hasIdentity() )
            {
                return false;
            }
            boolean lEquals = true;
            if ( this.algorithmId == null )
            {
                lEquals = lEquals && ( that.algorithmId == null );
            }
            else
            {
                lEquals = lEquals && this.algorithmId.equals( that.algorithmId );
            }
            // Beyond the ID, the Results collections must also be equal. algorithmname is not
            // compared.
            lEquals = lEquals && isIdentical( that );
            return lEquals;
        }
        else
        {
            return false;
        }
    }

 
    public boolean isIdentical( Object other )
    {
        if ( other instanceof AlgorithmVO )
        {
            AlgorithmVO that = ( AlgorithmVO ) other;
            boolean lEquals = true;
            if ( this.getResults() == null )
            {
                lEquals = lEquals && ( that.getResults() == null );
            }
            else
            {
                lEquals = lEquals && this.getResults().equals( that.getResults() );
            }
            return lEquals;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int result = 17;
        result = 37 * result + ( this.algorithmId != null ? this.algorithmId.hashCode() : 0 );
        result = 37 * result + ( this.getResults() != null ? this.getResults().hashCode() : 0 );
        return result;
    }

}
