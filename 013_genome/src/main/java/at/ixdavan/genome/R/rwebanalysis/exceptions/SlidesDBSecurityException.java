/*
 * Both constructors log through BaseException's no-argument constructor, and the Throwable one
 * then stores the root cause.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class SlidesDBSecurityException extends BaseException {
    public SlidesDBSecurityException(Throwable rootCause){
      this.rootCause=rootCause;
    }

    public SlidesDBSecurityException(){
        super();
    }
}
