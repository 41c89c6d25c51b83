package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.util.BufferedRAFReader;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * This class is the basic class for reading and parsing raw annotation entries 
 * from an {@link InputStream}.<br>
 * In most cases it suffices to create an EntryReader object and pass it a 
 * {@link FormatDefinitionInterface}. The reader will then take care of 
 * reading from the {@link InputStream} and retrieving the single entries. The
 * EntryReader is then only used as substitute for an Iterator. Parsing the raw
 * entries must be done with the specific {@link RawEntryParserInterface}. 
 * 
 */
public class EntryReader<T extends ParsedEntry> implements Closeable {
	
	/** 
	 * Reader for text lines from the source. 
	 */
	protected BufferedRAFReader in= null;
	
	/**
	 * Number of the current annotation entry.
	 */
	protected int currentEntry;
	
	/**
	 * Buffer used to read an entry.
	 */
	protected StringBuffer content_= null;
	
	/**
	 * Start position (start number) of the annotation entry.
	 */
	protected long startPosition;
	
	/**
	 * End position (end number) of the annotation entry.
	 */
	protected long  endPosition;
	
	/**
	 * Annotation specific data
	 */
	protected FormatDefinitionInterface entry_definition_= null;
    
    /**
     * Input stream to read data from 
     */
    protected InputStream input_stream_ = null;
    
    /**
     * flag indicating if the specified entry definition datamodel
     * has starting or terminating delimiters.
     */
	private boolean start_delimited_ = false;
    
    /**
     * ArrayList with complete header. Containting all Lines of the header including the delimiter
     */
    protected ArrayList<String> header;
    
    /** Parser specialized for the format */
    protected RawEntryParserInterface<T> parser_;

    protected EntryReader() {
		
	}
    
