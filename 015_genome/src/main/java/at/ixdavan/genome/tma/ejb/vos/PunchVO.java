package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Value object for a punch with its section, array punch association, and collections of punch
 * images and results. Each collection has its own lists that track changes.
 */
public class PunchVO
    implements Serializable
{
    private Long punchId;

    /**
     * Indicates whether attribute punchId has been set.
     */
    private boolean punchIdHasBeenSet = false;

    private SectionVO Section;

    /**
     * Indicates whether attribute Section has been set.
     */
    private boolean SectionHasBeenSet = false;
    private java.util.Collection Punchimages = new java.util.ArrayList();

    /**
     * Indicates whether attribute Punchimages has been set.
     */
    private boolean PunchimagesHasBeenSet = false;

    private ArraypunchassociationVO Arraypunchassociation;

    /**
     * Indicates whether attribute Arraypunchassociation has been set.
     */
    private boolean ArraypunchassociationHasBeenSet = false;
    private java.util.Collection Results = new java.util.ArrayList();

    /**
     * Indicates whether attribute Results has been set.
     */
    private boolean ResultsHasBeenSet = false;
    private Long pk;

    /** Creates a new instance of PunchVO. */
    public PunchVO()
    {
    }

    /**
     * Constructor setting the given attribute.
     */
    public PunchVO(Long punchId)
    {
        this.punchId = punchId;
        this.punchIdHasBeenSet = true;
        // pk starts equal to the given punchId.
        pk = getPunchId();
    }

    /**
     * Copy constructor taking another value object.
     */
    public PunchVO(PunchVO otherValue)
    {
        punchId = otherValue.punchId;
        // The flag is set to true even if the source never set punchId, so the copy always has an
        // identity.
        punchIdHasBeenSet = true;
        this.Section = otherValue.Section;
        // Section, association and both collections are shared by reference with the source. The
        // flags for these attributes and all change lists start fresh.
        this.Punchimages = otherValue.Punchimages;
        this.Arraypunchassociation = otherValue.Arraypunchassociation;
        this.Results = otherValue.Results;
        pk = getPunchId();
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
        // Delegates to setPunchId so that punchIdHasBeenSet becomes true together with the key.
        setPunchId(pk);
    }

    /**
     * Gets the punchId attribute.
     */
    public Long getPunchId()
    {
        return punchId;
    }

    /**
     * Sets the punchId attribute.
     */
    public void setPunchId(Long punchId)
    {
        this.punchId = punchId;
        this.punchIdHasBeenSet = true;
    }

    /**
     * Indicates whether attribute punchId has been set.
     */
    public boolean punchIdHasBeenSet()
    {
        return punchIdHasBeenSet;
    }

    /**
     * Gets the Section attribute.
     */
    public SectionVO getSection()
    {
        return Section;
    }

    /**
     * Sets the Section attribute.
     */
    public void setSection(SectionVO Section)
    {
        this.Section = Section;
        this.SectionHasBeenSet = true;
    }
    protected java.util.Collection addedPunchimages = new java.util.ArrayList();
    protected java.util.Collection removedPunchimages = new java.util.ArrayList();
    protected java.util.Collection updatedPunchimages = new java.util.ArrayList();

    public java.util.Collection getAddedPunchimages()
    {
        return addedPunchimages;
    }

    public java.util.Collection getRemovedPunchimages()
    {
        return this.removedPunchimages;
    }

    public java.util.Collection getUpdatedPunchimages()
    {
        return this.updatedPunchimages;
    }

    public void setAddedPunchimages(java.util.Collection addedPunchimages)
    {
        // The existing list is cleared and refilled in place, keeping references obtained earlier
        // valid. A null argument throws after the clear.
        this.addedPunchimages.clear();
        this.addedPunchimages.addAll(addedPunchimages);
    }

    public void setRemovedPunchimages(java.util.Collection removedPunchimages)
    {
        this.removedPunchimages.clear();
        this.removedPunchimages.addAll(removedPunchimages);
    }

    public void setUpdatedPunchimages(java.util.Collection updatedPunchimages)
    {
        this.updatedPunchimages.clear();
        this.updatedPunchimages.addAll(updatedPunchimages);
    }

    /**
     * Gets the Punchimages attribute.
     */
    public java.util.Collection getPunchimages()
    {
        return Punchimages;
    }

    /**
     * Sets the Punchimages attribute.
     */
    public void setPunchimages(java.util.Collection Punchimages)
    {
        // Replaces the collection reference only. The change-tracking lists are left as they are.
        this.Punchimages = Punchimages;
    }

    public void clearPunchimages()
    {
        this.Punchimages.clear();
    }

    /**
     * Duplicate adds go into Punchimages each time but into addedPunchimages only once.
     */
    public void addPunchimage(PunchimageVO added)
    {
        this.Punchimages.add(added);

        if (!this.addedPunchimages.contains(added))
        {
            this.addedPunchimages.add(added);
        }
    }

    public void removePunchimage(PunchimageVO removed)
    {
        this.Punchimages.remove(removed);
        // Recorded as removed unconditionally, even if the image was only added since the last
        // cleanPunchimage. Pending add and update entries are discarded.
        this.removedPunchimages.add(removed);

        if (this.addedPunchimages.contains(removed))
        {
            this.addedPunchimages.remove(removed);
        }

        if (this.updatedPunchimages.contains(removed))
        {
            this.updatedPunchimages.remove(removed);
        }
    }

    /**
     * An image already pending as added or as updated is not listed as updated again.
     */
    public void updatePunchimage(PunchimageVO updated)
    {
        if (!this.updatedPunchimages.contains(updated) && !this.addedPunchimages.contains(
                    updated))
        {
            this.updatedPunchimages.add(updated);
        }
    }

    public void cleanPunchimage()
    {
        // Creates new lists, so lists returned earlier keep their old entries.
        addedPunchimages = new java.util.ArrayList();
        removedPunchimages = new java.util.ArrayList();
        updatedPunchimages = new java.util.ArrayList();
    }

    public void copyPunchimagesFrom(PunchVO from)
    {
        // Shares the other punch's collection object rather than copying it.
        this.Punchimages = from.Punchimages;
    }

    /**
     * Gets the Arraypunchassociation attribute.
     */
    public ArraypunchassociationVO getArraypunchassociation()
    {
        return Arraypunchassociation;
    }

    /**
     * Sets the Arraypunchassociation attribute.
     */
    public void setArraypunchassociation(ArraypunchassociationVO Arraypunchassociation)
    {
        this.Arraypunchassociation = Arraypunchassociation;
        this.ArraypunchassociationHasBeenSet = true;
    }
    protected java.util.Collection addedResults = new java.util.ArrayList();
    protected java.util.Collection removedResults = new java.util.ArrayList();
    protected java.util.Collection updatedResults = new java.util.ArrayList();

    public java.util.Collection getAddedResults()
    {
        return addedResults;
    }

    public java.util.Collection getRemovedResults()
    {
        return this.removedResults;
    }

    public java.util.Collection getUpdatedResults()
    {
        return this.updatedResults;
    }

    public void setAddedResults(java.util.Collection addedResults)
    {
        this.addedResults.clear();
        this.addedResults.addAll(addedResults);
    }

    public void setRemovedResults(java.util.Collection removedResults)
    {
        this.removedResults.clear();
        this.removedResults.addAll(removedResults);
    }

    public void setUpdatedResults(java.util.Collection updatedResults)
    {
        this.updatedResults.clear();
        this.updatedResults.addAll(updatedResults);
    }

    /**
     * Gets the Results attribute.
     */
    public java.util.Collection getResults()
    {
        return Results;
    }

    /**
     * Sets the Results attribute.
     */
    public void setResults(java.util.Collection Results)
    {
        this.Results = Results;
    }

    public void clearResults()
    {
        this.Results.clear();
    }

    public void addResult(ResultVO added)
    {
        // Duplicates go into Results on every call. addedResults holds each result once.
        this.Results.add(added);

        if (!this.addedResults.contains(added))
        {
            this.addedResults.add(added);
        }
    }

    public void removeResult(ResultVO removed)
    {
        this.Results.remove(removed);
        // Always recorded as removed, even for a result added since the last cleanResult. Its
        // pending add and update entries are then dropped.
        this.removedResults.add(removed);

        if (this.addedResults.contains(removed))
        {
            this.addedResults.remove(removed);
        }

        if (this.updatedResults.contains(removed))
        {
            this.updatedResults.remove(removed);
        }
    }

    public void updateResult(ResultVO updated)
    {
        // A result that is pending as added is not also listed as updated.
        if (!this.updatedResults.contains(updated) && !this.addedResults.contains(updated))
        {
            this.updatedResults.add(updated);
        }
    }

    public void cleanResult()
    {
        // Replaces the lists, so references obtained earlier keep their old contents.
        addedResults = new java.util.ArrayList();
        removedResults = new java.util.ArrayList();
        updatedResults = new java.util.ArrayList();
    }

    public void copyResultsFrom(PunchVO from)
    {
        // Shares the other punch's Results object; later changes through either punch affect both.
        this.Results = from.Results;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("punchId").append("=")
                                     .append(getPunchId()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Determines if this bean has an identity. This is true, if all attributes of the primaryKey are set
     * @return true, if the bean has an identity
     */
    protected boolean hasIdentity()
    {
        return (true && punchIdHasBeenSet);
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

        // A punch whose punchId was never set equals only itself.
        if (!hasIdentity())
        {
            return false;
        }

        if (other instanceof PunchVO)
        {
            PunchVO that = (PunchVO)	other;

            if (!that.hasIdentity())

            {
                return false;
            }

            boolean lEquals = true;

            if (this.punchId == null)

            {
                lEquals = lEquals && (that.punchId == null);
            }
            else

            {
                lEquals = lEquals && this.punchId.equals(that.punchId);
            }

            // Equality requires the same id and also equal section, images, association and
            // results.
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
        if (other instanceof PunchVO)
        {
            PunchVO that = (PunchVO)	other;

            boolean lEquals = true;

            // Each related value is compared with its own equals. Null matches only null, and one
            // mismatch makes the result false.
            if (this.Section == null)

            {
                lEquals = lEquals && (that.Section == null);
            }
            else

            {
                lEquals = lEquals && this.Section.equals(that.Section);
            }

            if (this.getPunchimages() == null)

            {
                lEquals = lEquals && (that.getPunchimages() == null);
            }
            else

            {
                lEquals = lEquals && this.getPunchimages().equals(that.getPunchimages());
            }

            if (this.Arraypunchassociation == null)

            {
                lEquals = lEquals && (that.Arraypunchassociation == null);
            }
            else

            {
                lEquals = lEquals && this.Arraypunchassociation.equals(that.Arraypunchassociation);
            }

            if (this.getResults() == null)

            {
                lEquals = lEquals && (that.getResults() == null);
            }
            else

            {
                lEquals = lEquals && this.getResults().equals(that.getResults());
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
        // Combines the id and the four related values with the 17/37 scheme, and null counts as 0.
        // Example: with everything null except two empty lists (hash 1 each) the result is
        // ((17*37*37 + 1)*37)*37 + 1 = 31860775.
        int result = 17;

        result = (37 * result) + ((punchId != null) ? punchId.hashCode() : 0);

        result = (37 * result) + ((Section != null) ? Section.hashCode() : 0);

        result = (37 * result) + ((getPunchimages() != null) ? getPunchimages().hashCode() : 0);

        result = (37 * result) + ((Arraypunchassociation != null) ? Arraypunchassociation.hashCode() : 0);

        result = (37 * result) + ((getResults() != null) ? getResults().hashCode() : 0);

        return result;
    }
}
