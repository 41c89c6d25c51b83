package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Value object for a morphology with its collection of TissueVO, plus lists that track tissues
 * added, removed or updated since the last cleanTissue.
 */
public class MorphologyVO
    implements Serializable
{
    private Long morphologyId;

    /**
     * Indicates whether attribute morphologyId has been set.
     */
    private boolean morphologyIdHasBeenSet = false;

    private String morphology;

    /**
     * Indicates whether attribute morphology has been set.
     */
    private boolean morphologyHasBeenSet = false;
    private java.util.Collection Tissues = new java.util.ArrayList();

    /**
     * Indicates whether attribute Tissues has been set.
     */
    private boolean TissuesHasBeenSet = false;
    private Long pk;

    /** Creates a new instance of MorphologyVO. */
    public MorphologyVO()
    {
    }

    /**
     * Constructor setting the given attributes.
     */
    public MorphologyVO(Long morphologyId, String morphology)
    {
        this.morphologyId = morphologyId;
        this.morphologyIdHasBeenSet = true;
        this.morphology = morphology;
        this.morphologyHasBeenSet = true;
        // pk is read back from morphologyId after it is assigned, so both keys start equal.
        pk = getMorphologyId();
    }

    /**
     * Copy constructor taking another value object.
     */
    public MorphologyVO(MorphologyVO otherValue)
    {
        morphologyId = otherValue.morphologyId;
        morphologyIdHasBeenSet = true;
        morphology = otherValue.morphology;
        morphologyHasBeenSet = true;
        // Shares the source's Tissues collection object. Changes through either object appear in
        // both, and the change-tracking lists of the copy start empty.
        this.Tissues = otherValue.Tissues;
        pk = getMorphologyId();
    }

    /**
     * Gets the primarykey of this VO.
     */
    public Long getPrimaryKey()
    {
        return(this.pk);
    }

    /**
     * Sets the primarykey of this VO.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        // Setting the key through setMorphologyId also marks the id as set, which hasIdentity
        // depends on.
        setMorphologyId(pk);
    }

    /**
     * Gets the morphologyId attribute.
     */
    public Long getMorphologyId()
    {
        return morphologyId;
    }

    /**
     * Sets the morphologyId attribute.
     */
    public void setMorphologyId(Long morphologyId)
    {
        this.morphologyId = morphologyId;
        this.morphologyIdHasBeenSet = true;
    }

    /**
     * Indicates whether attribute morphologyId has been set.
     */
    public boolean morphologyIdHasBeenSet()
    {
        return morphologyIdHasBeenSet;
    }

    /**
     * Gets the morphology attribute.
     */
    public String getMorphology()
    {
        return morphology;
    }

    /**
     * Sets the morphology attribute.
     */
    public void setMorphology(String morphology)
    {
        this.morphology = morphology;
        this.morphologyHasBeenSet = true;
    }

    /**
     * Indicates whether attribute morphology has been set.
     */
    public boolean morphologyHasBeenSet()
    {
        return morphologyHasBeenSet;
    }
    protected java.util.Collection addedTissues = new java.util.ArrayList();
    protected java.util.Collection removedTissues = new java.util.ArrayList();
    protected java.util.Collection updatedTissues = new java.util.ArrayList();

    public java.util.Collection getAddedTissues()
    {
        return addedTissues;
    }

    public java.util.Collection getRemovedTissues()
    {
        return this.removedTissues;
    }

    public java.util.Collection getUpdatedTissues()
    {
        return this.updatedTissues;
    }

    public void setAddedTissues(java.util.Collection addedTissues)
    {
        // The existing list object is kept and refilled, so earlier references to it stay current.
        // A null argument leaves the list empty and then throws.
        this.addedTissues.clear();
        this.addedTissues.addAll(addedTissues);
    }

    public void setRemovedTissues(java.util.Collection removedTissues)
    {
        this.removedTissues.clear();
        this.removedTissues.addAll(removedTissues);
    }

    public void setUpdatedTissues(java.util.Collection updatedTissues)
    {
        this.updatedTissues.clear();
        this.updatedTissues.addAll(updatedTissues);
    }

    /**
     * Gets the Tissues attribute.
     */
    public java.util.Collection getTissues()
    {
        return Tissues;
    }

    /**
     * Sets the Tissues attribute.
     */
    public void setTissues(java.util.Collection Tissues)
    {
        // Only the reference is replaced. Pending added, removed and updated entries are kept
        // unchanged.
        this.Tissues = Tissues;
    }

    public void clearTissues()
    {
        // Empties the collection without recording any removals in removedTissues.
        this.Tissues.clear();
    }

    /**
     * The tissue is appended to Tissues on every call. addedTissues gets it only once.
     */
    public void addTissue(TissueVO added)
    {
        this.Tissues.add(added);

        if (!this.addedTissues.contains(added))
        {
            this.addedTissues.add(added);
        }
    }

    public void removeTissue(TissueVO removed)
    {
        this.Tissues.remove(removed);
        // The removal is recorded unconditionally, even when the tissue was added after the last
        // cleanTissue or removed before.
        this.removedTissues.add(removed);

        if (this.addedTissues.contains(removed))
        {
            this.addedTissues.remove(removed);
        }

        if (this.updatedTissues.contains(removed))
        {
            this.updatedTissues.remove(removed);
        }
    }

    /**
     * A tissue already pending as added or as updated is not listed again.
     */
    public void updateTissue(TissueVO updated)
    {
        if (!this.updatedTissues.contains(updated) && !this.addedTissues.contains(updated))
        {
            this.updatedTissues.add(updated);
        }
    }

    /**
     * Swaps in new lists, so earlier returned lists are not emptied.
     */
    public void cleanTissue()
    {
        addedTissues = new java.util.ArrayList();
        removedTissues = new java.util.ArrayList();
        updatedTissues = new java.util.ArrayList();
    }

    public void copyTissuesFrom(MorphologyVO from)
    {
        // Shares the collection object of the other morphology rather than copying its elements.
        this.Tissues = from.Tissues;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("morphologyId").append("=")
                                     .append(getMorphologyId()).append(" ")
                                     .append("morphology").append("=")
                                     .append(getMorphology()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Determines if this bean has an identity. This is true, if all attributes of the primaryKey are set
     * @return true, if the bean has an identity
     */
    protected boolean hasIdentity()
    {
        return (true && morphologyIdHasBeenSet);
    }

    /**
     * Compares two beans and returns <code>true</code> if both beans are of the same type, have equal primary keys
     * and identical related beans.
     * @param other The other bean
     * @return true or false
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        // Without a set morphologyId this object equals only itself.
        if (!hasIdentity())
        {
            return false;
        }

        if (other instanceof MorphologyVO)
        {
            MorphologyVO that = (MorphologyVO)	other;

            if (!that.hasIdentity())

            {
                return false;
            }

            boolean lEquals = true;

            if (this.morphologyId == null)

            {
                lEquals = lEquals && (that.morphologyId == null);
            }
            else

            {
                lEquals = lEquals && this.morphologyId.equals(that.morphologyId);
            }

            // Besides an equal id, the Tissues collections must be equal element by element. The
            // morphology text is not compared.
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }
        else

        {
            return false;
        }
    }

    /**
     * Compares two beans and returns <code>true</code> if both beans are of the same type and have
     * identical related beans. Opposite to the equals() method, this method does not compare
     * the primary key attribute(s), i.e. two beans that are identical may have different primary keys.
     * @param other The other bean
     * @return true or false
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof MorphologyVO)
        {
            MorphologyVO that = (MorphologyVO)	other;

            boolean lEquals = true;

            // Null collections are equal only to null. Otherwise equality follows the collection's
            // own equals, which for lists depends on element order.
            if (this.getTissues() == null)

            {
                lEquals = lEquals && (that.getTissues() == null);
            }
            else

            {
                lEquals = lEquals && this.getTissues().equals(that.getTissues());
            }

            return lEquals;
        }
        else

        {
            return false;
        }
    }

    /**
     * Returns a hash code for this bean.
     * 
     * @return hash code
     */
    public int hashCode()
    {
        // The morphology text takes no part in equals, so it adds nothing here. A null field adds
        // 0, and an empty ArrayList adds 1.
        int result = 17;

        result = (37 * result) + ((morphologyId != null) ? morphologyId.hashCode() : 0);

        result = (37 * result) + ((getTissues() != null) ? getTissues().hashCode() : 0);

        return result;
    }
}
