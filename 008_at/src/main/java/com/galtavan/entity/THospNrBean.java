/*
 * Stores which number a patient has in a hospital by container-managed persistence. ejbCreate
 * copies five values into the abstract CMP fields, and the container handles loading, storing and
 * removal, which is why those callbacks are empty.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the THospNr entity bean: the number of a patient in a hospital (table T_HOSP_NR of the
 * SCID database).
 */
public abstract class THospNrBean implements EntityBean {

  private EntityContext entityContext;

  /**
   * Primary key field: THospNrHome.findByPrimaryKey looks rows up by this value.
   */
  public abstract BigDecimal getUniquHNrs();
  public abstract void setUniquHNrs(BigDecimal value);

  public abstract BigDecimal getHospitalId();
  public abstract void setHospitalId(BigDecimal value);

  public abstract String getHospitalNumber();
  public abstract void setHospitalNumber(String value);

  public abstract BigDecimal getPatientId();
  public abstract void setPatientId(BigDecimal value);

  /**
   * Set on create like the other fields, but not exposed through the THospNr component interface,
   * so remote clients cannot read it.
   */
  public abstract BigDecimal getPersonId();
  public abstract void setPersonId(BigDecimal value);

  /**
   * Returns null, as CMP demands.
   */
  public BigDecimal ejbCreate(BigDecimal uniquHNrs, BigDecimal hospitalId, String hospitalNumber, BigDecimal patientId, BigDecimal personId) throws CreateException {
    setUniquHNrs(uniquHNrs);
    setHospitalId(hospitalId);
    setHospitalNumber(hospitalNumber);
    setPatientId(patientId);
    setPersonId(personId);
    return null;
  }

  public void ejbPostCreate(BigDecimal uniquHNrs, BigDecimal hospitalId, String hospitalNumber, BigDecimal patientId, BigDecimal personId) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void ejbLoad() {
  }

  public void ejbStore() {
  }

  public void ejbRemove() {
  }

}
