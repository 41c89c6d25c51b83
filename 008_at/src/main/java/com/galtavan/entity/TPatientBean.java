/*
 * Maps one patient to container-managed fields and links it to a person through personId.
 * TPatientHome.create passes the seventeen values in ejbCreate's order. findByPrimaryKey and
 * findByXMLEntries (first name, name, birth date, zip) look patients up again. The remote TPatient
 * view can change most fields later, but it has no setter for patientId, personId or dateCreate,
 * so only the create call fixes those.
 */
package com.galtavan.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the TPatient entity bean: a patient (table T_PATIENT of the SCID database).
 */
public abstract class TPatientBean implements EntityBean {

  private EntityContext entityContext;

  public abstract BigDecimal getPatientId();
  public abstract void setPatientId(BigDecimal value);

  /**
   * The TPatient remote view does not expose this field, and in this class only ejbCreate sets it.
   */
  public abstract BigDecimal getPersonId();
  public abstract void setPersonId(BigDecimal value);

  public abstract String getTitle();
  public abstract void setTitle(String value);

  public abstract String getFirstname();
  public abstract void setFirstname(String value);

  public abstract String getName();
  public abstract void setName(String value);

  public abstract String getMiddleInitial();
  public abstract void setMiddleInitial(String value);

  public abstract Timestamp getDateOfBirth();
  public abstract void setDateOfBirth(Timestamp value);

  public abstract String getSocSec();
  public abstract void setSocSec(String value);

  public abstract String getTelNr1();
  public abstract void setTelNr1(String value);

  public abstract String getTelNr2();
  public abstract void setTelNr2(String value);

  public abstract String getSex();
  public abstract void setSex(String value);

  public abstract Timestamp getDateCreate();
  public abstract void setDateCreate(Timestamp value);

  public abstract Timestamp getDateChange();
  public abstract void setDateChange(Timestamp value);

  public abstract String getEMail();
  public abstract void setEMail(String value);

  public abstract String getCity();
  public abstract void setCity(String value);

  public abstract String getStreet();
  public abstract void setStreet(String value);

  /**
   * Zip is a String here, and it is one of the four values that findByXMLEntries searches on.
   */
  public abstract String getZip();
  public abstract void setZip(String value);

  /**
   * Assigns every argument, unchecked, in the declared order. dateCreate and dateChange are
   * whatever the caller passes; they are not taken from the clock here.
   */
  public BigDecimal ejbCreate(BigDecimal patientId, BigDecimal personId, String title, String firstname, String name, String middleInitial, Timestamp dateOfBirth, String socSec, String telNr1, String telNr2, String sex, Timestamp dateCreate, Timestamp dateChange, String eMail, String city, String street, String zip) throws CreateException {
    setPatientId(patientId);
    setPersonId(personId);
    setTitle(title);
    setFirstname(firstname);
    setName(name);
    setMiddleInitial(middleInitial);
    setDateOfBirth(dateOfBirth);
    setSocSec(socSec);
    setTelNr1(telNr1);
    setTelNr2(telNr2);
    setSex(sex);
    setDateCreate(dateCreate);
    setDateChange(dateChange);
    setEMail(eMail);
    setCity(city);
    setStreet(street);
    setZip(zip);
    // A null return tells the container to derive the key from the patientId set first.
    return null;
  }

  /**
   * Must mirror ejbCreate's parameters, and there is nothing left to do once the row exists.
   */
  public void ejbPostCreate(BigDecimal patientId, BigDecimal personId, String title, String firstname, String name, String middleInitial, Timestamp dateOfBirth, String socSec, String telNr1, String telNr2, String sex, Timestamp dateCreate, Timestamp dateChange, String eMail, String city, String street, String zip) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * Left empty because persistence is container-managed.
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
