/*
 * Carries one enzyme record (key, enzyme id, name, sysname and description) with a collection of
 * KeggOrganismVO children whose edits are logged in separate added, removed and updated lists.
 * Each scalar field has a flag that its setter and the two value-taking constructors turn on, so a
 * caller can tell assigned fields from untouched ones. Equality depends on the key flag, the key
 * and the organism collection, and hashCode mixes the same key and collection. The key is held in
 * both keggenzymePk and pk, which the constructors and key setters keep alike, and
 * cleanKeggOrganism starts a new round of edit logging.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.util.ArrayList;
import java.util.Collection;

public class KeggEnzymeVO implements java.io.Serializable, ValueObjectInterface
{

    /**
     * Every flag ends true whatever otherValue's flags were, and the organism collection becomes
     * the same object as otherValue's. The three tracking lists begin empty rather than copied,
     * and a null otherValue throws NullPointerException at the first field read.
     */
    public KeggEnzymeVO(KeggEnzymeVO otherValue)
    {
        enzymeIdHasBeenSet = false;
        nameHasBeenSet = false;
        sysnameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganisms = new ArrayList();
        KeggOrganismsHasBeenSet = false;
        addedKeggOrganisms = new ArrayList();
        removedKeggOrganisms = new ArrayList();
        updatedKeggOrganisms = new ArrayList();
        keggenzymePk = otherValue.keggenzymePk;
        keggenzymePkHasBeenSet = true;
        enzymeId = otherValue.enzymeId;
        enzymeIdHasBeenSet = true;
        name = otherValue.name;
        nameHasBeenSet = true;
        sysname = otherValue.sysname;
        sysnameHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        // Overwrites the list built above, so both enzymes now share one organism collection.
        KeggOrganisms = otherValue.KeggOrganisms;
        // Mirrors the key so getPrimaryKey and getKeggenzymePk agree.
        pk = getKeggenzymePk();
    }

    /**
     * Flags every field as set even for null arguments. For example, an instance built with a null
     * key still has identity and equals any other identified instance whose key is null and whose
     * organism collection is equal.
     */
    public KeggEnzymeVO(
            java.lang.Long keggenzymePk,
            java.lang.String enzymeId,
            java.lang.String name,
            java.lang.String sysname,
            java.lang.String description)
    {
        enzymeIdHasBeenSet = false;
        nameHasBeenSet = false;
        sysnameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganisms = new ArrayList();
        KeggOrganismsHasBeenSet = false;
        addedKeggOrganisms = new ArrayList();
        removedKeggOrganisms = new ArrayList();
        updatedKeggOrganisms = new ArrayList();
        this.keggenzymePk = keggenzymePk;
        keggenzymePkHasBeenSet = true;
        this.enzymeId = enzymeId;
        enzymeIdHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.sysname = sysname;
        sysnameHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        pk = getKeggenzymePk();
    }

    /**
     * No flag is set and the key is null, so equals is false against anything but this very object
     * until a key setter runs.
     */
    public KeggEnzymeVO()
    {
        enzymeIdHasBeenSet = false;
        nameHasBeenSet = false;
        sysnameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganisms = new ArrayList();
        KeggOrganismsHasBeenSet = false;
        addedKeggOrganisms = new ArrayList();
        removedKeggOrganisms = new ArrayList();
        updatedKeggOrganisms = new ArrayList();
    }

    /**
     * Returns true if description has been explicitly set.
     * @return boolean
     */
    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    /**
     * Returns true if enzymeId has been explicitly set.
     * @return boolean
     */
    public boolean enzymeIdHasBeenSet()
    {
        return enzymeIdHasBeenSet;
    }

    /**
     * Returns true at once for the same reference, and otherwise needs a key flag on both sides.
     * Keys compare null-safely, and the organism collections must match through isIdentical.
     * enzymeId, name, sysname and description are not compared, so two enzymes with key 3 and
     * empty organism lists are equal even with different names.
     */
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!this.hasIdentity()) return false;
        if (other instanceof KeggEnzymeVO)
        {
            KeggEnzymeVO that = (KeggEnzymeVO) other;
            if (!that.hasIdentity()) return false;
            boolean lEquals = true;
            if (this.keggenzymePk == null) lEquals = lEquals && (that.keggenzymePk == null);
            else lEquals = lEquals && (this.keggenzymePk.equals(that.keggenzymePk));
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        }
        else
            return false;
    }

    /**
     * Returns the description.
     * @return java.lang.String
     */
    public java.lang.String getDescription()
    {
        return description;
    }

    /**
     * Returns the enzymeId.
     * @return java.lang.String
     */
    public java.lang.String getEnzymeId()
    {
        return enzymeId;
    }

    /**
     * Returns the keggenzymePk.
     * @return java.lang.Long
     */
    public java.lang.Long getKeggenzymePk()
    {
        return keggenzymePk;
    }

    /**
     * Returns the name.
     * @return java.lang.String
     */
    public java.lang.String getName()
    {
        return name;
    }

    /**
     * Returns the primary key.
     * @return java.lang.Long
     */
    public java.lang.Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Returns the sysname.
     * @return java.lang.String
     */
    public java.lang.String getSysname()
    {
        return sysname;
    }

    protected boolean hasIdentity()
    {
        // Identity comes from the flag alone, so a key explicitly set to null still counts.
        return keggenzymePkHasBeenSet;
    }

    /**
     * The hash leaves out enzymeId, name, sysname and description, which equals ignores, so equal
     * objects hash alike.
     */
    public int hashCode()
    {
        // Example: key 3L with an empty organism list gives 37*17+3 = 632, then 37*632+1 = 23385.
        // Adding an organism changes the hash, so an instance already stored in a hash-based set
        // would then be sought under a different hash.
        int result = 17;
        result = 37 * result + ((keggenzymePk != null) ? keggenzymePk.hashCode() : 0);
        result = 37 * result + ((getKeggOrganisms() != null) ? getKeggOrganisms().hashCode() : 0);
        return result;
    }

    /**
     * Looks only at the organism collections, null-safely, using the collection's own equals. With
     * the default ArrayList that means the same length and pairwise-equal items in the same order.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof KeggEnzymeVO)
        {
            KeggEnzymeVO that = (KeggEnzymeVO) other;
            boolean lEquals = true;
            if (this.getKeggOrganisms() == null) lEquals = lEquals && (that.getKeggOrganisms() == null);
            else lEquals = lEquals && (this.getKeggOrganisms().equals(that.getKeggOrganisms()));
            return lEquals;
        }
        else
            return false;
    }

    /**
     * Returns true if keggenzymePk has been explicitly set.
     * @return boolean
     */
    public boolean keggenzymePkHasBeenSet()
    {
        return keggenzymePkHasBeenSet;
    }

    /**
     * Returns true if name has been explicitly set.
     * @return boolean
     */
    public boolean nameHasBeenSet()
    {
        return nameHasBeenSet;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(java.lang.String description)
    {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    /**
     * Sets the enzymeId.
     * @param enzymeId The enzymeId to set
     */
    public void setEnzymeId(java.lang.String enzymeId)
    {
        this.enzymeId = enzymeId;
        enzymeIdHasBeenSet = true;
    }

    /**
     * Sets the keggenzymePk.
     * @param keggenzymePk The keggenzymePk to set.
     */
    public void setKeggenzymePk(java.lang.Long keggenzymePk)
    {
        // The flag turns on even for null, and pk is written alongside so getPrimaryKey follows.
        this.keggenzymePk = keggenzymePk;
        this.pk = keggenzymePk;
        keggenzymePkHasBeenSet = true;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(java.lang.String name)
    {
        this.name = name;
        nameHasBeenSet = true;
    }

    /**
     * Sets the primary key.
     * @param pk
     */
    public void setPrimaryKey(java.lang.Long pk)
    {
        this.pk = pk;
        // Goes through setKeggenzymePk, which writes pk again and sets the identity flag.
        setKeggenzymePk(pk);
    }

    /**
     * Sets the sysname.
     * @param sysname The sysname to set
     */
    public void setSysname(java.lang.String sysname)
    {
        this.sysname = sysname;
        sysnameHasBeenSet = true;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // Produces, for example, {keggenzymePk=3 enzymeId=null name=null sysname=null
        // description=null} for a no-argument instance after setPrimaryKey(3L); organisms are left
        // out.
        str.append(
                new StringBuffer("keggenzymePk=")
                        .append(getKeggenzymePk())
                        .append(" ")
                        .append("enzymeId=")
                        .append(getEnzymeId())
                        .append(" ")
                        .append("name=")
                        .append(getName())
                        .append(" ")
                        .append("sysname=")
                        .append(getSysname())
                        .append(" ")
                        .append("description=")
                        .append(getDescription())
                        .toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Returns true if sysname has been explicitly set.
     * @return boolean
     */
    public boolean sysnameHasBeenSet()
    {
        return sysnameHasBeenSet;
    }

    private java.lang.String enzymeId;
    private java.lang.String sysname;
    private java.lang.Long pk;
    private java.lang.String description;
    private java.lang.Long keggenzymePk;
    private boolean keggenzymePkHasBeenSet = false;
    private java.lang.String name;
    private boolean nameHasBeenSet;
    private boolean enzymeIdHasBeenSet;
    private boolean sysnameHasBeenSet;
    private boolean descriptionHasBeenSet;

    /**
     * Child organism collection, replaced outright by setKeggOrganisms and copyKeggOrganismsFrom;
     * the tracking lists are separate objects from it.
     */
    private Collection KeggOrganisms;
    private boolean KeggOrganismsHasBeenSet;
    public Collection getAddedKeggOrganisms()
    {
        return addedKeggOrganisms;
    }

    public Collection getRemovedKeggOrganisms()
    {
        return removedKeggOrganisms;
    }

    public Collection getUpdatedKeggOrganisms()
    {
        return updatedKeggOrganisms;
    }

    /**
     * Clears and refills the held list, keeping the same object so references from
     * getAddedKeggOrganisms see the change. A null argument throws in addAll only after the clear
     * has run.
     */
    public void setAddedKeggOrganisms(Collection addedKeggOrganisms)
    {
        this.addedKeggOrganisms.clear();
        this.addedKeggOrganisms.addAll(addedKeggOrganisms);
    }

    /**
     * Same clear-and-refill behaviour as setAddedKeggOrganisms, including the throw on null after
     * clearing.
     */
    public void setRemovedKeggOrganisms(Collection removedKeggOrganisms)
    {
        this.removedKeggOrganisms.clear();
        this.removedKeggOrganisms.addAll(removedKeggOrganisms);
    }

    /**
     * Same clear-and-refill behaviour, so a list fetched earlier from getUpdatedKeggOrganisms
     * reflects the new entries.
     */
    public void setUpdatedKeggOrganisms(Collection updatedKeggOrganisms)
    {
        this.updatedKeggOrganisms.clear();
        this.updatedKeggOrganisms.addAll(updatedKeggOrganisms);
    }

    /**
     * Appends to KeggOrganisms even if the organism is already there, but records it in
     * addedKeggOrganisms only once, as judged by the organism's equals.
     */
    public void addKeggOrganism(KeggOrganismVO added)
    {
        this.KeggOrganisms.add(added);
        if (!addedKeggOrganisms.contains(added)) addedKeggOrganisms.add(added);
    }

    /**
     * Removes the first equal entry, always logs it as removed (so removing twice logs it twice),
     * and drops it from the added and updated lists. Example: addKeggOrganism(o),
     * updateKeggOrganism(o), removeKeggOrganism(o) leaves added and updated empty and removed =
     * [o].
     */
    public void removeKeggOrganism(KeggOrganismVO removed)
    {
        this.KeggOrganisms.remove(removed);
        removedKeggOrganisms.add(removed);
        if (addedKeggOrganisms.contains(removed)) addedKeggOrganisms.remove(removed);
        if (updatedKeggOrganisms.contains(removed)) updatedKeggOrganisms.remove(removed);
    }

    public void updateKeggOrganism(KeggOrganismVO updated)
    {
        // Leaves KeggOrganisms untouched, and skips organisms already logged as updated or as
        // added.
        if (!updatedKeggOrganisms.contains(updated) && !addedKeggOrganisms.contains(updated))
            updatedKeggOrganisms.add(updated);
    }

    public void clearKeggOrganisms()
    {
        // Empties the collection in place, which also empties it for any enzyme sharing it; the
        // tracking lists are unchanged, so no removals are logged.
        this.KeggOrganisms.clear();
    }

    /**
     * Returns the KeggOrganisms.
     * @return Collection
     */
    public Collection getKeggOrganisms()
    {
        return KeggOrganisms;
    }

    public void copyKeggOrganismsFrom(KeggEnzymeVO from)
    {
        // Shares from's collection object, so later edits through either enzyme affect both.
        this.KeggOrganisms = from.KeggOrganisms;
    }

    public void cleanKeggOrganism()
    {
        // Swaps in new empty lists rather than clearing, so lists already fetched through the
        // getters keep their entries.
        this.addedKeggOrganisms = new ArrayList();
        this.removedKeggOrganisms = new ArrayList();
        this.updatedKeggOrganisms = new ArrayList();
    }

    /**
     * Sets the KeggOrganisms.
     * @param KeggOrganisms The KeggOrganisms to set
     */
    public void setKeggOrganisms(Collection KeggOrganisms)
    {
        // Stores the given collection itself; a null here makes the add, remove and clear methods
        // throw NullPointerException.
        this.KeggOrganisms = KeggOrganisms;
    }

    /**
     * Edit logs for the organism collection, filled by the add, remove and update methods and
     * reset by cleanKeggOrganism.
     */
    protected Collection addedKeggOrganisms;
    protected Collection removedKeggOrganisms;
    protected Collection updatedKeggOrganisms;

}
