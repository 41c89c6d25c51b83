/*
 * Holds one antibody's values as a serializable value object: an id, a name and a clone number,
 * each with a flag that records whether it has been assigned, plus collections of related
 * stainings and antigens and four data dictionary references. For each collection it keeps three
 * change lists (added, removed, updated) that the add, remove and update methods fill in, so a
 * caller can read just the changes and later reset them with the matching clean method. The
 * primary key mirrors the id: the constructors copy the id into it and setPrimaryKey writes both.
 * Equality needs the id flag set on both sides, then compares the id, both collections and the
 * dictionary references.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AntibodyVO implements Serializable {

    ///////////////////////////////////////////////////////////////////////////
    // attributes
    ///////////////////////////////////////////////////////////////////////////
    private Long antibodyId;
    /**
     * Set to true only by the three-argument constructor, the copy constructor, setAntibodyId and
     * setPrimaryKey (which calls setAntibodyId); hasIdentity returns it, so until one of these
     * runs the instance equals nothing but itself.
     */
    private boolean antibodyIdHasBeenSet = false;

    private String antibodyname;
    private boolean antibodynameHasBeenSet = false;

    private String clonenumber;
    private boolean clonenumberHasBeenSet = false;

    /**
     * Starts as an empty list rather than null, so add and clear work on a freshly built instance;
     * setStainings, copyStainingsFrom and the copy constructor can replace it with another
     * collection object.
     */
    private Collection Stainings = new java.util.ArrayList();
    private boolean StainingsHasBeenSet = false;

    private Collection Antigens = new java.util.ArrayList();
    private boolean AntigensHasBeenSet = false;

    private DatadictionaryVO DatadictionaryCompany;
    private boolean DatadictionaryCompanyHasBeenSet = false;

    private DatadictionaryVO DatadictionaryIgtype;
    private boolean DatadictionaryIgtypeHasBeenSet = false;

    private DatadictionaryVO DatadictionarySpecies;
    private boolean DatadictionarySpeciesHasBeenSet = false;

    private DatadictionaryVO DatadictionaryType;
    private boolean DatadictionaryTypeHasBeenSet = false;

    /**
     * Kept apart from antibodyId: the constructors and setPrimaryKey write it, but setAntibodyId
     * alone leaves it unchanged, so after that call the key and the id can differ.
     */
    private java.lang.Long pk;

    ///////////////////////////////////////////////////////////////////////////
    // constructors
    ///////////////////////////////////////////////////////////////////////////
    public AntibodyVO() {
    }

    /**
     * Marks all three plain values as set even when a null is passed, so an instance built with a
     * null id still counts as having identity.
     */
    public AntibodyVO(Long antibodyId, String antibodyname, String clonenumber) {
        this.antibodyId = antibodyId;
        antibodyIdHasBeenSet = true;
        this.antibodyname = antibodyname;
        antibodynameHasBeenSet = true;
        this.clonenumber = clonenumber;
        clonenumberHasBeenSet = true;
        pk = getAntibodyId();
    }

    public AntibodyVO(
        AntibodyVO otherValue) {

        this.antibodyId = otherValue.antibodyId;
        antibodyIdHasBeenSet = true;
        this.antibodyname = otherValue.antibodyname;
        antibodynameHasBeenSet = true;
        this.clonenumber = otherValue.clonenumber;
        clonenumberHasBeenSet = true;
        // Collections and dictionary references are assigned, not copied, so this instance and
        // otherValue share the same collection objects and a change through either shows in both;
        // the change lists are not carried over and start empty, and the dictionary set flags stay
        // false.
        this.Stainings = otherValue.Stainings;
        this.Antigens = otherValue.Antigens;
        this.DatadictionaryCompany = otherValue.DatadictionaryCompany;
        this.DatadictionaryIgtype = otherValue.DatadictionaryIgtype;
        this.DatadictionarySpecies = otherValue.DatadictionarySpecies;
        this.DatadictionaryType = otherValue.DatadictionaryType;
        // The key is taken from the copied id, not from otherValue's pk, so if the two differed in
        // otherValue the copy follows the id.
        pk = getAntibodyId();
    }

    public java.lang.Long getPrimaryKey() {
        return pk;
    }

    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        // Writes the key first and then the id through its setter, so both hold the same value and
        // the id flag becomes true.
        setAntibodyId(pk);
    }

    ///////////////////////////////////////////////////////////////////////////
    // getter/setter
    ///////////////////////////////////////////////////////////////////////////
    public java.lang.Long getAntibodyId() {
        return antibodyId;
    }

    public void setAntibodyId(Long antibodyId) {
        this.antibodyId = antibodyId;
        antibodyIdHasBeenSet = true;
    }

    public boolean antibodyIdHasBeenSet() {
        return antibodyIdHasBeenSet;
    }

    public java.lang.String getAntibodyname() {
        return antibodyname;
    }

    public void setAntibodyname(String antibodyname) {
        this.antibodyname = antibodyname;
        antibodynameHasBeenSet = true;
    }

    public boolean antibodynameHasBeenSet() {
        return antibodynameHasBeenSet;
    }

    public java.lang.String getClonenumber() {
        return clonenumber;
    }

    public void setClonenumber(String clonenumber) {
        this.clonenumber = clonenumber;
        clonenumberHasBeenSet = true;
    }

    public boolean clonenumberHasBeenSet() {
        return clonenumberHasBeenSet;
    }

    /**
     * These collections contain the objects that has been changed, added or removed from the Collection
     * of the associated object.
     */
    protected Collection addedStainings = new ArrayList();
    /**
     * Removals are appended without a duplicate check, so removing the same staining twice records
     * it twice.
     */
    protected Collection removedStainings = new ArrayList();
    protected Collection updatedStainings = new ArrayList();

    /**
     * Returns the live list, not a copy; after cleanStaining swaps in new lists, a list obtained
     * here earlier no longer reflects later changes.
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
     * Replaces the contents of the existing list rather than the reference, so a list fetched
     * earlier with getAddedStainings sees the new contents; the argument itself is not kept, and a
     * null argument makes addAll throw NullPointerException.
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
     * Swaps in the given collection without touching the change lists, so nothing is recorded as
     * added or removed.
     */
    public void setStainings(Collection Stainings) {
        this.Stainings = Stainings;
    }

    /**
     * Empties the current collection in place, which also empties it for any instance sharing it
     * through the copy constructor or copyStainingsFrom, and records no removals.
     */
    public void clearStainings() {
        this.Stainings.clear();
    }

    public void addStaining(StainingVO added) {
        this.Stainings.add(added);

        // The main collection may receive the same staining twice, but the added list holds each
        // staining at most once, judged by the staining's equals.
        if (!this.addedStainings.contains(added)) {
            this.addedStainings.add(added);
        }
    }

    /**
     * Records the staining as removed even when it was not in the collection or had only just been
     * added; for example, addStaining followed by removeStaining on the same staining leaves it
     * out of addedStainings and in removedStainings.
     */
    public void removeStaining(StainingVO removed) {
        this.Stainings.remove(removed);
        this.removedStainings.add(removed);

        // Dropping it from the added and updated lists keeps this removal from also being reported
        // as an addition or an update.
        if (this.addedStainings.contains(removed)) {
            this.addedStainings.remove(removed);
        }

        if (this.updatedStainings.contains(removed)) {
            this.updatedStainings.remove(removed);
        }
    }

    public void updateStaining(StainingVO updated) {
        // Skips stainings already listed as updated or as added, so updating a newly added
        // staining leaves it only in addedStainings; it does not check whether the staining is in
        // the main collection.
        if (!this.updatedStainings.contains(updated) && !this.addedStainings.contains(updated)) {
            this.updatedStainings.add(updated);
        }
    }

    /**
     * Assigns fresh empty lists instead of clearing, so lists handed out earlier by the getters
     * keep their old contents; the main collection is not touched.
     */
    public void cleanStaining() {
        this.addedStainings = new ArrayList();
        this.removedStainings = new ArrayList();
        this.updatedStainings = new ArrayList();
    }

    public void copyStainingsFrom(AntibodyVO from) {
        // Shares from's collection object rather than copying its elements, and leaves this
        // instance's change lists unchanged.
        this.Stainings = from.Stainings;
    }

    /**
     * These collections contain the objects that has been changed, added or removed from the Collection
     * of the associated object.
     */
    protected Collection addedAntigens = new ArrayList();
    /**
     * Antigen changes are tracked by the same rules as stainings: added without duplicates,
     * removed always appended, updated only when neither already updated nor added.
     */
    protected Collection removedAntigens = new ArrayList();
    protected Collection updatedAntigens = new ArrayList();

    public Collection getAddedAntigens() {
        return addedAntigens;
    }

    public Collection getRemovedAntigens() {
        return removedAntigens;
    }

    public Collection getUpdatedAntigens() {
        return updatedAntigens;
    }

    public void setAddedAntigens(Collection addedAntigens) {
        this.addedAntigens.clear();
        this.addedAntigens.addAll(addedAntigens);
    }

    public void setRemovedAntigens(Collection removedAntigens) {
        this.removedAntigens.clear();
        this.removedAntigens.addAll(removedAntigens);
    }

    public void setUpdatedAntigens(Collection updatedAntigens) {
        this.updatedAntigens.clear();
        this.updatedAntigens.addAll(updatedAntigens);
    }

    public Collection getAntigens() {
        return Antigens;
    }

    public void setAntigens(Collection Antigens) {
        this.Antigens = Antigens;
    }

    /**
     * Clears in place without recording removals, and affects every instance sharing this
     * collection object.
     */
    public void clearAntigens() {
        this.Antigens.clear();
    }

    public void addAntigen(AntigenVO added) {
        this.Antigens.add(added);

        if (!this.addedAntigens.contains(added)) {
            this.addedAntigens.add(added);
        }
    }

    /**
     * As with stainings, the antigen is recorded as removed even if it was never in the
     * collection, and is dropped from the added and updated lists.
     */
    public void removeAntigen(AntigenVO removed) {
        this.Antigens.remove(removed);
        this.removedAntigens.add(removed);

        if (this.addedAntigens.contains(removed)) {
            this.addedAntigens.remove(removed);
        }

        if (this.updatedAntigens.contains(removed)) {
            this.updatedAntigens.remove(removed);
        }
    }

    public void updateAntigen(AntigenVO updated) {
        if (!this.updatedAntigens.contains(updated) && !this.addedAntigens.contains(updated)) {
            this.updatedAntigens.add(updated);
        }
    }

    /**
     * Replaces rather than clears the three lists, so earlier getter results keep their contents.
     */
    public void cleanAntigen() {
        this.addedAntigens = new ArrayList();
        this.removedAntigens = new ArrayList();
        this.updatedAntigens = new ArrayList();
    }

    public void copyAntigensFrom(AntibodyVO from) {
        this.Antigens = from.Antigens;
    }

    public DatadictionaryVO getDatadictionaryCompany() {
        return DatadictionaryCompany;
    }

    public void setDatadictionaryCompany(DatadictionaryVO DatadictionaryCompany) {
        this.DatadictionaryCompany = DatadictionaryCompany;
        DatadictionaryCompanyHasBeenSet = true;
    }

    public DatadictionaryVO getDatadictionaryIgtype() {
        return DatadictionaryIgtype;
    }

    public void setDatadictionaryIgtype(DatadictionaryVO DatadictionaryIgtype) {
        this.DatadictionaryIgtype = DatadictionaryIgtype;
        DatadictionaryIgtypeHasBeenSet = true;
    }

    public DatadictionaryVO getDatadictionarySpecies() {
        return DatadictionarySpecies;
    }

    public void setDatadictionarySpecies(DatadictionaryVO DatadictionarySpecies) {
        this.DatadictionarySpecies = DatadictionarySpecies;
        DatadictionarySpeciesHasBeenSet = true;
    }

    public DatadictionaryVO getDatadictionaryType() {
        return DatadictionaryType;
    }

    public void setDatadictionaryType(DatadictionaryVO DatadictionaryType) {
        this.DatadictionaryType = DatadictionaryType;
        DatadictionaryTypeHasBeenSet = true;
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
        // Shows only the id, name and clone number; a new instance with only the id 5 set prints
        // as {antibodyId=5 antibodyname=null clonenumber=null}.
        StringBuffer str = new StringBuffer("{");

        str.append(
            new StringBuffer().append("antibodyId=").append(getAntibodyId()).append(" ").append("antibodyname=").append(
                getAntibodyname()).append(" ").append("clonenumber=").append(getClonenumber()).toString());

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
        // Tests the flag, not the value, so an id explicitly set to null still counts as identity.
        return antibodyIdHasBeenSet;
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

        // An instance whose id was never assigned equals no other object, even one with identical
        // fields.
        if (!this.hasIdentity()) {
            return false;
        }

        if (other instanceof AntibodyVO) {
            AntibodyVO that = (AntibodyVO) other;

            if (!that.hasIdentity()) {
                return false;
            }

            boolean lEquals = true;

            // Two null ids compare equal, which is reachable because the flags track assignment,
            // not non-null values.
            if (this.antibodyId == null) {
                lEquals = lEquals && (that.antibodyId == null);
            } else {
                lEquals = lEquals && (this.antibodyId.equals(that.antibodyId));
            }

            // Name and clone number take no part in equality; besides the id only the collections
            // and dictionary references checked by isIdentical count, so two instances with the
            // same id but different stainings are not equal.
            lEquals = lEquals && this.isIdentical(that);

            return lEquals;
        }

        return false;
    }

    /**
     * Compares the associated collections and data dictionary entries of the given object to those of this instance.
     *
     * @param other the object to compare to.
     *
     * @return true if the two instances are identical, and false otherwise.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof AntibodyVO) {
            AntibodyVO that = (AntibodyVO) other;

            boolean lEquals = true;

            // Collections are compared with their own equals; for ArrayLists this is
            // order-sensitive, so the same stainings in another order make the instances differ.
            if (this.getStainings() == null) {
                lEquals = lEquals && (that.getStainings() == null);
            } else {
                lEquals = lEquals && (this.getStainings().equals(that.getStainings()));
            }

            if (this.getAntigens() == null) {
                lEquals = lEquals && (that.getAntigens() == null);
            } else {
                lEquals = lEquals && (this.getAntigens().equals(that.getAntigens()));
            }

            if (this.DatadictionaryCompany == null) {
                lEquals = lEquals && (that.DatadictionaryCompany == null);
            } else {
                lEquals = lEquals && (this.DatadictionaryCompany.equals(that.DatadictionaryCompany));
            }

            if (this.DatadictionaryIgtype == null) {
                lEquals = lEquals && (that.DatadictionaryIgtype == null);
            } else {
                lEquals = lEquals && (this.DatadictionaryIgtype.equals(that.DatadictionaryIgtype));
            }

            if (this.DatadictionarySpecies == null) {
                lEquals = lEquals && (that.DatadictionarySpecies == null);
            } else {
                lEquals = lEquals && (this.DatadictionarySpecies.equals(that.DatadictionarySpecies));
            }

            if (this.DatadictionaryType == null) {
                lEquals = lEquals && (that.DatadictionaryType == null);
            } else {
                lEquals = lEquals && (this.DatadictionaryType.equals(that.DatadictionaryType));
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
        // Uses exactly the fields that equals compares, so equal instances get equal hashes;
        // because the collections are included, adding a staining changes the hash of an instance
        // already kept in a hash-based set or map.
        int result = 17;

        // Each step multiplies by 37 and adds a field hash: an id of 5 gives 37*17+5 = 634, and an
        // empty Stainings list (list hash 1) then gives 37*634+1 = 23459; later steps may overflow
        // int and wrap around.
        result = (37 * result) + ((antibodyId != null) ? antibodyId.hashCode() : 0);
        result = (37 * result) + ((getStainings() != null) ? getStainings().hashCode() : 0);
        result = (37 * result) + ((getAntigens() != null) ? getAntigens().hashCode() : 0);
        result = (37 * result) + ((DatadictionaryCompany != null) ? DatadictionaryCompany.hashCode() : 0);
        result = (37 * result) + ((DatadictionaryIgtype != null) ? DatadictionaryIgtype.hashCode() : 0);
        result = (37 * result) + ((DatadictionarySpecies != null) ? DatadictionarySpecies.hashCode() : 0);
        result = (37 * result) + ((DatadictionaryType != null) ? DatadictionaryType.hashCode() : 0);

        return result;
    }
}
