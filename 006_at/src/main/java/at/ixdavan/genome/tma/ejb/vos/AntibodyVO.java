package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for one antibody that carries its stainings, antigens and four data dictionary
 * associations. Alongside each collection it keeps added, removed and updated lists, so a caller
 * can see what changed since the last clean.
 */
public class AntibodyVO implements Serializable {

  /**
   * Construct a new value object instance.
   *
   * @param antibodyId is the field used for holding Long
   * @param antibodyname is the field used for holding String
   * @param clonenumber is the field used for holding String
   */
  public AntibodyVO(java.lang.Long antibodyId, java.lang.String antibodyname,
    java.lang.String clonenumber) {
    // Every constructor builds fresh empty collections, so the add, remove and get methods never
    // meet a null list unless a setter later stores null.
    Stainings = new ArrayList();
    StainingsHasBeenSet = false;
    Antigens = new ArrayList();
    AntigensHasBeenSet = false;
    DatadictionaryCompanyHasBeenSet = false;
    DatadictionaryIgtypeHasBeenSet = false;
    DatadictionarySpeciesHasBeenSet = false;
    DatadictionaryTypeHasBeenSet = false;

    addedStainings = new ArrayList();
    removedStainings = new ArrayList();
    updatedStainings = new ArrayList();
    addedAntigens = new ArrayList();
    removedAntigens = new ArrayList();
    updatedAntigens = new ArrayList();

    // Each attribute given here counts as set, even when the value is null. hasIdentity therefore
    // holds after this constructor, even for a null id.
    this.antibodyId = antibodyId;
    this.antibodyIdHasBeenSet = true;
    this.antibodyname = antibodyname;
    this.antibodynameHasBeenSet = true;
    this.clonenumber = clonenumber;
    this.clonenumberHasBeenSet = true;

    // The primary key is taken from the id after the id has been assigned. Swapping these lines
    // would leave pk null.
    this.pk = getAntibodyId();
  }

  /**
   * Constructor that takes argument of type AntibodyVO. The collections and
   * associations are shared with the copied object.
   *
   * @param otherValue is the object to be copied.
   */
  public AntibodyVO(AntibodyVO otherValue) {
    // These fresh lists are replaced below by the other object's lists. Only the change-tracking
    // lists stay private to the copy, so it starts with no pending changes.
    this.Stainings = new ArrayList();
    this.StainingsHasBeenSet = false;
    this.Antigens = new ArrayList();
    this.AntigensHasBeenSet = false;
    DatadictionaryCompanyHasBeenSet = false;
    DatadictionaryIgtypeHasBeenSet = false;
    DatadictionarySpeciesHasBeenSet = false;
    DatadictionaryTypeHasBeenSet = false;

    this.addedStainings = new ArrayList();
    this.removedStainings = new ArrayList();
    this.updatedStainings = new ArrayList();
    this.addedAntigens = new ArrayList();
    this.removedAntigens = new ArrayList();
    this.updatedAntigens = new ArrayList();

    this.antibodyId = otherValue.antibodyId;
    this.antibodyIdHasBeenSet = true;
    this.antibodyname = otherValue.antibodyname;
    this.antibodynameHasBeenSet = true;
    this.clonenumber = otherValue.clonenumber;
    this.clonenumberHasBeenSet = true;
    // The copy and the original now hold the same collection objects. Adding to or clearing one
    // also changes the other, but change tracking stays separate.
    this.Stainings = otherValue.Stainings;
    this.Antigens = otherValue.Antigens;
    this.DatadictionaryCompany = otherValue.DatadictionaryCompany;
    this.DatadictionaryIgtype = otherValue.DatadictionaryIgtype;
    this.DatadictionarySpecies = otherValue.DatadictionarySpecies;
    this.DatadictionaryType = otherValue.DatadictionaryType;
    this.pk = getAntibodyId();
  }

