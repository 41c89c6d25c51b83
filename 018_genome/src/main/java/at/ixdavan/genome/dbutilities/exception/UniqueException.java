/*
 * A checked exception raised when a create would duplicate a unique entry.
 */
package at.ixdavan.genome.dbutilities.exception;

public class UniqueException extends Exception
{
  public UniqueException(String message)
  {
    super(message);
  }
  
  public UniqueException()
  {
    super();
  }
}
