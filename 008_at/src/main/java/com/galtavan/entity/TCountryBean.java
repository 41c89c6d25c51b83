package com.galtavan.entity;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TCountry entity bean: a country (table T_COUNTRY of the SCID database).
 */
public abstract class TCountryBean implements EntityBean {

  /**
   * Kept from setEntityContext until unsetEntityContext clears it.
   */
  private EntityContext entityContext;

  /**
   * The abstract accessors are the CMP fields; the container implements them. With no ejbCreate,
   * TCountryHome only finds countries and cannot create them.
   */
  public abstract String getCountryId();
  public abstract void setCountryId(String value);

  public abstract String getCountry();
  public abstract void setCountry(String value);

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
