/*
 * Validates one line of a tissue donor upload, one field at a time. The code setters take raw text
 * and parse it into the matching Long ID field while keeping the text. When a value is empty or
 * unparsable, they store red bold HTML that holds the escaped text, and they raise the shared
 * error flag. The NotFound setters replace a field with "nonexistent:" markup for a code the
 * caller could not look up, and they leave the parsed ID unchanged. Species and the comments are
 * stored without any checks.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * Result of validating one tissue donor line; invalid values are kept as
 * red HTML markup and set the error flag.
 */
public class TissueDonorResultVO implements Serializable
	{

	/**
	 * Fields
	 */
	private String barcode;
	private String behaviour;
	private String grade;
	private String morphology;
	private Long morphologyID;
	private Long barcodeID;
	private int line;
	private String sample;
	private Long sampleID;
	private Long behaviourID;
	private Long gradeID;
	private String species;
	private String topography;
	private Long topographyID;
	private Long tissueID;
	private String corecomment;
	private String tissuecomment;
	/**
	 * This is set to true by Error and Nonexistent and is only cleared through setError, so a
	 * single bad field marks the whole line.
	 */
	private boolean error;

	public String getBarcode()
		{
		return barcode;
		}

	/**
	 * Raising the flag here as a side effect means every caller that builds error markup also
	 * marks the line as failed.
	 */
	private String Error(String str)
		{

		error = true;
		return "<b style='color:red'>" + escapeHtml(str) + "</b>";

		}

	/**
	 * Escapes the five characters that are special in HTML text and attributes; for example a&b
	 * becomes a&amp;b.
	 */
	private static String escapeHtml(String str)
		{
		// A null input stays null, and the concatenation in Error or Nonexistent then renders it
		// as the text "null".
		if (str == null)
			{
			return null;
			}
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
			{
			char c = str.charAt(i);
			switch (c)
				{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
				}
			}
		return buf.toString();
		}

	private String Nonexistent(String str)
		{
		error = true;
		return "<b style='color:red'> nonexistent: " + escapeHtml(str) + "</b>";

		}

	public String getBehaviour()
		{
		return behaviour;
		}

	public Long getBehaviourID()
		{
		return behaviourID;
		}

	public Long getBarcodeID()
		{
		return barcodeID;
		}

	public String getCorecomment()
		{
		return corecomment;
		}

	public boolean getError()
		{
		return error;
		}

	public String getGrade()
		{
		return grade;
		}

	public Long getGradeID()
		{
		return gradeID;
		}

	public int getLine()
		{
		return line;
		}

	public String getMorphology()
		{
		return morphology;
		}

	public Long getMorphologyID()
		{
		return morphologyID;
		}

	public String getSample()
		{
		return sample;
		}

	public Long getSampleID()
		{
		return sampleID;
		}

	public String getSpecies()
		{
		return species;
		}

	public String getTissueComment()
		{
		return tissuecomment;
		}

	public Long getTissueID()
		{
		return tissueID;
		}

	public String getTopography()
		{
		return topography;
		}

	public Long getTopographyID()
		{
		return topographyID;
		}

	public void setBarcode(String barcode)
		{

		// A null barcode throws NullPointerException here. "123" sets barcodeID to 123, while
		// "12a" fails to parse and becomes markup, leaving barcodeID at its earlier value, or null
		// if it was never set.
		if (barcode.length() == 0)
			{
			this.barcode = Error("Missing ParaffinID!");
			}
		else
			{
			try
				{
				barcodeID = new Long(barcode);
				this.barcode = barcode;
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				this.barcode = Error(barcode);
				}
			}
		}

	public void setBehaviour(String behaviour)
		{
		if (behaviour.length() == 0)
			{
			this.behaviour = Error("Misssing classifiction code!");

			}
		else
			{
			try
				{
				behaviourID = new Long(behaviour);
				this.behaviour = behaviour;
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				this.behaviour = Error(behaviour);
				}
			}
		}

	/**
	 * Only the display text changes, so a behaviourID that setBehaviour parsed earlier is still
	 * returned.
	 */
	public void setBehaviourNotFound(String behaviour)
		{

		this.behaviour = Nonexistent(behaviour);
		}

	public void setCorecomment(String corecomment)
		{
		this.corecomment = corecomment;
		}

	public void setError(boolean b)
		{
		this.error = b;
		}

	public void setGrade(String grade)
		{
		if (grade.length() == 0)
			{
			this.grade = Error("Missing Gradecode!");
			}
		else
			{
			try
				{
				gradeID = new Long(grade);
				this.grade = grade;
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				this.grade = Error(grade);
				}
			}
		}

	public void setGradeNotFound(String grade)
		{
		this.grade = Nonexistent(grade);
		}

	public void setLine(int line)
		{
		this.line = line;
		}

	public void setMorphology(String morphology)
		{
		if (morphology.length() == 0)
			{
			this.morphology = Error("Missing Morphologycode!");
			}
		else if (morphology.startsWith("M"))
			{
			try
				{
				// The prefix M is stripped before parsing, so "M8140" gives the ID 8140. A bare
				// "M" parses an empty string and fails, and "8140" without the M goes to the error
				// branch below.
				morphologyID = new Long(morphology.substring(1));
				this.morphology = morphology;
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				this.morphology = Error(morphology);
				}
			}
		else
			{
			this.morphology = Error(morphology);
			}

		}

	public void setMorphologyNotFound(String morphlogy)
		{
		this.morphology = Nonexistent(morphlogy);
		}

	public void setSample(String sample)
		{
		if (sample.length() == 0)
			{
			this.sample = Error("Missing SampleID!");
			}
		else
			{
			try
				{
				sampleID = new Long(sample);
				this.sample = sample;
				}
			catch (NumberFormatException ex)
				{
				ex.printStackTrace();
				this.sample = Error(sample);
				}
			}
		}

	public void setSpecies(String species)
		{
		this.species = species;
		}

	/**
	 * Nothing in this class decides that species is missing; the caller calls this when it finds
	 * no species value.
	 */
	public void setSpeciesMissing()
		{
		this.species = Error("Missing Speciescode!");
		}

	public void setSpeciesNotFound(String species)
		{
		this.species = Nonexistent(species);
		}

	public void setTissueComment(String tissuecomment)
		{
		this.tissuecomment = tissuecomment;
		}

	public void setTissueID(Long tissueID)
		{
		this.tissueID = tissueID;
		}

	public void setTopography(String topography)
		{

		// expects "C" followed by two or four characters
		if (topography.length() == 0)
			{
			this.topography = this.topography = Error("Missing Topography code!");
			}
		else if ((topography.length() == 3 || topography.length() == 5)
				&& topography.startsWith("C"))

			{

			try
				{
				// The characters at positions 1 and 2 always form the ID, and position 3 is never
				// read. "C50" gives 50, "C50.1" appends the 1 to give 501, and "C50.9" drops the 9
				// to give 50. "C5X" fails to parse and becomes error markup.
				StringBuffer topoBuf = new StringBuffer(topography.substring(1, 3));
				if (topography.length() == 5 && !topography.endsWith("9"))
					{
					// a trailing 9 is ignored, any other last character becomes part of the id
					topoBuf.append(topography.charAt(4));
					}

				String topo = topoBuf.toString();

				// Prints the digits it is about to parse to standard output with no newline, so
				// successive calls run together on one line.
				System.out.print(topo);

				topographyID = new Long(topo);
				this.topography = topography;
				}
			catch (Exception ex)
				{
				ex.printStackTrace();
				this.topography = Error(topography);
				}

			}
		else
			{
			this.topography = Error(topography);
			}
		}

	public void setTopographyNotFound(String topography)
		{
		this.topography = Nonexistent(topography);
		}

	}
