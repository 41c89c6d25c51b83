/*
 * Carries a key, a nucleotide accession string and a description, together with a collection of
 * ElementdetailVO objects, as a serializable value object. Each setter also raises a matching
 * HasBeenSet flag, but only the key's flag decides whether the object has identity for equals.
 * Changes made through addElementdetail, removeElementdetail and updateElementdetail are recorded
 * in three side lists, which getters expose and cleanElementdetail resets. Equality needs a set
 * key on both sides, equal keys and equal detail collections.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AccessionnumberNcbiVO implements Serializable, ValueObjectInterface {

    private Long accessionnumberncbiPk;
    private boolean accessionnumberncbiPkHasBeenSet = false;

    private String nucleotideAccNrNcbi;
    private boolean nucleotideAccNrNcbiHasBeenSet = false;

    private String description;
    private boolean descriptionHasBeenSet = false;

    /**
     * The copy constructor, copyElementdetailsFrom and setElementdetails store the given
     * collection itself rather than a copy, so a change made through one object shows in every
     * object holding it.
     */
    private Collection Elementdetails = new ArrayList();
    private boolean ElementdetailsHasBeenSet = false;

    /**
     * Change records filled by the add, remove and update methods; updateElementdetail writes only
     * here and never touches the main list.
     */
    protected Collection addedElementdetails = new ArrayList();
    protected Collection removedElementdetails = new ArrayList();
    protected Collection updatedElementdetails = new ArrayList();

    /**
     * Separate copy of the key returned by getPrimaryKey; the constructors, setPrimaryKey and
     * setAccessionnumberncbiPk keep it in step.
     */
    private Long pk;

    /**
     * Marks all three fields as set even when otherValue's flags were false, so the copy always
     * has identity; the three tracking lists start empty rather than copied.
     */
    public AccessionnumberNcbiVO(AccessionnumberNcbiVO otherValue) {
        this.accessionnumberncbiPk = otherValue.accessionnumberncbiPk;
        this.accessionnumberncbiPkHasBeenSet = true;
        this.nucleotideAccNrNcbi = otherValue.nucleotideAccNrNcbi;
        this.nucleotideAccNrNcbiHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.Elementdetails = otherValue.Elementdetails;

        // Read from the field just assigned, so pk and accessionnumberncbiPk start equal.
        pk = getAccessionnumberncbiPk();
    }

    public AccessionnumberNcbiVO(Long accessionnumberncbiPk, String nucleotideAccNrNcbi, String description) {
        this.accessionnumberncbiPk = accessionnumberncbiPk;
        this.accessionnumberncbiPkHasBeenSet = true;
        this.nucleotideAccNrNcbi = nucleotideAccNrNcbi;
        this.nucleotideAccNrNcbiHasBeenSet = true;
        this.description = description;
        this.descriptionHasBeenSet = true;

        pk = getAccessionnumberncbiPk();
    }

    /**
     * Leaves every flag false and pk null, so until a key is set, equals is true only for this
     * very instance.
     */
    public AccessionnumberNcbiVO() {
    }

    public boolean accessionnumberncbiPkHasBeenSet() {
        return this.accessionnumberncbiPkHasBeenSet;
    }

    /**
     * Appends even if the entry is already in the main list, so it can appear there twice, while
     * the added list records it only once by the entry's equals.
     */
    public void addElementdetail(at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO added) {
        Elementdetails.add(added);

        if (!addedElementdetails.contains(added)) {
            addedElementdetails.add(added);
        }
    }

    /**
     * Replaces the tracking lists with new ones and leaves the main list alone; collections
     * obtained earlier from the getters keep their old entries.
     */
    public void cleanElementdetail() {
        this.addedElementdetails = new ArrayList();
        this.removedElementdetails = new ArrayList();
        this.updatedElementdetails = new ArrayList();
    }

    /**
     * Empties the main list without recording any removal, and empties it for every other object
     * sharing the same collection.
     */
    public void clearElementdetails() {
        Elementdetails.clear();
    }

    public void copyElementdetailsFrom(AccessionnumberNcbiVO from) {
        this.Elementdetails = from.Elementdetails;
    }

    public boolean descriptionHasBeenSet() {
        return this.descriptionHasBeenSet;
    }

    /**
     * Trace: two objects with key 5 and equal detail lists are equal; with key 5 but different
     * lists they are not; an object whose key was never set equals only itself.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // If this object has no identity, we are not going to consider it
        // equal to any other object.
        if (!this.hasIdentity()) {
            return false;
        }

        if (other instanceof AccessionnumberNcbiVO) {
            AccessionnumberNcbiVO that = (AccessionnumberNcbiVO) other;

            // If the other object has no identity, we are not going to
            // consider it equal to any other object.
            if (!that.hasIdentity()) {
                return false;
            }

            // If both objects possess identity, they are considered equal if
            // their primary keys are equal.
            boolean lEquals = true;

            if (this.accessionnumberncbiPk == null) {
                lEquals = lEquals && (that.accessionnumberncbiPk == null);
            } else {
                lEquals = lEquals && this.accessionnumberncbiPk.equals(that.accessionnumberncbiPk);
            }

            //Resort to identity equivalence (afterall, they do share identity)
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }

        return false;
    }

    public Long getAccessionnumberncbiPk() {
        return this.accessionnumberncbiPk;
    }

    public Collection getAddedElementdetails() {
        return addedElementdetails;
    }

    public String getDescription() {
        return this.description;
    }

    public Collection getElementdetails() {
        return Elementdetails;
    }

    public String getNucleotideAccNrNcbi() {
        return this.nucleotideAccNrNcbi;
    }

    public Long getPrimaryKey() {
        return pk;
    }

    public Collection getRemovedElementdetails() {
        return removedElementdetails;
    }

    public Collection getUpdatedElementdetails() {
        return updatedElementdetails;
    }

    protected boolean hasIdentity() {
        return this.accessionnumberncbiPkHasBeenSet;
    }

    public int hashCode() {
        int result = 17;
        result = (37 * result) + ((this.accessionnumberncbiPk != null) ? this.accessionnumberncbiPk.hashCode() : 0);
        // Only the key and the details, which equals compares, are hashed; editing the details
        // changes the hash of an object already stored in a hash set.
        result = (37 * result) + ((this.getElementdetails() != null) ? this.getElementdetails().hashCode() : 0);

        return result;
    }

    /**
     * Compares only the detail collections and ignores key, accession string and description, so
     * two objects with different keys and empty lists are identical.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof AccessionnumberNcbiVO) {
            AccessionnumberNcbiVO that = (AccessionnumberNcbiVO) other;

            boolean lEquals = true;

            if (this.getElementdetails() == null) {
                lEquals = lEquals && (that.getElementdetails() == null);
            } else {
                lEquals = lEquals && this.getElementdetails().equals(that.getElementdetails());
            }

            return lEquals;
        }

        return false;
    }

    public boolean nucleotideAccNrNcbiHasBeenSet() {
        return this.nucleotideAccNrNcbiHasBeenSet;
    }

    /**
     * Records the entry as removed even if it was not in the main list or was just added, then
     * drops it from the added and updated lists; removing it twice records it twice.
     */
    public void removeElementdetail(at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO removed) {
        Elementdetails.remove(removed);

        removedElementdetails.add(removed);

        if (addedElementdetails.contains(removed)) {
            addedElementdetails.remove(removed);
        }

        if (updatedElementdetails.contains(removed)) {
            updatedElementdetails.remove(removed);
        }
    }

    public void setAccessionnumberncbiPk(Long accessionnumberncbiPk) {
        this.accessionnumberncbiPk = accessionnumberncbiPk;
        this.pk = accessionnumberncbiPk;
        this.accessionnumberncbiPkHasBeenSet = true;
    }

    /**
     * Copies the entries into the existing list instead of keeping the argument; passing the
     * collection returned by getAddedElementdetails leaves the list empty, because clear runs
     * before addAll.
     */
    public void setAddedElementdetails(Collection addedElementdetails) {
        this.addedElementdetails.clear();
        this.addedElementdetails.addAll(addedElementdetails);
    }

    public void setDescription(String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    public void setElementdetails(Collection Elementdetails) {
        this.Elementdetails = Elementdetails;
    }

    public void setNucleotideAccNrNcbi(String nucleotideAccNrNcbi) {
        this.nucleotideAccNrNcbi = nucleotideAccNrNcbi;
        this.nucleotideAccNrNcbiHasBeenSet = true;
    }

    /**
     * Sets pk directly and again through setAccessionnumberncbiPk, which also raises the key flag;
     * even a null argument gives identity, so equals can then match other objects whose key is
     * null.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;

        this.setAccessionnumberncbiPk(pk);
    }

    public void setRemovedElementdetails(Collection removedElementdetails) {
        this.removedElementdetails.clear();
        this.removedElementdetails.addAll(removedElementdetails);
    }

    public void setUpdatedElementdetails(Collection updatedElementdetails) {
        this.updatedElementdetails.clear();
        this.updatedElementdetails.addAll(updatedElementdetails);
    }

    /**
     * Leaves out the detail collections, so objects that differ only in their details print the
     * same.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append("accessionnumberncbiPk=" + getAccessionnumberncbiPk() + " ");
        buffer.append("nucleotideAccNrNcbi=" + getNucleotideAccNrNcbi() + " ");
        buffer.append("description=" + getDescription());
        buffer.append('}');

        return buffer.toString();
    }

    /**
     * Records an entry only if it is in neither the updated nor the added list; an entry already
     * in the added list stays recorded only there.
     */
    public void updateElementdetail(at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO updated) {
        if (!updatedElementdetails.contains(updated)) {
            if (!addedElementdetails.contains(updated)) {
                updatedElementdetails.add(updated);
            }
        }
    }
}
