/*
 * Maps one answer row for container-managed persistence. The container supplies the bodies of the
 * abstract getters and setters, and TEscidHome.create reaches ejbCreate, which copies its four
 * arguments into those fields.
 */
package com.galtavan.entity;

import java.math.BigDecimal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TEscid entity bean: an answer of a session (table T_ESCID of the SCID database).
 */
public abstract class TEscidBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getEscidId();
  public abstract void setEscidId(BigDecimal value);

  public abstract BigDecimal getSessionId();
  public abstract void setSessionId(BigDecimal value);

  public abstract String getType();
  public abstract void setType(String value);

  public abstract String getAnswer();
  public abstract void setAnswer(String value);

  /**
   * Returns null as CMP requires, and the key comes from the values set here. A duplicate escidId
   * is therefore rejected by the container when it inserts the row, not by this method.
   */
  public BigDecimal ejbCreate(BigDecimal escidId, BigDecimal sessionId, String type, String answer) throws CreateException {
    setEscidId(escidId);
    setSessionId(sessionId);
    setType(type);
    setAnswer(answer);
    return null;
  }

  public void ejbPostCreate(BigDecimal escidId, BigDecimal sessionId, String type, String answer) {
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
