package com.galtavan.util;

import java.math.BigDecimal;

/**
 * A trial has both a trialId and a separate number, each a BigDecimal. BigDecimal.equals also
 * compares scale, so 1.0 and 1 differ there; compareTo treats them as equal.
 */
public interface Trial {

	/**
	 * Get the trialId
	 */
	public BigDecimal getTrialId();
	/**
	 * Set the trialId
	 */
	public void setTrialId(BigDecimal theTrialId);
	/**
	 * Get the TrialNumber
	 */
	public BigDecimal getNumber();
	/**
	 * Set the TrialNumber
	 */
	public void setNumber(BigDecimal theNumber);
	/**
	 * Get the description of the trial
	 */
	public String getDescription();
	/**
	 * Set the description of the trial
	 */
	public void setDescription(String theDescription);
	/**
	 * Get the name of the trial
	 */
	public String getName();
	/**
	 * Set the name of the trial
	 */
	public void setName(String theName);
	/**
	 * Get the date of creating the trial
	 */
	public String getDateCreate();
	/**
	 * Set the date of creating the trial
	 */
	public void setDateCreate(String theDateCreate);
	/**
	 * Get the date of last change of the trial
	 */
	public String getDateChange();
	/**
	 * Set the date of last change of the trial
	 */
	public void setDateChange(String theDateChange);
}
