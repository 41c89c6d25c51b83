/*
 * Describes the pileup format to the format-definition interface: no entry delimiters, no start
 * delimiting and no header, with a header line count of -1 and the undefined header delimiter;
 * file validation throws UnsupportedOperationException.
 */
package at.ixdavan.genome.biojava.seq.vc;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.File;


public class PileupFormatDefinition implements FormatDefinitionInterface {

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
	public boolean validateFile(File inputFile) {
		throw new UnsupportedOperationException();
	}

}
