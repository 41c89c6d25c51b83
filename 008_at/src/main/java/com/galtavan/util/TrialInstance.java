/*
 * Mutable serializable holder for one trial's id, number, name, description and creation and
 * change dates; each getter returns exactly what its setter last stored, with no checks,
 * conversion or copying.
 */
package com.galtavan.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Value object of a trial (a study that interviews are assigned to). All fields start null, and
 * the setters accept null.
 */
public class TrialInstance implements Trial, Serializable {

	private BigDecimal _trialId;
	private BigDecimal _number;
	private String _description;
	private String _name;
	/**
	 * Both dates are kept as plain strings, so no date format is enforced or parsed here.
	 */
	private String _dateCreate;
	private String _dateChange;

	public BigDecimal getTrialId() {
		return _trialId;
	}
	public void setTrialId(BigDecimal theTrialId) {
		_trialId = theTrialId;
	}
	public BigDecimal getNumber() {
		return _number;
	}
	public void setNumber(BigDecimal theNumber) {
		_number = theNumber;
	}
	public String getDescription() {
		return _description;
	}
	public void setDescription(String theDescription) {
		_description = theDescription;
	}
	public String getName() {
		return _name;
	}
	public void setName(String theName) {
		_name = theName;
	}
	public String getDateCreate() {
		return _dateCreate;
	}
	public void setDateCreate(String theDateCreate) {
		_dateCreate = theDateCreate;
	}
	public String getDateChange() {
		return _dateChange;
	}
	public void setDateChange(String theDateChange) {
		_dateChange = theDateChange;
	}
}
