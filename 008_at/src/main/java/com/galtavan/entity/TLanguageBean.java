package com.galtavan.entity;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TLanguage entity bean: a language (table T_LANGUAGE of the SCID database).
 */
public abstract class TLanguageBean implements EntityBean {

  private EntityContext entityContext;

  /**
   * No ejbCreate is declared, so this bean only reaches existing rows through
   * findByPrimaryKey(langId).
   */
  public abstract String getLangId();
  public abstract void setLangId(String value);

  public abstract String getLanguage();
  public abstract void setLanguage(String value);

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
