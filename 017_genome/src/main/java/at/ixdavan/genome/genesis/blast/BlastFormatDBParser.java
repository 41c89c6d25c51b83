package at.ixdavan.genome.genesis.blast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the log that formatdb writes while it builds a BLAST database.
 */
public class BlastFormatDBParser
{
	/**
	 * The size of the database in sequences, from the log's "Formatted N sequences in volume V"
	 * lines (the volumes added up); 0 if the log names none.
	 */
	public static long parseDatabaseSize(File logFile) throws IOException
	{
		long size = 0;
		BufferedReader in = new BufferedReader(new FileReader(logFile));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				// Trimming first keeps leading blanks from producing an empty first word.
				String[] words = line.trim().split("\\s+");
				// The "sequence" prefix matches both "sequence" and "sequences".
				if (words.length > 2 && words[0].equals("Formatted") && words[2].startsWith("sequence"))
				{
					try
					{
						// Thousands separators are dropped, so "1,234" counts as 1234.
						size += Long.parseLong(words[1].replaceAll(",", ""));
					}
					catch (NumberFormatException ex)
					{
						// not a count
					}
				}
			}
		}
		finally
		{
			in.close();
		}
		return size;
	}
}
