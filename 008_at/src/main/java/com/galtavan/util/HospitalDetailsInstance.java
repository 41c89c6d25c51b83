package com.galtavan.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Id and name are inherited from HospitalInstance. The setters store values without checks and
 * accept null. Every field must stay Serializable for the object to serialize.
 */
public class HospitalDetailsInstance extends HospitalInstance implements HospitalDetails, Serializable {

	/**
	 * Each field is null until set. The 12- and 13-argument factory overloads leave _country,
	 * _province, _language and both dates null.
	 */
	private String _countryId;
	private String _country;
	private String _provId;
	private String _province;
	private String _langId;
	private String _language;
	private String _city;
	/**
	 * A BigDecimal zip does not keep leading zeros.
	 */
	private BigDecimal _zip;
	private String _street;
	private String _branch;
	private String _head;
	private String _tel;
	private String _fax;
	private String _email;
	/**
	 * Both dates are stored as the Strings given, with no parsing or format check.
	 */
	private String _dateCreate;
	private String _dateChange;

	/**
	 * Get the CountryId
	 */
	public String getCountryId() {
		return _countryId;
	}
	/**
	 * Set the CountryId
	 */
	public void setCountryId(String theCountryId) {
		_countryId = theCountryId;
	}
	/**
	 * Get the Country
	 */
	public String getCountry() {
		return _country;
	}
	/**
	 * Set the Country
	 */
	public void setCountry(String theCountry) {
		_country = theCountry;
	}
	/**
	 * Get the ProvId
	 */
	public String getProvId() {
		return _provId;
	}
	/**
	 * Set the ProvId
	 */
	public void setProvId(String theProvId) {
		_provId = theProvId;
	}
	/**
	 * Get the Province
	 */
	public String getProvince() {
		return _province;
	}
	/**
	 * Set the Province
	 */
	public void setProvince(String theProvince) {
		_province = theProvince;
	}
	/**
	 * Get the LangId
	 */
	public String getLangId() {
		return _langId;
	}
	/**
	 * Set the LangId
	 */
	public void setLangId(String theLangId) {
		_langId = theLangId;
	}
	/**
	 * Get the Language
	 */
	public String getLanguage() {
		return _language;
	}
	/**
	 * Set the Language
	 */
	public void setLanguage(String theLanguage) {
		_language = theLanguage;
	}
	/**
	 * Get the city
	 */
	public String getCity() {
		return _city;
	}
	/**
	 * Set the city
	 */
	public void setCity(String theCity) {
		_city = theCity;
	}
	/**
	 * Get the zipcode
	 */
	public BigDecimal getZip() {
		return _zip;
	}
	/**
	 * Set the zipcode
	 */
	public void setZip(BigDecimal theZip) {
		_zip = theZip;
	}
	/**
	 * Get the street
	 */
	public String getStreet() {
		return _street;
	}
	/**
	 * Set the street
	 */
	public void setStreet(String theStreet) {
		_street = theStreet;
	}
	/**
	 * Get the branch
	 */
	public String getBranch() {
		return _branch;
	}
	/**
	 * Set the branch
	 */
	public void setBranch(String theBranch) {
		_branch = theBranch;
	}
	/**
	 * Get the name of head
	 */
	public String getHead() {
		return _head;
	}
	/**
	 * Set the name of head
	 */
	public void setHead(String theHead) {
		_head = theHead;
	}
	/**
	 * Get the telephone number
	 */
	public String getTel() {
		return _tel;
	}
	/**
	 * Set the telephone number
	 */
	public void setTel(String theTel) {
		_tel = theTel;
	}
	/**
	 * Get the telefax number
	 */
	public String getFax() {
		return _fax;
	}
	/**
	 * Set the telefax number
	 */
	public void setFax(String theFax) {
		_fax = theFax;
	}
	/**
	 * Get the email address
	 */
	public String getEmail() {
		return _email;
	}
	/**
	 * Set the email address
	 */
	public void setEmail(String theEmail) {
		_email = theEmail;
	}
	/**
	 * Get the date of creation
	 */
	public String getDateCreate() {
		return _dateCreate;
	}
	/**
	 * Set the date of creation
	 */
	public void setDateCreate(String theDateCreate) {
		_dateCreate = theDateCreate;
	}
	/**
	 * Get the date of change
	 */
	public String getDateChange() {
		return _dateChange;
	}
	/**
	 * Set the date of change
	 */
	public void setDateChange(String theDateChange) {
		_dateChange = theDateChange;
	}
}
