/*
 * Builds and uses a sparse line index over a text file, so that a range of lines can be read
 * without scanning from the start. createIndexFile walks the data file once. For every
 * numberOfLinesForIndex_-th line it writes a 12-byte record (int line number, long character
 * offset) to the index file, then stores the paths, the interval and the total line count in a
 * properties header. readLines loads that header first if the interval is still zero and can cache
 * all index records in memory. It then seeks to the nearest record at or before the requested
 * start and reads forward. Paths left null are derived from the data file name when indexing and
 * taken from the header when reading.
 */
package at.ixdavan.genome.util;

import at.ixdavan.genome.util.index.IndexFileException;
import at.ixdavan.genome.util.index.IndexedLineNumberHeaderReader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class IndexedLineNumberReader
{
	
	protected String headerFilePath_;
	protected String indexFilePath_;
	protected String dataFilePath_;
	/**
	 * Lines between two index records; 0 means unknown, and readLines then loads this value and
	 * the line count from the header.
	 */
	protected int numberOfLinesForIndex_;
	/**
	 * Total line count, set from the header or by writeHeaderFile; readLines never returns lines
	 * at or beyond it.
	 */
	protected int numberOfLines_;
	private boolean cacheIndexFile_;
	/**
	 * Both caches are keyed by record ordinal (0, 1, 2, ...) and are filled once by
	 * readIndexFileWhole when caching is on.
	 */
	private Hashtable<Integer, Integer> cachedLine_;
	private Hashtable<Integer, Long> cachedIndex_;
	
	
	public IndexedLineNumberReader(String headerFilePath, String indexFilePath, String dataFilePath,
	                               boolean cacheIndexFile)
	{
		headerFilePath_ = headerFilePath;
		indexFilePath_ = indexFilePath;
		dataFilePath_ = dataFilePath;
		numberOfLinesForIndex_ = 0;
		numberOfLines_ = 0;
		cacheIndexFile_ = cacheIndexFile;
	}
	
	
	/**
	 * For building an index: the header and index paths are derived from the data path inside
	 * createIndexFile.
	 */
	public IndexedLineNumberReader(String dataFilePath, int numberOfLinesForIndex)
	{
		this(null, null, dataFilePath, false);
		numberOfLinesForIndex_ = numberOfLinesForIndex;
	}
	
	
	/**
	 * For reading: the index path, data path, interval and line count all come from the header on
	 * the first readLines call.
	 */
	public IndexedLineNumberReader(String headerFilePath, boolean cacheIndexFile)
	{
		this(headerFilePath, null, null, cacheIndexFile);
	}
	
	
	@SuppressWarnings("resource")
	public String[] readLines(int from, int to)
	    throws IndexFileException
	{
		Vector<String> readFileLines = new Vector<String>();
		
		if (numberOfLinesForIndex_ == 0)
		{
			readHeader();
		}
		
		if (indexFilePath_ == null || indexFilePath_.length() < 1)
		{
			throw new IndexFileException("If you want to read from a indexed file the index file must be defined");
		}
		
		if (dataFilePath_ == null || dataFilePath_.length() < 1)
		{
			throw new IndexFileException("If you want to read from a indexed file the data file must be defined");
		}
		
		if (cacheIndexFile_ && (cachedIndex_ == null || cachedIndex_.size() < 1))
		{
			readIndexFileWhole();
		}
		
		if (from < this.numberOfLines_)
		{
			int indexNumber = 0;
			
			for (int i = 0; i != from; i += numberOfLinesForIndex_)
			{
				if (i < from)
				{
					indexNumber++;
				}
				else
				{
					break;
				}
			}
			
			if (indexNumber > 0 && from % numberOfLinesForIndex_ != 0)
			{
				indexNumber--;
			}
			
			int currentLine = 0;
			long bytesToSkip = 0;
			
			if (cacheIndexFile_)
			{
				currentLine = cachedLine_.get(indexNumber);
				bytesToSkip = cachedIndex_.get(indexNumber);
			}
			else
			{
				try
				{
					RandomAccessFile stream = new RandomAccessFile(
					    indexFilePath_, "r");
					// Each record is 12 bytes, a 4-byte int followed by an 8-byte long, so record
					// n starts at byte 12*n.
					stream.seek(12 * indexNumber);
					currentLine = stream.readInt();
					bytesToSkip = stream.readLong();
					
					stream.close();
				}
				catch (IOException e)
				{
					throw new IndexFileException(e.getMessage());
				}
			}
			
			RandomAccessFile reader = null;
			FileReader freader = null;
			BufferedReader lreader = null;
			String line = "";
			
			try
			{
				reader = new RandomAccessFile(dataFilePath_, "r");
				reader.seek(bytesToSkip);
				// The FileReader shares the descriptor positioned by seek, so reading starts at
				// the recorded offset rather than at the start of the file.
				freader = new FileReader(reader.getFD());
				lreader = new BufferedReader(freader);
				
				// Reading starts at the record's line and discards lines before from, so at most
				// interval-1 lines are read and dropped.
				while (to > currentLine && this.numberOfLines_ > currentLine)
				{
					line = lreader.readLine();
					
					if (from <= currentLine)
					{
						readFileLines.add(line);
					}
					
					currentLine++;
				}
			}
			catch (IOException e)
			{
				throw new IndexFileException(e.getMessage());
			}
			finally
			{
				try
				{
					if (lreader != null && reader != null)
					{
						reader.close();
						freader.close();
					}
				}
				catch (IOException e)
				{}
				
			}
		}
		
		String[] lines = new String[readFileLines.size()];
		
		for (int i = 0; i != readFileLines.size(); i++)
		{
			lines[i] = readFileLines.get(i);
		}
		
		return lines;
	}
	
	
	/**
	 * Needs numberOfLinesForIndex_ to be positive beforehand, since it is used as a modulus. With
	 * unset paths, a data path of reads.txt gives reads.idx and reads.head.
	 */
	public void createIndexFile()
	    throws IndexFileException
	{
		if (dataFilePath_ == null || dataFilePath_.length() < 1)
		{
			throw new IndexFileException(
			    "If you want to create an index file the data path must be set");
		}
		
		String nameWithoutPostfix = removePostFixIfAny(dataFilePath_);
		
		if (indexFilePath_ == null || indexFilePath_.length() < 1)
		{
			indexFilePath_ = nameWithoutPostfix + ".idx";
		}
		
		if (headerFilePath_ == null || headerFilePath_.length() < 1)
		{
			headerFilePath_ = nameWithoutPostfix + ".head";
		}
		
		LineNumberReader reader = null;
		DataOutputStream streamIndex = null;
		String line = null;
		
		try
		{
			long bytesIndex = 0;
			int lineNumber = 0;
			
			reader = new LineNumberReader(new FileReader(dataFilePath_));
			streamIndex = new DataOutputStream(new BufferedOutputStream(
			    new FileOutputStream(indexFilePath_)));
			
			while ((line = reader.readLine()) != null)
			{
				lineNumber = reader.getLineNumber() - 1;

                if (lineNumber % numberOfLinesForIndex_ == 0) {
                    streamIndex.writeInt(lineNumber);
                    streamIndex.writeLong(bytesIndex);
                }

                // The offset advances by the line's character count plus one for the newline,
                // giving the position stored for the next indexed line.
                bytesIndex += new StringBuilder().append(line).append("\n").toString().length();
            }

            // Turns the last zero-based line number into the line count; an empty file keeps 0.
            if (reader.getLineNumber() > 0) {
                lineNumber++;
            }

            // Closing flushes the buffered index records before the header is written.
            streamIndex.close();

            writeHeaderFile(lineNumber);
        } catch (IOException e) {
            throw new IndexFileException(e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (streamIndex != null) {
                    streamIndex.close();
                    streamIndex.flush();
                }
            } catch (IOException e) {}
		}
	}
	
	
	/**
	 * Sets the interval and total line count from the header, but fills only the index and data
	 * paths that are still unset, so paths given to a constructor or setter take precedence.
	 */
	protected void readHeader()
	    throws IndexFileException
	{
		if (headerFilePath_ == null || headerFilePath_.length() < 1)
		{
			throw new IndexFileException(
			    "If you want to read from a indexed file the header file must be defined");
		}
		
		IndexedLineNumberHeaderReader headerReader = new IndexedLineNumberHeaderReader(
		    headerFilePath_);
		headerReader.readFile();
		
		numberOfLinesForIndex_ = headerReader.getNumberOfLinesForIndex();
		
		if (indexFilePath_ == null || indexFilePath_.length() < 1)
		{
			indexFilePath_ = headerReader.getIndexFilePath();
		}
		
		if (dataFilePath_ == null || dataFilePath_.length() < 1)
		{
			dataFilePath_ = headerReader.getIndexedFilePath();
		}
		
		numberOfLines_ = headerReader.getNumberOfLinesTotal();
	}
	
	
	/**
	 * Stores keys indexFile, indexedFile, numberOfEntriesForIndex and numberOfLines as a
	 * properties file. It also updates numberOfLines_, so the same instance can read right after
	 * indexing without reloading the header.
	 */
	private void writeHeaderFile(int lineNumber)
	    throws IOException
	{
		Properties props = new Properties();
		
		props.put("indexFile", indexFilePath_);
		props.put("indexedFile", dataFilePath_);
		props.put("numberOfEntriesForIndex", String.valueOf(numberOfLinesForIndex_));
		props.put("numberOfLines", String.valueOf(lineNumber));
		
		FileOutputStream stream = new FileOutputStream(headerFilePath_);
		props.store(stream, "Header");
		
		stream.close();
		
		numberOfLines_ = lineNumber;
	}
	
	
	public void setDataFilePath_(String dataFilePath_)
	{
		this.dataFilePath_ = dataFilePath_;
	}
	
	
	public void setHeaderFilePath_(String headerFilePath_)
	{
		this.headerFilePath_ = headerFilePath_;
	}
	
	
	public void setIndexFilePath_(String indexFilePath_)
	{
		this.indexFilePath_ = indexFilePath_;
	}
	
	
	public void setNumberOfLinesForIndex_(int numberOfLinesForIndex_)
	{
		this.numberOfLinesForIndex_ = numberOfLinesForIndex_;
	}
	
	
	/**
	 * Cuts at the last dot, so genome/reads.fastq becomes genome/reads; a name without a dot comes
	 * back unchanged.
	 */
	protected String removePostFixIfAny(String name)
	{
		String nameWithoutPostfix = name;
		
		if (name.indexOf(".") != -1)
		{
			nameWithoutPostfix = nameWithoutPostfix.substring(0,
			    nameWithoutPostfix.lastIndexOf("."));
		}
		
		return nameWithoutPostfix;
	}
	
	
	/**
	 * Reads 12-byte records until no bytes remain available and stores each line number and offset
	 * under its ordinal. Ordinal n matches the indexNumber computed in readLines.
	 */
	private void readIndexFileWhole()
	    throws IndexFileException
	{
		if (indexFilePath_ == null || indexFilePath_.length() < 1)
		{
			throw new IndexFileException("If you want to read from a indexed file the index file must be defined");
		}
		
		int currentLine = 0;
		long bytesToSkip = 0;
		cachedLine_ = new Hashtable<Integer, Integer>();
		cachedIndex_ = new Hashtable<Integer, Long>();
		
		int count = 0;
		
		try
		{
			FileInputStream fis = new FileInputStream(indexFilePath_);
			DataInputStream inStream = new DataInputStream(fis);
			
			while (inStream.available() > 0)
			{
				currentLine = inStream.readInt();
				bytesToSkip = inStream.readLong();
				
				cachedLine_.put(new Integer(count), new Integer(currentLine));
				cachedIndex_.put(new Integer(count), new Long(bytesToSkip));
				count++;
			}
			inStream.close();
			fis.close();
		}
		catch (IOException iox)
		{
			throw new IndexFileException(iox);
		}
		
	}
	
	
}
