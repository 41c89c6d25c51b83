/*
 * Maps a province, keyed by a String provId, to two container-managed fields. One create sets both
 * fields and the other sets only the key.
 */
package com.galtavan.entity;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TProvince entity bean: a province (table T_PROVINCE of the SCID database).
 */
public abstract class TProvinceBean implements EntityBean {

  private EntityContext entityContext;

  public abstract String getProvId();
  public abstract void setProvId(String value);

  public abstract String getProvince();
  public abstract void setProvince(String value);

  /**
   * The return type is String because that is the key type. The null return is what CMP requires,
   * and the container takes the key from provId.
   */
  public String ejbCreate(String provId, String province) throws CreateException {
    setProvId(provId);
    setProvince(province);
    return null;
  }

  public void ejbPostCreate(String provId, String province) {
  }

  /**
   * Leaves province unset until setProvince is called.
   */
  public String ejbCreate(String provId) throws CreateException {
    setProvId(provId);
    return null;
  }

  public void ejbPostCreate(String provId) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * Empty, because the container persists the fields.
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
