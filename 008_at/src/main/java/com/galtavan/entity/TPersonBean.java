/*
 * Maps one person to container-managed fields: names, phones, e-mail, login name, password value,
 * a property string and the id of the hospital the person belongs to. There are two creates. The
 * long one fills every field. The short one sets only the key and leaves the rest unset until
 * TPerson's remote setters are called. TPerson has setters for most fields but none for personId
 * or dateCreate.
 */
package com.galtavan.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TPerson entity bean: a person of a hospital (interviewer, secretary) with the login
 * (table T_PERSON of the SCID database). The long create takes its values in the order
 * RequestHandlerBean.createPerson passes them (title, names, phones, e-mail, login, password, property, dates,
 * hospital), whatever names the home gives its parameters.
 */
public abstract class TPersonBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getPersonId();
  public abstract void setPersonId(BigDecimal value);

  public abstract String getTitle();
  public abstract void setTitle(String value);

  public abstract String getFirstname();
  public abstract void setFirstname(String value);

  public abstract String getLastname();
  public abstract void setLastname(String value);

  /**
   * The MiddleInital spelling is shared with TPerson's accessors, so the two must change together.
   */
  public abstract String getMiddleInital();
  public abstract void setMiddleInital(String value);

  public abstract String getTelNr1();
  public abstract void setTelNr1(String value);

  public abstract String getTelNr2();
  public abstract void setTelNr2(String value);

  public abstract String getEMail();
  public abstract void setEMail(String value);

  public abstract String getLoginName();
  public abstract void setLoginName(String value);

  public abstract String getPasswordName();
  public abstract void setPasswordName(String value);

  public abstract String getProperty();
  public abstract void setProperty(String value);

  /**
   * Has the same BigDecimal type as THospitalBean's key.
   */
  public abstract BigDecimal getHospitalId();
  public abstract void setHospitalId(BigDecimal value);

  public abstract Timestamp getDateCreate();
  public abstract void setDateCreate(Timestamp value);

  public abstract Timestamp getDateChange();
  public abstract void setDateChange(Timestamp value);

  /**
   * Copies all fourteen values without checking them. The argument order, with the two dates
   * before hospitalId, must match the home's create and its callers.
   */
  public BigDecimal ejbCreate(BigDecimal personId, String title, String firstname, String lastname, String middleInital, String telNr1, String telNr2, String eMail, String loginName, String passwordName, String property, Timestamp dateCreate, Timestamp dateChange, BigDecimal hospitalId) throws CreateException {
    setPersonId(personId);
    setTitle(title);
    setFirstname(firstname);
    setLastname(lastname);
    setMiddleInital(middleInital);
    setTelNr1(telNr1);
    setTelNr2(telNr2);
    setEMail(eMail);
    setLoginName(loginName);
    setPasswordName(passwordName);
    setProperty(property);
    setDateCreate(dateCreate);
    setDateChange(dateChange);
    setHospitalId(hospitalId);
    return null;
  }

  public void ejbPostCreate(BigDecimal personId, String title, String firstname, String lastname, String middleInital, String telNr1, String telNr2, String eMail, String loginName, String passwordName, String property, Timestamp dateCreate, Timestamp dateChange, BigDecimal hospitalId) {
  }

  /**
   * Creates a person from the key alone. Every other field stays unset until its setter runs, so
   * the row starts with only the key.
   */
  public BigDecimal ejbCreate(BigDecimal personId) throws CreateException {
    setPersonId(personId);
    // Returns null as CMP requires; the key comes from personId.
    return null;
  }

  public void ejbPostCreate(BigDecimal personId) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * Container-managed persistence handles these steps, so they are empty.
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
