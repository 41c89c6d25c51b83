/*
 * Loads a Java properties file naming an index file and the file it indexes, plus two line counts,
 * and returns them through typed getters. readFile must run first; before it, or when a key is
 * absent, the path getters return null and the count getters throw IndexFileException.
 */
package at.ixdavan.genome.util.index;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the header file that IndexedLineNumberReader writes beside an index: the properties
 * indexFile, indexedFile, numberOfEntriesForIndex and numberOfLines.
 */
public class IndexedLineNumberHeaderReader
{
	private String headerFilePath_;
	private Properties properties_ = new Properties();

	public IndexedLineNumberHeaderReader(String headerFilePath)
	{
		headerFilePath_ = headerFilePath;
	}

	public void readFile() throws IndexFileException
	{
		FileInputStream stream = null;
		try
		{
			stream = new FileInputStream(headerFilePath_);
			properties_.load(stream);
		}
		catch (IOException e)
		{
			throw new IndexFileException(e);
		}
		finally
		{
			// A failure while closing is ignored, so it cannot replace the loading exception.
			try
			{
				if (stream != null)
				{
					stream.close();
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	public String getIndexFilePath()
	{
		return properties_.getProperty("indexFile");
	}

	public String getIndexedFilePath()
	{
		return properties_.getProperty("indexedFile");
	}

	public int getNumberOfLinesForIndex() throws IndexFileException
	{
		return getInt("numberOfEntriesForIndex");
	}

	public int getNumberOfLinesTotal() throws IndexFileException
	{
		return getInt("numberOfLines");
	}

	private int getInt(String key) throws IndexFileException
	{
		try
		{
			// parseInt also throws NumberFormatException for null, so a missing key is reported
			// like a non-numeric one.
			return Integer.parseInt(properties_.getProperty(key));
		}
		catch (NumberFormatException e)
		{
			throw new IndexFileException("Header file " + headerFilePath_ + " has no valid " + key);
		}
	}
}
