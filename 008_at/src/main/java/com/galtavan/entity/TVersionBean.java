/*
 * Container-managed entity bean for one questionnaire version row: the EJB container implements
 * the abstract versionId and versionNr accessors, and either ejbCreate overload only seeds those
 * fields before the container inserts the row.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TVersion entity bean: a version of the questionnaire (table T_VERSION of the SCID
 * database).
 */
public abstract class TVersionBean implements EntityBean {

  /**
   * Set by the container before any other callback and cleared in unsetEntityContext; nothing else
   * here reads it.
   */
  private EntityContext entityContext;

  public abstract BigDecimal getVersionId();
  public abstract void setVersionId(BigDecimal value);

  public abstract String getVersionNr();
  public abstract void setVersionNr(String value);

  public BigDecimal ejbCreate(BigDecimal versionId, String versionNr) throws CreateException {
    setVersionId(versionId);
    setVersionNr(versionNr);
    // Under CMP the create method returns null; the container builds the primary key from the
    // fields set above.
    return null;
  }

  public void ejbPostCreate(BigDecimal versionId, String versionNr) {
  }

  public BigDecimal ejbCreate(BigDecimal versionId) throws CreateException {
    setVersionId(versionId);
    return null;
  }

  public void ejbPostCreate(BigDecimal versionId) {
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
