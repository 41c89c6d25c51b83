/*
 * Lazily created single factory that builds TrialInstance objects typed as Trial, in a full form
 * or a short form.
 */
package com.galtavan.util;

import java.math.BigDecimal;

/**
 * TrialFactory
 */

public class TrialFactory {
	private static TrialFactory _instance = null;

	public static TrialFactory getInstance() {
		if ( _instance ==null )
			_instance = new TrialFactory();
		return _instance;
	}
	
	/**
	 * The full overload sets all six fields; the trial id is the last argument even though it is
	 * the id.
	 */
	public Trial createTrial(BigDecimal theNumber
	                        ,String theName
	                        ,String theDescription
	                        ,String theDateCreate
	                        ,String theDateChange
	                        ,BigDecimal theTrialId) {
		Trial aTrial = new TrialInstance();
		aTrial.setDateChange(theDateChange);
		aTrial.setDateCreate(theDateCreate);
		aTrial.setDescription(theDescription);
		aTrial.setName(theName);
		aTrial.setNumber(theNumber);
		aTrial.setTrialId(theTrialId);
		return aTrial;
	}

	/**
	 * The short overload leaves trialId, dateCreate and dateChange null, as for a trial not yet
	 * stored.
	 */
	public Trial createTrial(BigDecimal theNumber
	                        ,String theName
	                        ,String theDescription) {
		Trial aTrial = new TrialInstance();
		aTrial.setDescription(theDescription);
		aTrial.setName(theName);
		aTrial.setNumber(theNumber);
		return aTrial;	
	}
}
