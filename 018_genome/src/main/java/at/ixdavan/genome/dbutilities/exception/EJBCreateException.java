/*
 * A checked exception signalling a failed entity create, carrying only a message.
 */
package at.ixdavan.genome.dbutilities.exception;

public class EJBCreateException extends Exception
{
  public EJBCreateException(String message)
  {
    super(message);
  }
  
  public EJBCreateException()
  {
    super();
  }
}
