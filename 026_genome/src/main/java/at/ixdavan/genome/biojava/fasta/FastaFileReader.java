package at.ixdavan.genome.biojava.fasta;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * Reads a FASTA file entry by entry. A whole sequence can be kept in memory (the cache) for
 * reading stretches of it, e.g. of a chromosome file; or a stretch of the first sequence is read
 * from the file directly.
 */
public class FastaFileReader
{
    /**
     * Kept so that getSequence can open the file afresh, whatever position the entry reader has
     * reached.
     */
    private String path;

    private BufferedReader reader;

    /**
     * The header line that ended the previous entry. It is carried over, so the next read starts
     * with it instead of losing it.
     */
    private String nextHeader;

    private String cachedSequence;

    /**
     * @throws UncheckedIOException if the file can not be read (as the other methods do)
     */
    public FastaFileReader(String path)
    {
        this.path = path;
        try
        {
            this.reader = new BufferedReader(new FileReader(path));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The next entry of the file, or null at its end. With cache, its sequence is kept for
     * getSequenceFromChache.
     */
    public FastaEntry next(boolean cache)
    {
        try
        {
            return read(cache);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private FastaEntry read(boolean cache) throws IOException
    {
        String line;
        // Any lines before the first '>' are skipped. If the file has no header left, the result
        // is null.
        while (nextHeader == null)
        {
            line = reader.readLine();
            if (line == null)
            {
                return null;
            }
            if (line.startsWith(">"))
            {
                // The '>' is removed and the blanks around the header are trimmed.
                nextHeader = line.substring(1).trim();
            }
        }
        String header = nextHeader;
        nextHeader = null;
        // Each sequence line is trimmed and joined to the others, so blank lines add nothing.
        StringBuffer sequence = new StringBuffer();
        while ((line = reader.readLine()) != null)
        {
            if (line.startsWith(">"))
            {
                nextHeader = line.substring(1).trim();
                break;
            }
            sequence.append(line.trim());
        }
        // Each cached read replaces the cache. A read without cache leaves the previous sequence
        // in place.
        if (cache)
        {
            cachedSequence = sequence.toString();
        }
        return new FastaEntry(header, sequence.toString());
    }

    /**
     * A stretch of the cached sequence: length characters from the 0-based start on (fewer at the
     * end of the sequence).
     */
    public String getSequenceFromChache(int start, int length)
    {
        // If nothing is cached, or start lies past the end, the result is "". A negative start is
        // clamped to 0. Example: with 10 characters, start 8 and length 5 give only the characters
        // 8 and 9.
        if (cachedSequence == null || start >= cachedSequence.length())
        {
            return "";
        }
        return cachedSequence.substring(Math.max(0, start), Math.min(cachedSequence.length(), start + length));
    }

    /**
     * A stretch of the first sequence of the file, read from the file: length characters from
     * the 1-based position start on (fewer at the end of the sequence).
     */
    public String getSequence(long start, int length)
    {
        try
        {
            return read(start, length);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private String read(long start, int length) throws IOException
    {
        // A new handle is opened on every call and closed in finally, apart from the entry reader.
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try
        {
            String line = file.readLine();
            // Moves on to the first header, so only the first entry is read. A file without a
            // header reaches its end and gives "".
            while (line != null && !line.startsWith(">"))
            {
                line = file.readLine();
            }
            long sequenceStart = file.getFilePointer();
            line = file.readLine();
            if (line == null)
            {
                return "";
            }
            // lines of equal length: jump to the line that holds the start
            int lineLength = line.length();
            // The number of bytes in the line break. Example: a 60-character line ending in "\r\n"
            // moves the pointer by 62, so lineBreak is 2.
            long lineBreak = file.getFilePointer() - sequenceStart - lineLength;
            // Example: lineLength 60 and start 125 give skippedLines 2. The seek goes to
            // sequenceStart + 2 * 62, and position becomes 121. An empty first line means nothing
            // is skipped.
            long skippedLines = lineLength == 0 ? 0 : (start - 1) / lineLength;
            file.seek(sequenceStart + skippedLines * (lineLength + lineBreak));
            long position = skippedLines * lineLength + 1;
            StringBuffer sequence = new StringBuffer();
            // Stops once length characters are collected, at the end of the file, or at the next
            // header, so a read never runs into the second entry.
            while (sequence.length() < length && (line = file.readLine()) != null && !line.startsWith(">"))
            {
                line = line.trim();
                // On the first line read, from is start - position (125 - 121 = 4, the character
                // at position 125). After that, position is past start and from is 0.
                int from = (int) Math.max(0, start - position);
                if (from < line.length())
                {
                    // The part taken is capped by what is still missing from length.
                    sequence.append(line.substring(from, Math.min(line.length(), from + length - sequence.length())));
                }
                // position counts trimmed characters, in step with what is appended.
                position += line.length();
            }
            return sequence.toString();
        }
        finally
        {
            file.close();
        }
    }

    public void close()
    {
        try
        {
            reader.close();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
