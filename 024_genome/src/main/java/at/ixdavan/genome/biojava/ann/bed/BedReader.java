package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/** Reads entries from a BED file one by one.
 * 
 */
public class BedReader extends EntryReader<BedEntry> {
	

	
	/**
	 * Initializes a BedReader with a given InputStream as input.
	 * 
	 * @param inputStream
	 * 			The input stream
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(InputStream inputStream) throws RawEntryReaderException {
		super(inputStream, new BedFormatDefinition());
	}
	
	/**
	 * Initializes a BedReader with a given InputStream as input and a given Parser.
	 * 
	 * @param inputStream
	 * 			The input stream
	 * @param parser
	 * 			The parser to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(InputStream inputStream, RawEntryParserInterface<BedEntry> parser) throws RawEntryReaderException {
		super(inputStream, parser);
	}

	/**
	 * Initializes a BedReader with a given DataHandler as input.
	 * 
	 * @param datahandler
	 * 			The data handler to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(DataHandler datahandler) throws RawEntryReaderException {
		super(datahandler, new BedFormatDefinition());
	}
	
	/**
	 * Initializes a BedReader with a given DataHandler as input and a given Parser.
	 * 
	 * @param datahandler
	 * 			The data handler to use
	 * @param parser
	 * 			The parser to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(DataHandler datahandler, RawEntryParserInterface<BedEntry> parser) throws RawEntryReaderException {
		super(datahandler, parser);
	}

	/**
	 * Initializes a BedReader with a given DataSource as input.
	 * 
	 * @param datasource
	 * 			The data source to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(DataSource datasource) throws RawEntryReaderException {
		super(datasource, new BedFormatDefinition());
	}

	/**
	 * Initializes a BedReader with a given DataSource as input and a given Parser.
	 * 
	 * @param datasource
	 * 			The data source to use
	 * @param parser
	 * 			The parser to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 */
	public BedReader(DataSource datasource, RawEntryParserInterface<BedEntry> parser) throws RawEntryReaderException {
		super(datasource, parser);
	}

	/**
	 * Initializes a BedReader of a file by filename.
	 * 
	 * @param filePath
	 * 			The filename of the file to parse
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 * @throws FileNotFoundException 
	 */
	public BedReader(String filePath) throws RawEntryReaderException, FileNotFoundException  {
		super(filePath, new BedFormatDefinition());
	}
	
	/**
	 * Initializes a BedReader of a file by filename with a given Parser.
	 * 
	 * @param filePath
	 * 			The filename of the file to parse
	 * @param parser
	 * 			The parser to use
	 * @throws RawEntryReaderException
	 * 			If an error occurs
	 * @throws FileNotFoundException 
	 */
	public BedReader(String filePath, RawEntryParserInterface<BedEntry> parser) throws RawEntryReaderException, FileNotFoundException  {
		super(filePath, parser);
	}

	/**
	 * Initializes a BedReader of a file <i>entryfile</i>.
	 * 
	 * @param entryFile
	 * 			The file to parse
	 * @throws RawEntryReaderException 
	 * 			If an error occurs
	 * @throws FileNotFoundException 
	 */
	public BedReader(File entryFile) throws RawEntryReaderException, FileNotFoundException {
		super(entryFile, new BedFormatDefinition());
	}

	/**
	 * Initializes a BedReader of a file <i>entryfile</i> with a given Parser.
	 * 
	 * @param entryFile
	 * 			The file to parse
	 * @param parser
	 * 			The parser to use
	 * @throws RawEntryReaderException 
	 * 			If an error occurs
	 * @throws FileNotFoundException 
	 */
	public BedReader(File entryFile, RawEntryParserInterface<BedEntry> parser) throws RawEntryReaderException, FileNotFoundException {
		super(entryFile, parser);
	}
	
	/**
	 * The BedReader overrides the parsing step and skips all entries which are no full BedEntries (like track header lines)
	 * and can therefore not be handled with this implementation of parsing BedEntries.
	 * 
	 * @return Either the parsed BedEntry or <i>null</i> if no more entries are available.
	 * @throws RawEntryReaderException
	 */
	@Override
	public BedEntry nextParsedEntry() throws RawEntryReaderException {
		// parser_ is inherited; the format-definition constructors are expected to set it, and a
		// missing parser fails here before any reading.
		if (parser_ == null) {
			throw new RawEntryReaderException("Parser is not set.");
		}

		BedEntry parsedEntry = null;
		
		// The seed value makes the loop run at least once; it repeats only while track lines are
		// met.
		EntryCreationException e = new BedTrackEntryException();
		while (e instanceof BedTrackEntryException){
			try {
				parsedEntry = parseEntry();
				// Clearing e ends the loop after a data line, a null line or the end of input.
				e = null;
			} catch (EntryCreationException ex) {
				// Any other EntryCreationException also ends the loop and is swallowed, so the
				// result stays at its last value, which is null on the first pass.
				e = ex;
			}
		}
		
		return parsedEntry;
	}
	
	private BedEntry parseEntry() throws RawEntryReaderException, EntryCreationException {
		RawEntry entry = next();
		if (entry == null) {
			// Null from next() is the end-of-input signal returned to callers of nextParsedEntry.
			return null;
		} else {
			return parser_.parseEntry(entry);
		}
	}
	
}
