package at.ixdavan.genome.tma.csvparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads comma separated values (quoted fields, escapes, comment lines, another delimiter on
 * request); the parsing is done by the Ostermiller utilities' CSV parser.
 */
public class CSVParser implements CSVParse
{
    /**
     * Every call below is passed to this one Ostermiller parser; this class keeps no parsing state
     * of its own.
     */
    private com.Ostermiller.util.CSVParser parser_;

    public CSVParser(InputStream in)
    {
        parser_ = new com.Ostermiller.util.CSVParser(in);
    }

    public CSVParser(Reader in)
    {
        parser_ = new com.Ostermiller.util.CSVParser(in);
    }

    public String nextValue() throws IOException
    {
        return parser_.nextValue();
    }

    public int lastLineNumber()
    {
        return parser_.lastLineNumber();
    }

    public String[] getLine() throws IOException
    {
        return parser_.getLine();
    }

    /**
     * Forwards to the library like lastLineNumber above; callers may use either name.
     */
    public int getLastLineNumber()
    {
        return parser_.getLastLineNumber();
    }

    public String[][] getAllValues() throws IOException
    {
        return parser_.getAllValues();
    }

    public void changeDelimiter(char delimiter) throws BadDelimeterException
    {
        try
        {
            parser_.changeDelimiter(delimiter);
        }
        catch (com.Ostermiller.util.BadDelimiterException ex)
        {
            // The library's exception is turned into this package's own type, so CSVParse callers
            // never see the Ostermiller class; only the message is carried over, not the cause.
            throw new BadDelimeterException(ex.getMessage());
        }
    }

    /**
     * Lines that start with one of these characters are skipped.
     */
    public void setCommentStart(String commentDelims)
    {
        parser_.setCommentStart(commentDelims);
    }

    /**
     * A backslash followed by escapes.charAt(i) is read as replacements.charAt(i).
     */
    public void setEscapes(String escapes, String replacements)
    {
        parser_.setEscapes(escapes, replacements);
    }
}
