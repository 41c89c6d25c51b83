/*
 * It has only the implicit constructor, which logs an error through BaseException.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class SessionExpiredException extends BaseException {
}
