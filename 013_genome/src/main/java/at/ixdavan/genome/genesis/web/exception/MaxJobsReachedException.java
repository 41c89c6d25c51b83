/*
 * BaseException subtype that can be built empty, with a supplied stack trace, or wrapping a root
 * cause.
 */
package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

/**
 * Exception for when the maximum number of jobs is reached.
 */
public class MaxJobsReachedException extends BaseException
{

    public MaxJobsReachedException()
    {

    }

    public MaxJobsReachedException(StackTraceElement[] stacktrace)
    {
        super.setStackTrace(stacktrace);
    }

    public MaxJobsReachedException(Throwable rootCause)
    {
        System.out.println("was created.");
        // Keeps the cause in the inherited rootCause field, after printing a fixed line to
        // standard output.
        this.rootCause = rootCause;
    }
}
