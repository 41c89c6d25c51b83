/*
 * Turns the EJB container's CreateException, FinderException and RemoveException and the JNDI
 * NamingException into the project's own exception types, choosing how by the database name passed
 * in. Every static method logs the call. When database equals "ORACLE" it hands the exception to a
 * new OracleEJBException through the AbstractEJBException type; otherwise it throws the plain
 * project exception with only the message. The String overloads first wrap the message in the
 * matching javax exception, so both overloads reach the same delegate call. The class has no
 * fields, so nothing is shared between calls.
 */
package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class EJBExceptionFactory
{

  public static void throwEJBCreateExceptions(String database, CreateException createExc) 
  throws UniqueException, ForeignKeyException, EJBCreateException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - CreateException");
    
    // The test is case-sensitive and calls equals on database, so a null database raises
    // NullPointerException, and a value such as "oracle" takes the else branch.
    if (database.equals("ORACLE"))
    {
      // Only this branch can produce UniqueException or ForeignKeyException, because the else
      // branch throws EJBCreateException alone; which exception comes out depends on
      // OracleEJBException.
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBCreateException(createExc);
    }
    else
    {
      // Only the message text is passed on; the CreateException object itself is not given to the
      // new exception.
      throw new EJBCreateException(createExc.getMessage());
    }
  }

  public static void throwEJBCreateExceptions(String database, String exceptionMessage) 
  throws UniqueException, ForeignKeyException, EJBCreateException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - exceptionMessage");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      // Wrapping the message in a CreateException lets the same delegate method as the overload
      // above handle a bare message.
      abstractEJBExc.throwEJBCreateException(new CreateException(exceptionMessage));
    }
    else
    {
      throw new EJBCreateException(exceptionMessage);
    }
  }
  
  public static void throwEJBServerException(String database, NamingException namingExc) 
  throws EJBServerException 
  {
    // The logger is fetched by name on every call; Log4j returns the same logger for a repeated
    // name, so these differing names only choose the category each line is logged under.
    Logger log = Logger.getLogger("EJBExceptionFactory - NamingException");
    log.info("throwEJBServerException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBServerException(namingExc);
    }
    else
    {
      throw new EJBServerException(namingExc.getMessage());
    }
  }  
  
  public static void throwEJBServerException(String database, String exceptionMessage) 
  throws EJBServerException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBServerException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBServerException(new NamingException(exceptionMessage));
    }
    else
    {
      throw new EJBServerException(exceptionMessage);
    }
  }  
  
  public static void throwEJBFinderException(String database, FinderException finderExc) 
  throws EJBFinderException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - FinderException");
    log.info("throwEJBFinderException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBFinderException(finderExc);
    }
    else
    {
      throw new EJBFinderException(finderExc.getMessage());
    }
  }
  
  public static void throwEJBFinderException(String database, String exceptionMessage) 
  throws EJBFinderException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBFinderException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBFinderException(new FinderException(exceptionMessage));
    }
    else
    {
      throw new EJBFinderException(exceptionMessage);
    }
  }
  
  public static void throwEJBRemoveException(String database, RemoveException removeExc) 
  throws EJBRemoveException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - RemoveException");
    // The remove methods log at debug level rather than info, so their lines appear only when this
    // category is enabled for debug.
    log.debug("throwEJBRemoveException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBRemoveException(removeExc);
    }
    else
    {
      throw new EJBRemoveException(removeExc.getMessage());
    }
  }
    
  public static void throwEJBRemoveException(String database, String exceptionMessage) 
  throws EJBRemoveException 
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - RemoveException");
    log.debug("throwEJBRemoveException");
    
    if (database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBRemoveException(new RemoveException(exceptionMessage));
    }
    else
    {
      throw new EJBRemoveException(exceptionMessage);
    }
  }  
}
