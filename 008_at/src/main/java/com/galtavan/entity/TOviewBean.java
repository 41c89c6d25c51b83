/*
 * Maps one overview entry to container-managed fields. The entry is keyed by oviewId and tied to a
 * session through sessionId. Callers create it through TOviewHome.create, passing the seven values
 * in ejbCreate's order, and read entries back with findBySessionId. The remote view exposes only
 * id and value.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TOview entity bean: an overview entry of a session (table T_OVIEW of the SCID
 * database).
 */
public abstract class TOviewBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getOviewId();
  public abstract void setOviewId(BigDecimal value);

  /**
   * This is not the key: findBySessionId returns a collection, so several entries may share one
   * sessionId.
   */
  public abstract BigDecimal getSessionId();
  public abstract void setSessionId(BigDecimal value);

  public abstract String getDescription();
  public abstract void setDescription(String value);

  public abstract String getId();
  public abstract void setId(String value);

  public abstract String getScidId();
  public abstract void setScidId(String value);

  public abstract String getScidValue();
  public abstract void setScidValue(String value);

  public abstract String getValue();
  public abstract void setValue(String value);

  /**
   * Sets all seven fields as given and returns null, so the container takes the key from oviewId.
   */
  public BigDecimal ejbCreate(BigDecimal oviewId, BigDecimal sessionId, String description, String id, String scidId, String scidValue, String value) throws CreateException {
    setOviewId(oviewId);
    setSessionId(sessionId);
    setDescription(description);
    setId(id);
    setScidId(scidId);
    setScidValue(scidValue);
    setValue(value);
    return null;
  }

  public void ejbPostCreate(BigDecimal oviewId, BigDecimal sessionId, String description, String id, String scidId, String scidValue, String value) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * Empty because the container synchronises the fields itself.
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
