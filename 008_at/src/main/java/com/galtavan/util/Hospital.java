package com.galtavan.util;

import java.math.BigDecimal;

/**
 * Holds only id and name; HospitalDetails adds the remaining columns.
 */
public interface Hospital {

	/**
	 * Get the HospitalId
	 */
	public BigDecimal getHospitalId();
	/**
	 * Set the HospitalId
	 */
	public void setHospitalId(BigDecimal theHospitalId);

	/**
	 * Get the name of the hostpital
	 */
	public String getName();

	/**
	 * Set the name of the hospital
	 */
	public void setName(String theName);
}
