package at.ixdavan.genome.genesis.blast;

import java.util.Vector;

/**
 * One query of a BLAST run: its number, id, definition line and length, and the hits found for
 * it in the order BLAST reports them (best first).
 */
public class BlastIteration
{
	private int iterationNumber;

	private String queryID;

	private String queryDefinition;

	/**
	 * -1 marks a length not yet set, which checkQueryLength tests; 0 is a real length.
	 */
	private int queryLength = -1;

	private Vector hits = new Vector();

	public int getIterationNumber()
	{
		return iterationNumber;
	}

	public void setIterationNumber(String iterationNumber)
	{
		this.iterationNumber = Integer.parseInt(iterationNumber.trim());
	}

	public String getQueryID()
	{
		return queryID;
	}

	public void setQueryID(String queryID)
	{
		this.queryID = queryID;
	}

	public String getQueryDefinition()
	{
		return queryDefinition;
	}

	public void setQueryDefinition(String queryDefinition)
	{
		this.queryDefinition = queryDefinition;
	}

	public int getQueryLength()
	{
		return queryLength;
	}

	public void setQueryLength(String queryLength)
	{
		this.queryLength = Integer.parseInt(queryLength.trim());
	}

	/**
	 * Older BLAST versions give the query definition only once for the whole output, not per
	 * iteration: an iteration without its own definition takes the output's.
	 */
	public void checkQueryDefinition(String blastOutputQueryDefinition)
	{
		if (queryDefinition == null)
		{
			queryDefinition = blastOutputQueryDefinition;
		}
	}

	/**
	 * An iteration without its own query length takes the output's.
	 */
	public void checkQueryLength(String blastOutputQueryLength)
	{
		// A null output length leaves -1 in place. Otherwise the text is parsed and may throw a
		// NumberFormatException.
		if (queryLength < 0 && blastOutputQueryLength != null)
		{
			setQueryLength(blastOutputQueryLength);
		}
	}

	public void addHit(BlastHit hit)
	{
		hits.add(hit);
	}

	public int getNumberOfHits()
	{
		return hits.size();
	}

	public BlastHit getHit(int index)
	{
		return (BlastHit) hits.get(index);
	}
}
