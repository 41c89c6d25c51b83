/*
 * Checked exception that only passes an optional message to Exception.
 */
package at.ixdavan.genome.usermanagement.serverconnection.exception;

public class UserSecurityException
      extends Exception
{
   public UserSecurityException()
   {
      super();
   }
   
   public UserSecurityException(String msg)
   {
      super(msg);
   }

}
