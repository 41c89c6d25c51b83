package at.ixdavan.genome.tma.csvparser;

/**
 * Checked exception, so every method that throws it must declare it and callers must catch or
 * rethrow it.
 */
public class BadDelimeterException
        extends Exception
{

	/**
     * constructor for the Bad Delimiter Exception
     *
     * @param message message describing the exception
     */
    public BadDelimeterException(String message)
    {
        super(message);
    }

    /**
     * constructor for the Bad Delimiter Exception
     *
     */
    public BadDelimeterException()
    {
        super();
    }
}
