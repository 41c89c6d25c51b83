/*
 * A checked exception for naming or server failures that can also record the class that raised it
 * and report that class by name.
 */
package at.ixdavan.genome.dbutilities.exception;

public class EJBServerException extends Exception
{
  private Class invokerClass_ = null;
  
  
  public EJBServerException(String message, Class invokerClass)
  {
    super(message);
    invokerClass_ = invokerClass;    

  }
  
  public EJBServerException(String message)
  {
    super(message);
  }
  
  public EJBServerException()
  {
    super();
  }
  
  /**
   * Returns a fixed placeholder text when the exception was built without an invoking class, so it
   * never returns null.
   */
  public String getClassName()
  {
    if(invokerClass_!=null)
    {
      return invokerClass_.getName();
    }
    else
    {
      return "Name of class not available!";
    }
  }
  
  public String getExceptionMessage()
  {
    return super.getMessage();
  }  
  
  
}