  /**
   * Construct a new value object instance. This constructor is public and
   * takes no arguments.
   */
  public AntibodyVO() {
    // No attribute is marked as set here. equals treats such an instance as having no identity, so
    // it equals only itself.
    Stainings = new ArrayList();
    StainingsHasBeenSet = false;
    Antigens = new ArrayList();
    AntigensHasBeenSet = false;
    DatadictionaryCompanyHasBeenSet = false;
    DatadictionaryIgtypeHasBeenSet = false;
    DatadictionarySpeciesHasBeenSet = false;
    DatadictionaryTypeHasBeenSet = false;

    addedStainings = new ArrayList();
    removedStainings = new ArrayList();
    updatedStainings = new ArrayList();
    addedAntigens = new ArrayList();
    removedAntigens = new ArrayList();
    updatedAntigens = new ArrayList();
  }

  /**
   * The antigen is always appended, even if it is already present. It is recorded as added only
   * once, so repeated adds can leave duplicates in the main list but not in the added list.
   */
  public void addAntigen(AntigenVO added) {
    this.Antigens.add(added);

    if (!this.addedAntigens.contains(added)) {
      this.addedAntigens.add(added);
    }
  }

  public void addStaining(StainingVO added) {
    this.Stainings.add(added);

    if (!this.addedStainings.contains(added)) {
      this.addedStainings.add(added);
    }
  }

  public boolean antibodyIdHasBeenSet() {
    return this.antibodyIdHasBeenSet;
  }

  public boolean antibodynameHasBeenSet() {
    return this.antibodynameHasBeenSet;
  }

  /**
   * Only the change-tracking lists are reset. The antigens themselves stay. Callers use this after
   * the pending changes have been applied.
   */
  public void cleanAntigen() {
    this.addedAntigens = new ArrayList();
    this.removedAntigens = new ArrayList();
    this.updatedAntigens = new ArrayList();
  }

  /**
   * Only the change-tracking lists are reset. The stainings themselves stay.
   */
  public void cleanStaining() {
    this.addedStainings = new ArrayList();
    this.removedStainings = new ArrayList();
    this.updatedStainings = new ArrayList();
  }

  /**
   * Empties the collection in place, so any object that shares it sees the change. No removal is
   * recorded.
   */
  public void clearAntigens() {
    this.Antigens.clear();
  }

  public void clearStainings() {
    this.Stainings.clear();
  }

  public boolean clonenumberHasBeenSet() {
    return this.clonenumberHasBeenSet;
  }

  /**
   * Shares the other object's collection instead of copying its elements. Later changes to either
   * one show in both.
   */
  public void copyAntigensFrom(AntibodyVO from) {
    this.Antigens = from.Antigens;
  }

  public void copyStainingsFrom(AntibodyVO from) {
    this.Stainings = from.Stainings;
  }

  /**
   * Two instances are equal only if both have an id marked as set, the ids match (two null ids
   * match), and isIdentical holds. Name and clone number take no part in the comparison.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // An instance without a set id equals nothing but itself, including another instance without
    // an id.
    if (!hasIdentity()) {
      return false;
    }

    if (other instanceof AntibodyVO) {
      AntibodyVO that = (AntibodyVO) other;

      if (!that.hasIdentity()) {
        return false;
      }

      boolean lEquals = true;

      if (this.antibodyId == null) {
        lEquals = lEquals && (that.antibodyId == null);
      } else {
        lEquals = lEquals && this.antibodyId.equals(that.antibodyId);
      }

      // Collections and associations must also match, so two instances with the same id but
      // different stainings are not equal.
      lEquals = lEquals && isIdentical(that);

      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * Returns the live list rather than a copy, so callers can change the tracked additions
   * directly.
   */
  public Collection getAddedAntigens() {
    return this.addedAntigens;
  }

  public Collection getAddedStainings() {
    return this.addedStainings;
  }

  /**
   * @return Long
   */
  public java.lang.Long getAntibodyId() {
    return this.antibodyId;
  }

  /**
   * @return String
   */
  public java.lang.String getAntibodyname() {
    return this.antibodyname;
  }

  public java.util.Collection getAntigens() {
    return this.Antigens;
  }

