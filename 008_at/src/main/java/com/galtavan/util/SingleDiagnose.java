package com.galtavan.util;

/**
 * Diagnose
 * 
 * One Diagnose contains text, type of generation, doctor's diagnose
 * and type of scoring
 */

public interface SingleDiagnose {

	/**
	 * Get the text description of a single diagnose
	 */
	public String getDiagnoseText();

	/**
	 * Set the text description of a single diagnose
	 */
	public void setDiagnoseText(String theDiagnoseText);
	
	/**
	 * Get the type of generating the diagnose
	 */
	public String getAutoDiagnose();

	/**
	 * Set the type of generating the diagnose
	 */
	public void setAutoDiagnose(String theAutoDiagnose);
	
	/**
	 * Get the time of diagnose
	 */
	public String getDocsDiagnose();

	/**
	 * Set the time of diagnose
	 */
	public void setDocsDiagnose(String theDocsDiagnose);
	
	/**
	 * Get the type of scoring the diagnose
	 */
	public String getScoringType();

	/**
	 * Set the type of scoring the diagnose
	 */
	public void setScoringType(String theScoringType);
	
}
