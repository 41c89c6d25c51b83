package at.ixdavan.genome.biojava.seq.fastq.reader;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.RawEntryParserInterface;
import at.ixdavan.genome.biojava.seq.fastq.FastqFormatDefinition;
import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.activation.DataSource;

/**
 * Read a file containing DNA or protein sequence data in FASTQ format.
 *
 */
public class FastqReader	extends EntryReader<FastqSequence> {

	// constructors
	//

	/**
	 * Creates a new instance using <code>in</code> as input.
	 *
	 * @param in
	 * @throws RawEntryReaderException
	 */
	public FastqReader( InputStream in )
		throws RawEntryReaderException {
		super(in, new FastqFormatDefinition());
	}

        /**
         * Creates a new instance using <code>in</code> as input and <code>parser</code> as parser for
         * the sequences.
         *
         * @param in
         * @param parser
         * @throws RawEntryReaderException
         */
        public FastqReader(InputStream in, RawEntryParserInterface<FastqSequence> parser) throws RawEntryReaderException {
            super(in, parser);
        }

	/**
	 * Creates a new instance using <code>in</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
	 *
	 * @param in
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( InputStream in, int readAheadLimit )
		throws RawEntryReaderException {
		super(in, new FastqFormatDefinition());
		read_ahead_limit_ = readAheadLimit;
	}

	/**
	 * Creates a new instance using <code>in</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry
     * and using <code>parser</code> as parser for
     * the sequences.
	 *
	 * @param in
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
     * @param parser
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( InputStream in, RawEntryParserInterface<FastqSequence> parser, int readAheadLimit )
		throws RawEntryReaderException {
		super(in, parser);
		read_ahead_limit_ = readAheadLimit;
	}

	/**
	 * Creates a new instance using <code>file</code> as input.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param filePath
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 */
	public FastqReader( String filePath )
		throws FileNotFoundException, RawEntryReaderException {

         // Tries gzip first; the GZIPInputStream constructor reads the header and throws
         // IOException when the file is not gzip, in which case the file is opened a second time
         // as plain text.
         try {
            input_stream_ = new GZIPInputStream(createFileInputStream(filePath));
         }
         catch(IOException io) {
            // The first stream, opened for the failed gzip attempt, is not reused here; a fresh
            // stream is opened from the start of the file.
            input_stream_ = createFileInputStream(filePath);
         }

         // Input is set directly on input_stream_ instead of through super, so the reader must be
         // initialised explicitly after the stream is chosen.
         initGenericEntryReader(new FastqFormatDefinition());

        }

        /**
         * Creates a new instance using <code>file</code> as input and <code>parser</code> as parser for
         * the sequences.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         *
         * @param filePath
         * @param parser
         * @throws RawEntryReaderException
         * @throws FileNotFoundException
         */
        public FastqReader(String filePath, RawEntryParserInterface<FastqSequence> parser) throws
                FileNotFoundException, RawEntryReaderException {
            try {
                input_stream_ = new GZIPInputStream(createFileInputStream(filePath));
            } catch (IOException io) {
                input_stream_ = createFileInputStream(filePath);
            }

            // The stream is already open when a null parser is rejected, so this exception leaves
            // that stream unclosed.
            if (parser == null) {
                throw new RawEntryReaderException("Specified parser is null.");
            }
            // Assigned before initGenericEntryReader so initialisation sees the caller's parser.
            parser_ = parser;
            initGenericEntryReader(new FastqFormatDefinition());
        }

	/**
	 * Creates a new instance using <code>file</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param filePath
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( String filePath, int readAheadLimit )
		throws FileNotFoundException, RawEntryReaderException {

		try{
			input_stream_ = new GZIPInputStream(createFileInputStream(filePath));
		}
		catch(IOException io){
			input_stream_ = createFileInputStream(filePath);
		}

                initGenericEntryReader(new FastqFormatDefinition());

                // Set after initialisation; the limit takes effect only at the next call to
                // next(), where mark uses it.
                read_ahead_limit_ = readAheadLimit;

	}

	/**
	 * Creates a new instance using <code>file</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
     * If the specified file is compressed the file is automatically decompressed.
     * (Both a compressed and a non-compressed file can be read with this method.)
     * Uses <code>parser</code> as parser for the sequences.
	 *
	 * @param filePath
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
     * @param parser
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( String filePath, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
		throws FileNotFoundException, RawEntryReaderException {

		try{
			input_stream_ = new GZIPInputStream(createFileInputStream(filePath));
		}
		catch(IOException io){
			input_stream_ = createFileInputStream(filePath);
		}

        if (parser == null) {
           throw new RawEntryReaderException("Specified parser is null.");
        }
        parser_ = parser;

		initGenericEntryReader(new FastqFormatDefinition());
		read_ahead_limit_ = readAheadLimit;

	}

	/**
	 * Creates a new instance using <code>file</code> as input.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param file
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 */
	public FastqReader( File file )
		throws FileNotFoundException, RawEntryReaderException {

		try{
			input_stream_ = new GZIPInputStream(createFileInputStream(file));
		}
		catch(IOException io){
			input_stream_ = createFileInputStream(file);
		}
		initGenericEntryReader(new FastqFormatDefinition());

	}

