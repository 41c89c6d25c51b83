/*
 * Maps one trial to container-managed fields. Besides its key it holds a trial number, a name and
 * description, a person id, a hospital id and creation and change times. One create fills every
 * field and a second sets only the key, and the container handles all persistence.
 */
package com.galtavan.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TTrial entity bean: a trial (study) of a hospital (table T_TRIAL of the SCID
 * database).
 */
public abstract class TTrialBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getTrialId();
  public abstract void setTrialId(BigDecimal value);

  /**
   * A second number beside the key. Nothing in this class ties it to trialId or keeps it unique.
   */
  public abstract BigDecimal getTrialNr();
  public abstract void setTrialNr(BigDecimal value);

  public abstract String getTrialName();
  public abstract void setTrialName(String value);

  public abstract String getTrialDescription();
  public abstract void setTrialDescription(String value);

  public abstract BigDecimal getPersonId();
  public abstract void setPersonId(BigDecimal value);

  public abstract Timestamp getDateCreate();
  public abstract void setDateCreate(Timestamp value);

  public abstract Timestamp getDateChange();
  public abstract void setDateChange(Timestamp value);

  public abstract BigDecimal getHospitalId();
  public abstract void setHospitalId(BigDecimal value);

  /**
   * Sets the eight fields without checking them, with hospitalId last. It returns null, so the
   * container uses trialId as the key.
   */
  public BigDecimal ejbCreate(BigDecimal trialId, BigDecimal trialNr, String trialName, String trialDescription, BigDecimal personId, Timestamp dateCreate, Timestamp dateChange, BigDecimal hospitalId) throws CreateException {
    setTrialId(trialId);
    setTrialNr(trialNr);
    setTrialName(trialName);
    setTrialDescription(trialDescription);
    setPersonId(personId);
    setDateCreate(dateCreate);
    setDateChange(dateChange);
    setHospitalId(hospitalId);
    return null;
  }

  public void ejbPostCreate(BigDecimal trialId, BigDecimal trialNr, String trialName, String trialDescription, BigDecimal personId, Timestamp dateCreate, Timestamp dateChange, BigDecimal hospitalId) {
  }

  /**
   * Creates a trial from its key alone, leaving name, hospital and dates unset.
   */
  public BigDecimal ejbCreate(BigDecimal trialId) throws CreateException {
    setTrialId(trialId);
    return null;
  }

  public void ejbPostCreate(BigDecimal trialId) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * Empty, since the container loads and stores the CMP fields.
   */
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
