/*
 * A plain checked exception carrying an optional message, with no extra state.
 */
package at.ixdavan.genome.dbutilities.exception;

public class IteratorException extends Exception
{
  public IteratorException(String message)
  {
    super(message);
  }
  
  public IteratorException()
  {
    super();
  }
}
