package at.ixdavan.genome.biojava.seq.fastq.reader;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.util.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.activation.DataSource;

/**
 * Reads paired-end FASTQ data from two inputs in parallel.
 *
 */
public class PEFastqReader	implements Closeable {
	// constructors
	//
	/**
	 * Creates a new instance using the given <code>FastqReader</code>s.
	 *
	 * @param r1, r2
	 */
	public PEFastqReader( FastqReader r1, FastqReader r2 ) {
		// The readers are used as given; they are not checked to be non-null or to have matching
		// content.
		this.r1 = r1;
		this.r2 = r2;
	}

	/**
	 * Creates a new instance using <code>in</code>s as input.
	 *
	 * @param in1, in2
	 * @throws RawEntryReaderException
	 */
	public PEFastqReader( InputStream in1, InputStream in2 )
		throws RawEntryReaderException {
		this.r1 = new FastqReader(in1);
		this.r2 = new FastqReader(in2);
	}

        /**
         * Creates a new instance using <code>in</code>s as input and <code>parser</code> as parser for
         * the sequences.
         *
         * @param in1, in2
         * @param parser
         * @throws RawEntryReaderException
         */
        public PEFastqReader(InputStream in1, InputStream in2, RawEntryParserInterface<FastqSequence> parser) throws RawEntryReaderException {
            // Both readers share the same parser instance.
            this.r1 = new FastqReader(in1, parser);
            this.r2 = new FastqReader(in2, parser);
        }

	/**
	 * Creates a new instance using <code>in</code>s as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
	 *
	 * @param in1, in2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( InputStream in1, InputStream in2, int readAheadLimit )
		throws RawEntryReaderException {
		// The same read-ahead limit is applied to both inputs.
		this.r1 = new FastqReader(in1, readAheadLimit);
		this.r2 = new FastqReader(in2, readAheadLimit);
	}

	/**
	 * Creates a new instance using <code>in</code>s as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry
         * and using <code>parser</code> as parser for
         * the sequences.
	 *
	 * @param in1, in2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
         * @param parser
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( InputStream in1, InputStream in2, RawEntryParserInterface<FastqSequence> parser, int readAheadLimit )
		throws RawEntryReaderException {
		this.r1 = new FastqReader(in1, parser, readAheadLimit);
		this.r2 = new FastqReader(in2, parser, readAheadLimit);
	}

	/**
	 * Creates a new instance using <code>file s</code> as input.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param filePath1, filePath2
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 */
	public PEFastqReader( String filePath1, String filePath2 )
		throws FileNotFoundException, RawEntryReaderException {
		// If the second reader fails to construct, the first stays open because this object is
		// never built and cannot close it.
		this.r1 = new FastqReader(filePath1);
		this.r2 = new FastqReader(filePath2);
	}

        /**
         * Creates a new instance using <code>file s</code> as input and <code>parser</code> as parser for
         * the sequences.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         *
         * @param filePath1, filePath2
         * @param parser
         * @throws RawEntryReaderException
         * @throws FileNotFoundException
         */
        public PEFastqReader(String filePath1, String filePath2, RawEntryParserInterface<FastqSequence> parser) throws
                FileNotFoundException, RawEntryReaderException {
            this.r1 = new FastqReader(filePath1, parser);
            this.r2 = new FastqReader(filePath2, parser);
        }

	/**
	 * Creates a new instance using <code>file s</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If the specified files are compressed the files are automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param filePath1, filePath2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( String filePath1, String filePath2, int readAheadLimit )
		throws FileNotFoundException, RawEntryReaderException {
		this.r1 = new FastqReader(filePath1, readAheadLimit);
		this.r2 = new FastqReader(filePath2, readAheadLimit);
	}

	/**
	 * Creates a new instance using <code>file s</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If the specified files are compressed the files are automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
     * Uses <code>parser</code> as parser for the sequences.
	 *
	 * @param filePath1, filePath2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
     * @param parser
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( String filePath1, String filePath2, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
		throws FileNotFoundException, RawEntryReaderException {
		this.r1 = new FastqReader(filePath1, readAheadLimit, parser);
		this.r2 = new FastqReader(filePath2, readAheadLimit, parser);
	}

	/**
	 * Creates a new instance using <code>file s</code> as input.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param file1, file2
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 */
	public PEFastqReader( File file1, File file2 )
		throws FileNotFoundException, RawEntryReaderException {
		this.r1 = new FastqReader(file1);
		this.r2 = new FastqReader(file2);
	}

        /**
         * Creates a new instance using <code>file s</code> as input and <code>parser</code> as parser for
         * the sequences.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         *
         * @param file1, file2
         * @param parser
         * @throws RawEntryReaderException
         * @throws FileNotFoundException
         */
        public PEFastqReader(File file1, File file2, RawEntryParserInterface<FastqSequence> parser) throws
                FileNotFoundException, RawEntryReaderException {
            this.r1 = new FastqReader(file1, parser);
            this.r2 = new FastqReader(file2, parser);
        }

