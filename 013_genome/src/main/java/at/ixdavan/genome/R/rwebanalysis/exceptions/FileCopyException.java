/*
 * Only the empty constructor logs. A String message becomes a plain Throwable that is stored as
 * the root cause.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class FileCopyException extends BaseException {
    public FileCopyException() {
        super();
    }

    public FileCopyException(String msg) {
        super(new Throwable(msg));
    }

    public FileCopyException(Throwable t) {
        super(t);
    }
}
