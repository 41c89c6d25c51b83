/*
 * A checked exception raised when a create references a parent key that does not exist.
 */
package at.ixdavan.genome.dbutilities.exception;

public class ForeignKeyException extends Exception
{
  public ForeignKeyException(String message)
  {
    super(message);
  }
  
  public ForeignKeyException()
  {
    super();
  }
}
