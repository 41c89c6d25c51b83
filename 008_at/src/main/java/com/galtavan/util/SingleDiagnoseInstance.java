package com.galtavan.util;

import java.io.Serializable;

/**
 * SingleDiagnoseInstance class
 */
public class SingleDiagnoseInstance implements SingleDiagnose, Serializable {
	/**
	 * Each field starts null. Any String, including null, is stored as given, with no validation.
	 * The factory sets all four.
	 */
	private String _diagnoseText;
	private String _autoDiagnose;
	private String _docsDiagnose;
	private String _scoringType;

	/**
	 * Get the text description of one diagnose
	 */
	public String getDiagnoseText() { return _diagnoseText; }

	/**
	 * Set the text description of one diagnose
	 */
	public void setDiagnoseText ( String theDiagnoseText )  { _diagnoseText = theDiagnoseText; }
	
	/**
	 * Get the type of generating the diagnose
	 */
	public String getAutoDiagnose() { return _autoDiagnose; }

	/**
	 * Set the type of generating the diagnose
	 */
	public void setAutoDiagnose ( String theAutoDiagnose )  { _autoDiagnose = theAutoDiagnose; }	
	
	/**
	 * Get the time of diagnose by doc
	 */
	public String getDocsDiagnose() { return _docsDiagnose; }
	
	/**
	 * Set the time of diagnose by doc
	 */
	public void setDocsDiagnose ( String theDocsDiagnose )  { _docsDiagnose = theDocsDiagnose; }

	/**
	 * Get the type of scoring the diagnose
	 */
	public String getScoringType() { return _scoringType; }
	
	/**
	 * Set the type of scoring the diagnose
	 */
	public void setScoringType ( String theScoringType )  { _scoringType = theScoringType; }
}
