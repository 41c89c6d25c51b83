/*
 * Holds one antigen's values as a serializable value object: an id and two names (antigenname,
 * genname), each with a has-been-set flag, plus collections of related stainings and antibodies.
 * Each collection has added, removed and updated change lists that the add, remove and update
 * methods maintain and the clean methods reset, following the same rules as AntibodyVO. The
 * primary key mirrors the id through the constructors and setPrimaryKey. Unlike AntibodyVO,
 * equality and hashing here also cover both names.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AntigenVO implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // attributes
    ///////////////////////////////////////////////////////////////////////////
    private Long antigenId;
    /**
     * Becomes true through the three-argument constructor, the copy constructor, setAntigenId or
     * setPrimaryKey; hasIdentity reads it, and without it equals rejects every other object.
     */
    private boolean antigenIdHasBeenSet = false;

    private String antigenname;
    private boolean antigennameHasBeenSet = false;

    private String genname;
    private boolean gennameHasBeenSet = false;

    private Collection Stainings = new java.util.ArrayList();
    private boolean StainingsHasBeenSet = false;

    /**
     * Starts empty rather than null so addAntibody and clearAntibodys work on a new instance.
     */
    private Collection Antibodys = new java.util.ArrayList();
    private boolean AntibodysHasBeenSet = false;

    /**
     * Only the constructors and setPrimaryKey write it; setAntigenId alone leaves the key at its
     * old value.
     */
    private java.lang.Long pk;

    ///////////////////////////////////////////////////////////////////////////
    // constructors
    ///////////////////////////////////////////////////////////////////////////
    public AntigenVO() {
    }

    /**
     * Flags all three values as set even for null arguments, so a null id still gives identity.
     */
    public AntigenVO(Long antigenId, String antigenname, String genname) {
        this.antigenId = antigenId;
        antigenIdHasBeenSet = true;
        this.antigenname = antigenname;
        antigennameHasBeenSet = true;
        this.genname = genname;
        gennameHasBeenSet = true;
        pk = getAntigenId();
    }

    public AntigenVO(
        AntigenVO otherValue) {

        this.antigenId = otherValue.antigenId;
        antigenIdHasBeenSet = true;
        this.antigenname = otherValue.antigenname;
        antigennameHasBeenSet = true;
        this.genname = otherValue.genname;
        gennameHasBeenSet = true;
        // Both collections are shared with otherValue rather than copied, while the change lists
        // start empty, so pending changes recorded on otherValue are not carried into the copy.
        this.Stainings = otherValue.Stainings;
        this.Antibodys = otherValue.Antibodys;
        // Derived from the copied id, so the copy's key follows otherValue's id even if
        // otherValue's own key differed.
        pk = getAntigenId();
    }

    public java.lang.Long getPrimaryKey() {
        return pk;
    }

    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        // Key and id end up equal, and the id flag is set through setAntigenId.
        setAntigenId(pk);
    }

    ///////////////////////////////////////////////////////////////////////////
    // getter/setter
    ///////////////////////////////////////////////////////////////////////////
    public java.lang.Long getAntigenId() {
        return antigenId;
    }

    public void setAntigenId(Long antigenId) {
        this.antigenId = antigenId;
        antigenIdHasBeenSet = true;
    }

    public boolean antigenIdHasBeenSet() {
        return antigenIdHasBeenSet;
    }

    public java.lang.String getAntigenname() {
        return antigenname;
    }

    public void setAntigenname(String antigenname) {
        this.antigenname = antigenname;
        antigennameHasBeenSet = true;
    }

    public boolean antigennameHasBeenSet() {
        return antigennameHasBeenSet;
    }

    public java.lang.String getGenname() {
        return genname;
    }

    public void setGenname(String genname) {
        this.genname = genname;
        gennameHasBeenSet = true;
    }

    public boolean gennameHasBeenSet() {
        return gennameHasBeenSet;
    }

    /**
     * These collections contain the objects that has been changed, added or removed from the Collection
     * of the associated object.
     */
    protected Collection addedStainings = new ArrayList();
    /**
     * No duplicate check on removal, so the same staining removed twice appears twice.
     */
    protected Collection removedStainings = new ArrayList();
    protected Collection updatedStainings = new ArrayList();

    /**
     * Hands out the live list; cleanStaining later replaces it, so a reference taken here stops
     * tracking new changes.
     */
    public Collection getAddedStainings() {
        return addedStainings;
    }

    public Collection getRemovedStainings() {
        return removedStainings;
    }

    public Collection getUpdatedStainings() {
        return updatedStainings;
    }

    /**
     * Copies the elements into the existing list, keeping earlier references valid; a null
     * argument makes addAll throw NullPointerException.
     */
    public void setAddedStainings(Collection addedStainings) {
        this.addedStainings.clear();
        this.addedStainings.addAll(addedStainings);
    }

    public void setRemovedStainings(Collection removedStainings) {
        this.removedStainings.clear();
        this.removedStainings.addAll(removedStainings);
    }

    public void setUpdatedStainings(Collection updatedStainings) {
        this.updatedStainings.clear();
        this.updatedStainings.addAll(updatedStainings);
    }

    public Collection getStainings() {
        return Stainings;
    }

    /**
     * Replacing the collection records nothing in the change lists.
     */
    public void setStainings(Collection Stainings) {
        this.Stainings = Stainings;
    }

    public void clearStainings() {
        this.Stainings.clear();
    }

    /**
     * The added list is deduplicated by the staining's equals, while the main collection is not.
     */
    public void addStaining(StainingVO added) {
        this.Stainings.add(added);

        if (!this.addedStainings.contains(added)) {
            this.addedStainings.add(added);
        }
    }

    /**
     * For example, a staining added and then removed ends up only in removedStainings, because the
     * removal is always recorded and the pending addition is dropped.
     */
    public void removeStaining(StainingVO removed) {
        this.Stainings.remove(removed);
        this.removedStainings.add(removed);

        if (this.addedStainings.contains(removed)) {
            this.addedStainings.remove(removed);
        }

        if (this.updatedStainings.contains(removed)) {
            this.updatedStainings.remove(removed);
        }
    }

    public void updateStaining(StainingVO updated) {
        // An already added staining is not also marked updated, so the added list alone reports
        // it.
        if (!this.updatedStainings.contains(updated) && !this.addedStainings.contains(updated)) {
            this.updatedStainings.add(updated);
        }
    }

    /**
     * Fresh lists replace the old ones; the stainings collection itself is kept.
     */
    public void cleanStaining() {
        this.addedStainings = new ArrayList();
        this.removedStainings = new ArrayList();
        this.updatedStainings = new ArrayList();
    }

    public void copyStainingsFrom(AntigenVO from) {
        // Shares from's collection object, so later edits through either instance affect both.
        this.Stainings = from.Stainings;
    }

    /**
     * These collections contain the objects that has been changed, added or removed from the Collection
     * of the associated object.
     */
    protected Collection addedAntibodys = new ArrayList();
    /**
     * Antibody changes follow the staining rules: additions are deduplicated, removals always
     * appended, updates skipped for entries already updated or added.
     */
    protected Collection removedAntibodys = new ArrayList();
    protected Collection updatedAntibodys = new ArrayList();

    public Collection getAddedAntibodys() {
        return addedAntibodys;
    }

    public Collection getRemovedAntibodys() {
        return removedAntibodys;
    }

    public Collection getUpdatedAntibodys() {
        return updatedAntibodys;
    }

    /**
     * Refills the existing list, so references from getAddedAntibodys stay valid.
     */
    public void setAddedAntibodys(Collection addedAntibodys) {
        this.addedAntibodys.clear();
        this.addedAntibodys.addAll(addedAntibodys);
    }

    public void setRemovedAntibodys(Collection removedAntibodys) {
        this.removedAntibodys.clear();
        this.removedAntibodys.addAll(removedAntibodys);
    }

    public void setUpdatedAntibodys(Collection updatedAntibodys) {
        this.updatedAntibodys.clear();
        this.updatedAntibodys.addAll(updatedAntibodys);
    }

    public Collection getAntibodys() {
        return Antibodys;
    }

    public void setAntibodys(Collection Antibodys) {
        this.Antibodys = Antibodys;
    }

    /**
     * Clears in place without recording removals, which also affects instances sharing this
     * collection.
     */
    public void clearAntibodys() {
        this.Antibodys.clear();
    }

    public void addAntibody(AntibodyVO added) {
        this.Antibodys.add(added);

        if (!this.addedAntibodys.contains(added)) {
            this.addedAntibodys.add(added);
        }
    }

    /**
     * Records the antibody as removed even if it was never in the collection, and drops it from
     * the added and updated lists.
     */
    public void removeAntibody(AntibodyVO removed) {
        this.Antibodys.remove(removed);
        this.removedAntibodys.add(removed);

        if (this.addedAntibodys.contains(removed)) {
            this.addedAntibodys.remove(removed);
        }

        if (this.updatedAntibodys.contains(removed)) {
            this.updatedAntibodys.remove(removed);
        }
    }

    /**
     * Updating an antibody that is pending as added leaves it only in addedAntibodys.
     */
    public void updateAntibody(AntibodyVO updated) {
        if (!this.updatedAntibodys.contains(updated) && !this.addedAntibodys.contains(updated)) {
            this.updatedAntibodys.add(updated);
        }
    }

    /**
     * Assigns new lists, so earlier getter results keep their contents.
     */
    public void cleanAntibody() {
        this.addedAntibodys = new ArrayList();
        this.removedAntibodys = new ArrayList();
        this.updatedAntibodys = new ArrayList();
    }

    public void copyAntibodysFrom(AntigenVO from) {
        // Shares the collection object of from instead of copying its elements.
        this.Antibodys = from.Antibodys;
    }

    ///////////////////////////////////////////////////////////////////////////
    // equals methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Creates a String representation of this instance.
     *
     * @return String representation of this instance.
     */
    public String toString() {
        // Prints only id and the two names, for example {antigenId=5 antigenname=null
        // genname=null} when only the id is set.
        StringBuffer str = new StringBuffer("{");

        str.append(
            new StringBuffer().append("antigenId=").append(getAntigenId()).append(" ").append("antigenname=").append(
                getAntigenname()).append(" ").append("genname=").append(getGenname()).toString());

        str.append('}');

        return (str.toString());
    }

    /**
     * Reports whether or not this instance contains enough information to identify itself.  Thus, it represents
     * the fully qualified primary key attribute(s).
     *
     * @return true if the complete primary key is set for this instance, false otherwise.
     */
    protected boolean hasIdentity() {
        // Reads the flag only, so an id explicitly set to null still counts.
        return antigenIdHasBeenSet;
    }

    /**
     * Compares the given object to this instance.
     *
     * @param other the object to compare to.
     *
     * @return true if the other object is of the same type, has the same primary key value and is identical
     * 		to this instance, false otherwise.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Without an assigned id this instance equals nothing but itself, even an otherwise
        // identical object.
        if (!this.hasIdentity()) {
            return false;
        }

        if (other instanceof AntigenVO) {
            AntigenVO that = (AntigenVO) other;

            if (!that.hasIdentity()) {
                return false;
            }

            boolean lEquals = true;

            // Two null ids are treated as equal, possible because the flags record assignment, not
            // non-null values.
            if (this.antigenId == null) {
                lEquals = lEquals && (that.antigenId == null);
            } else {
                lEquals = lEquals && (this.antigenId.equals(that.antigenId));
            }

            // After the id matches, both names and both collections from isIdentical must also
            // match.
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }

        return false;
    }

    /**
     * Compares the associated collections of the given object to those of this instance.
     *
     * @param other the object to compare to.
     *
     * @return true if the two instances are identical, and false otherwise.
     */
    public boolean isIdentical(Object other) {
        // Ignores the id. Collections use their own equals, which is order-sensitive for
        // ArrayList.
        if (other instanceof AntigenVO) {
            AntigenVO that = (AntigenVO) other;

            boolean lEquals = true;

            // Both names count, so two antigens with the same id but different names are not
            // equal, whereas AntibodyVO ignores its name and clone number.
            if (this.antigenname == null) {
                lEquals = lEquals && (that.antigenname == null);
            } else {
                lEquals = lEquals && (this.antigenname.equals(that.antigenname));
            }

            if (this.genname == null) {
                lEquals = lEquals && (that.genname == null);
            } else {
                lEquals = lEquals && (this.genname.equals(that.genname));
            }

            if (this.getStainings() == null) {
                lEquals = lEquals && (that.getStainings() == null);
            } else {
                lEquals = lEquals && (this.getStainings().equals(that.getStainings()));
            }

            if (this.getAntibodys() == null) {
                lEquals = lEquals && (that.getAntibodys() == null);
            } else {
                lEquals = lEquals && (this.getAntibodys().equals(that.getAntibodys()));
            }

            return lEquals;
        }

        return false;
    }

    /**
     * Calculates a hashCode for this instance.
     *
     * @return int hashCode for this instance.
     */
    public int hashCode() {
        // Covers the same fields as equals, so equal instances hash alike, and the hash changes
        // whenever a name or either collection changes.
        int result = 17;

        // With an id of 5 and a null antigenname the steps give 37*17+5 = 634, then 37*634+0 =
        // 23458; later steps may overflow int and wrap.
        result = (37 * result) + ((antigenId != null) ? antigenId.hashCode() : 0);
        result = (37 * result) + ((antigenname != null) ? antigenname.hashCode() : 0);
        result = (37 * result) + ((genname != null) ? genname.hashCode() : 0);
        result = (37 * result) + ((getStainings() != null) ? getStainings().hashCode() : 0);
        result = (37 * result) + ((getAntibodys() != null) ? getAntibodys().hashCode() : 0);

        return result;
    }
}
