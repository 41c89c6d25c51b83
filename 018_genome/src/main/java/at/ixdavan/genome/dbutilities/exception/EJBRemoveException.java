/*
 * A checked exception for a failed entity removal, with an optional message.
 */
package at.ixdavan.genome.dbutilities.exception;

public class EJBRemoveException extends Exception
{
  public EJBRemoveException(String message)
  {
    super(message);
  }
  
  public EJBRemoveException()
  {
    super();
  }
}
