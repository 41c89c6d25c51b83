package at.ixdavan.genome.biojava.io.dsv.mutationtable;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.dsv.AbstractDSVParser;

/**
 * Parses mutation table files whose columns are defined in {@link AMTFormatDefinition}.
 * Each line must have exactly the defined number of columns.
 */
public class AMTParser extends AbstractDSVParser<AMTEntry> {

	public AMTParser() {
		// Skips the one header line and splits each line on tabs.
		super(1, AMTFormatDefinition.DELIMITER);
		// Whitespace at the line ends is kept, so trailing empty columns still count toward the
		// exact column count.
		trimContentBeforeSplit = false;
	}


	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new AMTFormatDefinition();
	}

	public AMTEntry parseEntry(String content)
			throws EntryCreationException {
		String[] columns=parseColumns(content);
		if (columns==null) {
			return null;
		}
	
		// Unlike MUTParser, the count must match exactly, so both missing and extra columns are
		// rejected.
		if (columns.length != AMTFormatDefinition.NUMBER_OF_COLUMNS) {
			throw new EntryCreationException("Incompatible format. Excpected "+AMTFormatDefinition.NUMBER_OF_COLUMNS+" columns. Got "+columns.length);
		}
		return new AMTEntry(columns);
	}

}
