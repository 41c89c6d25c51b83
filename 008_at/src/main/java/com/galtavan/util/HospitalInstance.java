/*
 * Serializable holder of a hospital id and name, and the base class that HospitalDetailsInstance
 * extends to get these two fields.
 */
package com.galtavan.util;

import java.io.Serializable;
import java.math.BigDecimal;

public class HospitalInstance implements Hospital, Serializable {

	private BigDecimal _hospitalId;
	private String _name;

	public BigDecimal getHospitalId() {
		return _hospitalId;
	}
	public void setHospitalId(BigDecimal theHospitalId) {
		_hospitalId = theHospitalId;
	}
	public String getName() {
		return _name;
	}
	public void setName(String theName) {
		_name = theName;
	}
}
