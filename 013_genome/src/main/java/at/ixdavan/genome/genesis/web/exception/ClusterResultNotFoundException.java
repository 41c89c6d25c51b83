/*
 * Extends BaseException with three constructors: an empty one, one that adopts a given stack
 * trace, and one that keeps a root cause.
 */
package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

/**
 * Exception for a cluster result that was not found.
 */
public class ClusterResultNotFoundException extends BaseException
{

    public ClusterResultNotFoundException()
    {

    }

    public ClusterResultNotFoundException(StackTraceElement[] stacktrace)
    {
        // Throwable.setStackTrace replaces the trace captured at construction; a null array throws
        // NullPointerException.
        super.setStackTrace(stacktrace);
    }

    public ClusterResultNotFoundException(Throwable rootCause)
    {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }
}