	/**
	 * Constructs an EntryReader annotation entries from an {@link InputStream} 
	 * which will be read in line by line.  
	 * 
	 * @param input_stream {@link InputStream}
	 * @param entryDefinition {@link FormatDefinitionInterface}
	 * @throws RawEntryReaderException
	 */
	public EntryReader(InputStream input_stream, 
			           FormatDefinitionInterface entryDefinition) 
	throws RawEntryReaderException {
		if (input_stream == null) throw new RawEntryReaderException("filepath == null");
		this.input_stream_= input_stream;
		initGenericEntryReader(entryDefinition);
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from an {@link InputStream} 
	 * which will be parsed using the specified {@link RawEntryParserInterface}. The
	 * reader reads line by line and provides access to the entry content as a
	 * normal String. The parser in turn provides easy access to the entry's specific
	 * data fields.
	 * 
	 * @param input_stream
	 * @param parser
	 * @throws RawEntryReaderException
	 */
	public EntryReader(InputStream input_stream, 
			           RawEntryParserInterface<T> parser) 
	throws RawEntryReaderException {
		if (input_stream == null) throw new RawEntryReaderException("filepath == null");
		this.input_stream_= input_stream;
		if (parser == null) throw new RawEntryReaderException("Specified parser is null");
		initGenericEntryReader(parser.getFormatDefinition());
		this.parser_ = parser;
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a {@link DataHandler}
	 * annotation entries will be read in line by line.  
	 * 
	 * @param input_datahandler {@link DataHandler}
	 * @param entryDefinition {@link FormatDefinitionInterface}
	 * @throws RawEntryReaderException
	 */
	public EntryReader(DataHandler input_datahandler, 
			           FormatDefinitionInterface entryDefinition) 
	throws RawEntryReaderException {
		if (input_datahandler == null) throw new RawEntryReaderException("filepath == null");
        try {
            this.input_stream_= input_datahandler.getInputStream();
        } catch (IOException ex) {            
            throw new RawEntryReaderException("filepath == null");
        }
		initGenericEntryReader(entryDefinition);
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a {@link DataHandler} 
	 * which will be parsed using the specified {@link RawEntryParserInterface}. The
	 * reader reads line by line and provides access to the entry content as a
	 * normal String. The parser in turn provides easy access to the entry's specific
	 * data fields.
	 * 
	 * @param input_datahandler
	 * @param parser
	 * @throws RawEntryReaderException
	 */
	public EntryReader(DataHandler input_datahandler, 
			           RawEntryParserInterface<T> parser) 
	throws RawEntryReaderException {
		if (input_datahandler == null) throw new RawEntryReaderException("filepath == null");
        try {
            this.input_stream_= input_datahandler.getInputStream();
        } catch (IOException ex) {            
            throw new RawEntryReaderException("filepath == null");
        }
		if (parser == null) throw new RawEntryReaderException("Specified parser is null");
		initGenericEntryReader(parser.getFormatDefinition());
		this.parser_ = parser;
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a {@link DataSource}
	 * annotation entries will be read in line by line.  
	 * 
	 * @param datasource {@link DataSource}
	 * @param entryDefinition {@link FormatDefinitionInterface}
	 * @throws RawEntryReaderException
	 */
	public EntryReader(DataSource datasource, 
			           FormatDefinitionInterface entryDefinition) 
	throws RawEntryReaderException {
		if (datasource == null) throw new RawEntryReaderException("filepath == null");
        try {
            this.input_stream_= datasource.getInputStream();
        } catch (IOException ex) {            
            throw new RawEntryReaderException(ex.getMessage());
        }
		initGenericEntryReader(entryDefinition);
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a {@link DataSource} 
	 * which will be parsed using the specified {@link RawEntryParserInterface}. The
	 * reader reads line by line and provides access to the entry content as a
	 * normal String. The parser in turn provides easy access to the entry's specific
	 * data fields.
	 * 
	 * @param datasource
	 * @param parser
	 * @throws RawEntryReaderException
	 */
	public EntryReader(DataSource datasource, 
			           RawEntryParserInterface<T> parser) 
	throws RawEntryReaderException {
		if (datasource == null) throw new RawEntryReaderException("filepath == null");
        try {
            this.input_stream_= datasource.getInputStream();
        } catch (IOException ex) {            
            throw new RawEntryReaderException(ex.getMessage());
        }
		if (parser == null) throw new RawEntryReaderException("Specified parser is null");
		initGenericEntryReader(parser.getFormatDefinition());
		this.parser_ = parser;
	}

	/**
	 * Constructs an EntryReader to extract raw entries from a file 
	 * annotation entries will be read in line by line.  
	 * 
	 * @param file_path path (filename) containing annotation entries
	 * @param entryDefinition {@link FormatDefinitionInterface}
	 * @throws RawEntryReaderException
	 */
	public EntryReader(String file_path, 
			           FormatDefinitionInterface entryDefinition) 
	throws RawEntryReaderException, FileNotFoundException {
		this.input_stream_ = createFileInputStream(file_path);
		initGenericEntryReader(entryDefinition);
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a file 
	 * which will be parsed using the specified {@link RawEntryParserInterface}. The
	 * reader reads line by line and provides access to the entry content as a
	 * normal String. The parser in turn provides easy access to the entry's specific
	 * data fields.
	 * 
	 * @param file_path path (filename) containing annotation entries
	 * @param parser
	 * @throws RawEntryReaderException
	 */
	public EntryReader(String file_path, 
			           RawEntryParserInterface<T> parser) 
	throws RawEntryReaderException, FileNotFoundException {
		this.input_stream_ = createFileInputStream(file_path);
		if (parser == null) throw new RawEntryReaderException("Specified parser is null");
		initGenericEntryReader(parser.getFormatDefinition());
		this.parser_ = parser;
	}
    	
	/**
	 * Constructs an EntryReader to extract raw entries from a file 
	 * annotation entries will be read in line by line.  
	 * 
	 * @param entryfile {@link File} containing annotation entries
	 * @param entryDefinition {@link FormatDefinitionInterface}
	 * @throws RawEntryReaderException
	 */
	public EntryReader(File entryfile, 
			           FormatDefinitionInterface entryDefinition) 
	throws RawEntryReaderException, FileNotFoundException {
		this.input_stream_ = createFileInputStream(entryfile);
		initGenericEntryReader(entryDefinition);
	}
	
	/**
	 * Constructs an EntryReader to extract raw entries from a file 
	 * which will be parsed using the specified {@link RawEntryParserInterface}. The
	 * reader reads line by line and provides access to the entry content as a
	 * normal String. The parser in turn provides easy access to the entry's specific
	 * data fields.
	 * 
	 * @param entryfile {@link File} containing annotation entries
	 * @param parser
	 * @throws RawEntryReaderException
	 */
	public EntryReader(File entryfile, 
			           RawEntryParserInterface<T> parser) 
	throws RawEntryReaderException, FileNotFoundException {
		this.input_stream_ = createFileInputStream(entryfile);
		if (parser == null) throw new RawEntryReaderException("Specified parser is null");
		initGenericEntryReader(parser.getFormatDefinition());
		this.parser_ = parser;
	}
    	
    /**
     * This method initializes all generic fields of the EntryReader and prepares
     * everything for reading the first entry.
     * 
     * @param entry_definition {@link FormatDefinitionInterface}
     * @throws RawEntryReaderException
     */
    protected void initGenericEntryReader(FormatDefinitionInterface entry_definition)
    throws RawEntryReaderException {
		if ((entry_definition == null) || (this.input_stream_ == null)) throw new RawEntryReaderException("Specified FormatDefinitionInterface or file is null");
		try {
            // The reader wraps the stream with the platform default charset; line termination is
            // checked once here, before any line is read.
            this.in = new BufferedRAFReader(new InputStreamReader (this.input_stream_));                       
            this.in.checkLineTermination();
            this.entry_definition_ = entry_definition;
            this.start_delimited_ = this.entry_definition_.isStartDelimited();
            String line = null;
            startPosition = 0;
            endPosition = 0;
            // After this step the first data line is already in content_, so next() starts by
            // reading the second line and appends to or closes the entry that began with it.
            if(entry_definition_.hasHeader()) {
                line = this.jumpOverHeader();
            }
            else {
                line = in.readLine();
            }
            // An empty input, or a header with nothing after it, leaves content_ null, and next()
            // then returns null at once.
            if (line != null) {
                this.content_ = new StringBuffer();
                this.content_.append(line + "\n");
            }
            this.currentEntry = 0;
        } catch (FileNotFoundException ex) {
            throw new RawEntryReaderException("initGenericEntryReader failed! Reason: " + ex.getMessage(), ex);
        } catch (IOException ex) {
            throw new RawEntryReaderException("initGenericEntryReader failed! Reason: " + ex.getMessage(), ex);
        }
    }
    
    private String jumpOverHeader() throws RawEntryReaderException {
        try {
            header = new ArrayList<String>();
            String line = null;
            //number of header lines was specified
            if (-1 != this.entry_definition_.getNHeaderLines()) {
                // The loop runs getNHeaderLines() + 1 times, so with 2 header lines it reads 3
                // lines; the last one read is returned as the first data line and is also stored
                // in header.
                for (int i = 0; i <= this.entry_definition_.getNHeaderLines(); i++) {
                    line = in.readLine();
                    if (null == line) {
                        break;
                    }
                    // startPosition and endPosition are tracked per line here, so after the loop
                    // they span the last line read, which becomes the first entry's start.
                    startPosition = endPosition+1;
                    header.add(line);
                    //get current position in file
                    endPosition = in.getFilePointer()-1;
                }
                // Hitting end of input before the count is reached is treated as a wrong header
                // line count, not as an empty file.
                if (null == line) {
                    throw new RawEntryReaderException("initGenericEntryReader failed! Reason: number of header lines was incorrect.");
                }
            }
            else {
                if (FormatDefinitionInterface.UNDEF_HEADER_DELIMITER == this.entry_definition_.getHeaderDelimiter()) {
                    throw new RawEntryReaderException("initGenericEntryReader failed! Reason: Neither number of header lines nor header delimiter is specified");
                }
                // Lines are header lines only while they start with the delimiter; the first line
                // that does not is returned as the first data line and is not added to header.
                while ((null != (line = in.readLine())) && line.startsWith(this.entry_definition_.getHeaderDelimiter())) {
                    header.add(line);
                    //get current position in file
                    endPosition = in.getFilePointer()-1;
                }
                // endPosition still points at the last header line here, so the first entry begins
                // right after it; with no header lines it stays 0 and the entry starts at 1.
                startPosition = endPosition+1;
            }            
            return line;
        
        } catch (IOException ex) {
            throw new RawEntryReaderException("initGenericEntryReader failed! Reason: " + ex.getMessage(), ex);
        }
    }

	/**
	 * Reads the next raw entry from the input. 
	 * 
	 * @return the next RawEntry, or null if there are no more entries or reading failed
	 */
	public RawEntry next() throws RawEntryReaderException {
		RawEntry result = null;
		try {
			String line = null;
			endPosition = in.getFilePointer()-1;
			while ((line = this.in.readLine()) != null) {
				// Without a start delimiter every line closes the previous entry, so each entry is
				// exactly one line; with one, lines are gathered until the next line that starts
				// with the delimiter.
				if (!this.start_delimited_ || line.startsWith(this.entry_definition_.getEntryDelimiter())) {
                    // The length is endPosition - startPosition + 1; for an entry at bytes 10
                    // through 24 that gives 15. Integer.parseInt throws if the difference exceeds
                    // int range, and the catch below turns that into a null result.
                    result = new RawEntry(content_.toString(), 
                                          startPosition, 
                                          Integer.parseInt(String.valueOf(endPosition - startPosition)) + 1);
					// endPosition marks the end of the last line of the entry just closed, so the
					// new entry starts right after it.
					startPosition = endPosition + 1;
					this.currentEntry++;
					content_ = new StringBuffer(); 
					content_.append(line + "\n");
					break;
				}
				content_.append(line + "\n");
				endPosition = in.getFilePointer()-1;
			}
			
			//get current position in file
			endPosition = in.getFilePointer()-1;

            //handle last entry because only a start delimiter will be recognized
			if ((line == null) && (this.content_ != null)) {
                result = new RawEntry(content_.toString(), 
                                      startPosition, 
                                      Integer.parseInt(String.valueOf(endPosition - startPosition)) + 1);
				content_ = null;
			} 

		} catch (Exception exp) {
			exp.printStackTrace();
            result = null;
		}
		return result;
	}
	
	/**
	 * If a parser has been set in the constructor, this method provides the next parsed
	 * entry. All data fields of the entry should be accessible using the parsed entry's
	 * methods. For some formats, it is more convenient to use this method rather than
	 * parsing the data fields in one's own code.
	 * Otherwise, use the next() method to get the raw data for parsing by yourself.
	 * 
	 * @return parsed entry
	 * @throws RawEntryReaderException
	 */
	public T nextParsedEntry() throws RawEntryReaderException {
		// Only the constructors taking a RawEntryParserInterface set parser_; readers built from a
		// FormatDefinitionInterface always fail here.
		if (parser_ == null) throw new RawEntryReaderException("Parser is not set.");
		RawEntry next = next();
		if (next == null) return null;
		try {
			return parser_.parseEntry(next);
		} catch (EntryCreationException e) {
			throw new RawEntryReaderException(e);
		}
	}

	public void close() throws IOException {
		// Closing the line reader is the only cleanup step; input_stream_ is not closed here
		// directly.
		in.close();
	}

	protected static FileInputStream createFileInputStream(String file_path) 
	throws FileNotFoundException, RawEntryReaderException {
		FileInputStream ret_value = null;
		if (file_path != null) {
			ret_value = new FileInputStream(new File(file_path));
		} else {
			throw new RawEntryReaderException("file_path is null");
		}
		return ret_value;
	}
	
	protected static FileInputStream createFileInputStream(File entryfile) 
	throws FileNotFoundException, RawEntryReaderException {
		FileInputStream ret_value = null;
		if (entryfile != null) {
			ret_value = new FileInputStream(entryfile);
		} else {
			throw new RawEntryReaderException("entryfile is null");
		}
		return ret_value;
	}
	
	/**
	 * Gets the parser instance which is currently set.
	 * 
	 * @return the parser set in the constructor, or null if no parser is set
	 */
	public RawEntryParserInterface<T> getParser() {
		return parser_;
	}
        
            
    /**
     * Retrieve the current line of the file being read.
     * 
     * @return The current line number
     */
    public int getCurrentLineNumber() {
        return this.in.getCurrentLine();
    }

}
