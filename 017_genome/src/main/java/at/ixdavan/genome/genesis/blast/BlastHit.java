/*
 * Collects one database hit and its HSPs; the two numeric setters trim and parse text and throw on
 * non-numbers, while the string setters keep text as given. BlastParsingProcessor.readXmlPart
 * walks getNumberOfHSPs and getHSP to find the lowest E-value and builds the definition line from
 * getID and getDefinition.
 */
package at.ixdavan.genome.genesis.blast;

import java.util.Vector;

/**
 * A database sequence hit by a BLAST query: number, id, definition line, accession and length,
 * and its high-scoring segment pairs (best first).
 */
public class BlastHit
{
	private int number;

	private String id;

	private String definition;

	private String accession;

	private int length;

	/**
	 * Kept in the order addHSP was called; getHSP throws ArrayIndexOutOfBoundsException for an
	 * index outside 0 to size minus one.
	 */
	private Vector hsps = new Vector();

	public int getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = Integer.parseInt(number.trim());
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getDefinition()
	{
		return definition;
	}

	public void setDefinition(String definition)
	{
		this.definition = definition;
	}

	public String getAccession()
	{
		return accession;
	}

	public void setAccession(String accession)
	{
		this.accession = accession;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(String length)
	{
		this.length = Integer.parseInt(length.trim());
	}

	public void addHSP(BlastHSP hsp)
	{
		hsps.add(hsp);
	}

	public int getNumberOfHSPs()
	{
		return hsps.size();
	}

	public BlastHSP getHSP(int index)
	{
		return (BlastHSP) hsps.get(index);
	}
}
