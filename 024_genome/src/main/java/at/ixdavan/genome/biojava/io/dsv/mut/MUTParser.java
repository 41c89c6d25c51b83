package at.ixdavan.genome.biojava.io.dsv.mut;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

/**
 * Parses mutation table files. Each line corresponds to one mutation. 
 * The file has one header line. The columns are defined in {@link MUTFormatDefinition}
 * The mutations have a sample annotation and a mutation type assigned.
 *
 */
public class MUTParser extends AbstractDSVParser<MUTEntry> {

	public MUTParser() {
		// Skips the one header line and splits each line on tabs.
		super(1, MUTFormatDefinition.DELIMITER);
		// Whitespace at the line ends is kept, so a trailing empty column still counts toward the
		// column count.
		trimContentBeforeSplit = false;
	}


	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new MUTFormatDefinition();
	}

	public MUTEntry parseEntry(String content)
			throws EntryCreationException {
		String[] columns=parseColumns(content);
		if (columns==null) {
			return null;
		}
	
		// Only a minimum is enforced: extra columns are accepted and kept but no getter reads
		// them.
		if (columns.length<MUTFormatDefinition.NUMBER_OF_COLUMNS) {
			throw new EntryCreationException("Incompatible format. Excpected "+MUTFormatDefinition.NUMBER_OF_COLUMNS+" columns. Got "+columns.length);
		}
		return new MUTEntry(columns);
	}

}
