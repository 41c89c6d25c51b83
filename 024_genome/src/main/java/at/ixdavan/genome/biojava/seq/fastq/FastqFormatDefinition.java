package at.ixdavan.genome.biojava.seq.fastq;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * FASTQ: every entry starts with a header line beginning with '@', followed by its sequence, a
 * quality header line beginning with '+' and the quality string. There is no file header.
 */
public class FastqFormatDefinition implements FormatDefinitionInterface
{

    public static final String ENTRY_DELIMITER = "@";
    public static final String QUALITY_DELIMITER = "+";

    public String getEntryDelimiter()
    {
        return ENTRY_DELIMITER;
    }

    /**
     * The quality header line that ends the sequence part of an entry.
     */
    public String getSndEntryDelimiter()
    {
        return QUALITY_DELIMITER;
    }

    public boolean isStartDelimited()
    {
        return true;
    }

    public boolean hasHeader()
    {
        return false;
    }

    public int getNHeaderLines()
    {
        // There is no file header, so the undefined constants are returned.
        return FormatDefinitionInterface.UNDEF_NO_HEADER_LINES;
    }

    public String getHeaderDelimiter()
    {
        return FormatDefinitionInterface.UNDEF_HEADER_DELIMITER;
    }

    /**
     * The first entry (after blank lines) has a header line, a sequence line, a quality header
     * line and a quality line as long as the sequence. Gzipped files are read as well.
     */
    public boolean validateFile(File file) throws IOException
    {
        BufferedReader reader = openFile(file);
        try
        {
            String header = reader.readLine();
            // Blank lines are skipped only before the first header, not inside the entry.
            while (header != null && header.trim().length() == 0)
            {
                header = reader.readLine();
            }
            // The next three lines are taken as they come, so a sequence wrapped over several
            // lines fails validation.
            String sequence = reader.readLine();
            String quality_header = reader.readLine();
            String quality = reader.readLine();
            // One quality character per base: a 50-base read needs a 50-character quality line.
            return header != null && header.startsWith(ENTRY_DELIMITER)
                && sequence != null && quality_header != null
                && quality_header.startsWith(QUALITY_DELIMITER)
                && quality != null && quality.length() == sequence.length();
        }
        finally
        {
            // Closing the reader also closes the underlying file stream.
            reader.close();
        }
    }

    /**
     * Opens the file as text; a gzipped file is decompressed.
     */
    private static BufferedReader openFile(File file) throws IOException
    {
        InputStream in;
        // The GZIPInputStream constructor reads the gzip header and throws an IOException on a
        // plain file, so the file is reopened uncompressed.
        try
        {
            in = new GZIPInputStream(new FileInputStream(file));
        }
        catch (IOException e)
        {
            in = new FileInputStream(file);
        }
        // Uses the platform default charset.
        return new BufferedReader(new InputStreamReader(in));
    }
}
