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
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * Reads multi-entry files and returns {@link RawEntry}s. The format definition
 * carried by a {@link FormatDefinitionInterface} specifies how entries are
 * separated, i.e. how entry boundaries are recognized.
 * <br><br>
 */
public class EntryReader<T extends ParsedEntry> implements Closeable {

    /** size of internal buffer used to read data from the scanned file */
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    /** The actual reader instance */
    protected BufferedRAFReader in = null;

    /** current entry in the Reader */
    protected int currentEntry;

    /** buffer to assemble the full entry from. */
    protected StringBuilder content_ = null;

    /** file offset of line */
    protected long startPosition;

    /** file offset of line */
    protected long endPosition;

    /**
     * Describes the format of the input.
     */
    protected FormatDefinitionInterface entry_definition_ = null;

    /**
     * input stream to be used.
     */
    protected InputStream input_stream_ = null;

    private boolean start_delimited_ = false;

    private int buffer_size = DEFAULT_BUFFER_SIZE;

    /**
     * Store read file header.
     */
    protected ArrayList<String> header;

    /**
     * Default parser instance, if set through constructor.
     */
    protected RawEntryParserInterface<T> parser_;

    /**
     * Default constructor.
     */
    protected EntryReader() {
    }

    /*
     * constructors taking an InputStream
     */

    /**
     * Constructor for instances without an own parser.
     * @param input_stream The data source to be read.
     * @param entry_definition The file's format description.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(InputStream input_stream,
    FormatDefinitionInterface entry_definition)
    throws RawEntryReaderException {
        // The message says filepath even for stream sources; the check only guards against a null
        // argument.
        if (null == input_stream) {
            throw new RawEntryReaderException("filepath == null");
        }
        this.input_stream_ = input_stream;
        this.initGenericEntryReader(entry_definition);
    }

    /**
     * Constructor for instances with attached {@link RawEntryParserInterface}.
     * @param input_stream The data source to be read.
     * @param parser One instance of a {@link RawEntryParserInterface}.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(InputStream input_stream,
    RawEntryParserInterface<T> parser)
    throws RawEntryReaderException {
        if (null == input_stream) {
            throw new RawEntryReaderException("filepath == null");
        }
        this.input_stream_ = input_stream;

        if (null == parser) {
            throw new RawEntryReaderException("Specified parser is null");
        }
        this.initGenericEntryReader(parser.getFormatDefinition());
        this.parser_ = parser;
    }

    /*
     * constructors taking a DataHandler
     */

    /**
     * Constructor for instances without an own parser.
     * @param input_datahandler The data source to be read.
     * @param entry_definition The file's format description.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(DataHandler input_datahandler,
    FormatDefinitionInterface entry_definition)
    throws RawEntryReaderException {
        if (null == input_datahandler) {
            throw new RawEntryReaderException("filepath == null");
        }
        try {
            this.input_stream_ = input_datahandler.getInputStream();
        } catch (IOException e) {
            // The IOException is replaced, so its message and cause are lost.
            throw new RawEntryReaderException("filepath == null");
        }
        this.initGenericEntryReader(entry_definition);
    }

    /**
     * Constructor for instances with attached {@link RawEntryParserInterface}.
     * @param input_datahandler The data source to be read.
     * @param parser One instance of a {@link RawEntryParserInterface}.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(DataHandler input_datahandler,
    RawEntryParserInterface<T> parser)
    throws RawEntryReaderException {
        if (null == input_datahandler) {
            throw new RawEntryReaderException("filepath == null");
        }
        try {
            this.input_stream_ = input_datahandler.getInputStream();
        } catch (IOException e) {
            throw new RawEntryReaderException("filepath == null");
        }

        if (null == parser) {
            throw new RawEntryReaderException("Specified parser is null");
        }
        this.initGenericEntryReader(parser.getFormatDefinition());
        this.parser_ = parser;
    }

    /*
     * constructors taking a DataSource
     */

    /**
     * Constructor for instances without an own parser.
     * @param datasource The data source to be read.
     * @param entry_definition The file's format description.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(DataSource datasource,
    FormatDefinitionInterface entry_definition)
    throws RawEntryReaderException {
        if (null == datasource) {
            throw new RawEntryReaderException("filepath == null");
        }
        try {
            this.input_stream_ = datasource.getInputStream();
        } catch (IOException e) {
            throw new RawEntryReaderException(e.getMessage());
        }
        this.initGenericEntryReader(entry_definition);
    }

    /**
     * Constructor for instances with attached {@link RawEntryParserInterface}.
     * @param datasource The data source to be read.
     * @param parser One instance of a {@link RawEntryParserInterface}.
     * @throws RawEntryReaderException Thrown when an error occur during
     *                                 initialization.
     */
    public EntryReader(DataSource datasource,
    RawEntryParserInterface<T> parser)
    throws RawEntryReaderException {
        if (null == datasource) {
            throw new RawEntryReaderException("filepath == null");
        }
        try {
            this.input_stream_ = datasource.getInputStream();
        } catch (IOException e) {
            throw new RawEntryReaderException(e.getMessage());
        }

        if (null == parser) {
            throw new RawEntryReaderException("Specified parser is null");
        }
        this.initGenericEntryReader(parser.getFormatDefinition());
        this.parser_ = parser;
    }

