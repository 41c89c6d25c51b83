/*
 * Writes tab-separated AMT rows through DSVOutputStream. The constructor writes a header row at
 * once, and each row goes through write(String[]), which passes on only rows with exactly
 * NUMBER_OF_COLUMNS fields. Since the header also goes through that override, it must have that
 * length too.
 */
package at.ixdavan.genome.biojava.io.dsv.mutationtable.writer;

import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTEntry;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTFormatDefinition;
import at.ixdavan.genome.biojava.io.dsv.writer.DSVOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public class AMTOutputStream extends DSVOutputStream<AMTEntry>
{

	public AMTOutputStream(OutputStream out) throws IOException
	{
		super(out, "\t");
		// write the header:
		writeHeader();
	}

	/**
	 * Writes the default AMT header.
	 * 
	 * @throws IOException
	 */
	private void writeHeader() throws IOException
	{
		write(getHeader());
	}

	public String[] getHeader()
	{
		// The array is cloned so that adding "#" to the first name does not change the shared
		// HEADER array.
		String[] header = AMTFormatDefinition.HEADER.clone();
		header[0] = "#" + header[0];
		return header;
	}

	@Override
	public boolean write(String[] aWriteOut) throws IOException
	{
		if (aWriteOut.length == AMTFormatDefinition.NUMBER_OF_COLUMNS)
		{
			return super.write(aWriteOut);
		}
		else
		{
			// A row with any other length is skipped: nothing is written and false is returned.
			return false;
		}

	}

}
