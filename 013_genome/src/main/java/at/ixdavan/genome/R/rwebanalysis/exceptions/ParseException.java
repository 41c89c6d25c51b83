/*
 * Only the no-argument constructor logs. The cause constructor passes the cause straight through.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class ParseException extends BaseException {

  public ParseException(Throwable rootCause){
    super(rootCause);
  }

  public ParseException(){
    super();
  }
}
