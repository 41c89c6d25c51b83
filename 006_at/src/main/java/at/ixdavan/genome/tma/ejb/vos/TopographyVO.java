package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for a topography and its tissues.
 */


public class TopographyVO
    implements Serializable
{

    //*****************************
    //* Member Variables
    //*****************************
    private Long topographyId;
    /**
     * Records whether the id was ever assigned, even to null; equals treats an unset id as having
     * no identity.
     */
    private boolean topographyIdHasBeenSet = false;
    private String topography;
    private boolean topographyHasBeenSet = false;
    /**
     * Current tissues of this topography; the added, removed and updated lists below only track
     * changes since the last cleanTissue.
     */
    private Collection Tissues = new ArrayList();
    private boolean TissuesHasBeenSet = false;
    protected Collection addedTissues = new ArrayList();
    protected Collection removedTissues = new ArrayList();
    protected Collection updatedTissues = new ArrayList();
    /**
     * Mirrors topographyId; set by the constructors and by setPrimaryKey, but setTopographyId
     * alone does not refresh it.
     */
    private Long pk;

    /**
     * Default constructor, creates a new instance with null values.
     */
    public TopographyVO()
    {
     }

    /**
     * Create an object with pre initialized data.
     */
    public TopographyVO
        (
            Long newTopographyId,
            String newTopography
        )
    {
        this.topographyId = newTopographyId;
        topographyIdHasBeenSet = true;
        this.topography = newTopography;
        topographyHasBeenSet = true;
        // Read after the assignment above, so pk equals the id just passed in.
        pk=getTopographyId();
    }

    /**
     * Create a new object from another instance
     *
     * @param from can not be null
     */
    public TopographyVO (TopographyVO from)
    {
        this
            (
                from.getTopographyId(),
                from.getTopography()
            );
        // Shares the source's tissue collection rather than copying it, so later adds or removes
        // show up in both objects; the change-tracking lists start empty.
        this.Tissues = from.Tissues;
        pk=getTopographyId();
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public void setPrimaryKey(Long pk)
    {
        this.pk=pk;
        // Keeps the id in step with the key and marks it as set, so the object gains identity for
        // equals.
        setTopographyId(pk);
    }



    /*
     * equals is based on the primary key and the tissues;
     * it fails if the key has not been set
     */


    /**
     * Calculated equals based on primary key and tissues
     */
    public boolean equals(Object obj)
    {
        if (this == obj) { return true; }
        // An object whose id was never set equals only itself, even when compared with a
        // field-for-field copy.
        if (!hasIdentity()) { return false; }
        if (obj instanceof TopographyVO)
        {
            TopographyVO that = (TopographyVO)obj;
            if (!that.hasIdentity()) { return false; }
            boolean lEquals  = true;
            if (this.topographyId == null)
            {
                lEquals = lEquals && that.topographyId == null;
            }
            else 
            {
                lEquals = lEquals && this.topographyId.equals(that.topographyId);
            }
            // Two objects with the same id but different tissue contents are not equal.
            lEquals = lEquals && isIdentical((TopographyVO)obj) ;
            return lEquals;
        }
        return false;
    }

    protected boolean hasIdentity()
    {
        return true 
            && topographyIdHasBeenSet 
            ;
    }

    /**
     * Calculates hashcode based on id and tissues
     */
    public int hashCode()
    {
        int result = 17;
        result = 37*result + (this.topographyId!=null ? this.topographyId.hashCode() : 0);
        // Tissues are part of the hash, so changing the collection while the object is a key in a
        // hash-based collection makes it unreachable there.
        result = 37*result + (this.getTissues()!=null ? this.getTissues().hashCode() : 0);
        return result;
    }

    /**
     * Find out if the tissues of two value objects
     * are identical
     */
    public boolean isIdentical(Object obj)
    {
        if (obj instanceof TopographyVO)
        {
            TopographyVO that = (TopographyVO)obj;
            boolean lEquals  = true;

            if(this.getTissues() == null)
            {
                lEquals = lEquals && that.getTissues() == null;
            }
            else lEquals = lEquals && this.getTissues().equals(that.getTissues());
            return lEquals;
        }
        return false;
    }


    //*****************************
    //* Getter for Relationships
    //*****************************
    public Collection getTissues()
    {
        return Tissues;
    }

    

    //*****************************
    //* Adder for Relationships
    //*****************************
    /**
     * Adds a relationship
     */
     public void addTissue(TissueVO added)

    {

        // The tissue is always appended to the collection, even if already present; only the added
        // list is kept free of duplicates.
        Tissues.add(added);
        if(!addedTissues.contains(added))
        {
            addedTissues.add(added);
        }
        
     }



    //*****************************
    //* Updater for Relationships
    //*****************************
    /**
     * Mark a relationship as updated
     */
    public void updateTissue(TissueVO updated)

    {

        // A tissue added since the last reset is not also recorded as updated, because it will be
        // written as a new one anyway.
        if(!updatedTissues.contains(updated) && !addedTissues.contains(updated))
        {
                updatedTissues.add(updated);
                
        }
    }


    //*****************************
    //* Remover for Relationships
    //*****************************
    /**
     * Removes a relationship
     */
    public void removeTissue(TissueVO removed)

    {
            Tissues.remove(removed);
            // Recorded as removed even if it was added since the last reset, so an add followed by
            // a remove leaves it only in the removed list.
            removedTissues.add(removed);
            if(addedTissues.contains(removed))
            {
                    addedTissues.remove(removed);
            }
            if(updatedTissues.contains(removed))
            {
                    updatedTissues.remove(removed);
            }
        
    }

    /**
     * Reset the tracking of added, removed and updated relationships.
     */
    public void cleanTissue()
    {
        // Fresh lists are created instead of clearing, so collections previously handed out by the
        // getters keep their contents.
        addedTissues = new ArrayList();
        removedTissues = new ArrayList();
        updatedTissues = new ArrayList();
     }


    //*****************************
    //* Getter for added relationships
    //*****************************
     public Collection getAddedTissues()
     {
        return addedTissues;
     }

    //*****************************
    //* Setter for added relationships
    //*****************************
     public void setAddedTissues(Collection addedCol)
     {
        // Clears and refills the existing list, so a caller holding the old getter result sees the
        // change; passing null throws after the list is already cleared.
        addedTissues.clear();
        addedTissues.addAll(addedCol);
     }


    //*****************************
    //* Getter for removed relationships
    //*****************************
     public Collection getRemovedTissues()
     {
        return removedTissues;
     }

    //*****************************
    //* Setter for removed relationships
    //*****************************
     public void setRemovedTissues(Collection removedCol)
     {
        removedTissues.clear();
        removedTissues.addAll(removedCol);
     }


    //*****************************
    //* Getter for updated relationships
    //*****************************
     public Collection getUpdatedTissues()
     {
        return updatedTissues;
     }

    //*****************************
    //* Setter for updated relationships
    //*****************************
     public void setUpdatedTissues(Collection updatedCol)
     {
        updatedTissues.clear();
        updatedTissues.addAll(updatedCol);
     }


    //*****************************
    //* Set Relationships
    //*****************************
     public void setTissues(Collection coll)
    {
        // Stores the given collection itself; a null here makes addTissue and removeTissue throw.
        this.Tissues = coll;
    }

    /**
     * Clear a relationship
     */
   public void clearTissues()
    {

        // Clears the shared collection, which also empties it for any object that copied it
        // through copyTissuesFrom or the copy constructor.
        this.Tissues.clear();

    }

    /**
     * Copy a relationship
     */
   public void copyTissuesFrom(TopographyVO from)

   {
        // Shares the source collection by reference, as the copy constructor does.
        this.Tissues = from.Tissues;

   }


    public Long getTopographyId()
    {
        return this.topographyId;
    }

    public String getTopography()
    {
        return this.topography;
    }

    public void setTopographyId(Long topographyId)
    {
        this.topographyId = topographyId;
        topographyIdHasBeenSet = true;
    }

    public void setTopography(String topography)
    {
        this.topography = topography;
        topographyHasBeenSet = true;
    }


    /**
     * Checks if the topographyId member has been set.
     */

    public boolean topographyIdHasBeenSet()
    {
        return this.topographyIdHasBeenSet;
    }

    /**
     * Checks if the topography member has been set.
     */
    public boolean topographyHasBeenSet()
    {
        return this.topographyHasBeenSet;
    }


    /**
     * Returns a single line string with key=value pairs.
     *
     * @return a String representation of this object.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("{");

        str.append(   "topographyId=" + this.getTopographyId() + " "
                    + "topography=" + this.getTopography()
        );

        str.append('}');

        return(str.toString());
    }


}
