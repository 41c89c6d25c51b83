/*
 * The Oracle flavour of the exception translator inspects a CreateException's text for Oracle
 * error codes and raises a matching checked exception. Finder, naming and remove failures are
 * rewrapped with their message unchanged. Each instance creates its own logger, and every method
 * logs before it throws, so none returns normally.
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

public class OracleEJBException extends AbstractEJBException
{

    
  /**
   * The logger category is the runtime class, so a subclass logs under its own name.
   */
  Logger log_ = null;
  
  public OracleEJBException() 
  {
    log_ = Logger.getLogger(this.getClass());  
  }  
    
  public void throwEJBCreateException(CreateException createExc) throws UniqueException, ForeignKeyException, EJBCreateException
  {
    log_.info("throwEJBCreateException");
    // Codes are matched by substring in this order, so a message naming several codes is classed
    // by the first test that hits. For example, a message with both ORA-00001 and ORA-02291
    // becomes UniqueException. A null message throws NullPointerException here.
    if(createExc.getMessage().indexOf("ORA-00001")!=-1)
    {
      log_.info("Entry not Unique");
      throw new UniqueException("Entry not Unique " +createExc.getMessage());
    }
    else if(createExc.getMessage().indexOf("ORA-02291")!=-1)
    {
      log_.info("Superior key not found");
      throw new ForeignKeyException("Superior key not found " +createExc.getMessage());
    }
    else if(createExc.getMessage().indexOf("ORA-01400")!=-1)
    {
      // A NULL insert has no dedicated type; it stays an EJBCreateException, told apart only by
      // its message prefix.
      log_.info("Insert of NULL not allowed");
      throw new EJBCreateException("Insert of NULL not allowed " +createExc.getMessage());
    }
    else
    {
      log_.info("UNKNOWN CREATE EXCEPTION: " + createExc.getMessage());
      throw new EJBCreateException("Could not create entity " + createExc.getMessage());
    }
  }
  
  /**
   * No code inspection happens here, because the message is copied into the new type and the
   * original is not attached as the cause.
   */
  public void throwEJBFinderException(FinderException finderExc) throws EJBFinderException
  {
    log_.info("throwEJBFinderException");
    throw new EJBFinderException(finderExc.getMessage());
  }
  
  public void throwEJBServerException(NamingException namingExc) throws EJBServerException
  {
    log_.info("throwEJBServerException");
    throw new EJBServerException(namingExc.getMessage());
  }

  public void throwEJBRemoveException(RemoveException removeExc) throws EJBRemoveException
  {
    log_.info("removeEJBException");
    throw new EJBRemoveException(removeExc.getMessage());
  }
}
