/*
 * Holds one locus-link record as a serializable value object: a key, two text fields and a
 * collection of ElementdetailVO entries. Three tracking lists record entries added, removed and
 * updated. addElementdetail, removeElementdetail and updateElementdetail fill these lists, and
 * cleanElementdetail resets them. Setters raise matching HasBeenSet flags, and the key flag
 * decides whether distinct objects can compare equal. pk and locuslinkPk are kept in step by the
 * constructors and both key setters.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class LocusLinkVO implements Serializable, ValueObjectInterface
{
  /**
   * The copy constructor, copyElementdetailsFrom and setElementdetails store the given collection
   * object itself, so objects built that way share one list.
   */
  private Collection Elementdetails;
  protected Collection addedElementdetails;
  private String description;
  private String locuslink;
  private Long locuslinkPk;
  private Long pk;
  protected Collection removedElementdetails;
  protected Collection updatedElementdetails;
  private boolean descriptionHasBeenSet = false;
  private boolean ElementdetailsHasBeenSet = false;
  private boolean locuslinkHasBeenSet = false;
  private boolean locuslinkPkHasBeenSet = false;

  /**
   * Marks all three fields as set even when null is passed, so an object built here always has
   * identity for equals.
   */
  public LocusLinkVO(Long locuslinkPk, String locuslink, String description) {
    this.Elementdetails = new ArrayList();

    this.addedElementdetails = new ArrayList();

    this.removedElementdetails = new ArrayList();

    this.updatedElementdetails = new ArrayList();

    this.locuslinkPk = locuslinkPk;
    this.locuslinkPkHasBeenSet = true;
    this.locuslink = locuslink;
    this.locuslinkHasBeenSet = true;
    this.description = description;
    this.descriptionHasBeenSet = true;

    // pk mirrors locuslinkPk at construction; afterwards setPrimaryKey and setLocuslinkPk keep the
    // two in step.
    this.pk = getLocuslinkPk();
  }

  /**
   * Every HasBeenSet flag stays false, so this object equals only itself until setLocuslinkPk or
   * setPrimaryKey is called.
   */
  public LocusLinkVO() {
    this.Elementdetails = new ArrayList();

    this.addedElementdetails = new ArrayList();

    this.removedElementdetails = new ArrayList();

    this.updatedElementdetails = new ArrayList();
  }

  /**
   * The tracking lists start empty rather than copying those of otherValue.
   */
  public LocusLinkVO(LocusLinkVO otherValue) {
    this.Elementdetails = new ArrayList();

    this.addedElementdetails = new ArrayList();

    this.removedElementdetails = new ArrayList();

    this.updatedElementdetails = new ArrayList();

    this.locuslinkPk = otherValue.locuslinkPk;
    this.locuslinkPkHasBeenSet = true;
    this.locuslink = otherValue.locuslink;
    this.locuslinkHasBeenSet = true;
    this.description = otherValue.description;
    this.descriptionHasBeenSet = true;

    // Replaces the fresh list with the other object's collection, so entries added or cleared
    // through either object show in both.
    this.Elementdetails = otherValue.Elementdetails;

    this.pk = getLocuslinkPk();
  }

  /**
   * Always appends to the main list, even a duplicate, but records the entry in the added list
   * only once, judged by equals.
   */
  public void addElementdetail(ElementdetailVO added) {
    this.Elementdetails.add(added);
    if(!this.addedElementdetails.contains(added)) {
      this.addedElementdetails.add(added);
    }
  }

  /**
   * Swaps in new tracking lists instead of clearing them, so collections returned earlier by the
   * getters keep their contents; the main list is untouched.
   */
  public void cleanElementdetail() {
    this.addedElementdetails = new ArrayList();
    this.removedElementdetails = new ArrayList();
    this.updatedElementdetails = new ArrayList();
  }

  /**
   * Empties the main list in place without recording removals, which also affects any object
   * sharing it.
   */
  public void clearElementdetails() {
    this.Elementdetails.clear();
  }

  public void copyElementdetailsFrom(LocusLinkVO from) {
    this.Elementdetails = from.Elementdetails;
  }

  public boolean descriptionHasBeenSet() {
    return this.descriptionHasBeenSet;
  }

  /**
   * Equal means both objects have identity, their locuslinkPk values match (null matching null)
   * and their entry collections are equal; locuslink and description are ignored. Two objects
   * built with key 5 and empty lists are equal; two from the no-argument constructor are not.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!hasIdentity()) {
      return false;
    }

    if (other instanceof LocusLinkVO) {
      LocusLinkVO that = (LocusLinkVO) other;
      if (!that.hasIdentity()) {
        return false;
      }
      boolean lEquals = true;
      if(this.locuslinkPk == null) {
        lEquals = lEquals && (that.locuslinkPk == null);
      } else {
        lEquals = lEquals && this.locuslinkPk.equals(that.locuslinkPk);
      }

      lEquals = lEquals && isIdentical(that);

      return lEquals;
    }
    else {
      return false;
    }
  }

  public Collection getAddedElementdetails() {
    return this.addedElementdetails;
  }

  public String getDescription() {
    return description;
  }

  public Collection getElementdetails() {
    return this.Elementdetails;
  }

  public String getLocuslink() {
    return locuslink;
  }

  public Long getLocuslinkPk() {
    return locuslinkPk;
  }

  public Long getPrimaryKey() {
    return pk;
  }

  public Collection getRemovedElementdetails() {
    return this.removedElementdetails;
  }

  public Collection getUpdatedElementdetails() {
    return this.updatedElementdetails;
  }

  protected boolean hasIdentity() {
    return this.locuslinkPkHasBeenSet;
  }

  /**
   * Like equals, this leaves out locuslink and description, so equal objects hash alike.
   */
  public int hashCode() {
    int result = 17;

    result = 37*result + ((this.locuslinkPk != null) ? this.locuslinkPk.hashCode() : 0);
    // The collection's hash follows its contents, so adding or removing an entry changes this
    // object's hash code.
    result = 37*result + ((getElementdetails() != null) ? this.getElementdetails().hashCode() : 0);

    return result;
  }

  public boolean isIdentical(Object other)
  {

    if (other instanceof LocusLinkVO) {
      LocusLinkVO that = (LocusLinkVO) other;
    boolean lEquals = true;
    if( this.getElementdetails() == null) {
      lEquals = lEquals && (that.getElementdetails() == null);
    } else {
      lEquals = lEquals && this.getElementdetails().equals( that.getElementdetails());
    }
    return lEquals;
    }
    else {
      return false;
    }
  }

  public boolean locuslinkHasBeenSet() {
    return this.locuslinkHasBeenSet;
  }

  public boolean locuslinkPkHasBeenSet() {
    return this.locuslinkPkHasBeenSet;
  }

  /**
   * The entry goes into the removed list even if the main list lacked it, then leaves the added
   * and updated lists, so one added and removed since the last clean shows only as removed.
   */
  public void removeElementdetail(ElementdetailVO removed) {
    this.Elementdetails.remove(removed);
    this.removedElementdetails.add(removed);
    if(this.addedElementdetails.contains(removed)) {
      this.addedElementdetails.remove(removed);
    }
    if(this.updatedElementdetails.contains(removed)) {
      this.updatedElementdetails.remove(removed);
    }
  }

  /**
   * Copies into the existing list rather than keeping the argument; a null argument makes addAll
   * throw NullPointerException.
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

  public void setLocuslink(String locuslink) {
    this.locuslink = locuslink;
    this.locuslinkHasBeenSet = true;
  }

  /**
   * Also sets pk and raises the identity flag, even for a null key.
   */
  public void setLocuslinkPk(Long locuslinkPk) {
    this.locuslinkPk = locuslinkPk;
    this.pk = locuslinkPk;
    this.locuslinkPkHasBeenSet = true;
  }

  public void setPrimaryKey(Long pk) {
    this.pk = pk;
    this.setLocuslinkPk(pk);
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
   * Shows only the scalar fields: key 7 alone gives {locuslinkPk=7 locuslink=null
   * description=null}.
   */
  public String toString() {
    StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer().append("locuslinkPk=").append(getLocuslinkPk()).append(" ").append("locuslink=").append(getLocuslink()).append(" ").append("description=").append(getDescription()).toString());
    str.append('}');
    return str.toString();
  }

  /**
   * Records the entry only when neither the added nor the updated list holds it, so a newly added
   * entry is never also marked updated; the main list is unchanged.
   */
  public void updateElementdetail(ElementdetailVO updated) {
    if(!this.updatedElementdetails.contains(updated) && !this.addedElementdetails.contains(updated)) {
      this.updatedElementdetails.add(updated);
    }
  }


}
