/*
 * A checked exception. Creating it logs an error through BaseException.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class LRuntimeException extends BaseException {

    public LRuntimeException() {
        super();
    }

}
