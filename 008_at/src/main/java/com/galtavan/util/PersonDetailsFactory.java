/*
 * Builds PersonDetailsInstance objects by passing each argument to its matching setter, returning
 * them typed as PersonDetails. It is reached through a single factory created on the first
 * getInstance call. The two overloads share the same first eleven arguments in the same order,
 * from title to hospital id. The longer one adds the person id, both date strings and the hospital
 * name.
 */
package com.galtavan.util;

import java.math.BigDecimal;

public class PersonDetailsFactory {
	
	private static PersonDetailsFactory _instance = null;

	/**
	 * The first call creates the factory, and later calls return that same object.
	 */
	public static PersonDetailsFactory getInstance() {
		if ( _instance ==null )
			_instance = new PersonDetailsFactory();
		return _instance;
	}

	public PersonDetails createPersonDetails (String theTitle
	                                         ,String theFirstName
	                                         ,String theLastName
	                                         ,String theMiddleInitial
	                                         ,String theTel1
	                                         ,String theTel2
	                                         ,String theEmail
	                                         ,String theLogin
	                                         ,String thePswd
	                                         ,String theProperty
	                                         ,BigDecimal theHospitalId
	                                         ,BigDecimal thePersonId
	                                         ,String theDateCreate
	                                         ,String theDateChange
	                                         ,String theHospitalName) {
		// All fifteen fields are set, so the result is a fully populated record as long as the
		// caller passes no nulls.
		PersonDetails aPersonDetails = new PersonDetailsInstance();
		aPersonDetails.setTitle(theTitle);
	    aPersonDetails.setFirstName(theFirstName);
    	aPersonDetails.setLastName(theLastName);
        aPersonDetails.setMiddleInitial(theMiddleInitial);
        aPersonDetails.setTel1(theTel1);
        aPersonDetails.setTel2(theTel2);
        aPersonDetails.setEmail(theEmail);
        aPersonDetails.setLogin(theLogin);
        aPersonDetails.setPswd(thePswd);
        aPersonDetails.setProperty(theProperty);
        aPersonDetails.setHospitalId(theHospitalId);
        // The person id goes through setPersionId, the setter the interface declares, which fills
        // the value getPersonId returns.
        aPersonDetails.setPersionId(thePersonId);
        aPersonDetails.setDateCreate(theDateCreate);
        aPersonDetails.setDateChange(theDateChange);
        aPersonDetails.setHospitalName(theHospitalName);
		return aPersonDetails; 
	}
	public PersonDetails createPersonDetails (String theTitle
	                                         ,String theFirstName
	                                         ,String theLastName
	                                         ,String theMiddleInitial
	                                         ,String theTel1
	                                         ,String theTel2
	                                         ,String theEmail
	                                         ,String theLogin
	                                         ,String thePswd
	                                         ,String theProperty
	                                         ,BigDecimal theHospitalId) {
		// The shorter overload leaves personId, dateCreate, dateChange and hospitalName null, so
		// callers must set them afterwards if they need them.
		PersonDetails aPersonDetails = new PersonDetailsInstance();
		aPersonDetails.setTitle(theTitle);
	    aPersonDetails.setFirstName(theFirstName);
    	aPersonDetails.setLastName(theLastName);
        aPersonDetails.setMiddleInitial(theMiddleInitial);
        aPersonDetails.setTel1(theTel1);
        aPersonDetails.setTel2(theTel2);
        aPersonDetails.setEmail(theEmail);
        aPersonDetails.setLogin(theLogin);
        aPersonDetails.setPswd(thePswd);
        aPersonDetails.setProperty(theProperty);
        aPersonDetails.setHospitalId(theHospitalId);
		return aPersonDetails; 
	}
}
