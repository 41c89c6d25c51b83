/*
 * Reads FASTQ entries one at a time from an input stream, a file path, a File or a DataSource, and
 * returns each as a RawEntry of raw text for the parser held by EntryReader. The path and File
 * constructors open gzip-compressed input directly and fall back to a plain stream otherwise.
 * Between calls, next() keeps the header of the following entry in content_. Each call collects
 * lines until a further header and returns what came before it; at end of input it returns the
 * last buffered entry and then null. To tell a real header from a quality line that starts with
 * the same character, next() measures the sequence length when the second delimiter appears and
 * counts quality characters down from it.
 */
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

public class FastqReader extends EntryReader<FastqSequence>
{
    /**
     * Last entry returned by next and read by the accessors below; it becomes null once input is
     * exhausted.
     */
    private RawEntry  current_entry_      = null;
    /**
     * Passed to in.mark at each next call, whose later reset re-reads the sequence lines from that
     * mark; constructors without a limit keep 500.
     */
    private int       read_ahead_limit_   = 500;

    // Constructors

    public FastqReader(InputStream input_stream) throws RawEntryReaderException
    {
        super(input_stream, new FastqFormatDefinition());
    }

    public FastqReader(InputStream input_stream, RawEntryParserInterface<FastqSequence> parser) throws RawEntryReaderException
    {
        super(input_stream, parser);
    }

    public FastqReader(InputStream input_stream, int read_ahead_limit) throws RawEntryReaderException
    {
        super(input_stream, new FastqFormatDefinition());
        read_ahead_limit_   = read_ahead_limit;
    }

    public FastqReader(InputStream input_stream, RawEntryParserInterface<FastqSequence> parser, int read_ahead_limit) throws RawEntryReaderException
    {
        super(input_stream, parser);
        read_ahead_limit_   = read_ahead_limit;
    }

