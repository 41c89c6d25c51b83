/*
 * Holds a morphology string keyed by morphologyId, plus the TissueVO objects linked to it, as a
 * serializable value object. Edits to the tissues are tracked in three lists since the last
 * cleanTissue. addTissue and removeTissue change Tissues and log the tissue as added or removed.
 * updateTissue only logs it as updated, unless it is already pending as added. Identity depends on
 * morphologyIdHasBeenSet, while equals and hashCode use morphologyId together with the Tissues
 * contents; the morphology text plays no part in either.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.Collection;

public class MorphologyVO implements Serializable
{
    private String morphology;
    private boolean morphologyHasBeenSet;
    private Long morphologyId;
    private boolean morphologyIdHasBeenSet = false;
    private Long pk;
    /**
     * Can end up being the same collection object as another MorphologyVO's through the copy
     * constructor, copyTissuesFrom or setTissues, after which an edit through either object is
     * visible to both.
     */
    private Collection Tissues = new java.util.ArrayList();
    private boolean TissuesHasBeenSet = false;
    protected Collection addedTissues = new java.util.ArrayList();
    protected Collection removedTissues = new java.util.ArrayList();
    protected Collection updatedTissues = new java.util.ArrayList();

    /**
     * Fresh lists are created first, then Tissues is pointed at otherValue's collection, so the
     * two objects share it. The change lists of the copy start empty.
     */
    public MorphologyVO(MorphologyVO otherValue)
    {
        this.morphologyHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
        this.morphologyId = otherValue.morphologyId;
        this.morphologyIdHasBeenSet = true;
        this.morphology = otherValue.morphology;
        this.morphologyHasBeenSet = true;
        this.Tissues = otherValue.Tissues;

        pk = getMorphologyId();
    }

    public MorphologyVO(Long morphologyId, String morphology)
    {
        this.morphologyHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
        this.morphologyId = morphologyId;
        this.morphologyIdHasBeenSet = true;
        this.morphology = morphology;
        this.morphologyHasBeenSet = true;

        pk = getMorphologyId();
    }

    /**
     * Without a morphologyId this object has no identity, so equals is false against anything
     * except itself.
     */
    public MorphologyVO()
    {
        this.morphologyHasBeenSet = false;
        this.Tissues = new java.util.ArrayList();
        this.TissuesHasBeenSet = false;
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
    }

    /**
     * The tissue is always appended to Tissues, but addedTissues records it only once, since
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
     * Replaces the change lists with new ones instead of clearing them. Lists a caller got earlier
     * from the getters keep their entries, and Tissues is not affected.
     */
    public void cleanTissue()
    {
        this.addedTissues = new java.util.ArrayList();
        this.removedTissues = new java.util.ArrayList();
        this.updatedTissues = new java.util.ArrayList();
    }

    /**
     * Clears Tissues in place, which also affects any other holder of the same collection. Pending
     * change lists remain as they were.
     */
    public void clearTissues()
    {
        this.Tissues.clear();
    }

    public void copyTissuesFrom(MorphologyVO from)
    {
        this.Tissues = from.Tissues;
    }

    /**
     * Beyond a same-reference match, both objects need identity, matching morphologyIds (null
     * matches null) and, through isIdentical, equal Tissues collections.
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
        if (other instanceof MorphologyVO)
        {
            MorphologyVO that = (MorphologyVO) other;
            if (!that.hasIdentity())
            {
                return false;
            }
            boolean lEquals = true;
            if (this.morphologyId == null)
            {
                lEquals = lEquals && that.morphologyId == null;
            }
            else
            {
                lEquals = lEquals && this.morphologyId.equals(that.morphologyId);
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

    public String getMorphology()
    {
        return morphology;
    }

    public Long getMorphologyId()
    {
        return morphologyId;
    }

    /**
     * Returns pk, which equals morphologyId after a constructor or setPrimaryKey; setMorphologyId
     * alone leaves pk at its old value.
     */
    public Long getPrimaryKey()
    {
        return pk; //morphologyId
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

    protected boolean hasIdentity()
    {
        return this.morphologyIdHasBeenSet;
    }

    /**
     * Mixes morphologyId with the hash of Tissues, so adding or removing a tissue changes the
     * result. A null id with an empty list gives 17, then 629, then 629*37 + 1 = 23274, as an
     * empty ArrayList hashes to 1.
     */
    public int hashCode()
    {
        int result = 17;
        result = (37 * result) +
            ((this.morphologyId != null) ? this.morphologyId.hashCode() : 0);
        result = (37 * result) +
            ((this.getTissues() != null) ? this.getTissues().hashCode() : 0);
        return result;
    }

    /**
     * Only Tissues is compared, and ArrayList equality is element by element in order, so a
     * reordered list does not match.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof MorphologyVO)
        {
            MorphologyVO that = (MorphologyVO) other;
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

    public boolean morphologyHasBeenSet()
    {
        return morphologyHasBeenSet;
    }

    public boolean morphologyIdHasBeenSet()
    {
        return morphologyIdHasBeenSet;
    }

    /**
     * removedTissues gains the tissue on each call, even a repeated one or one never in Tissues.
     * Only the first matching element leaves Tissues. Dropping it from addedTissues and
     * updatedTissues leaves a single pending change, the removal.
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
     * Clears the held list and then copies the argument into it. Passing the list that
     * getAddedTissues returned would empty it, since clear runs before addAll.
     */
    public void setAddedTissues(Collection addedTissues)
    {
        this.addedTissues.clear();
        this.addedTissues.addAll(addedTissues);
    }

    public void setMorphology(String morphology)
    {
        this.morphology = morphology;
        this.morphologyHasBeenSet = true;
    }

    public void setMorphologyId(Long morphologyId)
    {
        this.morphologyId = morphologyId;
        this.morphologyIdHasBeenSet = true;
    }

    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setMorphologyId(pk); //morphologyId
    }

    /**
     * Works like setAddedTissues: the list object stays the same and only its contents are
     * replaced.
     */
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
     * Shows only morphologyId and morphology, for example {morphologyId=4 morphology=null} when no
     * text was set.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("morphologyId=")
                                     .append(getMorphologyId()).append(" ")
                                     .append("morphology=")
                                     .append(getMorphology()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Logs the tissue at most once and never when it is already in addedTissues, so a new tissue
     * is not also reported as updated. Tissues is not touched.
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
