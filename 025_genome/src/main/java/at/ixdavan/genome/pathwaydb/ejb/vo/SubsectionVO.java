/*
 * Carries one subsection's key, name, description, parent SectionVO and pathway list, and logs the
 * pathways added, removed or updated since cleanPathway last reset the logs. The pathway methods
 * keep the live list and the logs in step, mirroring how SectionVO tracks its subsections.
 * subsectionPk and pk are kept equal by the key setters and the keyed constructors, and only the
 * key flag gives the object identity for equals. Parent section and pathway list are held by
 * reference, so objects built from one another can share them.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SubsectionVO
implements Serializable, ValueObjectInterface
{

    private String description;
    private boolean descriptionHasBeenSet;
    private String name;
    private boolean nameHasBeenSet;
    /**
     * Pending pathway changes, kept apart from Pathways; the copy constructor does not carry them
     * over.
     */
    protected Collection addedPathways;
    protected Collection removedPathways;
    protected Collection updatedPathways;
    /**
     * Returned by getPrimaryKey; stays null after the no-argument constructor until a key setter
     * runs.
     */
    private Long pk;
    private Collection Pathways;
    private boolean PathwaysHasBeenSet;
    private SectionVO Section;
    private boolean SectionHasBeenSet;
    private Long subsectionPk;
    private boolean subsectionPkHasBeenSet = false;


    /**
     * Shares otherValue's Section and Pathways objects and marks key, name and description set
     * even if null. The pathway logs start empty.
     */
    public SubsectionVO(SubsectionVO otherValue) {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.SectionHasBeenSet = false;
        this.Pathways = new ArrayList();
        this.PathwaysHasBeenSet = false;
        this.addedPathways = new ArrayList();
        this.removedPathways = new ArrayList();
        this.updatedPathways = new ArrayList();
        this.subsectionPk = otherValue.subsectionPk;
        this.subsectionPkHasBeenSet = true;
        this.name = otherValue.name;
        this.nameHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.Section = otherValue.Section;
        this.Pathways = otherValue.Pathways;
        this.pk = this.getSubsectionPk();
    }
    
    /**
     * Gives the object identity even when subsectionPk is null; Section stays null.
     */
    public SubsectionVO(Long subsectionPk, String name, String description) {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.SectionHasBeenSet = false;
        this.Pathways = new ArrayList();
        this.PathwaysHasBeenSet = false;
        this.addedPathways = new ArrayList();
        this.removedPathways = new ArrayList();
        this.updatedPathways = new ArrayList();
        this.subsectionPk = subsectionPk;
        this.subsectionPkHasBeenSet = true;
        this.name = name;
        this.nameHasBeenSet = true;
        this.description = description;
        this.descriptionHasBeenSet = true;
        this.pk = this.getSubsectionPk();
    }

    public SubsectionVO() {
        this.nameHasBeenSet = false;
        this.descriptionHasBeenSet = false;
        this.SectionHasBeenSet = false;
        this.Pathways = new ArrayList();
        this.PathwaysHasBeenSet = false;
        this.addedPathways = new ArrayList();
        this.removedPathways = new ArrayList();
        this.updatedPathways = new ArrayList();
    }

    /**
     * Appends even if the pathway is already listed, but logs it as added only once, using
     * PathwayVO's equality.
     */
    public void addPathway(PathwayVO added) {
        this.Pathways.add(added);
        if (! this.addedPathways.contains(added)) {
            this.addedPathways.add(added);
        }
    }

    /**
     * Replaces the three logs with new lists; the live pathway list is kept.
     */
    public void cleanPathway() {
        this.addedPathways = new ArrayList();
        this.removedPathways = new ArrayList();
        this.updatedPathways = new ArrayList();
    }

    public void clearPathways() {
        this.Pathways.clear();
    }

    /**
     * Takes over from's list by reference, so later adds or clears through either object affect
     * both.
     */
    public void copyPathwaysFrom(SubsectionVO from) {
        this.Pathways = from.Pathways;
    }

    public boolean descriptionHasBeenSet() {
        return this.descriptionHasBeenSet;
    }

    /**
     * Requires both keys to have been set. It then compares subsectionPk, the parent Section and
     * the pathways list. Name and description are ignored, as in hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (! hasIdentity()) {
            return false;
        }
        // Example: SubsectionVO(7L, "a", "b") and SubsectionVO(7L, "c", "d") are equal while
        // Section is null in both and their pathway lists match.
        if (other instanceof SubsectionVO) {
            SubsectionVO that = (SubsectionVO) other;
            if (! that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            if (this.subsectionPk == null) {
                lEquals = lEquals && that.subsectionPk == null;
            } else {
                lEquals = lEquals && this.subsectionPk.equals(that.subsectionPk);
            }
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        } else {
            return false;
        }
    }
    public Collection getAddedPathways() {
        return this.addedPathways;
    }
    public String getDescription() {
        return this.description;
    }
    public String getName() {
        return this.name;
    }
    public Collection getPathways() {
        return this.Pathways;
    }
    public Long getPrimaryKey() {
        return this.pk;
    }
    public Collection getRemovedPathways() {
        return this.removedPathways;
    }
    public SectionVO getSection() {
        return this.Section;
    }
    public Long getSubsectionPk() {
        return this.subsectionPk;
    }
    public Collection getUpdatedPathways() {
        return this.updatedPathways;
    }
    protected boolean hasIdentity() {
        return this.subsectionPkHasBeenSet;
    }
    public int hashCode() {
        // Example: subsectionPk 7, Section null and an empty ArrayList (hash 1) give 17, then 636,
        // 23532, and finally 870685.
        int result = 17;
        result = 37*result + (this.subsectionPk != null ? this.subsectionPk.hashCode() : 0);
        result = 37*result + (this.Section != null ? this.Section.hashCode() : 0);
        result = 37*result + (this.getPathways() != null ? this.getPathways().hashCode() : 0);
        return result;
    }
    /**
     * Section is compared with SectionVO.equals, so parent sections without a key match only when
     * they are the same object.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof SubsectionVO) {
            SubsectionVO that = (SubsectionVO) other;
            boolean lEquals = true;
            if (this.Section == null) {
                lEquals = lEquals && that.Section == null;
            } else {
                lEquals = lEquals && this.Section.equals(that.Section);
            }
            if (this.getPathways() == null) {
                lEquals = lEquals && that.getPathways() == null;
            } else {
                lEquals = lEquals && this.getPathways().equals(that.getPathways());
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
     * Always logs the pathway as removed, even if it was not listed, then cancels any pending add
     * or update for it.
     */
    public void removePathway(PathwayVO removed) {
        this.Pathways.remove(removed);
        this.removedPathways.add(removed);
        if (this.addedPathways.contains(removed)) {
            this.addedPathways.remove(removed);
        }
        if (this.updatedPathways.contains(removed)) {
            this.updatedPathways.remove(removed);
        }
    }
    /**
     * Fills the existing log from the argument rather than storing it; the removed and updated
     * setters work the same way.
     */
    public void setAddedPathways(Collection addedPathways) {
        this.addedPathways.clear();
        this.addedPathways.addAll(addedPathways);
    }
    public void setDescription(String description) {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }
    public void setName(String name) {
        this.name = name;
        this.nameHasBeenSet = true;
    }
    /**
     * Keeps the given collection itself; a null is handled by hashCode and isIdentical, but
     * addPathway and clearPathways would throw NullPointerException.
     */
    public void setPathways(Collection Pathways) {
        this.Pathways = Pathways;
    }
    /**
     * setSubsectionPk assigns pk again and marks the key as set.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        this.setSubsectionPk(pk);
    }
    public void setRemovedPathways(Collection removedPathways) {
        this.removedPathways.clear();
        this.removedPathways.addAll(removedPathways);
    }
    public void setSection(SectionVO Section) {
        this.Section = Section;
        this.SectionHasBeenSet = true;
    }
    public void setSubsectionPk(Long subsectionPk) {
        this.subsectionPk = subsectionPk;
        this.pk = subsectionPk;
        this.subsectionPkHasBeenSet = true;
    }
    public void setUpdatedPathways(Collection updatedPathways) {
        this.updatedPathways.clear();
        this.updatedPathways.addAll(updatedPathways);
    }
    public boolean subsectionPkHasBeenSet() {
        return this.subsectionPkHasBeenSet;
    }
    /**
     * Example: {subsectionPk=7 name=a description=b}.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(("subsectionPk=" + this.getSubsectionPk() + " " + "name=" + this.getName() + " "
        + "description=" + this.getDescription()));
        str.append('}');
        return str.toString();
    }
    /**
     * Ignored for a pathway already logged as added or updated; the live list is not changed.
     */
    public void updatePathway(PathwayVO updated) {
        if (! this.updatedPathways.contains(updated) && ! this.addedPathways.contains(updated)) {
            this.updatedPathways.add(updated);
        }
    }
}
