/*
 * Holds a grade string keyed by gradeId, plus the TissueVO objects linked to it, as a serializable
 * value object. Next to the Tissues collection, three change lists log edits made since the last
 * cleanTissue. addTissue and removeTissue change Tissues and record the tissue as added or
 * removed. updateTissue only records it as updated. A caller can then apply just those changes.
 * Identity comes from gradeIdHasBeenSet, and equals and hashCode depend on gradeId and the current
 * Tissues contents, not on grade.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.Collection;

public class GradeVO implements Serializable
{
    private String grade;
    private boolean gradeHasBeenSet;
    private Long gradeId;
    private boolean gradeIdHasBeenSet = false;
    private Long pk;
    /**
     * The copy constructor, copyTissuesFrom and setTissues make this field the same collection
     * object as another's, so a change made through one holder shows in the other.
     */
    private Collection Tissues = new java.util.ArrayList();
    private boolean TissuesHasBeenSet = false;
    protected Collection addedTissues = new java.util.ArrayList();
    protected Collection removedTissues = new java.util.ArrayList();
    protected Collection updatedTissues = new java.util.ArrayList();

    /**
     * Starts with fresh empty lists and then replaces Tissues with otherValue's own collection, so
     * both objects share it. The change lists stay empty and are not copied.
     */
    public GradeVO(GradeVO otherValue)
    {
        this.gradeHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
        this.gradeId = otherValue.gradeId;
        this.gradeIdHasBeenSet = true;
        this.grade = otherValue.grade;
        this.gradeHasBeenSet = true;
        this.Tissues = otherValue.Tissues;

        pk = getGradeId();
    }

    public GradeVO(Long gradeId, String grade)
    {
        this.gradeHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
        this.gradeId = gradeId;
        this.gradeIdHasBeenSet = true;
        this.grade = grade;
        this.gradeHasBeenSet = true;

        pk = getGradeId();
    }

    /**
     * No gradeId is set, so equals is false against anything but this same object until setGradeId
     * or setPrimaryKey runs.
     */
    public GradeVO()
    {
        this.gradeHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
    }

    /**
     * Tissues can receive the same TissueVO twice, but addedTissues holds it only once, because
     * contains matches by the element's equals.
     */
    public void addTissue(TissueVO added)
    {
        this.Tissues.add(added);
        if (!addedTissues.contains(added))
        {
            addedTissues.add(added);
        }
    }

    /**
     * Swaps in new empty change lists instead of clearing the old ones. Collections returned
     * earlier by the getters therefore keep their entries. Tissues is left as it is.
     */
    public void cleanTissue()
    {
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
    }

    /**
     * Empties Tissues in place, which also empties it for any GradeVO sharing the collection. The
     * change lists keep their entries.
     */
    public void clearTissues()
    {
        this.Tissues.clear();
    }

    public void copyTissuesFrom(GradeVO from)
    {
        this.Tissues = from.Tissues;
    }

    /**
     * Besides a same-reference match, equality needs identity on both objects, equal gradeIds
     * (null matches null) and, through isIdentical, equal Tissues collections; grade is never
     * compared.
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!this.hasIdentity())
        {
            return false;
        }
        if (other instanceof GradeVO)
        {
            GradeVO that = (GradeVO) other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            if (this.gradeId == null)
            {
                lEquals = lEquals && that.gradeId == null;
            }
            else
            {
                lEquals = lEquals && this.gradeId.equals(that.gradeId);
            }

            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }
        else
        {
            return false;
        }
    }

    public Collection getAddedTissues()
    {
        return addedTissues;
    }

    public String getGrade()
    {
        return grade;
    }

    public Long getGradeId()
    {
        return gradeId;
    }

    /**
     * Returns pk, which matches gradeId after a constructor or setPrimaryKey but not after
     * setGradeId alone.
     */
    public Long getPrimaryKey()
    {
        return pk; //gradeId
    }

    public Collection getRemovedTissues()
    {
        return removedTissues;
    }

    public Collection getTissues()
    {
        return Tissues;
    }

    public Collection getUpdatedTissues()
    {
        return updatedTissues;
    }

    public boolean gradeHasBeenSet()
    {
        return gradeHasBeenSet;
    }

    public boolean gradeIdHasBeenSet()
    {
        return gradeIdHasBeenSet;
    }

    protected boolean hasIdentity()
    {
        return this.gradeIdHasBeenSet;
    }

    /**
     * Because the hash depends on the Tissues contents, it changes whenever tissues are added or
     * removed. For a null gradeId and an empty list, 17 becomes 629 and then 629*37 + 1 = 23274,
     * since an empty ArrayList hashes to 1.
     */
    public int hashCode()
    {
        int result = 17;
        result = (37 * result) +
            ((this.gradeId != null) ? this.gradeId.hashCode() : 0);
        result = (37 * result) +
            ((this.getTissues() != null) ? this.getTissues().hashCode() : 0);
        return result;
    }

    /**
     * ArrayList equality compares elements in order, so the same tissues held in another order are
     * not identical.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof GradeVO)
        {
            GradeVO that = (GradeVO) other;
            boolean lEquals = true;
            if (this.getTissues() == null)
            {
                lEquals = lEquals && that.getTissues() == null;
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
     * Appends to removedTissues on every call, even when the tissue was not in Tissues or was
     * already logged. Tissues.remove drops only the first matching element. Withdrawing the tissue
     * from the other two lists makes it show up only as removed.
     */
    public void removeTissue(TissueVO removed)
    {
        this.Tissues.remove(removed);
        removedTissues.add(removed);
        if (addedTissues.contains(removed))
        {
            addedTissues.remove(removed);
        }
        if (updatedTissues.contains(removed))
        {
            updatedTissues.remove(removed);
        }
    }

    /**
     * Clears the existing list and then copies the given entries into it. If the argument is the
     * very list getAddedTissues returns, clear runs first and the list ends up empty.
     */
    public void setAddedTissues(Collection addedTissues)
    {
        this.addedTissues.clear();
        this.addedTissues.addAll(addedTissues);
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
        this.gradeHasBeenSet = true;
    }

    public void setGradeId(Long gradeId)
    {
        this.gradeId = gradeId;
        this.gradeIdHasBeenSet = true;
    }

    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setGradeId(pk); //gradeId
    }

    public void setRemovedTissues(Collection removedTissues)
    {
        this.removedTissues.clear();
        this.removedTissues.addAll(removedTissues);
    }

    public void setTissues(Collection Tissues)
    {
        this.Tissues = Tissues;
    }

    public void setUpdatedTissues(Collection updatedTissues)
    {
        this.updatedTissues.clear();
        this.updatedTissues.addAll(updatedTissues);
    }

    /**
     * Prints only gradeId and grade, for example {gradeId=3 grade=G2}; tissues are left out.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("gradeId=").append(getGradeId())
                                     .append(" ").append("grade=")
                                     .append(getGrade()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * A tissue already logged as added stays only in addedTissues, so it counts as new rather than
     * updated. Repeated calls log it once, and Tissues itself is not changed.
     */
    public void updateTissue(TissueVO updated)
    {
        if (!updatedTissues.contains(updated) &&
                !addedTissues.contains(updated))
        {
            updatedTissues.add(updated);
        }
    }
}
