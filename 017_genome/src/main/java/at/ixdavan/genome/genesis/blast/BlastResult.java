package at.ixdavan.genome.genesis.blast;

import java.util.Vector;

/**
 * The result of one BLAST run as its XML output gives it: program, version, reference, database
 * and one iteration per query.
 */
public class BlastResult
{
	private String program;

	private String version;

	private String reference;

	private String db;

	/**
	 * One iteration per query, in the order added.
	 */
	private Vector iterations = new Vector();

	public String getProgram()
	{
		return program;
	}

	public void setProgram(String program)
	{
		this.program = program;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public String getDB()
	{
		return db;
	}

	public void setDB(String db)
	{
		this.db = db;
	}

	/**
	 * Returns the list itself, not a copy, so adding to it adds iterations.
	 */
	public Vector getIterations()
	{
		return iterations;
	}

	public BlastIteration getIteration(int index)
	{
		return (BlastIteration) iterations.get(index);
	}

	public void addIteration(BlastIteration iteration)
	{
		iterations.add(iteration);
	}
}
