/*
 * Describes plain delimiter-separated content: no entry delimiters, not start-delimited, no header
 * and -1 header lines; AbstractDSVParser returns a new instance from each getFormatDefinition
 * call.
 */
package at.ixdavan.genome.biojava.io.dsv;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.File;
import java.io.IOException;


public class DSVFormatDefinition implements FormatDefinitionInterface  
{

	@Override
	public String getEntryDelimiter() {
		return null;
	}

	@Override
	public String getSndEntryDelimiter() {
		return null;
	}

	@Override
	public boolean isStartDelimited() {
		return false;
	}

	@Override
	public boolean hasHeader() {
		return false;
	}

	@Override
	public int getNHeaderLines() {
		return -1;
	}

	@Override
	public String getHeaderDelimiter() {
		return UNDEF_HEADER_DELIMITER;
	}

	@Override
	public boolean validateFile(File inputFile) throws IOException {
		// File validation is not supported for this format, so callers always get
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

}
