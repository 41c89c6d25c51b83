/*
 * Exception type whose three constructors all log through BaseException. The String constructor
 * stores its text as the message key, not as Throwable's message, so getMessage stays null.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class CalculationFailedException extends BaseException {

    public CalculationFailedException(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public CalculationFailedException() {
        super();
    }

    public CalculationFailedException(String message) {
        this.setMessageKey(message);
    }
}
