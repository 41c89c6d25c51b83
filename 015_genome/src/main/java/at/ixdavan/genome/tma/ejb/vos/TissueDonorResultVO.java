/*
 * Collects one row of a tissue import together with its validation result. Each text setter checks
 * its input and, where needed, parses a numeric ID out of it; on bad input it replaces the stored
 * text with a red bold HTML message and sets the shared error flag. The NotFound setters and
 * setSpeciesMissing mark values the same way when a caller decides they are missing or unknown.
 * Because Error and Nonexistent only ever set the flag, getError stays true after any failed field
 * unless setError clears it.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class TissueDonorResultVO implements Serializable {

	private int line;

	/**
	 * Raised by Error and Nonexistent as a side effect; no parsing setter ever resets it on
	 * success.
	 */
	private boolean error;
	
	private String sample;
	private String topography;
	private String morphology;
	private String behaviour;
	private String grade;
	private String species;
	private String tissuecomment;
	private String barcode;
	private String corecomment;
	
	/**
	 * Each ID stays null until its setter parses a value, and a failed parse leaves whatever ID
	 * was there before.
	 */
	private Long tissueID;
	private Long sampleID;
	private Long topographyID;
	private Long behaviourID;
	private Long gradeID;
	private Long barcodeID;
	private Long morphologyID;

	//getter
	
	public int getLine() {
		return line;
	}
	
	public boolean getError() {
		return error;
	}

	public String getSample() {
		return sample;
	}

	public String getTopography() {
		return topography;
	}

	public String getMorphology() {
		return morphology;
	}

	public String getBehaviour() {
		return behaviour;
	}

	public String getGrade() {
		return grade;
	}

	public String getSpecies() {
		return species;
	}

	public String getTissueComment() {
		return tissuecomment;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getCorecomment() {
		return corecomment;
	}

	public Long getTissueID() {
		return tissueID;
	}

	public Long getSampleID() {
		return sampleID;
	}

	public Long getMorphologyID() {
		return morphologyID;
	}
	
	public Long getTopographyID() {
		return topographyID;
	}
	
	public Long getBarcodeID() {
		return barcodeID;
	}
	
	public Long getGradeID() {
		return gradeID;
	}
	
	public Long getBehaviourID() {
		return behaviourID;
	}
	
	//setter

	public void setLine(int line) {
		this.line = line;
	}
	
	public void setError(boolean b) {
		this.error = b;
	}
	
	/**
	 * The argument must not be null, because length() is called on it first; "12" sets sampleID to
	 * 12, while "12a" stores a red error message holding "12a".
	 */
	public void setSample(String sample) {
		if (sample.length() == 0) {
			this.sample = Error("Missing SampleID!");
		} else {
			try {
				this.sampleID = new Long(sample);
				this.sample = sample;
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				this.sample = Error(sample);
			}
		}
	}

	public void setMorphology(String morphology) {
		if (morphology.length() == 0) {
			this.morphology = Error("Missing Morphologycode!");
		} else {
			// Only codes starting with "M" are accepted and the rest is parsed, so "M123" gives
			// 123; a bare "M" leaves an empty string, whose parse fails and is reported as an
			// error.
			if (morphology.startsWith("M")) {
				try {
					this.morphologyID = new Long(morphology.substring(1));
					this.morphology = morphology;
				} catch (Exception ex) {
					ex.printStackTrace();
					this.morphology = Error(morphology);
				}
			} else {
				this.morphology = Error(morphology);
			}
		}
	}
	
	public void setMorphologyNotFound(String morphlogy) {
		this.morphology = Nonexistent(morphlogy);
	}

	public void setBehaviour(String behaviour) {
		if (behaviour.length() == 0) {
			this.behaviour = Error("Misssing Classifictioncode!");
		} else {
			try {
				this.behaviourID = new Long(behaviour);
				this.behaviour = behaviour;
			} catch (Exception ex) {
				ex.printStackTrace();
				this.behaviour = Error(behaviour);
			}
		}
	}

	public void setBehaviourNotFound(String behaviour) {
		this.behaviour = Nonexistent(behaviour);
	}

	/**
	 * Stored with no checks; flagging a missing species is left to the caller through
	 * setSpeciesMissing.
	 */
	public void setSpecies(String species) {
		this.species = species;
	}
	
	public void setSpeciesMissing() {
		species = Error("Missing Speciescode!");
	}
	
	public void setSpeciesNotFound(String species){
		this.species = Nonexistent(species);
	}

	public void setTopography(String topography) {
		if (topography.length() == 0) {
			this.topography = this.topography = Error("Missing Topographycode!");
		} else {
				// Accepts "C" plus two digits, or five characters with the character at index 3
				// unread: "C50" gives 50, "C34.1" gives 341, and "C34.9" gives 34, since a final 9
				// adds no digit.
				if ((topography.length() == 3 || topography.length() == 5) && topography.startsWith("C")) {
					try {
						// two-digit site code, plus the subsite digit unless it is 9
						StringBuffer topoBuf = new StringBuffer(topography.substring(1, 3));
						if (topography.length() == 5 && !topography.endsWith("9")) {
							topoBuf.append(topography.charAt(4));
						}
						String topo = topoBuf.toString();
						System.out.print(topo);
						this.topographyID = new Long(topo);
						this.topography = topography;
					} catch (Exception ex) {
						ex.printStackTrace();
						this.topography = Error(topography);
					}
				} else {
					this.topography = Error(topography);
				}
		}
	}

	public void setTopographyNotFound(String topography) {
		this.topography = Nonexistent(topography);
	}
	
	public void setGrade(String grade) {
		if (grade.length() == 0) {
			this.grade = Error("Missing Gradecode!");
		} else {
			try {
				this.gradeID = new Long(grade);
				this.grade = grade;
			} catch (Exception ex) {
				ex.printStackTrace();
				this.grade = Error(grade);
			}
		}
	}

	public void setGradeNotFound(String grade) {
		this.grade = Nonexistent(grade);
	}
	
	/**
	 * Wraps the escaped value in a red bold "nonexistent:" marker and raises the error flag.
	 */
	private String Nonexistent(String str) {
		error = true;
		str = "<b style='color:red'> nonexistent: " + escapeHtml(str) + "</b>";
		return str;
	}
	
	/**
	 * Same as Nonexistent but without the prefix, so the message or the raw value is shown as it
	 * was.
	 */
	private String Error(String str) {
		error = true;
		str = "<b style='color:red'>" + escapeHtml(str) + "</b>";
		return str;
	}

	/**
	 * Escapes the five characters that could break the surrounding markup, so "a<b" becomes
	 * "a&lt;b"; null comes back as null.
	 */
	private static String escapeHtml(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	public void setTissueComment(String tissuecomment) {
		this.tissuecomment = tissuecomment;
	}

	public void setBarcode(String barcode) {
		if (barcode.length() == 0) {
			this.barcode = Error("Missing ParaffinID!");
		} else {
			try {
				this.barcodeID = new Long(barcode);
				this.barcode = barcode;
			} catch (Exception ex) {
				ex.printStackTrace();
				this.barcode = Error(barcode);
			}
		}
	}

	public void setCorecomment(String corecomment) {
		this.corecomment = corecomment;
	}

	public void setTissueID(Long tissueID) {
		this.tissueID = tissueID;
	}
}
