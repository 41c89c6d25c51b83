/*
 * Describes the Greengenes flat-file layout to a generic entry reader: each entry starts with a
 * BEGIN line, which is also the entry delimiter; there is no second delimiter and no file header.
 * A file counts as valid when its first line is that marker.
 */
package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class GreenGenesFormat implements FormatDefinitionInterface
{
    public static int fieldCount = 15;

    public boolean isBeginMarkerRequired()
    {
        return true;
    }

    public String getStartMarker()
    {
        return "BEGIN";
    }

    /**
     * The start marker that is required also delimits entries, so both answers are kept tied
     * together.
     */
    public boolean isStartDelimited()
    {
        return isBeginMarkerRequired();
    }

    public String getEntryDelimiter()
    {
        return getStartMarker();
    }

    public String getSndEntryDelimiter()
    {
        return null;
    }

    public boolean hasHeader()
    {
        return false;
    }

    public int getNHeaderLines()
    {
        // UNDEF_NO_HEADER_LINES and UNDEF_HEADER_DELIMITER come from FormatDefinitionInterface and
        // are returned because hasHeader is false.
        return UNDEF_NO_HEADER_LINES;
    }

    public String getHeaderDelimiter()
    {
        return UNDEF_HEADER_DELIMITER;
    }

    /**
     * A Greengenes file starts with the start marker line.
     */
    public boolean validateFile(File file) throws IOException
    {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try
        {
            String line = reader.readLine();
            // Surrounding whitespace is ignored, so the line " BEGIN " passes; an empty file gives
            // a null first line and is invalid. FileReader reads with the platform default
            // charset.
            return line != null && line.trim().equals(getStartMarker());
        }
        finally
        {
            // The finally block closes the reader even when reading throws.
            reader.close();
        }
    }
}
