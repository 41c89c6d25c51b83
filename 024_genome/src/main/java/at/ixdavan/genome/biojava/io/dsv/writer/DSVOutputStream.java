package at.ixdavan.genome.biojava.io.dsv.writer;

import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * this class is used to output simple, DSV files
 *
 * @param <T> - parsed entry used 
 */
public class DSVOutputStream<T extends DSVEntry> extends ParsedEntryOutputStream<T> 
{
	public static final String DEFAULT_DSV_DELIMITER = "\t";
	
	private String delimiter = DEFAULT_DSV_DELIMITER;

	/**
	 * 
	 * creates an instance writing to the given output stream
	 * 
	 * @param out_stream - output stream
	 */
	public DSVOutputStream(OutputStream out_stream) 
	{
		super(out_stream);
	}
	
	/**
	 * 
	 * creates an instance writing to the given output stream
	 * 
	 * @param out_stream - output stream
	 * @param delimiter - delimiter used
	 */
	public DSVOutputStream(OutputStream out_stream, String delimiter) 
	{
		super(out_stream);
		// A null delimiter is stored as given.
		this.delimiter = delimiter;
	}
	
	/**
	 * writes an entry
	 */
	public boolean write(T parsed_entry) throws IOException 
	{
		
		return write(parsed_entry.getColumns());
	}
	
	/**
	 * writes a String array as an entry
	 * 
	 * @param columns - array of values
	 * @return - true if written
	 * @throws IOException
	 */
	public boolean write(String[] columns) throws IOException
	{
		// A null stream is reported as an IOException instead of being skipped, so the true return
		// only means the columns were handed to the stream.
		if (outputStream != null) 
		{
			for (int i = 0; i < columns.length; i++) 
			{
				// The delimiter goes only between columns, never before the first or after the
				// last; an empty array still writes a lone newline.
				if (i != 0) 
				{
					writeToOutputStream(getDelimiter());
				}
				writeToOutputStream(columns[i]);
			}
			// Rows always end with a single "\n", whatever the platform line separator.
			writeToOutputStream("\n");
			return true;
		} 
		
		else 
		{
			throw new IOException("Invalid Output Stream!");
		}
	}

	/**
	 * @return the delimiter
	 */
	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * @param delimiter the delimiter to set
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}


}
