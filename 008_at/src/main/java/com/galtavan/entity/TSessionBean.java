/*
 * Maps one interview session to container-managed fields: its key, several numeric references, a
 * session number, the creation time and a free-text comment. A full create sets all eight fields
 * at once. A key-only create leaves the other fields unset for later setters. TOviewBean entries
 * point to a session through their own sessionId.
 */
package com.galtavan.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TSession entity bean: an interview session of a patient (table T_SESSION of the SCID
 * database).
 */
public abstract class TSessionBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getSessionId();
  public abstract void setSessionId(BigDecimal value);

  public abstract BigDecimal getVersionId();
  public abstract void setVersionId(BigDecimal value);

  public abstract BigDecimal getUniqueHNr();
  public abstract void setUniqueHNr(BigDecimal value);

  public abstract BigDecimal getTrialId();
  public abstract void setTrialId(BigDecimal value);

  public abstract BigDecimal getScidSessionNr();
  public abstract void setScidSessionNr(BigDecimal value);

  public abstract BigDecimal getDoc();
  public abstract void setDoc(BigDecimal value);

  /**
   * There is no dateChange field here, unlike the patient, person and trial beans.
   */
  public abstract Timestamp getDateCreate();
  public abstract void setDateCreate(Timestamp value);

  public abstract String getClinicalComment();
  public abstract void setClinicalComment(String value);

  /**
   * Assigns the eight arguments in order and returns null, so the key is read from sessionId.
   */
  public BigDecimal ejbCreate(BigDecimal sessionId, BigDecimal versionId, BigDecimal uniqueHNr, BigDecimal trialId, BigDecimal scidSessionNr, BigDecimal doc, Timestamp dateCreate, String clinicalComment) throws CreateException {
    setSessionId(sessionId);
    setVersionId(versionId);
    setUniqueHNr(uniqueHNr);
    setTrialId(trialId);
    setScidSessionNr(scidSessionNr);
    setDoc(doc);
    setDateCreate(dateCreate);
    setClinicalComment(clinicalComment);
    return null;
  }

  public void ejbPostCreate(BigDecimal sessionId, BigDecimal versionId, BigDecimal uniqueHNr, BigDecimal trialId, BigDecimal scidSessionNr, BigDecimal doc, Timestamp dateCreate, String clinicalComment) {
  }

  /**
   * Key-only variant: every other field stays unset until its setter runs.
   */
  public BigDecimal ejbCreate(BigDecimal sessionId) throws CreateException {
    setSessionId(sessionId);
    return null;
  }

  /**
   * Paired with the key-only ejbCreate, because each create needs a post-create with matching
   * parameters.
   */
  public void ejbPostCreate(BigDecimal sessionId) {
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
