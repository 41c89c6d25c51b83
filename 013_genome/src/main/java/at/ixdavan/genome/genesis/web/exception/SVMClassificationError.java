/*
 * BaseException subtype built empty, from a stack trace, from a root cause, or from a text.
 */
package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

public class SVMClassificationError extends BaseException
{

    public SVMClassificationError()
    {

    }

    public SVMClassificationError(StackTraceElement[] stacktrace)
    {
        super.setStackTrace(stacktrace);
    }

    public SVMClassificationError(Throwable rootCause)
    {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }

    public SVMClassificationError(String cause)
    {
        // Passes the text to the inherited log method; this constructor sets no root cause or
        // trace.
        super.log(cause);
    }


}
