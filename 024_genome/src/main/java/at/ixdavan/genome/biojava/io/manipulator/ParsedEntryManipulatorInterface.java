package at.ixdavan.genome.biojava.io.manipulator;

import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.io.IOException;

/**
 * Is used by the {@link ManipulatingParsedEntryOutputStream} to apply
 * manipulations on {@link ParsedEntry}'s.
 * 
 */
public interface ParsedEntryManipulatorInterface<T extends ParsedEntry> {

	/**
	 * Does something with an entry.
	 * 
	 * @param entry
	 * @return True on success, false if an error occured
	 */
	public boolean apply(T entry);

	/**
	 * Called once by the owning stream's close, after the last entry has gone through apply.
	 */
	public void close() throws IOException;

}
