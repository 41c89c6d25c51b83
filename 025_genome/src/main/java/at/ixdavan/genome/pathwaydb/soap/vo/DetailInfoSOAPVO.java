/*
 * Carries one result record for a pathway within an organism. It holds names and keys for both,
 * section labels, a Fisher p-value, gene and unique-ID counts, a percentage and three HashMap
 * tables, each nullable and stored exactly as passed to its setter. No field is computed here or
 * checked against another, so the counts, the percentage and the tables agree only if the caller
 * sets them that way. equals and hashCode compare all seventeen fields by value. Like
 * ConnectionSOAPVO, they use per-instance guard fields under the instance lock, so a nested call
 * back into the same object ends early.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;
import java.util.HashMap;

public class DetailInfoSOAPVO
  implements Serializable
{
  private String currentSection;
  /**
   * Compared with Double.equals, which tests bit patterns: two NaN values count as equal, while
   * 0.0 and -0.0 do not.
   */
  private Double fisherPValue;
  /**
   * Raw HashMap without type parameters, so its keys and values are unchecked Object references.
   * Its equals compares entry sets and its hashCode sums the entry hashes, as for the other two
   * tables.
   */
  private HashMap mappedNotPassedUniqIDTable;
  private HashMap mappedPassedUniqIDTable;
  private Integer noOfAllNotPassedGenes;
  private Integer noOfAllPassedGenes;
  private String organismName;
  private Long organismPk;
  private String pathwayId;
  private String pathwayName;
  private Long pathwayPk;
  /**
   * Float.equals likewise compares bit patterns, so two percentages that differ only in their last
   * bit make whole records unequal.
   */
  private Float percentageAllUniqToMappedUniq;
  private Integer sizeAllMappedUniqueIds;
  private Integer sizeAllNotMappedUniqueIds;
  private Integer sizeAllUniqueIds;
  private String subsectionName;
  private HashMap uniqIDTable;
  /**
   * Non-null only during equals, where it holds the argument; a re-entrant call compares against
   * it by identity.
   */
  private Object __equalsCalc = null;
  /**
   * Set only while hashCode runs; a nested call back into this object returns 0.
   */
  private boolean __hashCodeCalc = false;

  /**
   * Checks the seventeen fields in declaration order with short-circuit &&, stopping at the first
   * mismatch. Both null counts as a match, one null as a mismatch. The three tables are compared
   * by content, entry by entry, so two records built from separate but equal maps are equal.
   */
  public synchronized boolean equals(Object obj)
  {
    if (!(obj instanceof DetailInfoSOAPVO)) return false;
    DetailInfoSOAPVO other = (DetailInfoSOAPVO)obj;
    if (obj == null) return false;
    if (this == obj) return true;
    // Only a re-entrant call gets here, for instance when a table holds this object as a key or
    // value; it returns identity with the stored argument and does not recurse.
    if (this.__equalsCalc != null) {
      return this.__equalsCalc == obj;
    }
    this.__equalsCalc = obj;

    boolean _equals = (((this.currentSection == null) && (other.getCurrentSection() == null)) || ((this.currentSection != null) && (this.currentSection.equals(other.getCurrentSection())))) && (((this.fisherPValue == null) && (other.getFisherPValue() == null)) || ((this.fisherPValue != null) && (this.fisherPValue.equals(other.getFisherPValue())))) && (((this.mappedNotPassedUniqIDTable == null) && (other.getMappedNotPassedUniqIDTable() == null)) || ((this.mappedNotPassedUniqIDTable != null) && (this.mappedNotPassedUniqIDTable.equals(other.getMappedNotPassedUniqIDTable())))) && (((this.mappedPassedUniqIDTable == null) && (other.getMappedPassedUniqIDTable() == null)) || ((this.mappedPassedUniqIDTable != null) && (this.mappedPassedUniqIDTable.equals(other.getMappedPassedUniqIDTable())))) && (((this.noOfAllNotPassedGenes == null) && (other.getNoOfAllNotPassedGenes() == null)) || ((this.noOfAllNotPassedGenes != null) && (this.noOfAllNotPassedGenes.equals(other.getNoOfAllNotPassedGenes())))) && (((this.noOfAllPassedGenes == null) && (other.getNoOfAllPassedGenes() == null)) || ((this.noOfAllPassedGenes != null) && (this.noOfAllPassedGenes.equals(other.getNoOfAllPassedGenes())))) && (((this.organismName == null) && (other.getOrganismName() == null)) || ((this.organismName != null) && (this.organismName.equals(other.getOrganismName())))) && (((this.organismPk == null) && (other.getOrganismPk() == null)) || ((this.organismPk != null) && (this.organismPk.equals(other.getOrganismPk())))) && (((this.pathwayId == null) && (other.getPathwayId() == null)) || ((this.pathwayId != null) && (this.pathwayId.equals(other.getPathwayId())))) && (((this.pathwayName == null) && (other.getPathwayName() == null)) || ((this.pathwayName != null) && (this.pathwayName.equals(other.getPathwayName())))) && (((this.pathwayPk == null) && (other.getPathwayPk() == null)) || ((this.pathwayPk != null) && (this.pathwayPk.equals(other.getPathwayPk())))) && (((this.percentageAllUniqToMappedUniq == null) && (other.getPercentageAllUniqToMappedUniq() == null)) || ((this.percentageAllUniqToMappedUniq != null) && (this.percentageAllUniqToMappedUniq.equals(other.getPercentageAllUniqToMappedUniq())))) && (((this.sizeAllMappedUniqueIds == null) && (other.getSizeAllMappedUniqueIds() == null)) || ((this.sizeAllMappedUniqueIds != null) && (this.sizeAllMappedUniqueIds.equals(other.getSizeAllMappedUniqueIds())))) && (((this.sizeAllNotMappedUniqueIds == null) && (other.getSizeAllNotMappedUniqueIds() == null)) || ((this.sizeAllNotMappedUniqueIds != null) && (this.sizeAllNotMappedUniqueIds.equals(other.getSizeAllNotMappedUniqueIds())))) && (((this.sizeAllUniqueIds == null) && (other.getSizeAllUniqueIds() == null)) || ((this.sizeAllUniqueIds != null) && (this.sizeAllUniqueIds.equals(other.getSizeAllUniqueIds())))) && (((this.subsectionName == null) && (other.getSubsectionName() == null)) || ((this.subsectionName != null) && (this.subsectionName.equals(other.getSubsectionName())))) && (((this.uniqIDTable == null) && (other.getUniqIDTable() == null)) || ((this.uniqIDTable != null) && (this.uniqIDTable.equals(other.getUniqIDTable()))));
    // Cleared before returning so that the next top-level call does the full comparison.
    this.__equalsCalc = null;
    return _equals;
  }

  public String getCurrentSection()
  {
    return this.currentSection;
  }

  public Double getFisherPValue() {
    return this.fisherPValue;
  }

  /**
   * Returns the stored map itself, not a copy. Changes made through it alter later equals and
   * hashCode results, and the other two table getters behave the same way.
   */
  public HashMap getMappedNotPassedUniqIDTable()
  {
    return this.mappedNotPassedUniqIDTable;
  }

  public HashMap getMappedPassedUniqIDTable() {
    return this.mappedPassedUniqIDTable;
  }

  public Integer getNoOfAllNotPassedGenes() {
    return this.noOfAllNotPassedGenes;
  }

  public Integer getNoOfAllPassedGenes() {
    return this.noOfAllPassedGenes;
  }

  public String getOrganismName() {
    return this.organismName;
  }

  public Long getOrganismPk() {
    return this.organismPk;
  }

  public String getPathwayId() {
    return this.pathwayId;
  }

  public String getPathwayName() {
    return this.pathwayName;
  }

  public Long getPathwayPk() {
    return this.pathwayPk;
  }

  public Float getPercentageAllUniqToMappedUniq() {
    return this.percentageAllUniqToMappedUniq;
  }

  public Integer getSizeAllMappedUniqueIds() {
    return this.sizeAllMappedUniqueIds;
  }

  public Integer getSizeAllNotMappedUniqueIds() {
    return this.sizeAllNotMappedUniqueIds;
  }

  public Integer getSizeAllUniqueIds() {
    return this.sizeAllUniqueIds;
  }

  public String getSubsectionName() {
    return this.subsectionName;
  }

  public HashMap getUniqIDTable() {
    return this.uniqIDTable;
  }

  /**
   * Sums the hash codes of the non-null fields, starting from 1, with silent int overflow.
   * Example: organismPk 7L (Long hash 7), noOfAllPassedGenes 12 and everything else null give 1 +
   * 7 + 12 = 20. Because the tables are mutable and part of the sum, changing one after the record
   * is placed in a hash-based collection changes its hash.
   */
  public synchronized int hashCode()
  {
    // A call that re-enters during the same computation adds 0 to the outer sum.
    if (this.__hashCodeCalc) {
      return 0;
    }
    this.__hashCodeCalc = true;
    int _hashCode = 1;
    if (getCurrentSection() != null) {
      _hashCode += getCurrentSection().hashCode();
    }
    if (getFisherPValue() != null) {
      _hashCode += getFisherPValue().hashCode();
    }
    // A map's hash is the sum of its entry hashes, so an empty map adds 0, just like a null map
    // that is skipped here; equals still tells the two apart.
    if (getMappedNotPassedUniqIDTable() != null) {
      _hashCode += getMappedNotPassedUniqIDTable().hashCode();
    }
    if (getMappedPassedUniqIDTable() != null) {
      _hashCode += getMappedPassedUniqIDTable().hashCode();
    }
    if (getNoOfAllNotPassedGenes() != null) {
      _hashCode += getNoOfAllNotPassedGenes().hashCode();
    }
    if (getNoOfAllPassedGenes() != null) {
      _hashCode += getNoOfAllPassedGenes().hashCode();
    }
    if (getOrganismName() != null) {
      _hashCode += getOrganismName().hashCode();
    }
    if (getOrganismPk() != null) {
      _hashCode += getOrganismPk().hashCode();
    }
    if (getPathwayId() != null) {
      _hashCode += getPathwayId().hashCode();
    }
    if (getPathwayName() != null) {
      _hashCode += getPathwayName().hashCode();
    }
    if (getPathwayPk() != null) {
      _hashCode += getPathwayPk().hashCode();
    }
    if (getPercentageAllUniqToMappedUniq() != null) {
      _hashCode += getPercentageAllUniqToMappedUniq().hashCode();
    }
    if (getSizeAllMappedUniqueIds() != null) {
      _hashCode += getSizeAllMappedUniqueIds().hashCode();
    }
    if (getSizeAllNotMappedUniqueIds() != null) {
      _hashCode += getSizeAllNotMappedUniqueIds().hashCode();
    }
    if (getSizeAllUniqueIds() != null) {
      _hashCode += getSizeAllUniqueIds().hashCode();
    }
    if (getSubsectionName() != null) {
      _hashCode += getSubsectionName().hashCode();
    }
    if (getUniqIDTable() != null) {
      _hashCode += getUniqIDTable().hashCode();
    }
    // Reset so that every later call recomputes; no value is cached.
    this.__hashCodeCalc = false;
    return _hashCode;
  }

  public void setCurrentSection(String currentSection) {
    this.currentSection = currentSection;
  }

  public void setFisherPValue(Double fisherPValue) {
    this.fisherPValue = fisherPValue;
  }

  /**
   * Stores the caller's map reference directly, so later edits made by the caller show through
   * this object.
   */
  public void setMappedNotPassedUniqIDTable(HashMap mappedNotPassedUniqIDTable) {
    this.mappedNotPassedUniqIDTable = mappedNotPassedUniqIDTable;
  }

  public void setMappedPassedUniqIDTable(HashMap mappedPassedUniqIDTable) {
    this.mappedPassedUniqIDTable = mappedPassedUniqIDTable;
  }

  public void setNoOfAllNotPassedGenes(Integer noOfAllNotPassedGenes) {
    this.noOfAllNotPassedGenes = noOfAllNotPassedGenes;
  }

  public void setNoOfAllPassedGenes(Integer noOfAllPassedGenes) {
    this.noOfAllPassedGenes = noOfAllPassedGenes;
  }

  public void setOrganismName(String organismName) {
    this.organismName = organismName;
  }

  public void setOrganismPk(Long organismPk) {
    this.organismPk = organismPk;
  }

  public void setPathwayId(String pathwayId) {
    this.pathwayId = pathwayId;
  }

  public void setPathwayName(String pathwayName) {
    this.pathwayName = pathwayName;
  }

  public void setPathwayPk(Long pathwayPk) {
    this.pathwayPk = pathwayPk;
  }

  public void setPercentageAllUniqToMappedUniq(Float percentageAllUniqToMappedUniq) {
    this.percentageAllUniqToMappedUniq = percentageAllUniqToMappedUniq;
  }

  public void setSizeAllMappedUniqueIds(Integer sizeAllMappedUniqueIds) {
    this.sizeAllMappedUniqueIds = sizeAllMappedUniqueIds;
  }

  public void setSizeAllNotMappedUniqueIds(Integer sizeAllNotMappedUniqueIds) {
    this.sizeAllNotMappedUniqueIds = sizeAllNotMappedUniqueIds;
  }

  public void setSizeAllUniqueIds(Integer sizeAllUniqueIds) {
    this.sizeAllUniqueIds = sizeAllUniqueIds;
  }

  public void setSubsectionName(String subsectionName) {
    this.subsectionName = subsectionName;
  }

  public void setUniqIDTable(HashMap uniqIDTable) {
    this.uniqIDTable = uniqIDTable;
  }
}
