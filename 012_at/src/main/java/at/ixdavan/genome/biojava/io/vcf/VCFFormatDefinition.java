/*
 * Describes the VCF text layout to a generic entry reader: entries are split on newlines, with no
 * secondary delimiter, and header lines are marked by "#" rather than counted. It also holds the
 * constants used for header fields and missing values, and checks a file's first line against the
 * version line.
 */
package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class VCFFormatDefinition implements FormatDefinitionInterface {

	public static final String NUMBER = "Number";
	public static final String TYPE = "Type";
	public static final String ID = "ID";
	public static final String DESCRIPTION = "Description";
	public static final String HEADER = "##";
	public static final char HEADER_START = '<';
	public static final char HEADER_END = '>';
	public static final String HEADER_PARAMETER_DELIMITER = ",";
	public static final String HEADER_DELIMITER = "#";
	public static final char HEADER_DESCRIPTOR_QUOTES = '"';
	public static final String ASSIGN = "=";
	public final static int UNBOUND = -1;
	public static final String MISSING_VALUE = ".";
	public static final String MAIN_COLUMN_DELIMITER = "\t";
	public static final String FIRST_LINE = "##fileformat=VCFv4.0";
	
	
	@Override
	public String getEntryDelimiter() {
		return "\n";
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
		return true;
	}

	@Override
	public int getNHeaderLines() {
		// No fixed number of header lines is given; UNBOUND is -1.
		return UNBOUND;
	}

	@Override
	public String getHeaderDelimiter() {
		return VCFFormatDefinition.HEADER_DELIMITER;
	}

	public boolean validateFile(File inputFile) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		String firstLine = reader.readLine();
		// The match ignores case but is otherwise exact, so only the 4.0 format line passes; a
		// first line of "##fileformat=VCFv4.1" makes the file invalid.
		boolean isValid = firstLine.equalsIgnoreCase(FIRST_LINE);
		reader.close();
		return isValid;
	}
}
