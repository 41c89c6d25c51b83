/*
 * Maps data dictionary entities to value objects. Each business method gets the entity local home
 * from DatadictionaryUtil, calls create, a finder, remove or update on it, and turns each entity
 * it obtains into a value object with ValueTreeBuilder, using an include tree built from the
 * caller's string. Failures are logged and rethrown as TmaGlobalException carrying only the
 * cause's message, with two exceptions: a FinderException in findDatadictionaryById or in
 * findAllDatadictionarys yields null instead. The per-type list lookups and ejbCreate are abstract
 * and left to a subclass.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Session bean for the data dictionary entries.
 */

 public abstract class DataDictionaryServiceBean implements javax.ejb.SessionBean
{

  Log log;

  {
    // getClass() names the logger after the runtime subclass rather than this abstract class.
    // Running it in an instance initializer sets it before any business method can log.
    log = LogFactory.getLog(getClass());
  }
  
 /**
  * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
  */
  public void setSessionContext(SessionContext ctx)
  { _ctx = ctx; }

  /**
   * returns the SessionContext of the session bean
   * @return SessionContext
   */
  protected SessionContext getSessionContext()
  {
     return _ctx;
  }

  /**
   * Holds whatever setSessionContext received and stays null until that call.
   */
  protected SessionContext _ctx = null;
  
  /**
   * Left for a subclass; the container calls ejbCreate when a client creates the bean through its
   * home.
   */
  public abstract void ejbCreate() throws CreateException;

  public void ejbPostCreate() throws CreateException
  {
  }


