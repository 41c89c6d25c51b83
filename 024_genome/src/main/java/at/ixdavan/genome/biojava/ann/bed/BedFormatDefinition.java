package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.File;


/**
 * Defines the BED format.
 * 
 */
public class BedFormatDefinition implements FormatDefinitionInterface {

	/** No entry delimiter is defined. */
	@Override
	public String getEntryDelimiter() {
		// A null delimiter means each line is one entry.
		return null;
	}

	/** No second entry delimiter is defined. */
	@Override
	public String getSndEntryDelimiter() {
		return null;
	}

	@Override
	public boolean isStartDelimited() {
		return false;
	}

	/** Header handling is not implemented. */
	@Override
	public boolean hasHeader() {
		return false;
	}

	/** The number of header lines is undefined. */
	@Override
	public int getNHeaderLines() {
		// -1 matches hasHeader returning false; callers must not use it as a count.
		return -1;
	}

	@Override
	public String getHeaderDelimiter() {
		return FormatDefinitionInterface.UNDEF_HEADER_DELIMITER;
	}

	@Override
	public boolean validateFile(File inputFile) {
		// Callers must not rely on file validation for this format; it always throws.
		throw new UnsupportedOperationException();
	}

}
