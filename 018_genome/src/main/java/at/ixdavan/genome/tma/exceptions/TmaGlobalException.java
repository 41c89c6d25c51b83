package at.ixdavan.genome.tma.exceptions;

/**
 * Checked exception that can wrap a lower-level cause, so the original stack trace stays reachable
 * through getCause().
 */
public class TmaGlobalException
    extends Exception

{
    /**
     * Constructs a <code>Exception</code> with the specified detail cause.
     * @param cause the cause
     */
    public TmaGlobalException(Throwable cause)
    {
        // Without a message, the detail message is taken from cause.toString(), or is null when
        // cause is null.
        super(cause);
    }


    /**
     * Constructs a <code>TmaGlobalException</code> with the specified detail message
     * and cause.
     * @param message the detail message
     * @param cause the cause
     */
    public TmaGlobalException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a <code>TmaGlobalException</code> with the specified detail message.
     *
     * @param message the <code>String</code> that contains a detailed message
     */
    public TmaGlobalException(String message)
    {
        super(message);
    }

    /**
     * Constructs a <code>TmaGlobalException</code> with no detail message.
     */
    public TmaGlobalException()
    {
        // getMessage() and getCause() both return null here.
        super();
    }
}
