package com.galtavan.util;

import java.math.BigDecimal;

/**
 * Country, province and language each come as an id plus a display String. Dates are plain
 * Strings, and no format is checked here.
 */
public interface HospitalDetails extends Hospital {

	/**
	 * Get the CountryId
	 */
	public String getCountryId();

	/**
	 * Set the CountryId
	 */
	public void setCountryId(String theCountryId);

	/**
	 * Get the Country
	 */
	public String getCountry();

	/**
	 * Set the Country
	 */
	public void setCountry(String theCountry);

	/**
	 * Get the ProvId
	 */
	public String getProvId();

	/**
	 * Set the ProvID
	 */
	public void setProvId(String theProvId);

	/**
	 * Get the Province
	 */
	public String getProvince();

	/**
	 * Set the Province
	 */
	public void setProvince(String theProvince);

	/**
	 * Get the LangId
	 */
	public String getLangId();

	/**
	 * Set the LangId
	 */
	public void setLangId(String theLangId);

	/**
	 * Get the Language
	 */
	public String getLanguage();

	/**
	 * Set the Language
	 */
	public void setLanguage(String theLanguage);

	/**
	 * Get the city
	 */
	public String getCity();

	/**
	 * Set the city
	 */
	public void setCity(String theCity);

	/**
	 * Get the zipcode
	 */
	public BigDecimal getZip();

	/**
	 * Set the zipcode
	 */
	public void setZip(BigDecimal theZip);

	/**
	 * Get the street
	 */
	public String getStreet();

	/**
	 * Set the street
	 */
	public void setStreet(String theStreet);

	/**
	 * Get the branch
	 */
	public String getBranch();

	/**
	 * Set the branch
	 */
	public void setBranch(String theBranch);

	/**
	 * Get the name of the head
	 */
	public String getHead();

	/**
	 * Set the name of the head
	 */
	public void setHead(String theHead);

	/**
	 * Get the telephone number
	 */
	public String getTel();

	/**
	 * Set the telephone number
	 */
	public void setTel(String theTel);

	/**
	 * Get the telefax number
	 */
	public String getFax();

	/**
	 * Set the telefax number
	 */
	public void setFax(String theFax);

	/**
	 * Get the email address
	 */
	public String getEmail();

	/**
	 * Set the email address
	 */
	public void setEmail(String theEmail);

	/**
	 * Get the date of creation
	 */
	public String getDateCreate();

	/**
	 * Set the date of creation
	 */
	public void setDateCreate(String theDateCreate);

	/**
	 * Get the dat of change
	 */
	public String getDateChange();

	/**
	 * Set the dat of change
	 */
	public void setDateChange(String theDateChange);

}
