/*
 * Parser contract: extract ids from raw text, build a typed entry, and expose the format
 * definition used to split files.
 */
package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

public interface RawEntryParserInterface<T extends ParsedEntry> {
	/**
	 * IndexedStore stops indexing with an error when this returns null.
	 */
	public String[] getIds(String content);
	public T parseEntry(String content) throws EntryCreationException;
	public T parseEntry(RawEntry entry) throws EntryCreationException;
	
	public FormatDefinitionInterface getFormatDefinition();
}