        /**
         * Creates a new instance using <code>file</code> as input and <code>parser</code> as parser for
         * the sequences.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         *
         * @param file
         * @param parser
         * @throws RawEntryReaderException
         * @throws FileNotFoundException
         */
        public FastqReader(File file, RawEntryParserInterface<FastqSequence> parser) throws
                FileNotFoundException, RawEntryReaderException {

            try {
                input_stream_ = new GZIPInputStream(createFileInputStream(file));
            } catch (IOException io) {
                input_stream_ = createFileInputStream(file);
            }

            if (parser == null) {
                throw new RawEntryReaderException("Specified parser is null.");
            }
            parser_ = parser;

            initGenericEntryReader(new FastqFormatDefinition());

        }

	/**
	 * Creates a new instance using <code>file</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
	 *
	 * @param file
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @throws FileNotFoundException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( File file, int readAheadLimit )
		throws FileNotFoundException, RawEntryReaderException {

		// Only the File constructors that take a read-ahead limit reject a null file with this
		// explicit message.
		if( file == null ){
			throw new RawEntryReaderException("file == null");
		}

		try{
			input_stream_ = new GZIPInputStream(createFileInputStream(file));
		}
		catch(IOException io){
			input_stream_ = createFileInputStream(file);
		}
		initGenericEntryReader(new FastqFormatDefinition());
		read_ahead_limit_ = readAheadLimit;
	}

        /**
         * Creates a new instance using <code>file</code> as input, and <code>readAheadLimit
         * </code> as maximum number of bytes to read ahead to find the next entry.
         * If the specified file is compressed the file is automatically decompressed.
         * (Both a compressed and a non-compressed file can be read with this method.)
         * Uses <code>parser</code> as parser for the sequences.
         *
         * @param file
         * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
         * @param parser
         * @throws RawEntryReaderException
         * @throws FileNotFoundException
         * @see java.io.BufferedReader#mark(int)
         */
        public FastqReader( File file, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
                throws FileNotFoundException, RawEntryReaderException {

                if( file == null ){
                        throw new RawEntryReaderException("file == null");
                }

                try{
                        input_stream_ = new GZIPInputStream(createFileInputStream(file));
                }
                catch(IOException io){
                        input_stream_ = createFileInputStream(file);
                }

                if (parser == null) {
                        throw new RawEntryReaderException("Specified parser is null.");
                }
                parser_ = parser;

                initGenericEntryReader(new FastqFormatDefinition());
                read_ahead_limit_ = readAheadLimit;
        }

	/**
	 * Creates a new instance using <code>datasource</code> as input.
	 *
	 * @param datasource
	 * @throws RawEntryReaderException
	 */
	public FastqReader( DataSource datasource )
		throws RawEntryReaderException {
		super(datasource, new FastqFormatDefinition());
	}

        /**
         * Creates a new instance using <code>datasource</code> as input and <code>parser</code> as parser for
         * the sequences.
         *
         * @param datasource
         * @param parser
         * @throws RawEntryReaderException
         */
        public FastqReader(DataSource datasource, RawEntryParserInterface<FastqSequence> parser) throws
                RawEntryReaderException {
            super(datasource, parser);

        }

	/**
	 * Creates a new instance using <code>datasource</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry.
	 *
	 * @param datasource
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( DataSource datasource, int readAheadLimit )
		throws RawEntryReaderException {
		super(datasource, new FastqFormatDefinition());
		read_ahead_limit_ = readAheadLimit;
	}

	/**
	 * Creates a new instance using <code>datasource</code> as input, and <code>readAheadLimit
	 * </code> as maximum number of bytes to read ahead to find the next entry
         * and using <code>parser</code> as parser for
         * the sequences.
	 *
	 * @param datasource
	 * @param readAheadLimit maximum number of bytes to read ahead to find the next entry
         * @param parser
	 * @throws RawEntryReaderException
	 * @see java.io.BufferedReader#mark(int)
	 */
	public FastqReader( DataSource datasource, int readAheadLimit, RawEntryParserInterface<FastqSequence> parser )
		throws RawEntryReaderException {
		super(datasource, parser);
		read_ahead_limit_ = readAheadLimit;
	}

	// methods
	//
        private RawEntry current_entry_ = null;
	/**
	 * Default of 500 bytes applies to every constructor that takes no limit. It bounds how far
	 * next() may read past its mark and still reset, so a sequence block longer than this can make
	 * reset fail.
	 */
	private int	read_ahead_limit_ = 500;	// maximum number of bytes to read ahead to
						// find the next entry
	/**
	 * Returns the next entry as a <code>RawEntry</code> or <code>null</code>
	 * if no further entry exist.
	 *
	 * @throws RawEntryReaderException if an error occures while reading the file
	 */
	@Override
	public RawEntry	next()
		throws RawEntryReaderException {
		// Reads lines until the next header line starts a new record. Lines of a record are
		// collected in content_, and the header that ends it is kept as the first line of the next
		// record.
		try{
			String line = null;
			// Position where this call began reading, used later to re-read the sequence block as
			// raw characters.
			long seqStartPosition = in.getFilePointer();
			long seqLength = 0;
			// Mark here so the sequence lines can be re-read once the separator line shows where
			// they end.
			in.mark(this.read_ahead_limit_);
			char[] sequence;
			while( (line = in.readLine()) != null ){
				// detect end of sequence for quality {@code seqLength > 0}
				// this works correctly even it is possible that the quality starts with an @ or +
				if( line.startsWith(entry_definition_.getSndEntryDelimiter()) && seqLength == 0 ){
					// The cast to int limits a sequence block to Integer.MAX_VALUE characters.
					sequence = new char[(int) (this.endPosition-seqStartPosition)];
					// Jumps back to the mark to read the block in one call; if more than
					// read_ahead_limit_ bytes were read since the mark, reset can fail with
					// IOException.
					in.reset();
					in.read(sequence,0,(int)(this.endPosition-seqStartPosition));

					// Sequence length counts characters but not newlines, so wrapped sequences
					// work: "ACGT\nAC" has 7 chars, 1 newline, length 6.
					seqLength = sequence.length-StringUtils.count(sequence, '\n');
                    // skip the line
                    in.skip(line.length() + (2 * in.getLineTermination()));
				}
				else {
					// A header line counts as a new record only while seqLength is 0, so a quality
					// line starting with the header character is not taken for a new record while
					// quality is still owed.
					if( line.startsWith(entry_definition_.getEntryDelimiter()) && seqLength == 0){
						// Emits the previous record and keeps the new header in a fresh buffer. On
						// the first call content_ holds what came before the first header, which
						// can be empty.
						current_entry_ = new RawEntry(content_.toString(), startPosition, content_.length());
						startPosition += content_.length();
						currentEntry++;
						content_ = new StringBuilder();
						content_.append(line+"\n");
						break;
					}

					// calculate quality length
					if( seqLength != 0 ){
						int len = line.length();
						// count linebreaks in line and add it
						seqLength = (seqLength-len) + StringUtils.count(line.toCharArray(), '\n');
						// Quality longer than the sequence makes this negative and is rejected as
						// malformed.
						if (seqLength < 0) {
							throw new RawEntryReaderException("Problem reading content '"+content_+"' - Quality length must not be longer than its sequence length.");
						}
					}
				}
				content_.append(line+"\n");
				// Minus one so that, at the separator, endPosition - seqStartPosition covers the
				// sequence lines without the newline at the end.
				this.endPosition = in.getFilePointer()-1;
			}
			// End of input: the buffered last record is returned once, then content_ is null so
			// later calls return null.
			if (line == null){
				if( content_ == null ){
					current_entry_ = null;
				}
				else{
					current_entry_ = new RawEntry(content_.toString(), startPosition, content_.length());
					content_ = null;
				}
			}
		}
		catch(IOException e){
			throw new RawEntryReaderException("Problem reading input: " + e.getMessage());
		}
                return current_entry_;
	}

        /**
	 * Extracts the accession(s) of the current entry using the GenericFastqParser.
	 *
	 * @return String array containing the accessions or <code>null</code>
         * if the parser is not a <code>GenericFastqParser</code> or there is
         * no current entry.
	 *
	 */
        public String[] getAccessionsOfCurrentEntry() {
            // Accessions are extracted only with a GenericFastqParser; any other parser gives
            // null.
            if( (parser_ instanceof GenericFastqParser) && (current_entry_ != null) ){
                GenericFastqParser generic_fastq_parser_ = (GenericFastqParser)parser_;

                return generic_fastq_parser_.getAccessions(current_entry_.getContent());
            }
            else{
                return null;
            }
        }

        /**
	 * Extracts the description(s) of the current entry using the GenericFastqParser.
	 *
	 * @return String array containing the descriptions or <code>null</code>
         * if the parser is not a <code>GenericFastqParser</code> or there is
         * no current entry.
	 *
	 */
        public String[] getDescriptionsOfCurrentEntry() {
            if( (parser_ instanceof GenericFastqParser) && (current_entry_ != null) ){
                GenericFastqParser generic_fastq_parser_ = (GenericFastqParser)parser_;

                return generic_fastq_parser_.getDescriptions(current_entry_.getContent());
            }
            else{
                return null;
            }
        }

        /**
         * Content of the record returned by the last next(), trimmed of the newline added after
         * each line; null before the first record or after the end.
         */
        public String getCompleteContentOfCurrentEntry() {
            if (current_entry_ == null) {
                return null;
            }

            return current_entry_.getContent().trim();
        }
}
