package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

/**
 * Exception for when there is not enough memory for the desired action.
 */
public class OutOfMemoryException extends BaseException
{

    public OutOfMemoryException()
    {

    }

    public OutOfMemoryException(StackTraceElement[] stacktrace)
    {
        super.setStackTrace(stacktrace);
    }

    public OutOfMemoryException(Throwable rootCause)
    {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }

    /**
     * The text is passed to BaseException.log; it is not the exception message, so getMessage does
     * not return it.
     */
    public OutOfMemoryException(String cause)
    {
        super.log(cause);
    }
}