    /*
    * constructors taking filenames as String
    */

    /**
     * Constructor for instances without an own parser. The entry definition
     * tells the reader which kind of format parse.
     * @param file_path The name of the file to be read.
     * @param entry_definition The file's format description.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     */
    public EntryReader(String file_path,
    FormatDefinitionInterface entry_definition) throws RawEntryReaderException, FileNotFoundException {
        this.input_stream_ = EntryReader.createFileInputStream(file_path);
        this.initGenericEntryReader(entry_definition);
    }

    /**
     * Constructor for instances with an attached parser. The parser tells the
     * constructor which kind of file to read.
     * @param file_path The name of the file to be read.
     * @param parser single instance of a {@link RawEntryParserInterface}
     *        implementation for raw entry parsing.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     */
    public EntryReader(String file_path,
    RawEntryParserInterface<T> parser) throws RawEntryReaderException, FileNotFoundException {
        // The stream is opened before the parser is checked, so a null parser leaves an open file
        // stream behind.
        this.input_stream_ = EntryReader.createFileInputStream(file_path);
        if (null == parser) {
            throw new RawEntryReaderException("Specified parser is null");
        }
        this.initGenericEntryReader(parser.getFormatDefinition());
        this.parser_ = parser;
    }

    /*
     * constructors taking File
     */
    /**
     * Constructor for instances without an own parser. The entry definition
     * tells the reader which kind of format parse.
     * @param entryfile The file to be read.
     * @param entry_definition Entry definition which describes the file's
     *        format.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     */
    public EntryReader(File entryfile,
    FormatDefinitionInterface entry_definition) throws RawEntryReaderException, FileNotFoundException {
        this(entryfile, entry_definition, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Constructor for instances with an attached parser. The parser tells the
     * constructor which kind of file to read.
     * @param entryfile The file to be read.
     * @param parser single instance of a {@link RawEntryParserInterface}
     *        implementation for raw entry parsing.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     */
    public EntryReader(File entryfile,
    RawEntryParserInterface<T> parser) throws RawEntryReaderException, FileNotFoundException {
        this(entryfile, parser, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Constructor for instances without an own parser. The entry definition
     * tells the reader which kind of format parse.
     * @param entryfile The file to be read.
     * @param entry_definition The file's format description.
     * @param buffer_size The size of the read buffer.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     * @exception FileNotFoundException Exception thrown when the file cannot
     *            be opened.
     */
    public EntryReader(File entryfile,
    FormatDefinitionInterface entry_definition,
    int buffer_size) throws RawEntryReaderException, FileNotFoundException {
        // This must be set before initGenericEntryReader, which creates the buffered reader with
        // this size.
        this.buffer_size = buffer_size;
        this.input_stream_ = EntryReader.createFileInputStream(entryfile);
        this.initGenericEntryReader(entry_definition);
    }

    /**
     * Constructor for instances with an attached parser. The parser tells the
     * constructor which kind of file to read.
     * @param entryfile The file to be read.
     * @param parser single instance of a {@link RawEntryParserInterface}
     *        implementation for raw entry parsing.
     * @param buffer_size The size of the read buffer.
     * @exception RawEntryReaderException Exception thrown when an error occur
     *            during initialization.
     * @exception FileNotFoundException Exception thrown when the file cannot
     *            be opened.
     */
    public EntryReader(File entryfile,
    RawEntryParserInterface<T> parser,
    int buffer_size) throws RawEntryReaderException, FileNotFoundException {
        this.buffer_size = buffer_size;
        this.input_stream_ = EntryReader.createFileInputStream(entryfile);
        if (null == parser) {
            throw new RawEntryReaderException("Specified parser is null");
        }
        this.initGenericEntryReader(parser.getFormatDefinition());
        this.parser_ = parser;
    }

    /**
     * Initializes EntryReader by creating the buffer and setting the internal
     * reference to the currently processed entry to zero.
     *
     * @param entry_definition Defines the format which is to be parsed here.
     * @exception RawEntryReaderException Thrown when an exception occur during
     *                                    file initialization.
     */
    protected void initGenericEntryReader(FormatDefinitionInterface entry_definition) throws RawEntryReaderException {

        if (null == entry_definition || null == this.input_stream_) {
            throw new RawEntryReaderException("Specified FormatDefinitionInterface or file is null");
        }
        try {
            // use BufferedRAFReader to read lines and get
            // file pointer offsets (startPosition / endPosition) correctly
    	    // we use a InputStreamReader to wrap the InputStream into a Reader
            this.in = new BufferedRAFReader(new InputStreamReader(
            this.input_stream_), buffer_size);
            // Line termination is checked before any readLine, because the file pointer offsets
            // depend on the terminator length.
            this.in.checkLineTermination();
            this.entry_definition_ = entry_definition;

            // This is cached once; next() reads the flag on every line.
            this.start_delimited_ = entry_definition_.isStartDelimited();

            String line = null;
            this.startPosition = 0;
            this.endPosition = 0;

            // read header if there is any
            //
            if (entry_definition_.hasHeader()) {

                line = this.jumpOverHeader();

            } else {
                // initialize parsing
                line = this.in.readLine();

            }

            // On empty input content_ stays null, and next() then fails inside its catch and
            // returns null.
            if (null != line) {
                // store first line of first entry
                this.content_ = new StringBuilder();
                // The line that ended the header (or the first line) is buffered, so next() sees
                // it as the first line of the first entry.
                this.content_.append(line + "\n");
                this.endPosition = this.in.getFilePointer() - 1;
            }

            // Count of entries handed out by next(); it rises only when a delimiter closes an
            // entry, not for the last entry at end of input.
            this.currentEntry = 0;

        } catch (FileNotFoundException e) {
            throw new RawEntryReaderException("initGenericEntryReader failed! Reason: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new RawEntryReaderException("initGenericEntryReader failed! Reason: " + e.getMessage(), e);
        }
    }

    /**
     * Reads the number of header lines from the input via {@link EntryReader#in}.
     * The header is added in the list {@link EntryReader#header} and the file
     * reference is updated.
     *
     * @throws RawEntryReaderException Thrown when an error occur while reading
     *                                 the file.
     * @return The first line which is not a header line.
     */
    private String jumpOverHeader() throws RawEntryReaderException {
        try {
            this.header = new ArrayList<String>();
            String line = null;
            // -1 means the number of header lines is not defined
            if(-1 != this.entry_definition_.getNHeaderLines()) {
	            // The loop runs getNHeaderLines() + 1 times: the extra read fetches the first
	            // entry line, which is returned but not put into the header. With 2 header lines,
	            // lines 0 and 1 are stored and line 2 starts the first entry.
	            for (int i = 0; i <= this.entry_definition_.getNHeaderLines() && (line = this.in.readLine()) != null; i++) {
	            	// The offsets track the line just read, so after the loop startPosition points
	            	// at the first entry line and not at the header.
	            	this.startPosition = endPosition + 1;
	            	if(i < this.entry_definition_.getNHeaderLines())
	            		this.header.add(line);
	    		    // Subtracting 1 makes endPosition the offset of the last byte read, so the
	    		    // next start is endPosition + 1 and a length is end - start + 1.
	    		    this.endPosition = this.in.getFilePointer() - 1; //important
	            }
	            // If input ends before that extra line, the header count is treated as wrong, even
	            // when the header alone filled the input exactly.
	            if(null == line) // end of file
	            	throw new RawEntryReaderException ("initGenericEntryReader failed! Reason: number of header lines was incorrect.");
            } else if(FormatDefinitionInterface.UNDEF_HEADER_DELIMITER != this.entry_definition_.getHeaderDelimiter()) {
            	// Header lines are read while they start with the delimiter; the first line that
            	// does not match is returned as the first entry line.
            	while((line = this.in.readLine()) != null && line.startsWith(this.entry_definition_.getHeaderDelimiter())) {
            		this.header.add(line);
            		this.endPosition = this.in.getFilePointer() - 1; //important
            	}
       	     	// This is set once after the loop, so it also holds when there are no header lines
       	     	// at all: endPosition stays 0 and the start becomes 1.
       	     	this.startPosition = endPosition + 1;
            } else {
            	// Without a line count or a delimiter the header length can't be known, so
            	// construction fails.
            	throw new RawEntryReaderException ("initGenericEntryReader failed! Reason: Neither number of header lines nor header delimiter is specified");
            }
            return line;
        } catch (IOException e) {
            throw new RawEntryReaderException ("initGenericEntryReader failed! Reason: "+e.getMessage(), e);
        }
    }

    /**
     * Return next block of the input file as new {@link RawEntry} instance.
     *
     * @return RawEntry instance containing the next entry of the file, or
     *         <code>null</code> if there is none or an error occurred.
     */
    public RawEntry next () throws RawEntryReaderException {
        RawEntry result = null;
        try {
            String line = null;

            // read all lines until one entry is complete
            while((line = in.readLine()) != null) {

                // With start delimiting, any line that does not begin with the delimiter joins the
                // current entry. Without it, each line closes the previous buffer and starts a new
                // one.
                if(this.start_delimited_ &&
                !line.startsWith(this.entry_definition_.getEntryDelimiter())) {
                    this.content_.append(line + "\n");
                    this.endPosition = this.in.getFilePointer() - 1;

                } else {
                    // Length is end - start + 1 in bytes. For example, start 100 and end 249 give
                    // 150. Going through parseInt throws, and so returns null, when the span
                    // exceeds the int range.
                    result = new RawEntry(content_.toString(),
                    this.startPosition,
                    Integer.parseInt("" + (this.endPosition - this.startPosition))+1);

                    content_.toString();

                    // set start offset for the next entry
                    this.startPosition = this.endPosition + 1;

                    // remember current entry
                    this.currentEntry++;

                    // reset buffer
                    content_.setLength(0);

                    // The delimiter line is kept as the first line of the next entry instead of
                    // being dropped.
                    content_.append(line + "\n");
                    break;
                }

            }

            // Done after the loop, so endPosition covers everything read so far, including the
            // delimiter line that starts the next entry.
            this.endPosition = this.in.getFilePointer() - 1;

            // at end of input, return the remaining buffered entry
            //
            if (null == line && this.content_.length() > 0) {
                result = new RawEntry(this.content_.toString(),
                this.startPosition,
                Integer.parseInt("" + (this.endPosition - this.startPosition))+1);

                this.content_.setLength(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Returns the data of the next raw entry as a parsed entry using the
     * default parser instance. This method has to be used when a Reader instance
     * with a parser attached is used.
     * @return The next parsed entry or <code>null</code> if there is none.
     * @throws RawEntryReaderException Exception thrown when no parser is set
     *         or the entry cannot be parsed.
     * @see #next()
     */
    public T nextParsedEntry() throws RawEntryReaderException {
        // This needs a parser set through a constructor; readers built with only a format
        // definition always throw here.
        if (null != this.parser_) {
            RawEntry next = this.next();
            if (null == next) {
                return null;
            }
            try {
                return this.parser_.parseEntry(next);
            } catch (EntryCreationException e) {
                throw new RawEntryReaderException(e);
            }
        }
        throw new RawEntryReaderException("Parser is not set.");
    }

    /** closes <code>Reader</code> instance */
    public void close() throws IOException {
        // Closing the reader also closes the wrapped input stream.
        this.in.close();
    }

    /**
     * Returns <code>FileInputStream</code> instance for specified
     * file path string; throws if the file path string is null.
     */
    protected static FileInputStream createFileInputStream(String file_path)
    throws FileNotFoundException, RawEntryReaderException {
        FileInputStream ret_value = null;
        if (null != file_path) {
            ret_value = new FileInputStream(new File(file_path));
            return ret_value;
        }
        throw new RawEntryReaderException("file_path is null");
    }

    /**
     * Returns FileInputStream instance for specified File instance;
     * throws if the file object is null.
     */
    protected static FileInputStream createFileInputStream(File entryfile)
    throws FileNotFoundException, RawEntryReaderException {
        FileInputStream ret_value = null;
        if (null != entryfile) {
            ret_value = new FileInputStream(entryfile);
            return ret_value;
        }
        throw new RawEntryReaderException("entryfile is null");
    }

    /**
     * Returns the parser instance.
     * @return <code>RawEntryParserInterface<T></code> instance if set or null.
     */
    public RawEntryParserInterface<T> getParser() {
        return this.parser_;
    }

    /**
     * Returns the line number of the currently read line.
     * @return Line number of the currently read line.
     *
     * @see BufferedRAFReader#getCurrentLine()
     */
    public int getCurrentLineNumber() {
        return this.in.getCurrentLine();
    }

    /**
     * Returns the length of the header which is read.
     * @return The length of the header which is read.
     */
    public long getHeaderLength() {
        long ret = 0L;
        // This throws if the format has no header, because the list is created only in
        // jumpOverHeader. The sum counts characters without terminators, not bytes.
        for(String line : this.header) {
            ret += line.length();
        }
        return ret;
    }

    /**
     * Returns the read header.
     * @return The read header. The return list is a (shallow) clone of the
     *      source list.
     */
    public List<String> getHeader() {
        // The copy keeps callers from changing the stored header; like getHeaderLength, it fails
        // when no header was read.
        return new ArrayList<String>(this.header);
    }
}
