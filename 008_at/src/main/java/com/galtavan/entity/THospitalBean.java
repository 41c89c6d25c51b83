/*
 * Maps one hospital row to container-managed fields: the container implements each abstract getter
 * and setter pair, and ejbCreate fills every field before the row is inserted. THospitalHome
 * offers that create with its parameters in the same order, plus findByPrimaryKey on the hospital
 * id and findAll. The class keeps no persistent state in Java fields.
 */
package com.galtavan.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * CMP 2.x bean class of the THospital entity bean: a hospital (table T_HOSPITAL of the SCID database).
 */
public abstract class THospitalBean implements EntityBean {

  /**
   * Set by the container in setEntityContext and cleared again in unsetEntityContext.
   */
  private EntityContext entityContext;

  /**
   * This is the primary key field, and its BigDecimal type is both ejbCreate's return type and the
   * type findByPrimaryKey takes.
   */
  public abstract BigDecimal getHospitalId();
  public abstract void setHospitalId(BigDecimal value);

  public abstract String getCountryId();
  public abstract void setCountryId(String value);

  public abstract String getLangId();
  public abstract void setLangId(String value);

  public abstract String getProvId();
  public abstract void setProvId(String value);

  public abstract String getBranch();
  public abstract void setBranch(String value);

  public abstract String getHead();
  public abstract void setHead(String value);

  public abstract String getCity();
  public abstract void setCity(String value);

  /**
   * Zip is numeric here, unlike the String zip of TPatientBean.
   */
  public abstract BigDecimal getZip();
  public abstract void setZip(BigDecimal value);

  public abstract String getStreet();
  public abstract void setStreet(String value);

  public abstract String getTel();
  public abstract void setTel(String value);

  public abstract String getFax();
  public abstract void setFax(String value);

  public abstract String getEMail();
  public abstract void setEMail(String value);

  public abstract Timestamp getDateCreate();
  public abstract void setDateCreate(Timestamp value);

  public abstract Timestamp getDateChange();
  public abstract void setDateChange(Timestamp value);

  public abstract String getHospitalName();
  public abstract void setHospitalName(String value);

  /**
   * Copies each of the fifteen arguments into its CMP field without checking it. The parameter
   * types and their order must match THospitalHome.create, because the container pairs the two
   * methods by signature.
   */
  public BigDecimal ejbCreate(BigDecimal hospitalId, String countryId, String langId, String provId, String branch, String head, String city, BigDecimal zip, String street, String tel, String fax, String eMail, Timestamp dateCreate, Timestamp dateChange, String hospitalName) throws CreateException {
    setHospitalId(hospitalId);
    setCountryId(countryId);
    setLangId(langId);
    setProvId(provId);
    setBranch(branch);
    setHead(head);
    setCity(city);
    setZip(zip);
    setStreet(street);
    setTel(tel);
    setFax(fax);
    setEMail(eMail);
    setDateCreate(dateCreate);
    setDateChange(dateChange);
    setHospitalName(hospitalName);
    // CMP requires a null return here, and the container reads the key from the hospitalId set
    // above.
    return null;
  }

  /**
   * The EJB rules require a post-create with the same parameters as ejbCreate. It runs once the
   * row exists and has nothing to do here.
   */
  public void ejbPostCreate(BigDecimal hospitalId, String countryId, String langId, String provId, String branch, String head, String city, BigDecimal zip, String street, String tel, String fax, String eMail, Timestamp dateCreate, Timestamp dateChange, String hospitalName) {
  }

  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }

  public void unsetEntityContext() {
    entityContext = null;
  }

  /**
   * The container loads, stores and removes the CMP fields itself, so these callbacks stay empty.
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
