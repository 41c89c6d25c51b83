/*
 * Holds one raw bioassay record as serializable state; each setter stores the value or reference
 * as given, with no validation, and only the labeled-extract setter does more than assign.
 */
package at.ixdavan.genome.marsejb.clientconnector.vo;

import java.io.Serializable;
import java.util.Collection;

/**
 * Class RawbioassayDTO is a data transfer object that holds the Rawbioassay-data.
 */
public class RawbioassayDTO implements Serializable {
  private Long id;
  private Long experimentClassId;
  private String name;
  private String description;
  private String addeddate;
  /**
   * Starts null, so getLabeledExtracts returns null until setLabeledExtracts is called.
   */
  private java.util.Collection labeledExtracts = null;
  private String imageacquisition;
  private String software;
  /**
   * Defaults to false until setDyeswap is called.
   */
  private boolean dyeswap_ = false;

  public Long getId() {
    return id;
  }

  public Long getExperimentClassId() {
    return experimentClassId;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getAddeddate() {
    return addeddate;
  }

  public java.util.Collection getLabeledExtracts() {
    return labeledExtracts;
  }

  /**
   * The Name-suffixed accessors read and write the imageacquisition and software fields.
   */
  public String getImageacquisitionName() {
    return imageacquisition;
  }

  public String getSoftwareName() {
    return software;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setExperimentClassId(Long id) {
    this.experimentClassId = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setAddeddate(String addeddate) {
    this.addeddate = addeddate;
  }

  public void setImageacquisitionName(String imageacquisition) {
    this.imageacquisition = imageacquisition;
  }

  public void setSoftwareName(String software) {
    this.software = software;
  }

  public void setLabeledExtracts(java.util.Collection labeledExtracts) {
    this.labeledExtracts = labeledExtracts;
    // Calls size() on the new value, so a null argument throws NullPointerException after the
    // field is already assigned; otherwise prints the element count to standard output.
    System.out.println("RawbioassayDTO:setLabeledExtracts " + this.labeledExtracts.size());
  }

  public String toString() {
    // Returns the name field directly, so this is null until setName is called.
    return this.getName();
  }

  public void setDyeswap(boolean dyeswap) {
    dyeswap_ = dyeswap;
  }

  public boolean getDyeswap() {
    return dyeswap_;
  }
}
