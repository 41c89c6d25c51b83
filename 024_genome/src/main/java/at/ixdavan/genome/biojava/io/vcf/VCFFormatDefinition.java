/*
 * Describes the VCF layout to FormatDefinitionInterface consumers: entries are newline-delimited,
 * header lines are marked with '#' and their count is unbounded. A validity check accepts a file
 * only when its first line is one of the two version lines.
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
	/**
	 * Used as a header line count meaning the number of header lines is not fixed; getNHeaderLines
	 * returns it and VCFParser passes it to its superclass.
	 */
	public static final int UNBOUND = -1;
	public static final String MISSING_VALUE = ".";

	public static final String MAIN_COLUMN_DELIMITER = "\t";

	public static final String VERSION_4_0 = "##fileformat=VCFv4.0";
	public static final String VERSION_4_1 = "##fileformat=VCFv4.1";

	public String getEntryDelimiter() {
		return "\n";
	}

	public String getSndEntryDelimiter() {
		return null;
	}

	public boolean isStartDelimited() {
		return false;
	}

	public boolean hasHeader() {
		return true;
	}

	public int getNHeaderLines() {
		return UNBOUND;
	}

	public String getHeaderDelimiter() {
		return HEADER_DELIMITER;
	}

	public boolean validateFile(File inputFile) throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		String firstLine = reader.readLine();
		boolean isValid = false;
		// The check ignores case but needs the whole line to match, so trailing whitespace or any
		// other first line makes the file invalid.
		if (firstLine.equalsIgnoreCase(VERSION_4_0)) {
			isValid = true;
		}
		if (firstLine.equalsIgnoreCase(VERSION_4_1)) {
			isValid = true;
		}
		// Only the first line is read before the reader is closed.
		reader.close();
		return isValid;
	}
}
