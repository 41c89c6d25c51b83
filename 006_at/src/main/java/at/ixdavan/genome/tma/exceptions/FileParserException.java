package at.ixdavan.genome.tma.exceptions;

/**
 * Thrown when an uploaded CSV file cannot be read or does not have the expected layout (header
 * fields, number of lines); the message says what is wrong.
 */
public class FileParserException
    extends Exception
{
    public FileParserException(String message)
    {
        // Only the message is kept; no cause or row number is attached.
        super(message);
    }
}
