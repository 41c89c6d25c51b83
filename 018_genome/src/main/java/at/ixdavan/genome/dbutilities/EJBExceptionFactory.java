/*
 * Static entry points that turn a container or naming failure, or a bare message, into this
 * package's checked exceptions, choosing the translation by a database name string. For "ORACLE"
 * each call builds a fresh OracleEJBException to do the mapping, so Oracle error codes can become
 * UniqueException or ForeignKeyException. Any other name falls through to a plain wrapper that
 * carries only the message. Every method logs first and, on the shown paths, never returns
 * normally, because the Oracle handler always throws.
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

/**+++++++++++++++++++++++++++++++++++
 * Handles Exceptions in EJB-Applications and throws appropriate Exceptions
 *
 +++++++++++++++++++++++++++++++++++*/

public class EJBExceptionFactory
{
  /**
   * The comparison is case-sensitive, so "oracle" takes the generic branch and loses the unique
   * and foreign-key distinction. A null database throws NullPointerException before any mapping
   * happens.
   */
  public static void throwEJBCreateExceptions(String database, CreateException createExc) throws UniqueException, ForeignKeyException, EJBCreateException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - CreateException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      // This call always throws, so control never reaches the end of this branch.
      abstractEJBExc.throwEJBCreateException(createExc);
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      // Only the message is kept, and the CreateException itself is not attached as the cause.
      throw new EJBCreateException(createExc.getMessage());
    }
  }
  
  /**
   * The message-only variant wraps the text in a new CreateException so the Oracle code scan still
   * applies. For example, a message containing ORA-00001 ends as UniqueException.
   */
  public static void throwEJBCreateExceptions(String database, String exceptionMessage) throws UniqueException, ForeignKeyException, EJBCreateException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - exceptionMessage");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBCreateException(new CreateException(exceptionMessage));
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBCreateException(exceptionMessage);
    }
  }
  
  
  
  /**
   * The loggers here are named by plain strings that differ per overload, so log configuration
   * must target those names rather than the class name.
   */
  public static void throwEJBServerException(String database, NamingException namingExc) throws EJBServerException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - NamingException");
    log.info("throwEJBServerException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBServerException(namingExc);
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBServerException(namingExc.getMessage());
    } 
  }
  
  /**
   * Wrapping the text in a NamingException only fits the handler signature, and both branches end
   * in an EJBServerException built from the message.
   */
  public static void throwEJBServerException(String database, String exceptionMessage) throws EJBServerException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBServerException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBServerException(new NamingException(exceptionMessage));
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBServerException(exceptionMessage);
    }
  }  
  
  /**
   * The Oracle handler has no database-specific mapping for finder failures, so both branches
   * produce an EJBFinderException carrying the original message.
   */
  public static void throwEJBFinderException(String database, FinderException finderExc) throws EJBFinderException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - FinderException");
    log.info("throwEJBFinderException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBFinderException(finderExc);
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBFinderException(finderExc.getMessage());
    } 
  }
  
  public static void throwEJBFinderException(String database, String exceptionMessage) throws EJBFinderException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBFinderException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBFinderException(new FinderException(exceptionMessage));
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBFinderException(exceptionMessage);
    } 
  }
  
  /**
   * Unlike the other methods, this one logs at debug level, so it is silent under an info
   * threshold.
   */
  public static void throwEJBRemoveException(String database, RemoveException removeExc) throws EJBRemoveException
  {
    Logger log = Logger.getLogger("EJBExceptionFactory - RemoveException");
    log.debug("throwEJBRemoveException");
    
    if(database.equals("ORACLE"))
    {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBRemoveException(removeExc);
    }
    //throw always a new Exception if DatabaseTyp isn't handled explicitly. 
    else
    {
      throw new EJBRemoveException(removeExc.getMessage());
    } 
  } 
}
