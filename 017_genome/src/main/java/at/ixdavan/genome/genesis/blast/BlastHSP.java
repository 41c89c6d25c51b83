/*
 * Holds the values of one HSP as read from element text: each numeric setter trims and parses its
 * string, the three sequence setters keep the text as given, and unset fields stay 0 or null.
 * BlastParsingProcessor.readXmlPart reads getEvalue of every HSP of a hit and keeps the lowest as
 * the hit's E-value.
 */
package at.ixdavan.genome.genesis.blast;

/**
 * A high-scoring segment pair of a BLAST hit: scores, E-value, where it lies on query and hit,
 * reading frames, identities, positives, gaps, and the aligned sequences with the middle line.
 * The setters take the text of the BLAST XML elements.
 */
public class BlastHSP
{
	private int number;

	private double bitScore;

	private double score;

	/**
	 * Compared with Math.min in readXmlPart, so a hit whose HSPs give 1e-30 and 2e-10 gets 1e-30.
	 */
	private double evalue;

	private int queryFrom;

	private int queryTo;

	private int hitFrom;

	private int hitTo;

	private int queryFrame;

	private int hitFrame;

	private int identity;

	private int positive;

	private int gaps;

	private int alignmentLength;

	private String querySequence;

	private String hitSequence;

	private String middleLine;

	/**
	 * Trims first, so text with surrounding whitespace such as " 42\n" parses as 42; null text
	 * throws NullPointerException and non-numeric text NumberFormatException, and either way the
	 * field keeps its old value.
	 */
	private static int parseInt(String text)
	{
		return Integer.parseInt(text.trim());
	}

	/**
	 * Accepts exponent notation, so "2e-10" parses to 0.0000000002; a decimal comma as in "1,5"
	 * throws NumberFormatException.
	 */
	private static double parseDouble(String text)
	{
		return Double.parseDouble(text.trim());
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = parseInt(number);
	}

	public double getBitScore()
	{
		return bitScore;
	}

	public void setBitScore(String bitScore)
	{
		this.bitScore = parseDouble(bitScore);
	}

	public double getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = parseDouble(score);
	}

	public double getEvalue()
	{
		return evalue;
	}

	public void setEvalue(String evalue)
	{
		this.evalue = parseDouble(evalue);
	}

	public int getQueryFrom()
	{
		return queryFrom;
	}

	public void setQueryFrom(String queryFrom)
	{
		this.queryFrom = parseInt(queryFrom);
	}

	public int getQueryTo()
	{
		return queryTo;
	}

	public void setQueryTo(String queryTo)
	{
		this.queryTo = parseInt(queryTo);
	}

	public int getHitFrom()
	{
		return hitFrom;
	}

	public void setHitFrom(String hitFrom)
	{
		this.hitFrom = parseInt(hitFrom);
	}

	public int getHitTo()
	{
		return hitTo;
	}

	public void setHitTo(String hitTo)
	{
		this.hitTo = parseInt(hitTo);
	}

	public int getQueryFrame()
	{
		return queryFrame;
	}

	public void setQueryFrame(String queryFrame)
	{
		this.queryFrame = parseInt(queryFrame);
	}

	public int getHitFrame()
	{
		return hitFrame;
	}

	public void setHitFrame(String hitFrame)
	{
		this.hitFrame = parseInt(hitFrame);
	}

	public int getIdentity()
	{
		return identity;
	}

	public void setIdentity(String identity)
	{
		this.identity = parseInt(identity);
	}

	public int getPositive()
	{
		return positive;
	}

	public void setPositive(String positive)
	{
		this.positive = parseInt(positive);
	}

	public int getGaps()
	{
		return gaps;
	}

	public void setGaps(String gaps)
	{
		this.gaps = parseInt(gaps);
	}

	public int getAlignmentLength()
	{
		return alignmentLength;
	}

	public void setAlignmentLength(String alignmentLength)
	{
		this.alignmentLength = parseInt(alignmentLength);
	}

	public String getQuerySequence()
	{
		return querySequence;
	}

	/**
	 * Stored without trimming, unlike the numeric values, so the three aligned strings keep their
	 * lengths and stay in column with each other.
	 */
	public void setQuerySequence(String querySequence)
	{
		this.querySequence = querySequence;
	}

	public String getHitSequence()
	{
		return hitSequence;
	}

	public void setHitSequence(String hitSequence)
	{
		this.hitSequence = hitSequence;
	}

	public String getMiddleLine()
	{
		return middleLine;
	}

	public void setMiddleLine(String middleLine)
	{
		this.middleLine = middleLine;
	}
}
