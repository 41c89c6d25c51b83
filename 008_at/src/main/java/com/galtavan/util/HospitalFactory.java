/*
 * Lazily created single factory that builds hospital objects holding only an id and a name.
 */
package com.galtavan.util;

import java.math.BigDecimal;

public class HospitalFactory {

	private static HospitalFactory _instance = null;

	/**
	 * HospitalFactory used to create Hospital objects
	 * It's implemented as singleton
	 */
	public static HospitalFactory getInstance() {
		if ( _instance ==null )
			_instance = new HospitalFactory();
		return _instance;
	}


	/**
	 * Returns a plain HospitalInstance typed as Hospital, with both fields taken unchanged from
	 * the arguments.
	 */
	public Hospital createHospital(BigDecimal theHospitalId,String theName) {
		Hospital aHospital = new HospitalInstance();
		aHospital.setHospitalId(theHospitalId);
		aHospital.setName(theName);
		return aHospital;
	}
}
