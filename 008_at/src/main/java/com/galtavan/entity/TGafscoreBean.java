/*
 * Persists the GAF score of a session through container-managed persistence, with the container
 * generating the storage code behind the five abstract accessor pairs. The home's create call
 * passes its five values to ejbCreate in the same order.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TGafscore entity bean: the GAF score of a session (table T_GAFSCORE of the SCID
 * database).
 */
public abstract class TGafscoreBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getGafId();
  public abstract void setGafId(BigDecimal value);

  public abstract BigDecimal getSessionId();
  public abstract void setSessionId(BigDecimal value);

  public abstract String getScidId();
  public abstract void setScidId(String value);

  public abstract String getGafScale();
  public abstract void setGafScale(String value);

  public abstract String getGafLevel();
  public abstract void setGafLevel(String value);

  /**
   * Each setter here writes a CMP field that the container will insert. The null return follows
   * the CMP convention, with the key taken from these fields.
   */
  public BigDecimal ejbCreate(BigDecimal gafId, BigDecimal sessionId, String scidId, String gafScale, String gafLevel) throws CreateException {
    setGafId(gafId);
    setSessionId(sessionId);
    setScidId(scidId);
    setGafScale(gafScale);
    setGafLevel(gafLevel);
    return null;
  }

  /**
   * Has to exist with the same parameters as ejbCreate; it does nothing because nothing is set
   * after the row exists.
   */
  public void ejbPostCreate(BigDecimal gafId, BigDecimal sessionId, String scidId, String gafScale, String gafLevel) {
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
