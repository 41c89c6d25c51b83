/*
 * Holds one query id with its hit pairs in insertion order; the add, get and count variants are
 * aliases that delegate to add, get and size over the same Vector, and getId, getQueryId and
 * getQueryID all return the same id. BlastParsingProcessor keys groups by getId and writes a ">"
 * line with the id followed by each pair's toString line.
 */
package at.ixdavan.genome.genesis.blast;

import java.util.Vector;

/**
 * The hits of one query in the parsed BLAST results, best first.
 */
public class BlastHitIDGroup
{
	private String queryId;

	/**
	 * Insertion order is the order in which write puts the hit lines into the results file.
	 */
	private Vector pairs = new Vector();

	public BlastHitIDGroup(String queryId)
	{
		this.queryId = queryId;
	}

	public String getId()
	{
		return queryId;
	}

	public String getQueryId()
	{
		return queryId;
	}

	public String getQueryID()
	{
		return queryId;
	}

	public void add(BlastHitIDPair pair)
	{
		pairs.add(pair);
	}

	public void addHit(BlastHitIDPair pair)
	{
		add(pair);
	}

	public void addIDPair(BlastHitIDPair pair)
	{
		add(pair);
	}

	public void addHitPair(BlastHitIDPair pair)
	{
		add(pair);
	}

	public BlastHitIDPair get(int index)
	{
		return (BlastHitIDPair) pairs.get(index);
	}

	public BlastHitIDPair getHit(int index)
	{
		return get(index);
	}

	public BlastHitIDPair getPair(int index)
	{
		return get(index);
	}

	public BlastHitIDPair getIDPair(int index)
	{
		return get(index);
	}

	public int size()
	{
		return pairs.size();
	}

	public int getHitCount()
	{
		return size();
	}

	public int getPairCount()
	{
		return size();
	}

	public int getNumberOfHitPairs()
	{
		return size();
	}
}
