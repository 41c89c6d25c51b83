/*
 * Holds one section's key, name, description, parent global section and subsection list, and logs
 * which subsections were added, removed or updated since cleanSubsection last reset the logs.
 * addSubsection, removeSubsection and updateSubsection change the live list and the three logs
 * together. Identity depends on the sectionPk flag. equals and hashCode use the key, the global
 * section and the subsection list. Every constructor and key setter that assigns sectionPk also
 * sets pk to the same value. The copy constructor, copySubsectionsFrom and setSubsections share
 * list references instead of copying elements.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SectionVO
implements Serializable, ValueObjectInterface
{
    private String description;
    private boolean descriptionHasBeenSet;
    private GlobalsectionVO Globalsection;
    private boolean GlobalsectionHasBeenSet;
    private String name;
    private boolean nameHasBeenSet;
    protected Collection addedSubsections;
    protected Collection removedSubsections;
    protected Collection updatedSubsections;
    private Long pk;
    private Long sectionPk;
    /**
     * hasIdentity reads only this flag, so an object from the no-argument constructor equals
     * nothing but itself until setSectionPk or setPrimaryKey runs.
     */
    private boolean sectionPkHasBeenSet = false;
    private Collection Subsections;
    private boolean SubsectionsHasBeenSet;
    /**
     * Marks key, name and description as set even when they are null. Globalsection and
     * Subsections are the very objects held by otherValue, so a change to that list shows in both.
     * The change logs start empty.
     */
    public SectionVO(SectionVO otherValue) {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.GlobalsectionHasBeenSet = false;
        this.Subsections = new ArrayList();
        this.SubsectionsHasBeenSet = false;
        this.addedSubsections = new ArrayList();
        this.removedSubsections = new ArrayList();
        this.updatedSubsections = new ArrayList();
        this.sectionPk = otherValue.sectionPk;
        this.sectionPkHasBeenSet = true;
        this.name = otherValue.name;
        this.nameHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.Globalsection = otherValue.Globalsection;
        this.Subsections = otherValue.Subsections;
        this.pk = this.getSectionPk();
    }
    
    public SectionVO(Long sectionPk, String name, String description) {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.GlobalsectionHasBeenSet = false;
        this.Subsections = new ArrayList();
        this.SubsectionsHasBeenSet = false;
        this.addedSubsections = new ArrayList();
        this.removedSubsections = new ArrayList();
        this.updatedSubsections = new ArrayList();
        this.sectionPk = sectionPk;
        this.sectionPkHasBeenSet = true;
        this.name = name;
        this.nameHasBeenSet = true;
        this.description = description;
        this.descriptionHasBeenSet = true;
        this.pk = this.getSectionPk();
    }

    public SectionVO() {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.GlobalsectionHasBeenSet = false;
        this.Subsections = new ArrayList();
        this.SubsectionsHasBeenSet = false;
        this.addedSubsections = new ArrayList();
        this.removedSubsections = new ArrayList();
        this.updatedSubsections = new ArrayList();
    }

    /**
     * The live list takes duplicates, but addedSubsections gets each element at most once;
     * contains uses SubsectionVO.equals, under which a subsection without a key matches only
     * itself.
     */
    public void addSubsection(SubsectionVO added) {
        this.Subsections.add(added);
        if (! this.addedSubsections.contains(added)) {
            this.addedSubsections.add(added);
        }
    }

    /**
     * Replaces the logs instead of emptying them, so collections fetched earlier through the
     * getters keep their old entries.
     */
    public void cleanSubsection() {
        this.addedSubsections = new ArrayList();
        this.removedSubsections = new ArrayList();
        this.updatedSubsections = new ArrayList();
    }

    /**
     * Empties in place: another object sharing this list sees it empty too, and nothing is logged
     * as removed.
     */
    public void clearSubsections() {
        this.Subsections.clear();
    }

    public void copySubsectionsFrom(SectionVO from) {
        this.Subsections = from.Subsections;
    }

    public boolean descriptionHasBeenSet() {
        return this.descriptionHasBeenSet;
    }

    /**
     * Example: new SectionVO(5L, "a", "b") equals new SectionVO(5L, "x", "y") while both have a
     * null global section and equal subsection lists. A null sectionPk matches only another null
     * one.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (! hasIdentity()) {
            return false;
        }
        if (other instanceof SectionVO) {
            SectionVO that = (SectionVO) other;
            if (! that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            if (this.sectionPk == null) {
                lEquals = lEquals && that.sectionPk == null;
            } else {
                lEquals = lEquals && this.sectionPk.equals(that.sectionPk);
            }
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        } else {
            return false;
        }
    }
    public Collection getAddedSubsections() {
        return this.addedSubsections;
    }
    public String getDescription() {
        return this.description;
    }
    public GlobalsectionVO getGlobalsection() {
        return this.Globalsection;
    }
    public String getName() {
        return this.name;
    }
    public Long getPrimaryKey() {
        return this.pk;
    }
    public Collection getRemovedSubsections() {
        return this.removedSubsections;
    }
    public Long getSectionPk() {
        return this.sectionPk;
    }
    public Collection getSubsections() {
        return this.Subsections;
    }
    public Collection getUpdatedSubsections() {
        return this.updatedSubsections;
    }
    protected boolean hasIdentity() {
        return this.sectionPkHasBeenSet;
    }
    /**
     * Leaves out name and description, which equals ignores, so equal objects hash alike.
     */
    public int hashCode() {
        // Example: with sectionPk and Globalsection null and an empty ArrayList (hash 1), result
        // runs 17, 629, 23273, then 861102.
        int result = 17;
        result = 37*result + (this.sectionPk != null ? this.sectionPk.hashCode() : 0);
        result = 37*result + (this.Globalsection != null ? this.Globalsection.hashCode() : 0);
        result = 37*result + (this.getSubsections() != null ? this.getSubsections().hashCode() : 0);
        return result;
    }
    /**
     * Ignores key and identity; with the default ArrayList, list equality checks elements in
     * order, so the same subsections in another order differ.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof SectionVO) {
            SectionVO that = (SectionVO) other;
            boolean lEquals = true;
            if (this.Globalsection == null) {
                lEquals = lEquals && that.Globalsection == null;
            } else {
                lEquals = lEquals && this.Globalsection.equals(that.Globalsection);
            }
            if (this.getSubsections() == null) {
                lEquals = lEquals && that.getSubsections() == null;
            } else {
                lEquals = lEquals && this.getSubsections().equals(that.getSubsections());
            }
            return lEquals;
        } else {
            return false;
        }
    }
    public boolean nameHasBeenSet() {
        return this.nameHasBeenSet;
    }
    /**
     * Removes one matching entry from the live list and always logs the removal, even when the
     * element was absent or already logged. It then drops any pending add or update, so an add
     * followed by a remove leaves only the removal.
     */
    public void removeSubsection(SubsectionVO removed) {
        this.Subsections.remove(removed);
        this.removedSubsections.add(removed);
        if (this.addedSubsections.contains(removed)) {
            this.addedSubsections.remove(removed);
        }
        if (this.updatedSubsections.contains(removed)) {
            this.updatedSubsections.remove(removed);
        }
    }
    public boolean sectionPkHasBeenSet() {
        return this.sectionPkHasBeenSet;
    }
    /**
     * Copies the elements into the existing log instead of keeping the argument; a null argument
     * makes addAll throw NullPointerException.
     */
    public void setAddedSubsections(Collection addedSubsections) {
        this.addedSubsections.clear();
        this.addedSubsections.addAll(addedSubsections);
    }
    public void setDescription(String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }
    public void setGlobalsection(GlobalsectionVO Globalsection) {
        this.Globalsection = Globalsection;
        this.GlobalsectionHasBeenSet = true;
    }
    public void setName(String name) {
        this.name = name;
        this.nameHasBeenSet = true;
    }
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        this.setSectionPk(pk);
    }
    public void setRemovedSubsections(Collection removedSubsections) {
        this.removedSubsections.clear();
        this.removedSubsections.addAll(removedSubsections);
    }
    public void setSectionPk(Long sectionPk) {
        this.sectionPk = sectionPk;
        this.pk = sectionPk;
        this.sectionPkHasBeenSet = true;
    }
    public void setSubsections(Collection Subsections) {
        this.Subsections = Subsections;
    }
    public void setUpdatedSubsections(Collection updatedSubsections) {
        this.updatedSubsections.clear();
        this.updatedSubsections.addAll(updatedSubsections);
    }
    /**
     * Example: {sectionPk=5 name=a description=b}; global section and subsections are left out.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(("sectionPk=" + this.getSectionPk() + " " + "name=" + this.getName() + " "
        + "description=" + this.getDescription()));
        str.append('}');
        return str.toString();
    }
    /**
     * Logs an update once, and not for a subsection pending as added; the live list is untouched,
     * so a subsection not in it is still logged.
     */
    public void updateSubsection(SubsectionVO updated) {
        if (! this.updatedSubsections.contains(updated) && ! this.addedSubsections.contains(updated)) {
            this.updatedSubsections.add(updated);
        }
    }
}