  /**
   * @return String
   */
  public java.lang.String getClonenumber() {
    return this.clonenumber;
  }

  public DatadictionaryVO getDatadictionaryCompany() {
    return this.DatadictionaryCompany;
  }

  public DatadictionaryVO getDatadictionaryIgtype() {
    return this.DatadictionaryIgtype;
  }

  public DatadictionaryVO getDatadictionarySpecies() {
    return this.DatadictionarySpecies;
  }

  public DatadictionaryVO getDatadictionaryType() {
    return this.DatadictionaryType;
  }

  /**
   * This may differ from getAntibodyId, because setAntibodyId does not update pk. Only
   * setPrimaryKey and the constructors keep the two in step.
   */
  public Long getPrimaryKey() {
    return this.pk;
  }

  public Collection getRemovedAntigens() {
    return this.removedAntigens;
  }

  public Collection getRemovedStainings() {
    return this.removedStainings;
  }

  public Collection getStainings() {
    return this.Stainings;
  }

  public Collection getUpdatedAntigens() {
    return this.updatedAntigens;
  }

  public Collection getUpdatedStainings() {
    return this.updatedStainings;
  }

  /**
   * @return true if the key attribute antibodyId has been set.
   */
  protected boolean hasIdentity() {
    return this.antibodyIdHasBeenSet;
  }

  /**
   * Combines each field as 37 * result plus the field's hash, starting from 17 and using 0 for
   * null. For example, with only antibodyId 1L set: 37 * 17 + 1 = 630, then each further null
   * field multiplies by 37.
   */
  public int hashCode() {
    int result = 17;

    result = (37 * result) +
      ((this.antibodyId != null) ? this.antibodyId.hashCode() : 0);
    // The collection hash depends on its current elements, so adding a staining changes the hash
    // of an instance already stored in a hash-based set.
    result = (37 * result) +
      ((this.getStainings() != null) ? this.getStainings().hashCode() : 0);
    result = (37 * result) +
      ((this.getAntigens() != null) ? this.getAntigens().hashCode() : 0);
    result = (37 * result) +
      ((this.DatadictionaryCompany != null)
      ? this.DatadictionaryCompany.hashCode() : 0);
    result = (37 * result) +
      ((this.DatadictionaryIgtype != null)
      ? this.DatadictionaryIgtype.hashCode() : 0);
    result = (37 * result) +
      ((this.DatadictionarySpecies != null)
      ? this.DatadictionarySpecies.hashCode() : 0);
    result = (37 * result) +
      ((this.DatadictionaryType != null) ? this.DatadictionaryType.hashCode()
                                         : 0);

    return result;
  }

