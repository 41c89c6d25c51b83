package at.ixdavan.genome.biojava.exception;

/**
 * <p/>
 * Title: GenericEntryFileReaderException
 * </p>
 * <p/>
 * <p/>
 * Description: This is a generic Exception class for reading flat file databases.
 * </p>
 * <p/>
 */
public class GenericEntryFileReaderException extends Exception
        {

    /**
     * Checked exception, so callers reading flat file databases must catch or declare it. The
     * fixed serial version keeps serialized instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * GenericEntryFileReaderException
     * Default constructor
     */
    public GenericEntryFileReaderException()
    {
    }

    /**
     * GenericEntryFileReaderException
     * Generic instance constructor with the given message.
     *
     * @param s String
     */
    public GenericEntryFileReaderException( final String s )
    {
        super( s );
    }

    /**
     * GenericEntryFileReaderException
     * Generic instance constructor with the given message and cause.
     *
     * @param s  String
     * @param cause Throwable
     */
    public GenericEntryFileReaderException( final String s, final Throwable cause )
    {
        super( s, cause );
    }

    /**
     * GenericEntryFileReaderException
     * <p/>
     * Generic instance constructor.
     *
     * @param cause Throwable
     */
    public GenericEntryFileReaderException( final Throwable cause )
    {
        // The message becomes cause.toString(), or null when cause is null.
        super( cause );
    }
}
