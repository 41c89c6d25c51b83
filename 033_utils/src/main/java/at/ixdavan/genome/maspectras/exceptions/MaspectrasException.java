package at.ixdavan.genome.maspectras.exceptions;

/**
 * Failure of a MASPECTRAS business operation or of reaching the MASPECTRAS service.
 */
public class MaspectrasException extends Exception
{
    public MaspectrasException(String message)
    {
        super(message);
    }

    /**
     * As with Exception, the message is taken from the cause.
     */
    public MaspectrasException(Throwable cause)
    {
        super(cause);
    }
}
