/*
 * Declares the contract for turning container create, finder, naming and remove failures into this
 * package's own checked exceptions. A subclass decides how the original exception's message maps
 * onto the type it throws. The Oracle subclass shown ends every method by throwing.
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

/**+++++++++++++++++++++++++++++++++++
 * Class for handling EJB-Exceptions, with database specific
 * error-handling in the implementations
 *
 +++++++++++++++++++++++++++++++++++*/

public abstract class AbstractEJBException
{

  /**
   * Only the create variant may raise UniqueException or ForeignKeyException, so create paths must
   * be ready for three distinct checked types.
   */
  public abstract void throwEJBCreateException(CreateException createExc) throws UniqueException, ForeignKeyException, EJBCreateException;
  public abstract void throwEJBFinderException(FinderException finderExc) throws EJBFinderException;
  public abstract void throwEJBServerException(NamingException namingExc) throws EJBServerException;
  public abstract void throwEJBRemoveException(RemoveException removeExc) throws EJBRemoveException;
  
  
}
