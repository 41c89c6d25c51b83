/*
 * Exception type whose two constructors both log an error.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class AuthenticationException extends BaseException {

    /**
     * This constructor implicitly runs BaseException's no-argument constructor, which logs, before
     * it stores the cause.
     */
    public AuthenticationException(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public AuthenticationException() {
        super();
    }


}
