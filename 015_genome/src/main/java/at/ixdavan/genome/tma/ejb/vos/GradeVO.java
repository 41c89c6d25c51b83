package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Value object for a grade with its collection of TissueVO, plus added, removed and updated lists
 * that record changes to that collection.
 */
public class GradeVO
    implements Serializable
{
    private Long gradeId;

    /**
     * Indicates whether attribute gradeId has been set.
     */
    private boolean gradeIdHasBeenSet = false;

    private String grade;

    /**
     * Indicates whether attribute grade has been set.
     */
    private boolean gradeHasBeenSet = false;
    private java.util.Collection Tissues = new java.util.ArrayList();

    /**
     * Indicates whether attribute Tissues has been set.
     */
    private boolean TissuesHasBeenSet = false;
    private Long pk;

    /** Creates a new instance of GradeVO. */
    public GradeVO()
    {
    }

    /**
     * Constructor setting the given attributes.
     */
    public GradeVO(Long gradeId, String grade)
    {
        this.gradeId = gradeId;
        this.gradeIdHasBeenSet = true;
        this.grade = grade;
        this.gradeHasBeenSet = true;
        // pk is taken from the id that was just assigned, so both hold the same Long.
        pk = getGradeId();
    }

    /**
     * Copy constructor taking another value object.
     */
    public GradeVO(GradeVO otherValue)
    {
        gradeId = otherValue.gradeId;
        gradeIdHasBeenSet = true;
        grade = otherValue.grade;
        gradeHasBeenSet = true;
        // The Tissues collection is shared by reference, so adding or removing through either
        // object changes both. The change lists are not copied and start empty.
        this.Tissues = otherValue.Tissues;
        pk = getGradeId();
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
        // Uses setGradeId so that gradeIdHasBeenSet becomes true along with the key.
        setGradeId(pk);
    }

    /**
     * Gets the gradeId attribute.
     */
    public Long getGradeId()
    {
        return gradeId;
    }

    /**
     * Sets the gradeId attribute.
     */
    public void setGradeId(Long gradeId)
    {
        this.gradeId = gradeId;
        this.gradeIdHasBeenSet = true;
    }

    /**
     * Indicates whether attribute gradeId has been set.
     */
    public boolean gradeIdHasBeenSet()
    {
        return gradeIdHasBeenSet;
    }

    /**
     * Gets the grade attribute.
     */
    public String getGrade()
    {
        return grade;
    }

    /**
     * Sets the grade attribute.
     */
    public void setGrade(String grade)
    {
        this.grade = grade;
        this.gradeHasBeenSet = true;
    }

    /**
     * Indicates whether attribute grade has been set.
     */
    public boolean gradeHasBeenSet()
    {
        return gradeHasBeenSet;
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
        // Clears and refills the existing list instead of replacing it, so a reference obtained
        // earlier from getAddedTissues sees the new contents. A null argument throws from addAll
        // after the list is cleared.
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
        // Replaces the collection without touching the change lists. A null here makes
        // clearTissues and addTissue throw.
        this.Tissues = Tissues;
    }

    public void clearTissues()
    {
        this.Tissues.clear();
    }

    /**
     * Adds to Tissues even if the tissue is already present. The change list holds each tissue at
     * most once.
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
        // Always recorded as removed, even for a tissue added since the last cleanTissue, and may
        // be listed twice. Pending add and update entries for it are then dropped.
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
     * A tissue that is already pending as added is not also listed as updated.
     */
    public void updateTissue(TissueVO updated)
    {
        if (!this.updatedTissues.contains(updated) && !this.addedTissues.contains(updated))
        {
            this.updatedTissues.add(updated);
        }
    }

    /**
     * Creates new lists rather than clearing the old ones, so lists handed out earlier keep their
     * old entries.
     */
    public void cleanTissue()
    {
        addedTissues = new java.util.ArrayList();
        removedTissues = new java.util.ArrayList();
        updatedTissues = new java.util.ArrayList();
    }

    public void copyTissuesFrom(GradeVO from)
    {
        // Shares the other grade's collection object rather than copying its elements.
        this.Tissues = from.Tissues;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("gradeId").append("=")
                                     .append(getGradeId()).append(" ")
                                     .append("grade").append("=")
                                     .append(getGrade()).toString());
        str.append('}');

        return str.toString();
    }

    /**
     * Determines if this bean has an identity. This is true, if all attributes of the primaryKey are set
     * @return true, if the bean has an identity
     */
    protected boolean hasIdentity()
    {
        return (true && gradeIdHasBeenSet);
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

        // A grade whose gradeId was never set equals only itself.
        if (!hasIdentity())
        {
            return false;
        }

        if (other instanceof GradeVO)
        {
            GradeVO that = (GradeVO)	other;

            if (!that.hasIdentity())

            {
                return false;
            }

            boolean lEquals = true;

            if (this.gradeId == null)

            {
                lEquals = lEquals && (that.gradeId == null);
            }
            else

            {
                lEquals = lEquals && this.gradeId.equals(that.gradeId);
            }

            // Equality also requires equal Tissues collections, compared element by element
            // through Collection.equals.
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
        if (other instanceof GradeVO)
        {
            GradeVO that = (GradeVO)	other;

            boolean lEquals = true;

            if (this.getTissues() == null)

            {
                lEquals = lEquals && (that.getTissues() == null);
            }
            else

            {
                // Only Tissues is compared. The grade text and the id are ignored.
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
        // The grade text takes no part in equals, so it adds nothing here.
        int result = 17;

        result = (37 * result) + ((gradeId != null) ? gradeId.hashCode() : 0);

        result = (37 * result) + ((getTissues() != null) ? getTissues().hashCode() : 0);

        return result;
    }
}
