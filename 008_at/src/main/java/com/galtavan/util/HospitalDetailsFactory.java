/*
 * Builds HospitalDetailsInstance objects by calling one setter per argument, returning them typed
 * as HospitalDetails. It is reached through a lazily created single factory. The three overloads
 * fill different subsets of fields, and any field an overload does not set stays null. The second
 * and third overloads differ only by the leading hospital id, so they take 12 and 13 arguments.
 */
package com.galtavan.util;

import java.io.Serializable;
import java.math.BigDecimal;

public class HospitalDetailsFactory implements Serializable {

	/**
	 * Shared by every getInstance caller once the first call has created it.
	 */
	private static HospitalDetailsFactory _instance = null;

	/**
	 * HospitalDetailFactory used to create HospitalDetails objects
	 * It's implemented as singleton
	 */
	public static HospitalDetailsFactory getInstance() {
		// The first call creates the factory; every later call returns that same object.
		if ( _instance == null) {
			_instance = new HospitalDetailsFactory();
		}
		return _instance;
	}

	/**
	 * Create DetailObject of a hospital
	 */
	public HospitalDetails createHospitalDetails(
		BigDecimal theHospitalId
		, String theCountryId
		, String theCountry
		, String theProvId
		, String theProvince
		, String theLangId
		, String theLanguage
		, String theName
		, String theCity
		, BigDecimal theZip
		, String theStreet
		, String theBranch
		, String theHead
		, String theTel
		, String theFax
		, String theEmail
		, String theDateCreate
		, String theDateChange) {
		// The full overload sets all eighteen fields, including the country, province and language
		// names and both date strings.
		HospitalDetails aHospitalDetails = new HospitalDetailsInstance();
		aHospitalDetails.setHospitalId(theHospitalId);
		aHospitalDetails.setCountryId(theCountryId);
		aHospitalDetails.setCountry(theCountry);
		aHospitalDetails.setProvId(theProvId);
		aHospitalDetails.setProvince(theProvince);
		aHospitalDetails.setLangId(theLangId);
		aHospitalDetails.setLanguage(theLanguage);
		aHospitalDetails.setName(theName);
		aHospitalDetails.setCity(theCity);
		aHospitalDetails.setZip(theZip);
		aHospitalDetails.setStreet(theStreet);
		aHospitalDetails.setBranch(theBranch);
		aHospitalDetails.setHead(theHead);
		aHospitalDetails.setTel(theTel);
		aHospitalDetails.setFax(theFax);
		aHospitalDetails.setEmail(theEmail);
		aHospitalDetails.setDateCreate(theDateCreate);
		aHospitalDetails.setDateChange(theDateChange);
		return aHospitalDetails;
	}

	/**
	 * Create DetailObject of a whole hospitaltable without the hospitalId
	 */
	public HospitalDetails createHospitalDetails(
		String theCountryId
		, String theProvId
		, String theLangId
		, String theName
		, String theCity
		, BigDecimal theZip
		, String theStreet
		, String theBranch
		, String theHead
		, String theTel
		, String theFax
		, String theEmail) {
		// Leaves hospitalId, country, province, language, dateCreate and dateChange null, so the
		// result has no id until one is set.
		HospitalDetails aHospitalDetails = new HospitalDetailsInstance();
		aHospitalDetails.setCountryId(theCountryId);
		aHospitalDetails.setProvId(theProvId);
		aHospitalDetails.setLangId(theLangId);
		aHospitalDetails.setName(theName);
		aHospitalDetails.setCity(theCity);
		aHospitalDetails.setZip(theZip);
		aHospitalDetails.setStreet(theStreet);
		aHospitalDetails.setBranch(theBranch);
		aHospitalDetails.setHead(theHead);
		aHospitalDetails.setTel(theTel);
		aHospitalDetails.setFax(theFax);
		aHospitalDetails.setEmail(theEmail);
		return aHospitalDetails;
	}

	/**
	 * Create DetailObject of a whole hospitaltable without the country
	 */
	public HospitalDetails createHospitalDetails(
		BigDecimal theHospitalId
		, String theCountryId
		, String theProvId
		, String theLangId
		, String theName
		, String theCity
		, BigDecimal theZip
		, String theStreet
		, String theBranch
		, String theHead
		, String theTel
		, String theFax
		, String theEmail) {
		// Same as the 12-argument overload plus hospitalId; the country, province and language
		// names and both dates stay null.
		HospitalDetails aHospitalDetails = new HospitalDetailsInstance();
		aHospitalDetails.setHospitalId(theHospitalId);
		aHospitalDetails.setCountryId(theCountryId);
		aHospitalDetails.setProvId(theProvId);
		aHospitalDetails.setLangId(theLangId);
		aHospitalDetails.setName(theName);
		aHospitalDetails.setCity(theCity);
		aHospitalDetails.setZip(theZip);
		aHospitalDetails.setStreet(theStreet);
		aHospitalDetails.setBranch(theBranch);
		aHospitalDetails.setHead(theHead);
		aHospitalDetails.setTel(theTel);
		aHospitalDetails.setFax(theFax);
		aHospitalDetails.setEmail(theEmail);
		return aHospitalDetails;
	}
}
