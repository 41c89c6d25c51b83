package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * 
 * Concrete executions
 * 
 */
public class AlgorithmspersectionVO
    implements Serializable
{

    /**
     * Unique identifier (PK)
     */
    private Long apersectionId;

    /**
     * Checks if instance var has been set
     */
    private boolean apersectionIdHasBeenSet = false;

    private Long algorithmId;

    /**
     * Checks if instance var has been set
     */
    private boolean algorithmIdHasBeenSet = false;

    /**
     * Relationship
     */
    private SectionVO Section;

    /**
     * Checks if instance var has been set
     */
    private boolean SectionHasBeenSet = false;
    private Long pk;

    public AlgorithmspersectionVO()
    {
    }

    public AlgorithmspersectionVO( Long new_apersectionId, Long new_algorithmId )
    {
        // Set the values of instance vars
        this.apersectionId = new_apersectionId; 
        apersectionIdHasBeenSet = true;
        this.algorithmId = new_algorithmId; 
        algorithmIdHasBeenSet = true;
        // The constructors keep pk equal to apersectionId. setApersectionId alone does not update
        // pk.
        pk = getApersectionId();
    }

    public AlgorithmspersectionVO( AlgorithmspersectionVO otherValue )
    {
        apersectionId = otherValue.apersectionId;
        apersectionIdHasBeenSet = true;
        algorithmId = otherValue.algorithmId;
        algorithmIdHasBeenSet = true;
        // The same SectionVO instance is shared, not copied. SectionHasBeenSet is not carried
        // over.
        Section = otherValue.Section;
        pk = getApersectionId();
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setApersectionId(pk);
    }

    /**
     * Get the apersectionId value
     * 
     * @return Long
     */
    public Long getApersectionId()
    {
        return apersectionId;
    }

    /**
     * Set the apersectionId value
     * 
     * @param new_apersectionId
     */
    public void setApersectionId( Long new_apersectionId )
    {
        this.apersectionId = new_apersectionId;
        apersectionIdHasBeenSet = true;
    }

    /**
     * @return true if field apersectionId has been set
     */
    public boolean apersectionIdHasBeenSet()
    {
        return apersectionIdHasBeenSet;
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
     * Get the Section value
     * 
     * @return SectionVO
     */
    public SectionVO getSection()
    {
        return Section;
    }

    /**
     * Set the Section value
     * 
     * @param new_Section
     */
    public void setSection( SectionVO new_Section )
    {
        this.Section = new_Section;
        SectionHasBeenSet = true;
    }

    /**
     * Return an identifying string for this VO
     * 
     * @return String
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer( "{" );
        sb.append( "apersectionId" + "=" + getApersectionId() + " " );
        sb.append( "algorithmId" + "=" + getAlgorithmId() );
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
        // Identity depends only on whether apersectionId was set. A null ID that was explicitly
        // set still counts.
        return apersectionIdHasBeenSet;
    }

    public boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }
        if ( !hasIdentity() )
        {
            return false;
        }
        if ( other instanceof AlgorithmspersectionVO )
        {
            AlgorithmspersectionVO that = ( AlgorithmspersectionVO ) other;
            if ( !that.hasIdentity() )
            {
                return false;
            }
            boolean lEquals = true;
            if ( this.apersectionId == null )
            {
                lEquals = lEquals && ( that.apersectionId == null );
            }
            else
            {
                lEquals = lEquals && this.apersectionId.equals( that.apersectionId );
            }
            // Section must match too. algorithmId is not compared by equals.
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
        if ( other instanceof AlgorithmspersectionVO )
        {
            AlgorithmspersectionVO that = ( AlgorithmspersectionVO ) other;
            boolean lEquals = true;
            if ( this.Section == null )
            {
                lEquals = lEquals && ( that.Section == null );
            }
            else
            {
                lEquals = lEquals && this.Section.equals( that.Section );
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
        result = 37 * result + ( this.apersectionId != null ? this.apersectionId.hashCode() : 0 );
        result = 37 * result + ( this.Section != null ? this.Section.hashCode() : 0 );
        return result;
    }

}
