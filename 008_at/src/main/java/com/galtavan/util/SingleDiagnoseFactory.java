/*
 * Lazily created single factory that builds SingleDiagnose objects from four strings.
 */
package com.galtavan.util;

/**
 * SingleDiagnoseFactory
 * SingleDiagnoseFactory used to create SingleDiagnose objects
 * It's implemented as singleton
 */
public class SingleDiagnoseFactory {
	private static SingleDiagnoseFactory _instance = null;

	public static SingleDiagnoseFactory getInstance() {
		if ( _instance ==null )
			_instance = new SingleDiagnoseFactory();
		return _instance;
	}

	/**
	 * Each argument is passed unchanged to its setter on a new SingleDiagnoseInstance, so nulls
	 * stay null.
	 */
	public SingleDiagnose createSingleDiagnose(String theDiagnoseText
			                                  ,String theAutoDiagnose
			                                  ,String theDocsDiagnose
			                                  ,String theScoringType) {
		SingleDiagnose aSingleDiagnose = new SingleDiagnoseInstance();
		aSingleDiagnose.setDiagnoseText(theDiagnoseText);
		aSingleDiagnose.setAutoDiagnose(theAutoDiagnose); 
		aSingleDiagnose.setDocsDiagnose(theDocsDiagnose); 
		aSingleDiagnose.setScoringType(theScoringType);
		return aSingleDiagnose;
	}
}
