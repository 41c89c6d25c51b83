/*
 * Lets the EJB container persist diagnose rows by container-managed persistence. The container
 * implements the abstract accessor pairs, and ejbCreate fills them from the home create call. The
 * lifecycle methods are empty, leaving loading and storing entirely to the container.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TDiagnose entity bean: a diagnose (score) of a session (table T_DIAGNOSE of the SCID
 * database).
 */
public abstract class TDiagnoseBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getDiagnoseId();
  public abstract void setDiagnoseId(BigDecimal value);

  public abstract BigDecimal getSessionId();
  public abstract void setSessionId(BigDecimal value);

  public abstract String getName();
  public abstract void setName(String value);

  public abstract String getValue();
  public abstract void setValue(String value);

  /**
   * Under CMP, ejbCreate returns null and the container builds the primary key from the fields set
   * here; every CMP field has to be set before ejbPostCreate runs.
   */
  public BigDecimal ejbCreate(BigDecimal diagnoseId, BigDecimal sessionId, String name, String value) throws CreateException {
    setDiagnoseId(diagnoseId);
    setSessionId(sessionId);
    setName(name);
    setValue(value);
    return null;
  }

  public void ejbPostCreate(BigDecimal diagnoseId, BigDecimal sessionId, String name, String value) {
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