	/**
	 * Creates a new instance using <code>file s</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param file1, file2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( File file1, File file2, int readAheadLimit )
		throws FileNotFoundException, RawEntryReaderException {
		this.r1 = new FastqReader(file1, readAheadLimit);
		this.r2 = new FastqReader(file2, readAheadLimit);
	}

	/**
	 * Creates a new instance using <code>file s</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If a specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         * Uses <code>parser</code> as parser for the sequences.
	 *
	 * @param file1, file2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
         * @param parser
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( File file1, File file2, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
		throws FileNotFoundException, RawEntryReaderException {
		this.r1 = new FastqReader(file1, readAheadLimit, parser);
		this.r2 = new FastqReader(file2, readAheadLimit, parser);
	}

	/**
	 * Creates a new instance using <code>datasource</code>s as input.
	 *
	 * @param datasource1, datasource2
	 * @throws RawEntryReaderException
	 */
	public PEFastqReader( DataSource datasource1, DataSource datasource2 )
		throws RawEntryReaderException {
		this.r1 = new FastqReader(datasource1);
		this.r2 = new FastqReader(datasource2);
	}

        /**
         * Creates a new instance using <code>datasource</code>s as input and <code>parser</code> as parser for
         * the sequences.
         *
         * @param datasource1, datasource2
         * @param parser
         * @throws RawEntryReaderException
         */
        public PEFastqReader(DataSource datasource1, DataSource datasource2, RawEntryParserInterface<FastqSequence> parser) throws
                RawEntryReaderException {
            this.r1 = new FastqReader(datasource1, parser);
            this.r2 = new FastqReader(datasource2, parser);
        }

	/**
	 * Creates a new instance using <code>datasource</code>s as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
	 *
	 * @param datasource1, datasource2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( DataSource datasource1, DataSource datasource2, int readAheadLimit )
		throws RawEntryReaderException {
		this.r1 = new FastqReader(datasource1, readAheadLimit);
		this.r2 = new FastqReader(datasource2, readAheadLimit);
	}

	/**
	 * Creates a new instance using <code>datasource</code>s as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry
         * and using <code>parser</code> as parser for
         * the sequences.
         *
	 * @param datasource1, datasource2
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
         * @param parser
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public PEFastqReader( DataSource datasource1, DataSource datasource2, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
		throws RawEntryReaderException {
		this.r1 = new FastqReader(datasource1, readAheadLimit, parser);
		this.r2 = new FastqReader(datasource2, readAheadLimit, parser);
	}

	// methods
	//

	/**
	 * Returns the next entry as a <code>RawEntry[]</code> or <code>null</code>
	 * if no further entry exist.
	 *
	 * @throws RawEntryReaderException if an error occures while reading the file
	 */
	public RawEntry[]	next()
		throws RawEntryReaderException {
		// Both readers are always advanced, even when the first is exhausted, so the pair stays
		// aligned by position.
		RawEntry[] entries = new RawEntry[2];
		entries[0] = r1.next();
		entries[1] = r2.next();
		// return entries only if there are two entries
		if (entries[0] == null || entries[1] == null) {
			return null;
		} else {
			return entries;
		}
	}

        /**
	 * Returns the next entry as a <code>FastqSequence[]</code> or <code>null</code>
	 * if no further entry exist.
	 *
	 * @throws RawEntryReaderException if an error occures while reading the file
	 */
	public FastqSequence[] nextParsedEntries()
		throws RawEntryReaderException {
		// Parsed entries are paired the same way as in next(): both are read before the null
		// check.
		FastqSequence[] parsedEntries = new FastqSequence[2];
		parsedEntries[0] = r1.nextParsedEntry();
		parsedEntries[1] = r2.nextParsedEntry();
		// return entries only if there are two entries
		if (parsedEntries[0] == null || parsedEntries[1] == null) {
			return null;
		} else {
			return parsedEntries;
		}
	}

	/**
	 * Closes both FastqReaders.
	 */
	public void close(){
            // Closes both readers; each goes through FileUtils.closeResource.
            FileUtils.closeResource(r1);
            FileUtils.closeResource(r2);
	}

        /**
         * Returns the <code>RawEntryParserInterface<FastqSequence></code> of the first reader
         * that is used for parsing the entries.
         *
         * @return parser the parser
         */
        public RawEntryParserInterface<FastqSequence> getParser() {
            // Only the first reader's parser is returned; with the parser constructors both
            // readers share it, but readers passed in directly may use different parsers.
            return r1.getParser();
        }

        /**
         * Line numbers in reader order: index 0 for the first input and 1 for the second.
         */
        public int[] getCurrentLineNumbers() {
            int[] lineNo = new int[2];
            lineNo[0] = r1.getCurrentLineNumber();
            lineNo[1] = r2.getCurrentLineNumber();
            return lineNo;
        }

        /**
         * Null unless both readers have a current entry, so a half pair is never returned.
         */
        public String[] getCompleteContentOfCurrentEntry() {
           String[] content = new String[2];
           content[0] = r1.getCompleteContentOfCurrentEntry();
           content[1] = r2.getCompleteContentOfCurrentEntry();
           if (content[0] == null || content[1] == null) {
              return null;
           } else {
              return content;
           }
        }

        // instance variables
        //
        private FastqReader r1, r2;
}
