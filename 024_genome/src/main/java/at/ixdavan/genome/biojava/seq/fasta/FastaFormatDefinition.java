package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * FASTA: every entry starts with a header line beginning with '>', followed by the lines of
 * its sequence. There is no file header.
 */
public class FastaFormatDefinition implements FormatDefinitionInterface
{

    public static final String ENTRY_DELIMITER = ">";

    public String getEntryDelimiter()
    {
        return ENTRY_DELIMITER;
    }

    public String getSndEntryDelimiter()
    {
        return null;
    }

    public boolean isStartDelimited()
    {
        // Entries begin at the delimiter rather than end at it.
        return true;
    }

    public boolean hasHeader()
    {
        return false;
    }

    public int getNHeaderLines()
    {
        return FormatDefinitionInterface.UNDEF_NO_HEADER_LINES;
    }

    public String getHeaderDelimiter()
    {
        return FormatDefinitionInterface.UNDEF_HEADER_DELIMITER;
    }

    /**
     * A FASTA file starts (after blank lines) with a header line and the line after it is no
     * header line.
     */
    public boolean validateFile(File file) throws IOException
    {
        BufferedReader reader = openFile(file);
        try
        {
            String line = reader.readLine();
            // Leading blank lines are skipped before the first header is expected.
            while (line != null && line.trim().length() == 0)
            {
                line = reader.readLine();
            }
            if (line == null || !line.startsWith(ENTRY_DELIMITER))
            {
                return false;
            }
            line = reader.readLine();
            // A header followed directly by the end of the file or by another header fails, so the
            // first entry must have a sequence line.
            return line != null && !line.startsWith(ENTRY_DELIMITER);
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * Opens the file as text; a gzipped file is decompressed.
     */
    private static BufferedReader openFile(File file) throws IOException
    {
        InputStream in;
        try
        {
            in = new GZIPInputStream(new FileInputStream(file));
        }
        catch (IOException e)
        {
            in = new FileInputStream(file);
        }
        // The text is decoded with the platform default charset.
        return new BufferedReader(new InputStreamReader(in));
    }
}
