/*
 * Serializable record of fifteen person fields that implements PersonDetails with one getter and
 * setter per field. Each setter simply replaces its field, and no value is checked, converted or
 * derived from another field.
 */
package com.galtavan.util;

import java.io.Serializable;
import java.math.BigDecimal;

public class PersonDetailsInstance implements Serializable, PersonDetails {

	private String  _title;
	private String  _firstName;
	private String  _lastName;
	private String  _middleInitial;
	private String  _tel1;
	private String  _tel2;
	private String  _email;
	private String  _login;
	private String  _pswd;
	private String  _property;
	/**
	 * Held separately from _hospitalName; nothing here keeps the id and the name consistent.
	 */
	private BigDecimal  _hospitalId;
	/**
	 * Written by setPersionId and read by getPersonId, so the setter's spelling differs from the
	 * getter's.
	 */
	private BigDecimal  _personId;
	private String  _dateCreate;
	private String  _dateChange;
	private String  _hospitalName;


	public String getTitle() { return _title; }
	public void setTitle(String theTitle)  { _title = theTitle; }
	public String getFirstName() { return _firstName; }
	public void setFirstName(String theFirstName)  { _firstName = theFirstName; }
	public String getLastName() { return _lastName; }
	public void setLastName(String theLastName)  { _lastName = theLastName; }
	public String getMiddleInitial() { return _middleInitial; }
	public void setMiddleInitial(String theMiddleInitial)  { _middleInitial = theMiddleInitial; }
	public String getTel1() { return _tel1; }
	public void setTel1(String theTel1)  { _tel1 = theTel1; }
	public String getTel2() { return _tel2; }
	public void setTel2(String theTel2)  { _tel2 = theTel2; }
	public String getEmail() { return _email; }
	public void setEmail(String theEmail)  { _email = theEmail; }
	public String getLogin() { return _login; }
	public void setLogin(String theLogin)  { _login = theLogin; }
	public String getPswd() { return _pswd; }
	public void setPswd(String thePswd)  { _pswd = thePswd; }
	public String getProperty() { return _property; }
	public void setProperty(String theProperty)  { _property = theProperty; }
	public BigDecimal getHospitalId() { return _hospitalId; }
	public void setHospitalId(BigDecimal theHospitalId)  { _hospitalId = theHospitalId; }
	public BigDecimal getPersonId() { return _personId; }
	/**
	 * Setter name kept as declared in PersonDetails; renaming it here alone would break the
	 * interface implementation.
	 */
	public void setPersionId(BigDecimal thePersonId)  { _personId = thePersonId; }
	public String getDateCreate() { return _dateCreate; }
	public void setDateCreate(String theDateCreate)  { _dateCreate = theDateCreate; }
	public String getDateChange() { return _dateChange; }
	public void setDateChange(String theDateChange)  { _dateChange = theDateChange; }
	public String getHospitalName() { return _hospitalName; }
	public void setHospitalName(String theHospitalName)  { _hospitalName = theHospitalName; }
}
