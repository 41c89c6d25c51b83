/*
 * BaseException subtype offering three constructors: empty, adopting a supplied stack trace, or
 * storing a root cause in the inherited rootCause field.
 */
package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

public class ServerNotAvailableException extends BaseException
{

    public ServerNotAvailableException()
    {

    }

    public ServerNotAvailableException(StackTraceElement[] stacktrace)
    {
        super.setStackTrace(stacktrace);
    }

    public ServerNotAvailableException(Throwable rootCause)
    {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }

}
