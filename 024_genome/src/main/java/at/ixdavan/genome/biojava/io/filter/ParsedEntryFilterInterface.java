package at.ixdavan.genome.biojava.io.filter;

import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.io.IOException;

/**
 * Interface for all parsed entry filters. The accept method
 * decides if a given parsed entry passes the filter.
 */
public interface ParsedEntryFilterInterface<T extends ParsedEntry>
{
	/**
	 * Whether a given parsed entry passes the filter.
	 * 
	 * @param parsed_entry
	 *            Parsed entry.
	 * @return Returns true if parsed entry passes filter, false otherwise
	 */
	public abstract boolean accept(T parsed_entry);

	/**
	 * close filter.
	 * @throws IOException 
	 */
	public abstract void close() throws IOException;
}
