/*
 * Turns a database name plus an error into an exception to throw; the error comes either as a
 * message or as a javax.ejb or naming exception. For Oracle, each method builds an
 * OracleEJBException and hands it the error as an exception object, so message-only calls wrap the
 * message first. For any other database, it throws the matching project exception carrying only
 * the message. The database argument must be non-null, since each method calls equals on it.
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

public class EJBExceptionFactory {


  /**
   * UniqueException and ForeignKeyException can only arise through the Oracle delegate, because
   * the other branch always throws EJBCreateException.
   */
  public static void throwEJBCreateExceptions(String database, String theExceptionMessage) throws
                    UniqueException, ForeignKeyException, EJBCreateException {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - exceptionMessage");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      // The Oracle branch has no throw of its own: whether the method ends with an exception
      // depends on the delegate, and if the delegate returns, this method returns normally.
      abstractEJBExc.throwEJBCreateException(new CreateException(theExceptionMessage));
    }
    else {
      // Non-Oracle databases, including MYSQL, HSQL and POSTGRESQL, get the generic exception with
      // the raw message and no further classification.
      throw new EJBCreateException(theExceptionMessage);
    }
  }

  public static void throwEJBCreateExceptions(String database, CreateException createExc) throws
                    UniqueException, ForeignKeyException, EJBCreateException {
    Logger log = Logger.getLogger("EJBExceptionFactory");
    log.info("throwEJBCreateException - CreateException");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBCreateException(createExc);
    }
    else {
      // Only the message of the given CreateException is passed on, so the original exception
      // object is not carried along.
      throw new EJBCreateException(createExc.getMessage());
    }
  }


  public static void throwEJBFinderException(String database, String theExceptionMessage) throws
                    EJBFinderException {

    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBFinderException");
    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      // The message is wrapped in a FinderException so that both finder overloads give the
      // delegate the same type.
      abstractEJBExc.throwEJBFinderException(new FinderException(theExceptionMessage));
    }
    else {
      throw new EJBFinderException(theExceptionMessage);
    }
  }

  public static void throwEJBFinderException(String database, FinderException finderExc) throws
                    EJBFinderException {
    Logger log = Logger.getLogger("EJBExceptionFactory - FinderException");
    log.info("throwEJBFinderException");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBFinderException(finderExc);
    }
    else {
      throw new EJBFinderException(finderExc.getMessage());
    }
  }

  public static void throwEJBRemoveException(String database, RemoveException removeExc) throws
                    EJBRemoveException {
    Logger log = Logger.getLogger("EJBExceptionFactory - RemoveException");
    log.debug("throwEJBRemoveException");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBRemoveException(removeExc);
    }
    else {
      throw new EJBRemoveException(removeExc.getMessage());
    }
  }

  public static void throwEJBServerException(String database, String theExceptionMessage) throws
                    EJBServerException {
    Logger log = Logger.getLogger("EJBExceptionFactory - exceptionMessage");
    log.info("throwEJBServerException");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      // A message-only server error is wrapped in a NamingException so it reaches the Oracle
      // delegate in the same form as in the overload below.
      abstractEJBExc.throwEJBServerException(new NamingException(theExceptionMessage));
    }
    else {
      throw new EJBServerException(theExceptionMessage);
    }
  }

  public static void throwEJBServerException(String database, NamingException namingExc) throws
                    EJBServerException {
    Logger log = Logger.getLogger("EJBExceptionFactory - NamingException");
    log.info("throwEJBServerException");

    if (database.equals(Databases.ORACLE)) {
      AbstractEJBException abstractEJBExc = new OracleEJBException();
      abstractEJBExc.throwEJBServerException(namingExc);
    }
    else {
      throw new EJBServerException(namingExc.getMessage());
    }

  }

}
