/*
 * A checked exception for a failed entity lookup, with an optional message.
 */
package at.ixdavan.genome.dbutilities.exception;

public class EJBFinderException extends Exception
{
  public EJBFinderException(String message)
  {
    super(message);
  }
  
  public EJBFinderException()
  {
    super();
  }
}
