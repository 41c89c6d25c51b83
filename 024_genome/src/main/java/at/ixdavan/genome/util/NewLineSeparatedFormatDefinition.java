/*
 * Format description in which each entry ends at a newline, with no second delimiter, no start
 * delimiter and no header. The header line count is reported as -1, the header delimiter is the
 * interface's undefined constant, and every file passes validation.
 */
package at.ixdavan.genome.util;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.File;

public class NewLineSeparatedFormatDefinition implements FormatDefinitionInterface
{
	
	public NewLineSeparatedFormatDefinition()
	{}
	
	
	@Override
	public String getEntryDelimiter()
	{
		return "\n";
	}
	
	
	@Override
	public String getSndEntryDelimiter()
	{
		return null;
	}
	
	
	@Override
	public boolean isStartDelimited()
	{
		return false;
	}
	
	
	@Override
	public boolean hasHeader()
	{
		return false;
	}
	
	
	@Override
	public int getNHeaderLines()
	{
		return -1;
	}
	
	
	@Override
	public String getHeaderDelimiter()
	{
		return FormatDefinitionInterface.UNDEF_HEADER_DELIMITER;
	}
	
	
	@Override
	public boolean validateFile(File inputFile)
	{
		return true;
	}
	
}
