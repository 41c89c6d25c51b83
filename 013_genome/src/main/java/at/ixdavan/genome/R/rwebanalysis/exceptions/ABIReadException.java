/*
 * Exception type. Both constructors log an error through BaseException's no-argument constructor,
 * and one of them also stores a root cause.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class ABIReadException extends BaseException {
    public ABIReadException(Throwable rootCause){
      this.rootCause=rootCause;
    }

    public ABIReadException(){
        super();
    }
}