  /**
   * Business method.
   */
  public Long addDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException
  {
    log.debug("addDatadictionary: begin vo="+vo);
    Datadictionary entity = null;
    try
    {
      // The id that is logged and returned is read back from the created entity, not taken from
      // vo.
      entity = DatadictionaryUtil.getLocalHome().create( vo );
      log.info("addDatadictionary(): finished id="+entity.getDataId());
    }
    catch(CreateException cex)
    {
      log.error("addDatadictionary: vo="+vo+ "CreateException thrown");
      log.error(cex);
      // Only the message is carried over; the cause's stack trace appears in the log line above,
      // not in the thrown exception.
      throw new TmaGlobalException( cex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("addDatadictionary: vo="+vo+ "NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    return entity.getDataId();
  }




  /**
   * Business method.
   */
  public DatadictionaryVO findDatadictionaryById(Long id,
    java.lang.String includeTree)
	throws TmaGlobalException
  {
    log.debug("findDatadictionaryById: begin id="+id+" includeTree="+includeTree);
    Datadictionary entity = null;
    try
    {
      entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey( id );
    }
    catch(javax.ejb.FinderException fex)
    {
      // A failed lookup is not an error for callers: any FinderException is logged and null is
      // returned, while a naming failure still throws.
      log.error("findDatadictionaryById(id="+id+"): FinderException thrown");
      log.error(fex);
      return null;
    }
    catch(NamingException nex)
    {
      log.error("findDatadictionaryById(id="+id+"): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    // The includeTree string is turned into an include tree by createIncludeTree and passed with
    // the entity to getValueTree, which builds the returned value object.
    DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree( entity, ValueTreeBuilder.createIncludeTree(includeTree) );
    log.info("findDatadictionaryById: finished successfuly returnVO="+returnVO);
    return returnVO;
  }




  /**
   * Business method.
   */
  public java.util.Collection findAllDatadictionarys(java.lang.String includeTree)
	throws TmaGlobalException
  {
    try
    {
      log.debug("findAllDatadictionarys: includeTree="+includeTree);
      java.util.Collection items = DatadictionaryUtil.getLocalHome().findAll();
      java.util.Collection vos = new java.util.ArrayList();
      log.info("findAllDatadictionarys: "+items.size()+" items found");
      Iterator iter = items.iterator();
      while(iter.hasNext())
      {
        // createIncludeTree runs inside the loop, so with n entities it is called n times. The
        // result list keeps the finder's iteration order.
        vos.add((DatadictionaryVO) ValueTreeBuilder.getValueTree( (Datadictionary)iter.next(), ValueTreeBuilder.createIncludeTree(includeTree) ));
      }
      return vos;
    }
    catch(javax.ejb.FinderException fex)
    {
      // There is no rethrow here; control falls through to the final return null. Callers
      // therefore get null on a finder failure but an empty list when there are simply no rows.
      log.error("findAllDatadictionarys: FinderException thrown");
      log.error(fex);
    }
    catch(NamingException nex)
    {
      log.error("findAllDatadictionarys: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    return null;
  }




  /**
   * Business method.
   */
  public void removeDatadictionaryById(Long id)
	throws TmaGlobalException
  {
    log.info("removeDatadictionaryById: begin id="+id);
    Datadictionary entity = null;
    try
    {
      // Removal goes through the home by primary key, so no entity is loaded first. A
      // RemoveException is wrapped like the other failures.
      DatadictionaryUtil.getLocalHome().remove( id );
      log.info("removeDatadictionaryById: finished successfuly");
      return;
    }
    catch(RemoveException rex)
    {
      log.error("removeDatadictionaryById(id="+id+"): RemoveException thrown");
      log.error(rex);
      throw new TmaGlobalException( rex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("removeDatadictionaryById(id="+id+"): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
  }




  /**
   * Business method.
   */
  public void updateDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException
  {
    log.info("updateDatadictionary: begin vo="+vo);
    Datadictionary entity = null;
    // vo must not be null, because getDataId is called on it before any check. A vo with a null
    // key is rejected before any lookup happens.
    Long id = vo.getDataId();
    if (id == null)
      throw new TmaGlobalException("updateDatadictionary(vo="+vo+"): the primaryKey of the vo is null!");
    try
    {
      entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey( id );
      // Besides finder and naming errors, a CreateException raised in this block is also wrapped
      // into TmaGlobalException.
      entity.update( vo );
      log.info("updateDatadictionary: finished successfuly");
    }
    catch(javax.ejb.FinderException fex)
    {
      log.error("updateDatadictionary(vo="+vo+"): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException( fex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("updateDatadictionary(vo="+vo+"): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    catch(javax.ejb.CreateException cex)
    {
      log.error("updateDatadictionary(vo="+vo+"): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException( cex.getMessage() );
    }
  }




  /**
   * Business method.
   */
  public void updateCMPDatadictionary(DatadictionaryVO vo)
	throws TmaGlobalException
  {
    log.info("updateDatadictionary: begin vo="+vo);
    Datadictionary entity = null;
    Long id = vo.getDataId();
    if (id == null)
      throw new TmaGlobalException("updateDatadictionary(vo="+vo+"): the primaryKey of the vo is null!");
    try
    {
      entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey( id );
      // Uses the same key check, lookup and error wrapping as updateDatadictionary, but applies
      // the value object through updateCMP instead of update.
      entity.updateCMP( vo );
      log.info("updateCMPDatadictionary: finished successfuly");
    }
    catch(javax.ejb.FinderException fex)
    {
      log.error("updateCMPDatadictionary(vo="+vo+"): FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException( fex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("updateCMPDatadictionary(vo="+vo+"): NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    catch(javax.ejb.CreateException cex)
    {
      log.error("updateCMPDatadictionary(vo="+vo+"): javax.ejb.CreateException thrown");
      log.error(cex);
      throw new TmaGlobalException( cex.getMessage() );
    }
  }




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllPersons()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllSpecies()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllCustomer()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllMicrotomeTypes()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllParaffinTypes()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllSlideTypes()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllDeyingMethods()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllCutter()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllCompanies()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllIgTypes()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllColors()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllDomains()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllAntibodyTypes()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllSites()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public abstract java.util.Collection findAllSources()
	throws TmaGlobalException;




  /**
   * Business method.
   */
  public DatadictionaryVO findByValueAndType(java.lang.String aValue,
    java.lang.String aType,
    java.lang.String aIncludeTree)
	throws TmaGlobalException
  {
    try
    {
      log.debug("findByValueAndType: begin");
      // The finder returns a single entity matched on both the value and the type string, passed
      // through unchanged.
      Datadictionary entity = DatadictionaryUtil.getLocalHome().findByValueAndType(aValue, aType);
      DatadictionaryVO item = (DatadictionaryVO) ValueTreeBuilder.getValueTree( entity, ValueTreeBuilder.createIncludeTree(aIncludeTree));
      log.debug("findByValueAndType: found item vo="+item);
      return item;
    }
    catch(javax.ejb.ObjectNotFoundException onfex)
    {
      log.error("findByValueAndType: ObjectNotFoundException thrown");
      log.error(onfex);
      throw new TmaGlobalException( onfex.getMessage() );
    }
    catch(javax.ejb.FinderException fex)
    {
      log.error("findByValueAndType: FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException( fex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("findByValueAndType: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    
  }




  /**
   * Business method.
   */
  public java.util.Collection findByDataType(java.lang.String aType,
    Integer aDisable,
    java.lang.String aIncludeTree)
	throws TmaGlobalException
  {
    try
    {
      log.debug("findByDataType: begin");
      // aDisable is passed to the finder unchanged along with the type. No matches give an empty
      // list, not null, and a FinderException throws instead of yielding null as it does in
      // findAllDatadictionarys.
      java.util.Collection items = DatadictionaryUtil.getLocalHome().findByDataType(aType, aDisable );
      log.info("findByDataType: found "+items.size()+" items");
      java.util.Collection vos = new java.util.ArrayList();
      Iterator iter = items.iterator();
      while(iter.hasNext())
      {
        // As in findAllDatadictionarys, a fresh include tree is built from aIncludeTree for each
        // item.
        vos.add((DatadictionaryVO) ValueTreeBuilder.getValueTree( (Datadictionary)iter.next(), ValueTreeBuilder.createIncludeTree( aIncludeTree )));
      }
      return vos;
    }
    catch(javax.ejb.FinderException fex)
    {
      log.error("findByDataType: FinderException thrown");
      log.error(fex);
      throw new TmaGlobalException( fex.getMessage() );
    }
    catch(NamingException nex)
    {
      log.error("findByDataType: NamingException thrown");
      log.error(nex);
      throw new TmaGlobalException( nex.getMessage() );
    }
    
  }




  
}
