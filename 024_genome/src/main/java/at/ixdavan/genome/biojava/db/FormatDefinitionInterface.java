package at.ixdavan.genome.biojava.db;

import java.io.File;
import java.io.IOException;

/**
 * Describes how entries and headers in a file format are delimited, and checks a file against it.
 */
public interface FormatDefinitionInterface {
	public boolean isStartDelimited();
	public boolean hasHeader();
	/**
	 * UNDEF_NO_HEADER_LINES marks a count that is not defined.
	 */
	public int getNHeaderLines();
	public String getHeaderDelimiter();
	public String getEntryDelimiter();
	/**
	 * A second delimiter that ends an entry.
	 */
	public String getSndEntryDelimiter();
	public boolean validateFile(File popFile) throws IOException;
	/** Default value for an undefined number of header lines. */
	public static final int UNDEF_NO_HEADER_LINES = -1;
	/** Default value. */
	public static final String UNDEF_HEADER_DELIMITER = null;
}
