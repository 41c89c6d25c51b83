/*
 * Describes the GFF layout to the reading code: a header marked by "##" lines, null for both entry
 * delimiters, -1 for the header line count, and UnsupportedOperationException for file validation.
 * DEFAULT_COL_DELIMITER, a tab, is shared by GFFParser for splitting and by GFFOutputStream by
 * default.
 */
package at.ixdavan.genome.biojava.ann.gff;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.File;
import java.io.IOException;


public class GFFFormatDefintion implements FormatDefinitionInterface
{
	public static final String HEADER_DELIMITER = "##";
	public static final String DEFAULT_COL_DELIMITER = "\t";
	
	@Override
	public String getEntryDelimiter() 
	{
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
	public boolean hasHeader() 
	{
		return true;
	}

	@Override
	public int getNHeaderLines() 
	{
		return -1;
	}

	@Override
	public String getHeaderDelimiter() 
	{
		return GFFFormatDefintion.HEADER_DELIMITER;
	}

	@Override
	public boolean validateFile(File inputFile) throws IOException {
		throw new UnsupportedOperationException();
	}

}
