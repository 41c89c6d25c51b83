/*
 * Holds one organism record as a serializable value object: a key, a name, an id, a description
 * and a collection of PathwayVO entries. Alongside that collection, three tracking lists note
 * pathways added, removed or updated through addPathway, removePathway and updatePathway.
 * cleanPathway resets those lists. Setters raise per-field HasBeenSet flags, and the key flag
 * governs whether distinct objects can be equal. pk follows organismPk through the constructors
 * and both key setters.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class OrganismVO implements Serializable, ValueObjectInterface
{
  /**
   * Shared by reference with any object it was copied from or to, or with a collection passed to
   * setPathways.
   */
  private Collection Pathways;
  protected Collection addedPathways;
  private String description;
  private String id;
  private String name;
  private Long organismPk;
  private Long pk;
  protected Collection removedPathways;
  protected Collection updatedPathways;
  private boolean descriptionHasBeenSet = false;
  private boolean idHasBeenSet = false;
  private boolean nameHasBeenSet = false;
  private boolean PathwaysHasBeenSet = false;
  private boolean organismPkHasBeenSet = false;

  /**
   * Raises every field flag even for null arguments, so the object always has identity.
   */
  public OrganismVO(Long organismPk, String name, String id, String description) {
    this.Pathways = new ArrayList();

    this.addedPathways = new ArrayList();

    this.removedPathways = new ArrayList();

    this.updatedPathways = new ArrayList();

    this.organismPk = organismPk;
    this.organismPkHasBeenSet = true;
    this.name = name;
    this.nameHasBeenSet = true;
    this.id = id;
    this.idHasBeenSet = true;
    this.description = description;
    this.descriptionHasBeenSet = true;

    // pk mirrors organismPk at construction; afterwards setPrimaryKey and setOrganismPk keep the
    // two in step.
    this.pk = getOrganismPk();
  }

  /**
   * No flag is raised, so equals holds only for the same reference until a key is set.
   */
  public OrganismVO() {
    this.Pathways = new ArrayList();

    this.addedPathways = new ArrayList();

    this.removedPathways = new ArrayList();

    this.updatedPathways = new ArrayList();
  }

  public OrganismVO(OrganismVO otherValue) {
    this.Pathways = new ArrayList();

    this.addedPathways = new ArrayList();

    this.removedPathways = new ArrayList();

    this.updatedPathways = new ArrayList();

    this.organismPk = otherValue.organismPk;
    this.organismPkHasBeenSet = true;
    this.name = otherValue.name;
    this.nameHasBeenSet = true;
    this.id = otherValue.id;
    this.idHasBeenSet = true;
    this.description = otherValue.description;
    this.descriptionHasBeenSet = true;

    // Discards the fresh list and shares otherValue's collection, so changes through either object
    // appear in both.
    this.Pathways = otherValue.Pathways;

    this.pk = getOrganismPk();
  }

  /**
   * Duplicates may enter the main list, but the added list holds each pathway once, judged by
   * equals.
   */
  public void addPathway(PathwayVO added) {
    this.Pathways.add(added);
    if(!this.addedPathways.contains(added)) {
      this.addedPathways.add(added);
    }
  }

  /**
   * Fresh lists replace the old ones, so collections fetched earlier from the getters keep their
   * contents; Pathways itself is untouched.
   */
  public void cleanPathway() {
    this.addedPathways = new ArrayList();
    this.removedPathways = new ArrayList();
    this.updatedPathways = new ArrayList();
  }

  /**
   * Clears in place without noting removals; objects sharing this collection see it empty too.
   */
  public void clearPathways() {
    this.Pathways.clear();
  }

  public void copyPathwaysFrom(OrganismVO from) {
    this.Pathways = from.Pathways;
  }

  public boolean descriptionHasBeenSet() {
    return this.descriptionHasBeenSet;
  }

  /**
   * Equality needs identity on both sides, matching organismPk values (null matching null) and
   * equal pathway collections; name, id and description play no part.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!hasIdentity()) {
      return false;
    }

    if (other instanceof OrganismVO) {
      OrganismVO that = (OrganismVO) other;
      if (!that.hasIdentity()) {
        return false;
      }
      boolean lEquals = true;
      if(this.organismPk == null) {
        lEquals = lEquals && (that.organismPk == null);
      } else {
        lEquals = lEquals && this.organismPk.equals(that.organismPk);
      }

      lEquals = lEquals && isIdentical(that);

      return lEquals;
    }
    else {
      return false;
    }
  }

  public Collection getAddedPathways() {
    return this.addedPathways;
  }

  public String getDescription() {
    return description;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Long getOrganismPk() {
    return organismPk;
  }

  public Collection getPathways() {
    return this.Pathways;
  }

  public Long getPrimaryKey() {
    return pk;
  }

  public Collection getRemovedPathways() {
    return this.removedPathways;
  }

  public Collection getUpdatedPathways() {
    return this.updatedPathways;
  }

  protected boolean hasIdentity() {
    return this.organismPkHasBeenSet;
  }

  /**
   * Leaves out name, id and description, which equals ignores, so equal objects hash alike.
   */
  public int hashCode() {
    int result = 17;

    result = 37*result + ((this.organismPk != null) ? this.organismPk.hashCode() : 0);
    // The collection's hash changes with its contents, so adding or removing a pathway changes
    // this object's hash code.
    result = 37*result + ((getPathways() != null) ? this.getPathways().hashCode() : 0);

    return result;
  }

  public boolean idHasBeenSet() {
    return this.idHasBeenSet;
  }

  public boolean isIdentical(Object other)
  {

    if (other instanceof OrganismVO) {
      OrganismVO that = (OrganismVO) other;
    boolean lEquals = true;
    if( this.getPathways() == null) {
      lEquals = lEquals && (that.getPathways() == null);
    } else {
      lEquals = lEquals && this.getPathways().equals( that.getPathways());
    }
    return lEquals;
    }
    else {
      return false;
    }
  }

  public boolean nameHasBeenSet() {
    return this.nameHasBeenSet;
  }

  public boolean organismPkHasBeenSet() {
    return this.organismPkHasBeenSet;
  }

  /**
   * A pathway goes into the removed list even when absent from Pathways, then leaves the added and
   * updated lists, so one added then removed since the last clean shows only as removed.
   */
  public void removePathway(PathwayVO removed) {
    this.Pathways.remove(removed);
    this.removedPathways.add(removed);
    if(this.addedPathways.contains(removed)) {
      this.addedPathways.remove(removed);
    }
    if(this.updatedPathways.contains(removed)) {
      this.updatedPathways.remove(removed);
    }
  }

  /**
   * Fills the existing list instead of keeping the argument; a null argument makes addAll throw
   * NullPointerException.
   */
  public void setAddedPathways(Collection addedPathways) {
    this.addedPathways.clear();
    this.addedPathways.addAll(addedPathways);
  }

  public void setDescription(String description) {
    this.description = description;
    this.descriptionHasBeenSet = true;
  }

  public void setId(String id) {
    this.id = id;
    this.idHasBeenSet = true;
  }

  public void setName(String name) {
    this.name = name;
    this.nameHasBeenSet = true;
  }

  public void setOrganismPk(Long organismPk) {
    this.organismPk = organismPk;
    this.pk = organismPk;
    this.organismPkHasBeenSet = true;
  }

  public void setPathways(Collection Pathways) {
    this.Pathways = Pathways;
  }

  /**
   * Goes through setOrganismPk, which sets pk again and raises the identity flag.
   */
  public void setPrimaryKey(Long pk) {
    this.pk = pk;
    this.setOrganismPk(pk);
  }

  public void setRemovedPathways(Collection removedPathways) {
    this.removedPathways.clear();
    this.removedPathways.addAll(removedPathways);
  }

  public void setUpdatedPathways(Collection updatedPathways) {
    this.updatedPathways.clear();
    this.updatedPathways.addAll(updatedPathways);
  }

  /**
   * Pathways are left out: key 4 alone prints {organismPk=4 name=null id=null description=null}.
   */
  public String toString() {
    StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer().append("organismPk=").append(getOrganismPk()).append(" ").append("name=").append(getName()).append(" ").append("id=").append(getId()).append(" ").append("description=").append(getDescription()).toString());
    str.append('}');
    return str.toString();
  }

  /**
   * Skips a pathway already in the added or updated list, so a newly added one is never also
   * marked updated; Pathways stays unchanged.
   */
  public void updatePathway(PathwayVO updated) {
    if(!this.updatedPathways.contains(updated) && !this.addedPathways.contains(updated)) {
      this.updatedPathways.add(updated);
    }
  }


}
