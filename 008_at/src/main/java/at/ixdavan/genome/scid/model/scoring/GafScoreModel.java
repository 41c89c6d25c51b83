package at.ixdavan.genome.scid.model.scoring;

import java.util.HashMap;

/**
 * This class stores all relevant information for the GAF.  
 *
 */

public class GafScoreModel {
	/** A Hashmap which contains the Explanation for the scores.*/
	private HashMap gafHash;

	/** A String containing the header for the GAF Dialog.*/
	private String header;
	
	/** A String containing the information which can be displayed on
	 * mouseover*/
	private String info;
	
	/** The value if the GAF is displayed and active*/
	private int gafLevel=50;
	
	/** The scale under which the GAF is not shown if gafLevel is reached*/
	private int gafScale=5;
	
	
	/**
	 * @param header The header to set.
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * @param info The info to set.
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	

	/**
	 * The explanation map starts empty, so getGafText returns null until setGafText stores a text
	 * for that score.
	 */
	public GafScoreModel() {
		gafHash=new HashMap();

	}
	
	/**
	 * This function stores a explanation with the corresponding score.
	 * @param score the score
	 * @param text explanation of the score
	 */
	public void setGafText(String score, String text) {
		gafHash.put(score, text);
	}

	/**
	 * @return Returns the header.
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @return Returns the info.
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * Get the GAF explanation from the GAF Hashmap.
	 * @param score the score
	 * @return explanation for the corresponding score
	 */
	public String getGafText(String score) {
		// Keys are compared as strings, so "3" and " 3" are different scores.
		return (String) gafHash.get(score);
	}
	
	/**
	 * @return Returns the gafScale.
	 */
	public int getGAFScale() {
		return gafScale;
	}

	/**
	 * @return Returns the gafLevel.
	 */
	public int getGAFLevel() {
		return gafLevel;
	}

	/**
	 * @param gafScale The gafScale to set.
	 */
	public void setGAFScale(int gafScale) {
		this.gafScale = gafScale;
	}

	/**
	 * Sets the gafLevel.
	 * @param gafLevel The gafLevel to set.
	 */
	public void setGAFLevel(int gafLevel) {
		this.gafLevel = gafLevel;
	}

	/**
	 * Resets the GAF level and scale.
	 *
	 */
	public void reset() {
		// These are the same values as the field initializers, so reset restores the state of a
		// new instance.
		gafLevel=50;
		gafScale=5;
	}

}
