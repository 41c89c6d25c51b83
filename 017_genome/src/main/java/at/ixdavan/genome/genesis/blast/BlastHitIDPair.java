package at.ixdavan.genome.genesis.blast;

/**
 * One hit of a query in the parsed BLAST results (a line of a ".results.txt" file): the hit's
 * main (nucleotide) id and its id as the hit database's parser reads it, the best E-value of its
 * HSPs, the hit's length and definition line, its number of HSPs and the protein id its header
 * names. The results files of all comparative genomics processors share this layout.
 */
public class BlastHitIDPair
{
	private String mainId;

	private String hitId;

	private double eValue;

	private int hitLength;

	private String hitDefinition;

	private int numberOfHsps;

	private String proteinId;

	public BlastHitIDPair(String mainId, String hitId, double eValue, int hitLength, String hitDefinition,
		int numberOfHsps, String proteinId)
	{
		this.mainId = mainId;
		this.hitId = hitId;
		this.eValue = eValue;
		this.hitLength = hitLength;
		this.hitDefinition = hitDefinition;
		this.numberOfHsps = numberOfHsps;
		this.proteinId = proteinId;
	}

	/**
	 * The main id of the hit (its nucleotide id for nucleotide databases).
	 */
	public String getMainId()
	{
		return mainId;
	}

	public String getHitName()
	{
		return mainId;
	}

	public String getNucleotideID()
	{
		return mainId;
	}

	/**
	 * The id of the hit as the hit database's parser reads it.
	 */
	public String getHitId()
	{
		return hitId;
	}

	public String getProteinID()
	{
		return hitId;
	}

	/**
	 * The best (lowest) E-value of the hit's HSPs.
	 */
	public double getEValue()
	{
		return eValue;
	}

	public double getScore()
	{
		// getScore and getMaximumEValue return the same E-value as getEValue.
		return eValue;
	}

	public double getMaximumEValue()
	{
		return eValue;
	}

	/**
	 * The decimal logarithm of the E-value.
	 */
	public double getConfidence()
	{
		// An E-value of 1e-5 gives -5.0, and an E-value of 0 gives negative infinity.
		return Math.log10(eValue);
	}

	public int getHitLength()
	{
		return hitLength;
	}

	public String getHitDefinition()
	{
		return hitDefinition;
	}

	public int getNumberOfHsps()
	{
		return numberOfHsps;
	}

	/**
	 * The protein id named in the hit's (nucleotide) header, or null.
	 */
	public String getProteinId()
	{
		return proteinId;
	}

	/**
	 * The line of a results file for this hit.
	 */
	public String toString()
	{
		// Seven tab-separated fields, in the order readResults splits them. A null protein id is
		// written empty and read back as null, and a definition must contain no tab or the fields
		// shift.
		return mainId + "\t" + hitId + "\t" + eValue + "\t" + hitLength + "\t" + hitDefinition + "\t" + numberOfHsps
			+ "\t" + (proteinId == null ? "" : proteinId);
	}
}
