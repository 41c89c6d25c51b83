/*
 * Turns one text line into an SNPEntry. The line is split on tabs into columns, and rows that fall
 * short of the minimum column count are rejected with an exception.
 */
package at.ixdavan.genome.biojava.io.dsv.snp;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

public class SNPParser extends AbstractDSVParser<SNPEntry>
{

	public SNPParser()
	{
		// Tab splitting is kept exact because trimming first could remove empty trailing
		// tab-separated fields.
		super(1, SNPFormatDefinition.DELIMITER);
		//delimiter is tab, might be problematic to trim...
		trimContentBeforeSplit = false;
	}
	public FormatDefinitionInterface getFormatDefinition() 
	{
		return new SNPFormatDefinition();
	}

	public SNPEntry parseEntry(String entry_string) throws EntryCreationException 
	{
		String[] columns = parseColumns(entry_string);
		
		// A null from parseColumns is passed back to the caller as null, not turned into an error.
		if (columns == null)
		{
			return null;
		}
		
		// Any row with fewer than six columns fails here before an entry is built.
		if (columns.length < SNPFormatDefinition.MIN_NUMBER_OF_COLUMNS)
		{
			throw new EntryCreationException("Incompatible format. Excpected at least " + SNPFormatDefinition.MIN_NUMBER_OF_COLUMNS
					+ " columns. Got " + columns.length);
		}
		
		return new SNPEntry(columns);
	}
}