  /**
   * Returns true if the argument is a AntibodyVO instance and all collections
   * and associations have the same value.
   *
   * @return true if the argument is a AntibodyVO instance and all collections
   *         and associations have the same value.
   */
  public boolean isIdentical(Object other) {
    if (other instanceof AntibodyVO) {
      AntibodyVO that = (AntibodyVO) other;
      boolean lEquals = true;

      if (this.getStainings() == null) {
        lEquals = lEquals && (that.getStainings() == null);
      } else {
        lEquals = lEquals && this.getStainings().equals(that.getStainings());
      }

      if (this.getAntigens() == null) {
        lEquals = lEquals && (that.getAntigens() == null);
      } else {
        lEquals = lEquals && this.getAntigens().equals(that.getAntigens());
      }

      if (this.DatadictionaryCompany == null) {
        lEquals = lEquals && (that.DatadictionaryCompany == null);
      } else {
        lEquals = lEquals &&
          this.DatadictionaryCompany.equals(that.DatadictionaryCompany);
      }

      if (this.DatadictionaryIgtype == null) {
        lEquals = lEquals && (that.DatadictionaryIgtype == null);
      } else {
        lEquals = lEquals &&
          this.DatadictionaryIgtype.equals(that.DatadictionaryIgtype);
      }

      if (this.DatadictionarySpecies == null) {
        lEquals = lEquals && (that.DatadictionarySpecies == null);
      } else {
        lEquals = lEquals &&
          this.DatadictionarySpecies.equals(that.DatadictionarySpecies);
      }

      if (this.DatadictionaryType == null) {
        lEquals = lEquals && (that.DatadictionaryType == null);
      } else {
        lEquals = lEquals &&
          this.DatadictionaryType.equals(that.DatadictionaryType);
      }

      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * The antigen is always logged as removed, even if it was never in the list. Because it also
   * leaves the added and updated lists, the three lists never hold the same item.
   */
  public void removeAntigen(AntigenVO removed) {
    this.Antigens.remove(removed);
    this.removedAntigens.add(removed);

    // An antigen that was added and then removed before a clean still appears in removedAntigens.
    if (this.addedAntigens.contains(removed)) {
      this.addedAntigens.remove(removed);
    }

    if (this.updatedAntigens.contains(removed)) {
      this.updatedAntigens.remove(removed);
    }
  }

  /**
   * The staining is always logged as removed, even if it was never in the list. It also leaves the
   * added and updated lists.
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

  /**
   * Copies the elements into the existing list instead of keeping the argument. A null argument
   * throws after the list has already been cleared.
   */
  public void setAddedAntigens(Collection addedAntigens) {
    this.addedAntigens.clear();
    this.addedAntigens.addAll(addedAntigens);
  }

  public void setAddedStainings(Collection addedStainings) {
    this.addedStainings.clear();
    this.addedStainings.addAll(addedStainings);
  }

  /**
   * @param antibodyId the value for the antibodyId attribute
   */
  public void setAntibodyId(java.lang.Long antibodyId) {
    this.antibodyId = antibodyId;
    this.antibodyIdHasBeenSet = true;
  }

  /**
   * @param antibodyname the value for the antibodyname attribute
   */
  public void setAntibodyname(java.lang.String antibodyname) {
    this.antibodyname = antibodyname;
    this.antibodynameHasBeenSet = true;
  }

  /**
   * @param Antigens the value for the Antigens attribute
   */
  public void setAntigens(java.util.Collection Antigens) {
    // Stores the given collection itself, which may be null. Later add and remove calls then work
    // on the caller's object. The set flag is not changed.
    this.Antigens = Antigens;
  }

  /**
   * @param clonenumber the value for the clonenumber attribute
   */
  public void setClonenumber(java.lang.String clonenumber) {
    this.clonenumber = clonenumber;
    this.clonenumberHasBeenSet = true;
  }

  /**
   * @param DatadictionaryCompany the value for the DatadictionaryCompany
   *        ValueObject
   */
  public void setDatadictionaryCompany(DatadictionaryVO DatadictionaryCompany) {
    this.DatadictionaryCompany = DatadictionaryCompany;
    this.DatadictionaryCompanyHasBeenSet = true;
  }

  /**
   * @param DatadictionaryIgtype the value for the DatadictionaryIgtype
   *        ValueObject
   */
  public void setDatadictionaryIgtype(DatadictionaryVO DatadictionaryIgtype) {
    this.DatadictionaryIgtype = DatadictionaryIgtype;
    this.DatadictionaryIgtypeHasBeenSet = true;
  }

  /**
   * @param DatadictionarySpecies the value for the DatadictionarySpecies
   *        ValueObject
   */
  public void setDatadictionarySpecies(
    DatadictionaryVO DatadictionarySpecies) {
    this.DatadictionarySpecies = DatadictionarySpecies;
    this.DatadictionarySpeciesHasBeenSet = true;
  }

  /**
   * @param DatadictionaryType the value for the DatadictionaryType
   *        ValueObject
   */
  public void setDatadictionaryType(DatadictionaryVO DatadictionaryType) {
    this.DatadictionaryType = DatadictionaryType;
    this.DatadictionaryTypeHasBeenSet = true;
  }

  /**
   * Sets the primary key and the antibodyId to the same value.
   */
  public void setPrimaryKey(Long pk) {
    this.pk = pk;
    setAntibodyId(pk);
  }

  public void setRemovedAntigens(Collection removedAntigens) {
    this.removedAntigens.clear();
    this.removedAntigens.addAll(removedAntigens);
  }

  public void setRemovedStainings(Collection removedStainings) {
    this.removedStainings.clear();
    this.removedStainings.addAll(removedStainings);
  }

  /**
   * @param Stainings the value for the Stainings attribute
   */
  public void setStainings(java.util.Collection Stainings) {
    this.Stainings = Stainings;
  }

  public void setUpdatedAntigens(Collection updatedAntigens) {
    this.updatedAntigens.clear();
    this.updatedAntigens.addAll(updatedAntigens);
  }

  public void setUpdatedStainings(Collection updatedStainings) {
    this.updatedStainings.clear();
    this.updatedStainings.addAll(updatedStainings);
  }

  /**
   * Returns a string representation of this value object instance.
   *
   * @return a string representation of this value object instance.
   */
  public String toString() {
    // Only the id, name and clone number are printed. Collections and associations are left out.
    StringBuffer str = new StringBuffer();

    str.append("{");
    str.append((new StringBuffer()).append("antibodyId=").append(
        getAntibodyId()).append(" ").append("antibodyname=").append(
        getAntibodyname()).append(" ").append("clonenumber=").append(
        getClonenumber()).toString());
    str.append('}');

    return str.toString();
  }

  /**
   * Marks the antigen as updated unless it is already marked as updated or
   * added.
   */
  public void updateAntigen(AntigenVO updated) {
    // An item that is already pending as added needs no update entry. Duplicates are skipped, so
    // each item appears at most once.
    if (!this.updatedAntigens.contains(updated) &&
          !this.addedAntigens.contains(updated)) {
      this.updatedAntigens.add(updated);
    }
  }

  /**
   * Marks the staining as updated unless it is already marked as updated or
   * added.
   */
  public void updateStaining(StainingVO updated) {
    if (!this.updatedStainings.contains(updated) &&
          !this.addedStainings.contains(updated)) {
      this.updatedStainings.add(updated);
    }
  }

  /** Antigens of this antibody */
  private Collection Antigens;
  private boolean AntigensHasBeenSet;

  /** Association holding DatadictionaryVO */
  private DatadictionaryVO DatadictionaryCompany;
  private boolean DatadictionaryCompanyHasBeenSet;

  /** Association holding DatadictionaryVO */
  private DatadictionaryVO DatadictionaryIgtype;
  private boolean DatadictionaryIgtypeHasBeenSet;

  /** Association holding DatadictionaryVO */
  private DatadictionaryVO DatadictionarySpecies;
  private boolean DatadictionarySpeciesHasBeenSet;

  /** Association holding DatadictionaryVO */
  private DatadictionaryVO DatadictionaryType;
  private boolean DatadictionaryTypeHasBeenSet;

  /** Stainings of this antibody */
  private Collection Stainings;
  private boolean StainingsHasBeenSet;

  /** Antigens added since the last clean */
  protected Collection addedAntigens;

  /** Stainings added since the last clean */
  protected Collection addedStainings;

  /** identifier field */
  private java.lang.Long antibodyId;

  private java.lang.String antibodyname;

  private java.lang.String clonenumber;

  /**
   * This attribute represents whether the attribute antibodyId has been set.
   */
  private boolean antibodyIdHasBeenSet = false;

  /**
   * This attribute represents whether the attribute antibodyname has been
   * set.
   */
  private boolean antibodynameHasBeenSet = false;

  /**
   * This attribute represents whether the attribute clonenumber has been set.
   */
  private boolean clonenumberHasBeenSet = false;

  /**
   * This attribute holds the primary key (PK) of the ValueObject.
   */
  private java.lang.Long pk;

  /** Antigens removed since the last clean */
  protected Collection removedAntigens;

  /** Stainings removed since the last clean */
  protected Collection removedStainings;

  /** Antigens updated since the last clean */
  protected Collection updatedAntigens;

  /** Stainings updated since the last clean */
  protected Collection updatedStainings;
}
