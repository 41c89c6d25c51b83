/*
 * Holds one global section record (key, name and description) together with a collection of
 * SectionVO children, and logs edits to that collection so they can be applied later. addSection,
 * removeSection and updateSection change the collection and record each edit in separate added,
 * removed and updated lists, and cleanSection starts a fresh round of logging. Equality needs a
 * key flag set by a constructor or key setter, then compares the key and the child collection but
 * not name or description. hashCode uses the same two values. The key is stored in both
 * globalsectionPk and pk, and the constructors and key setters keep the two alike.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.util.ArrayList;
import java.util.Collection;

public class GlobalsectionVO implements java.io.Serializable, ValueObjectInterface
{

    /**
     * Copies the key, name and description and marks all three set, even where otherValue had them
     * unset. Sections ends up as the same collection object as otherValue's, so adding through one
     * shows in the other. The added, removed and updated lists start empty and are not copied. A
     * null otherValue throws NullPointerException at the first field read.
     */
    public GlobalsectionVO(GlobalsectionVO otherValue)
    {
        descriptionHasBeenSet = false;
        Sections = new ArrayList();
        SectionsHasBeenSet = false;
        addedSections = new ArrayList();
        removedSections = new ArrayList();
        updatedSections = new ArrayList();
        globalsectionPk = otherValue.globalsectionPk;
        globalsectionPkHasBeenSet = true;
        name = otherValue.name;
        nameHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        // Replaces the empty list made above, so the two objects now share one Sections
        // collection.
        Sections = otherValue.Sections;
        pk = getGlobalsectionPk();
    }

    /**
     * Marks every field set even when null is passed. For example, two objects built here with a
     * null key and no sections have identity and are equal, because null keys match and the empty
     * lists are equal.
     */
    public GlobalsectionVO(java.lang.Long globalsectionPk, java.lang.String name, java.lang.String description)
    {
        descriptionHasBeenSet = false;
        Sections = new ArrayList();
        SectionsHasBeenSet = false;
        addedSections = new ArrayList();
        removedSections = new ArrayList();
        updatedSections = new ArrayList();
        this.globalsectionPk = globalsectionPk;
        globalsectionPkHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        pk = getGlobalsectionPk();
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
     * Only the same reference passes without a key flag on both sides. Two objects from the
     * no-argument constructor are unequal even though every field matches.
     */
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!this.hasIdentity()) return false;
        if (other instanceof GlobalsectionVO)
        {
            GlobalsectionVO that = (GlobalsectionVO) other;
            if (!that.hasIdentity()) return false;
            boolean lEquals = true;
            // Null-safe key compare: a null key matches only a null key.
            if (this.globalsectionPk == null) lEquals = lEquals && (that.globalsectionPk == null);
            else lEquals = lEquals && (this.globalsectionPk.equals(that.globalsectionPk));
            // With equal keys the Sections collections must also be equal, so the same key with
            // different children is not equal.
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        }
        else
            return false;
    }

    /**
     * Child SectionVO items. setSections, copySectionsFrom and the copy constructor replace or
     * share this collection outright.
     */
    private Collection Sections;
    /**
     * Returns the description.
     * @return java.lang.String
     */
    public java.lang.String getDescription()
    {
        return description;
    }

    /**
     * Returns the globalsectionPk.
     * @return java.lang.Long
     */
    public java.lang.Long getGlobalsectionPk()
    {
        return globalsectionPk;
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
     * Returns the Sections.
     * @return Collection
     */
    public Collection getSections()
    {
        return Sections;
    }

    /**
     * Returns true if globalsectionPk has been explicitly set.
     * @return boolean
     */
    public boolean globalsectionPkHasBeenSet()
    {
        return globalsectionPkHasBeenSet;
    }

    /**
     * Identity means a key has been assigned, not that the key is non-null.
     */
    protected boolean hasIdentity()
    {
        return globalsectionPkHasBeenSet;
    }

    /**
     * This hash leaves out name and description, which equals does not compare, so equal objects
     * hash alike.
     */
    public int hashCode()
    {
        // Example: key 5L with an empty Sections list gives 37*17+5 = 634, then 37*634+1 = 23459,
        // since an empty list hashes to 1. Because the child contents feed the hash, adding or
        // removing a section changes it.
        int result = 17;
        result = 37 * result + ((globalsectionPk != null) ? globalsectionPk.hashCode() : 0);
        result = 37 * result + ((getSections() != null) ? getSections().hashCode() : 0);
        return result;
    }

    /**
     * Compares only the Sections collections, null-safely; the key, name and description play no
     * part, and any non-GlobalsectionVO gives false.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof GlobalsectionVO)
        {
            GlobalsectionVO that = (GlobalsectionVO) other;
            boolean lEquals = true;
            if (this.getSections() == null) lEquals = lEquals && (that.getSections() == null);
            else lEquals = lEquals && (this.getSections().equals(that.getSections()));
            return lEquals;
        }
        else
            return false;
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
     * Sets the globalsectionPk.
     * @param globalsectionPk The globalsectionPk to set.
     */
    public void setGlobalsectionPk(java.lang.Long globalsectionPk)
    {
        this.globalsectionPk = globalsectionPk;
        // Writes pk as well, so getPrimaryKey follows. The flag turns on even for null, which
        // gives identity with a null key.
        this.pk = globalsectionPk;
        globalsectionPkHasBeenSet = true;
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
        // Setting the primary key also sets globalsectionPk, and with it the identity flag.
        this.pk = pk;
        setGlobalsectionPk(pk);
    }

    /**
     * Sets the Sections.
     * @param Sections The Sections to set
     */
    public void setSections(Collection Sections)
    {
        // Stores the caller's collection itself, which the add, remove and clear methods then
        // modify; the tracking lists are left as they are.
        this.Sections = Sections;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // Produces, for example, {globalsectionPk=5 name=Core description=null}; sections are left
        // out.
        str.append((new StringBuffer("globalsectionPk=")).append(getGlobalsectionPk()).append(" ").append("name=").append(getName()).append(" ").append("description=").append(getDescription()).toString());
        str.append('}');
        return str.toString();
    }

    protected Collection addedSections;
    protected Collection removedSections;
    protected Collection updatedSections;
    public Collection getAddedSections()
    {
        return addedSections;
    }

    public Collection getRemovedSections()
    {
        return removedSections;
    }

    public Collection getUpdatedSections()
    {
        return updatedSections;
    }

    /**
     * Empties and refills the held list rather than replacing it, so a reference taken earlier
     * from getAddedSections sees the new contents. A null argument makes addAll throw
     * NullPointerException after the list has already been cleared.
     */
    public void setAddedSections(Collection addedSections)
    {
        this.addedSections.clear();
        this.addedSections.addAll(addedSections);
    }

    public void setRemovedSections(Collection removedSections)
    {
        this.removedSections.clear();
        this.removedSections.addAll(removedSections);
    }

    public void setUpdatedSections(Collection updatedSections)
    {
        this.updatedSections.clear();
        this.updatedSections.addAll(updatedSections);
    }

    /**
     * The key flag stays false, so the object has no identity until setGlobalsectionPk or
     * setPrimaryKey runs.
     */
    public GlobalsectionVO()
    {
        this.descriptionHasBeenSet = false;
        this.Sections = new ArrayList();
        this.SectionsHasBeenSet = false;
        this.addedSections = new ArrayList();
        this.removedSections = new ArrayList();
        this.updatedSections = new ArrayList();
    }

    /**
     * Sections may take the same item twice, but addedSections records it once, as judged by the
     * item's equals.
     */
    public void addSection(SectionVO added)
    {
        this.Sections.add(added);
        if (!addedSections.contains(added)) addedSections.add(added);
    }

    /**
     * Drops the first equal entry from Sections and always appends to removedSections, even if the
     * item was never present, then takes it out of the added and updated lists. Example:
     * addSection(s) then removeSection(s) leaves added and updated empty and removed = [s].
     */
    public void removeSection(SectionVO removed)
    {
        this.Sections.remove(removed);
        removedSections.add(removed);
        if (addedSections.contains(removed)) addedSections.remove(removed);
        if (updatedSections.contains(removed)) updatedSections.remove(removed);
    }

    public void updateSection(SectionVO updated)
    {
        // Touches only updatedSections, and skips an item already logged as updated or as added.
        if (!updatedSections.contains(updated) && !addedSections.contains(updated)) updatedSections.add(updated);
    }

    public void clearSections()
    {
        // Empties the collection in place, which also empties it for any object sharing it; no
        // removals are logged.
        this.Sections.clear();
    }

    public void copySectionsFrom(GlobalsectionVO from)
    {
        // Shares from's collection object instead of copying its items.
        this.Sections = from.Sections;
    }

    /**
     * Puts in new empty lists rather than clearing the old ones, so lists handed out earlier by
     * the getters keep their entries.
     */
    public void cleanSection()
    {
        this.addedSections = new ArrayList();
        this.removedSections = new ArrayList();
        this.updatedSections = new ArrayList();
    }

    /**
     * Returned by getPrimaryKey and kept equal to globalsectionPk by the constructors and key
     * setters.
     */
    private java.lang.Long pk;
    private java.lang.String description;
    private java.lang.Long globalsectionPk;
    private boolean globalsectionPkHasBeenSet = false;
    private java.lang.String name;
    private boolean nameHasBeenSet = false;
    private boolean descriptionHasBeenSet;

    private boolean SectionsHasBeenSet;

}