    /**
     * GZIPInputStream reads the gzip header while it is built and throws an IOException if the
     * header is absent. Any IOException, including one from opening the file, leads to a second,
     * plain open of the same path.
     */
    public FastqReader(String file_path) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file_path));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file_path);
        }

        initGenericEntryReader(new FastqFormatDefinition());
    }

    public FastqReader(String file_path, RawEntryParserInterface<FastqSequence> parser) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file_path));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file_path);
        }

        // The parser check comes after the stream is opened, and parser_ is set before
        // initGenericEntryReader runs.
        if (parser == null)
        {
            throw new RawEntryReaderException("Specified parser is null.");
        }

        parser_ = parser;

        initGenericEntryReader(new FastqFormatDefinition());
    }

    public FastqReader(String file_path, int read_ahead_limit) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file_path));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file_path);
        }

        initGenericEntryReader(new FastqFormatDefinition());
        // Set after initialisation, replacing the 500 default.
        read_ahead_limit_   = read_ahead_limit;
    }

    public FastqReader(String file_path, int read_ahead_limit, RawEntryParserInterface<FastqSequence> parser) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file_path));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file_path);
        }

        if (parser == null)
        {
            throw new RawEntryReaderException("Specified parser is null.");
        }

        parser_ = parser;

        initGenericEntryReader(new FastqFormatDefinition());
        read_ahead_limit_   = read_ahead_limit;
    }

    public FastqReader(File file) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file);
        }

        initGenericEntryReader(new FastqFormatDefinition());
    }

    public FastqReader(File file, RawEntryParserInterface<FastqSequence> parser) throws FileNotFoundException, RawEntryReaderException
    {
        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file);
        }

        if (parser == null)
        {
            throw new RawEntryReaderException("Specified parser is null.");
        }

        parser_ = parser;

        initGenericEntryReader(new FastqFormatDefinition());
    }

    public FastqReader(File file, int read_ahead_limit) throws FileNotFoundException, RawEntryReaderException
    {
        // Only these two File constructors check for a null file up front; the others pass it
        // straight to createFileInputStream.
        if (file == null)
        {
            throw new RawEntryReaderException("file == null");
        }

        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file);
        }

        initGenericEntryReader(new FastqFormatDefinition());
        read_ahead_limit_   = read_ahead_limit;
    }

    public FastqReader(File file, int read_ahead_limit, RawEntryParserInterface<FastqSequence> parser) throws FileNotFoundException, RawEntryReaderException
    {
        if (file == null)
        {
            throw new RawEntryReaderException("file == null");
        }

        try
        {
            input_stream_ = new GZIPInputStream(createFileInputStream(file));
        }
        catch (IOException e)
        {
            input_stream_ = createFileInputStream(file);
        }

        if (parser == null)
        {
            throw new RawEntryReaderException("Specified parser is null.");
        }

        parser_ = parser;

        initGenericEntryReader(new FastqFormatDefinition());
        read_ahead_limit_   = read_ahead_limit;
    }

    /**
     * The DataSource constructors leave opening the input to EntryReader.
     */
    public FastqReader(DataSource datasource) throws RawEntryReaderException
    {
        super(datasource, new FastqFormatDefinition());
    }

    public FastqReader(DataSource datasource, RawEntryParserInterface<FastqSequence> parser) throws RawEntryReaderException
    {
        super(datasource, parser);
    }

    public FastqReader(DataSource datasource, int read_ahead_limit) throws RawEntryReaderException
    {
        super(datasource, new FastqFormatDefinition());
        read_ahead_limit_   = read_ahead_limit;
    }

    public FastqReader(DataSource datasource, int read_ahead_limit, RawEntryParserInterface<FastqSequence> parser) throws RawEntryReaderException
    {
        super(datasource, parser);
        read_ahead_limit_   = read_ahead_limit;
    }

    /**
     * Reads lines until the next entry header and returns the entry collected so far; returns null
     * at the end of input and throws on an I/O error.
     */
    @Override
    public RawEntry next() throws RawEntryReaderException
    {
        try
        {
            // seqLength stays 0 while sequence lines are read. Once the second delimiter line is
            // met it holds the base count, and quality lines then count it down.
            String line = null;
            long seqLength = 0,
                 seqStartPosition = in.getFilePointer();

            in.mark(read_ahead_limit_);

            while ((line = in.readLine()) != null)
            {
                // Handled only for the first second-delimiter line of an entry: the block from the
                // mark up to endPosition, the end of the previous line, is re-read to count bases.
                if (line.startsWith(entry_definition_.getSndEntryDelimiter()) && seqLength == 0)
                {
                    char[] sequence = new char[(int) (endPosition - seqStartPosition)];

                    in.reset();
                    in.read(sequence, 0, (int) (endPosition - seqStartPosition));

                    // Example: the re-read block "ACGT\nAC" has 7 characters with one newline, so
                    // seqLength is 6.
                    seqLength = sequence.length - StringUtils.count(sequence, '\n');

                    // Moves past the delimiter line again, adding twice the getLineTermination
                    // value to its length.
                    in.skip(line.length() + 2*in.getLineTermination());
                }
                else
                {
                    // A line starting with the entry delimiter ends the entry only while seqLength
                    // is 0, so a quality line beginning with that character is not taken for a
                    // header.
                    if (line.startsWith(entry_definition_.getEntryDelimiter()) && seqLength == 0)
                    {
                        // The text gathered so far becomes the returned entry, and startPosition
                        // moves on by its length in characters.
                        current_entry_ = new RawEntry(content_.toString(), startPosition, content_.length());
                        startPosition += content_.length();
                        currentEntry++;
                        content_ = new StringBuffer();

                        // The new header seeds the next entry's buffer; the break skips the append
                        // below, so it is not added twice.
                        content_.append(line + "\n");

                        break;
                    }
                    else if (seqLength != 0)
                    {
                        int len = line.length();

                        // readLine strips the terminator, so normally the whole line length is
                        // subtracted; e.g. 6 remaining and a 6-character quality line bring it to
                        // 0, after which the next header ends the entry.
                        seqLength -= (len - StringUtils.count(line.toCharArray(), '\n'));

                        if (seqLength < 0)
                        {
                            throw new RawEntryReaderException("Problem reading content '" + content_ +
                                    "' - Quality length must not be longer than its sequence length.");
                        }
                    }
                }

                content_.append(line + "\n");
                // Records where the latest line ends, for the re-read at the next second-delimiter
                // line.
                endPosition = in.getFilePointer() - 1;
            }

            // content_ is null only after the last entry has been returned below, so any later
            // call returns null.
            if (line == null && content_ == null)
            {
                current_entry_ = null;
            }
            else
            {
                if (line == null)
                {
                    // At end of input the buffered last entry is returned and the buffer is
                    // cleared.
                    current_entry_ = new RawEntry(content_.toString(), startPosition, content_.length());
                    content_ = null;
                }
            }
        }
        catch (IOException e)
        {
            // I/O errors are rethrown as RawEntryReaderException with their message only; the
            // cause is not attached.
            throw new RawEntryReaderException("Problem reading input: " + e.getMessage());
        }

        return current_entry_;
    }

    public String[] getAccessionsOfCurrentEntry()
    {
        // Returns null unless the parser is a GenericFastqParser and an entry is current; the
        // entry text is parsed again on each call.
        if( parser_ instanceof GenericFastqParser && current_entry_ != null)
        {
            GenericFastqParser
                generic_fastq_parser_ = (GenericFastqParser) parser_;

            return generic_fastq_parser_.getAccessions(current_entry_.getContent());
        }
        return null;
    }

    public String[] getDescriptionsOfCurrentEntry()
    {
        if( parser_ instanceof GenericFastqParser && current_entry_ != null)
        {
            GenericFastqParser
                generic_fastq_parser_ = (GenericFastqParser) parser_;

            return generic_fastq_parser_.getDescriptions(current_entry_.getContent());
        }
        return null;
    }

    public String getCompleteContentOfCurrentEntry()
    {
        if( current_entry_ == null)
        {
            return null;
        }

        // trim drops surrounding whitespace, including the final newline that next appends.
        return current_entry_.getContent().trim();
    }
}
