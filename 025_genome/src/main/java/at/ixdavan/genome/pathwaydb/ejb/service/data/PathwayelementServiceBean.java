/*
 * Provides create, read, update and delete operations for four kinds of pathway entity: element
 * details, connections, elements and texts. Each operation looks up the entity's local home
 * through the matching Util class, then calls create, findAll, findByPrimaryKey or remove on it,
 * or update on a found entity. Found entities are turned into value objects by ValueTreeBuilder,
 * guided by an include tree parsed from the caller's string. Checked EJB and JNDI failures are
 * logged and rethrown as GlobalPathwayDBException carrying only the message, except that finder
 * failures in the find methods return null. Apart from the logger and the container-set session
 * context, no state is kept between calls, so the operations can be called in any order.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.Elementdetail;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.ElementdetailUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayConnection;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayConnectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayElement;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayElementUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayText;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.PathwayTextUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Declared abstract because ejbActivate, ejbPassivate and ejbRemove have no body here, so a
 * concrete subclass must supply them before the container can use the bean.
 */
public abstract class PathwayelementServiceBean implements SessionBean
{

   /**
    * The logger category comes from the runtime class, so log lines carry the concrete subclass's
    * name rather than this abstract class's name.
    */
   Log log = LogFactory.getLog( this.getClass());   

	public PathwayelementServiceBean()
	{
		super();
	}
   /**
     * Holds value of property _ctx.
    */
    protected SessionContext _ctx = null;


    /**
     * Nothing to set up, since the business methods keep no per-instance data and fetch every home
     * afresh on each call.
     */
    public void ejbCreate() 
    throws javax.ejb.CreateException
    {

    }


    /**
     * Empty because ejbCreate does no work that would need a second phase.
     */
    public void ejbPostCreate() 
    throws javax.ejb.CreateException
    {
    }


    /**
    * Sets the sessionContext attribute of the PathwayelementServiceBean
    object
    *
    * @param sessionContext The new sessionContext value
    */
    public void setSessionContext(SessionContext sessionContext)
    {
        this._ctx = sessionContext;
    }

    /**
    * Gets the sessionContext attribute of the PathwayelementServiceBean
    object
    *
    * @return The sessionContext value
    */
    protected SessionContext getSessionContext()
    {
        return this._ctx;
    }


    /**
     * Left abstract, like ejbPassivate and ejbRemove below, so each subclass decides what to do
     * when the bean is activated or released.
     */
    public abstract void ejbActivate()
    throws EJBException, java.rmi.RemoteException;

    public abstract void ejbPassivate()
    throws EJBException, java.rmi.RemoteException;

    public abstract void ejbRemove()
    throws EJBException, java.rmi.RemoteException;

   /**
    * Creates one element detail from the value object and returns its primary key as assigned by
    * the entity. A CreateException from the home or a NamingException from the JNDI lookup becomes
    * a GlobalPathwayDBException that carries only the message, so the full stack trace appears
    * only in the log.
    */
   public Long addElementdetail(ElementdetailVO vo)
      throws GlobalPathwayDBException
   {
      log.debug("addElementdetail: begin vo="+vo);      
      Elementdetail entity = null;
      try
      {
         // getLocalHome performs the JNDI lookup and is the source of the NamingException; create
         // then builds the entity from the value object's contents.
         entity = ElementdetailUtil.getLocalHome().create(vo);
         log.info("addElementdetail(): finished id="+entity.getElementdetailPk());
      }
      catch (CreateException cex)
      {
         log.error("addElementdetail: vo="+vo+"CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }                
      catch (NamingException nex)
      {
         log.error("addElementdetail: vo="+vo+"NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }      
      
      // entity cannot be null here: every failure inside the try leaves the method by a throw, so
      // this line runs only after create returned.
      return entity.getElementdetailPk();
   }
       

   /**
    * Same flow as addElementdetail, but for connections: create via the PathwayConnection home,
    * then return getConnectionPk from the new entity.
    */
   public Long addPathwayConnection(ConnectionVO vo)
      throws GlobalPathwayDBException
   {
      log.debug("addPathwayConnection: begin vo="+vo);      
      PathwayConnection entity = null;
      try
      {
         // A failure of the JNDI lookup or of create is logged with the value object and then
         // rethrown wrapped.
         entity = PathwayConnectionUtil.getLocalHome().create(vo);
         log.info("addPathwayConnection(): finished id="+entity.getConnectionPk());
      }
      catch (CreateException cex)
      {
         log.error("addPathwayConnection: vo="+vo+"CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }                
      catch (NamingException nex)
      {
         log.error("addPathwayConnection: vo="+vo+"NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }      
      
      return entity.getConnectionPk();
   }
       

   /**
    * Same flow for pathway elements: create through the PathwayElement home, log the new key, then
    * return getElementPk.
    */
   public Long addPathwayElement(ElementVO vo)
      throws GlobalPathwayDBException
   {
      log.debug("addPathwayElement: begin vo="+vo);      
      PathwayElement entity = null;
      try
      {
         entity = PathwayElementUtil.getLocalHome().create(vo);
         log.info("addPathwayElement(): finished id="+entity.getElementPk());
      }
      catch (CreateException cex)
      {
         log.error("addPathwayElement: vo="+vo+"CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }                
      catch (NamingException nex)
      {
         log.error("addPathwayElement: vo="+vo+"NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }      
      
      return entity.getElementPk();
   }
       

   /**
    * Same flow for pathway texts: create through the PathwayText home and return getTextPk; both
    * checked failures are wrapped.
    */
   public Long addPathwayText(TextVO vo)
      throws GlobalPathwayDBException
   {
      log.debug("addPathwayText: begin vo="+vo);      
      PathwayText entity = null;
      try
      {
         entity = PathwayTextUtil.getLocalHome().create(vo);
         log.info("addPathwayText(): finished id="+entity.getTextPk());
      }
      catch (CreateException cex)
      {
         log.error("addPathwayText: vo="+vo+"CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }                
      catch (NamingException nex)
      {
         log.error("addPathwayText: vo="+vo+"NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }      
      
      return entity.getTextPk();
   }
       
   /**
    * Returns every element detail as a value object. An empty store gives an empty list, but a
    * FinderException gives null, so callers must handle both null and empty. Only a
    * NamingException is rethrown. Any runtime exception from the conversion passes through
    * unwrapped.
    */
   public Collection findAllElementdetails(String includeTree)
      throws GlobalPathwayDBException
   {
      try
      {
         log.debug("findAllElementdetails: includeTree="+includeTree);      
         // findAll is called on a fresh home obtained from JNDI, so a lookup failure surfaces here
         // as a NamingException.
         Collection items = ElementdetailUtil.getLocalHome().findAll();
         Collection vos = new ArrayList();
         log.info("findAllElementdetails: "+items.size()+" items found");
         Iterator iter = items.iterator();
         while(iter.hasNext())
         {
            // createIncludeTree is called inside the loop, so the include string is parsed once
            // per item: with 3 entities it is parsed 3 times. The cast raises ClassCastException
            // if the builder returns some other type.
            vos.add((ElementdetailVO) ValueTreeBuilder.getValueTree((Elementdetail)iter.next(), 
                                          ValueTreeBuilder.createIncludeTree(includeTree)));
         }
         // vos is already an ArrayList, so this only copies it. The caller receives a new list
         // holding the same value objects.
         vos = new ArrayList(vos);
         return vos; 
      }
      catch (FinderException fex)
      {
         log.error("findAllElementdetails: FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findAllElementdetails: NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }                  
   }
       

   /**
    * Same as findAllElementdetails, but for connections: a FinderException returns null, and a
    * NamingException is rethrown wrapped.
    */
   public Collection findAllPathwayConnections(String includeTree)
      throws GlobalPathwayDBException
   {
      try
      {
         log.debug("findAllPathwayConnections: includeTree="+includeTree);      
         Collection items = PathwayConnectionUtil.getLocalHome().findAll();
         Collection vos = new ArrayList();
         log.info("findAllPathwayConnections: "+items.size()+" items found");
         Iterator iter = items.iterator();
         while(iter.hasNext())
         {
            // Each connection entity is converted through ValueTreeBuilder with an include tree
            // parsed anew per item, then cast to ConnectionVO.
            vos.add((ConnectionVO) ValueTreeBuilder.getValueTree((PathwayConnection)iter.next(), 
                                          ValueTreeBuilder.createIncludeTree(includeTree)));
         }
         // Copies the already-built ArrayList into a new one before returning it.
         vos = new ArrayList(vos);
         return vos; 
      }
      catch (FinderException fex)
      {
         log.error("findAllPathwayConnections: FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findAllPathwayConnections: NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }                  
   }
       

   /**
    * Lists all pathway elements as value objects. An empty result yields an empty list, and a
    * FinderException yields null.
    */
   public Collection findAllPathwayElements(String includeTree)
      throws GlobalPathwayDBException
   {
      try
      {
         log.debug("findAllPathwayElements: includeTree="+includeTree);      
         Collection items = PathwayElementUtil.getLocalHome().findAll();
         Collection vos = new ArrayList();
         log.info("findAllPathwayElements: "+items.size()+" items found");
         Iterator iter = items.iterator();
         while(iter.hasNext())
         {
            // Each element is converted to an ElementVO using the include tree; the string is
            // reparsed on every pass.
            vos.add((ElementVO) ValueTreeBuilder.getValueTree((PathwayElement)iter.next(), 
                                          ValueTreeBuilder.createIncludeTree(includeTree)));
         }
         // Returns a new ArrayList copy of the gathered value objects.
         vos = new ArrayList(vos);
         return vos; 
      }
      catch (FinderException fex)
      {
         log.error("findAllPathwayElements: FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findAllPathwayElements: NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }                  
   }
       

   /**
    * Lists all pathway texts. The null and exception handling matches the other findAll methods.
    */
   public Collection findAllPathwayTexts(String includeTree)
      throws GlobalPathwayDBException
   {
      try
      {
         log.debug("findAllPathwayTexts: includeTree="+includeTree);      
         Collection items = PathwayTextUtil.getLocalHome().findAll();
         Collection vos = new ArrayList();
         log.info("findAllPathwayTexts: "+items.size()+" items found");
         Iterator iter = items.iterator();
         while(iter.hasNext())
         {
            // Each text entity becomes a TextVO through ValueTreeBuilder, with the include string
            // parsed on every pass.
            vos.add((TextVO) ValueTreeBuilder.getValueTree((PathwayText)iter.next(), 
                                          ValueTreeBuilder.createIncludeTree(includeTree)));
         }
         // Returns a new ArrayList copy of the gathered value objects.
         vos = new ArrayList(vos);
         return vos; 
      }
      catch (FinderException fex)
      {
         log.error("findAllPathwayTexts: FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findAllPathwayTexts: NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }                  
   }
       

   /**
    * Loads one element detail by primary key and converts it to a value object shaped by the
    * include tree. A missing key surfaces as a FinderException and makes the method return null
    * instead of throwing. A JNDI failure is rethrown wrapped.
    */
   public ElementdetailVO findElementdetailById(Long id, String includeTree)
      throws GlobalPathwayDBException
   {
      log.debug("findElementdetailById: begin id="+id+ " includeTree="+ includeTree);

      Elementdetail entity=null;
      try
      {
         // findByPrimaryKey either returns the entity or throws a FinderException;
         // ObjectNotFoundException, the not-found case, is a FinderException subtype and so also
         // ends in null.
         entity = ElementdetailUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
         log.error("findElementdetailById(id="+id+"): FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findElementdetailById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      // The conversion runs outside the try. It is reached only when the lookup succeeded, and its
      // runtime exceptions propagate without being logged here.
      ElementdetailVO returnVO =(ElementdetailVO)ValueTreeBuilder.getValueTree(entity, 
                                ValueTreeBuilder.createIncludeTree(includeTree));
      
      log.info("findElementdetailById: finished successfuly returnVO="+returnVO);
      return returnVO; 
      
   }
       

   /**
    * Loads one connection by key. It returns null when the finder fails, throws wrapped on a JNDI
    * failure, and otherwise returns the converted ConnectionVO.
    */
   public ConnectionVO findPathwayConnectionById(Long id, String includeTree)
      throws GlobalPathwayDBException
   {
      log.debug("findPathwayConnectionById: begin id="+id+ " includeTree="+ includeTree);

      PathwayConnection entity=null;
      try
      {
         entity = PathwayConnectionUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
         log.error("findPathwayConnectionById(id="+id+"): FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findPathwayConnectionById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      // The entity is non-null here, because both catch branches leave the method.
      ConnectionVO returnVO =(ConnectionVO)ValueTreeBuilder.getValueTree(entity, 
                                ValueTreeBuilder.createIncludeTree(includeTree));
      
      log.info("findPathwayConnectionById: finished successfuly returnVO="+returnVO);
      return returnVO; 
      
   }
       

   /**
    * Loads one pathway element by key and converts it to an ElementVO. A finder failure gives
    * null.
    */
   public ElementVO findPathwayElementById(Long id, String includeTree)
      throws GlobalPathwayDBException
   {
      log.debug("findPathwayElementById: begin id="+id+ " includeTree="+ includeTree);

      PathwayElement entity=null;
      try
      {
         entity = PathwayElementUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
         log.error("findPathwayElementById(id="+id+"): FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findPathwayElementById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      // Reached only after a successful lookup, so the entity handed to ValueTreeBuilder is the
      // found one.
      ElementVO returnVO =(ElementVO)ValueTreeBuilder.getValueTree(entity, 
                                ValueTreeBuilder.createIncludeTree(includeTree));
      
      log.info("findPathwayElementById: finished successfuly returnVO="+returnVO);
      return returnVO; 
      
   }
       

   /**
    * Loads one pathway text by key and converts it to a TextVO. The null-on-finder-failure rule
    * matches the other find methods.
    */
   public TextVO findPathwayTextById(Long id, String includeTree)
      throws GlobalPathwayDBException
   {
      log.debug("findPathwayTextById: begin id="+id+ " includeTree="+ includeTree);

      PathwayText entity=null;
      try
      {
         entity = PathwayTextUtil.getLocalHome().findByPrimaryKey(id);
      }
      catch (FinderException fex)
      {
         log.error("findPathwayTextById(id="+id+"): FinderException thrown");
         log.error(fex);
         return null;
      } 
      catch (NamingException nex)
      {
         log.error("findPathwayTextById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      // Conversion happens after the try, so a ClassCastException from the cast is not caught
      // here.
      TextVO returnVO =(TextVO)ValueTreeBuilder.getValueTree(entity, 
                                ValueTreeBuilder.createIncludeTree(includeTree));
      
      log.info("findPathwayTextById: finished successfuly returnVO="+returnVO);
      return returnVO; 
      
   }
       

   /**
    * Deletes an element detail by primary key through the home, without loading it first. Unlike
    * the find methods, a failed removal throws a GlobalPathwayDBException rather than returning
    * quietly.
    */
   public void removeElementdetailById(Long id)
      throws GlobalPathwayDBException

   {
      log.info("removeElementdetailById: begin id="+id);

      Elementdetail entity=null;
      try
      {
         // EJBLocalHome.remove takes the primary key directly; a RemoveException from it is
         // wrapped below.
         ElementdetailUtil.getLocalHome().remove(id);
         log.info("removeElementdetailById: finished successfuly");
      }
      catch (RemoveException rex)
      {
         log.error("removeElementdetailById(id="+id+"): RemoveException thrown");
         log.error(rex);
         throw new GlobalPathwayDBException(rex.getMessage());
      }                 
      catch (NamingException nex)
      {
         log.error("removeElementdetailById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
       
   }
       

   /**
    * Deletes a connection by key through its local home; a RemoveException or NamingException is
    * logged and rethrown wrapped.
    */
   public void removePathwayConnectionById(Long id)
      throws GlobalPathwayDBException

   {
      log.info("removePathwayConnectionById: begin id="+id);

      PathwayConnection entity=null;
      try
      {
         // The removal goes straight through the home using the key; no entity is fetched.
         PathwayConnectionUtil.getLocalHome().remove(id);
         log.info("removePathwayConnectionById: finished successfuly");
      }
      catch (RemoveException rex)
      {
         log.error("removePathwayConnectionById(id="+id+"): RemoveException thrown");
         log.error(rex);
         throw new GlobalPathwayDBException(rex.getMessage());
      }                 
      catch (NamingException nex)
      {
         log.error("removePathwayConnectionById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
       
   }
       

   /**
    * Deletes a pathway element by key. The failure handling matches the other remove methods.
    */
   public void removePathwayElementById(Long id)
      throws GlobalPathwayDBException

   {
      log.info("removePathwayElementById: begin id="+id);

      PathwayElement entity=null;
      try
      {
         // Removal by key; a missing or unremovable entity surfaces as a RemoveException.
         PathwayElementUtil.getLocalHome().remove(id);
         log.info("removePathwayElementById: finished successfuly");
      }
      catch (RemoveException rex)
      {
         log.error("removePathwayElementById(id="+id+"): RemoveException thrown");
         log.error(rex);
         throw new GlobalPathwayDBException(rex.getMessage());
      }                 
      catch (NamingException nex)
      {
         log.error("removePathwayElementById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
       
   }
       

   /**
    * Deletes a pathway text by key through its local home, wrapping both checked failures.
    */
   public void removePathwayTextById(Long id)
      throws GlobalPathwayDBException

   {
      log.info("removePathwayTextById: begin id="+id);

      PathwayText entity=null;
      try
      {
         // Removal by key, with no prior find.
         PathwayTextUtil.getLocalHome().remove(id);
         log.info("removePathwayTextById: finished successfuly");
      }
      catch (RemoveException rex)
      {
         log.error("removePathwayTextById(id="+id+"): RemoveException thrown");
         log.error(rex);
         throw new GlobalPathwayDBException(rex.getMessage());
      }                 
      catch (NamingException nex)
      {
         log.error("removePathwayTextById(id="+id+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
       
   }
       

   /**
    * Updates the Elementdetail whose primaryKey is specified in the value object.
    * @param vo Elementdetail VO to be used for update
    */
    public void updateElementdetail(ElementdetailVO vo) throws GlobalPathwayDBException
    {
      log.info("updateElementdetail: begin vo="+vo);

      Elementdetail entity=null;
      // A null vo throws a NullPointerException here, not a GlobalPathwayDBException, because the
      // value object is read before any check.
      Long id = vo.getElementdetailPk();
      // The key is checked before any lookup, so a value object that was never saved fails fast
      // and makes no JNDI call.
      if (id==null)
      {
         throw new GlobalPathwayDBException("updateElementdetail(vo="+vo+"): the primaryKey of the vo is null!");
      }
      try
      {
         // The entity is found first and then updated from the value object. A missing key throws
         // a wrapped exception here, unlike findElementdetailById, which returns null.
         entity = ElementdetailUtil.getLocalHome().findByPrimaryKey(id);
         entity.update(vo);
         log.info("updateElementdetail: finished successfuly");
      }
      catch (FinderException fex)
      {
         log.error("updateElementdetail(vo="+vo+"): FinderException thrown");
         log.error(fex);
         throw new GlobalPathwayDBException(fex.getMessage()); 
      } 
      catch (NamingException nex)
      {
         log.error("updateElementdetail(vo="+vo+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      catch (javax.ejb.CreateException cex)
      {
         log.error("updateElementdetail(vo="+vo+"): javax.ejb.CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }
    }

    /**
    * Updates the PathwayConnection whose primaryKey is specified in the value object.
    * @param vo PathwayConnection VO to be used for update
    */
    public void updatePathwayConnection(ConnectionVO vo) throws GlobalPathwayDBException
    {
      log.info("updatePathwayConnection: begin vo="+vo);

      PathwayConnection entity=null;
      // As in updateElementdetail, a null vo raises a NullPointerException at this line, before
      // the null-key check below.
      Long id = vo.getConnectionPk();
      // A connection without a key is rejected before the home is looked up.
      if (id==null)
      {
         throw new GlobalPathwayDBException("updatePathwayConnection(vo="+vo+"): the primaryKey of the vo is null!");
      }
      try
      {
         // The lookup then the update; a FinderException here means the key matched no connection
         // and is rethrown wrapped.
         entity = PathwayConnectionUtil.getLocalHome().findByPrimaryKey(id);
         entity.update(vo);
         log.info("updatePathwayConnection: finished successfuly");
      }
      catch (FinderException fex)
      {
         log.error("updatePathwayConnection(vo="+vo+"): FinderException thrown");
         log.error(fex);
         throw new GlobalPathwayDBException(fex.getMessage()); 
      } 
      catch (NamingException nex)
      {
         log.error("updatePathwayConnection(vo="+vo+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      catch (javax.ejb.CreateException cex)
      {
         log.error("updatePathwayConnection(vo="+vo+"): javax.ejb.CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }
    }

    /**
    * Updates the PathwayElement whose primaryKey is specified in the value object.
    * @param vo PathwayElement VO to be used for update
    */
    public void updatePathwayElement(ElementVO vo) throws GlobalPathwayDBException
    {
      log.info("updatePathwayElement: begin vo="+vo);

      PathwayElement entity=null;
      // Reads the element's key; a null vo fails here with a NullPointerException.
      Long id = vo.getElementPk();
      // A null key raises GlobalPathwayDBException with the vo in the message, before any JNDI
      // work.
      if (id==null)
      {
         throw new GlobalPathwayDBException("updatePathwayElement(vo="+vo+"): the primaryKey of the vo is null!");
      }
      try
      {
         // Finds the element by key, then copies the value object's data into it through update.
         entity = PathwayElementUtil.getLocalHome().findByPrimaryKey(id);
         entity.update(vo);
         log.info("updatePathwayElement: finished successfuly");
      }
      catch (FinderException fex)
      {
         log.error("updatePathwayElement(vo="+vo+"): FinderException thrown");
         log.error(fex);
         throw new GlobalPathwayDBException(fex.getMessage()); 
      } 
      catch (NamingException nex)
      {
         log.error("updatePathwayElement(vo="+vo+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      catch (javax.ejb.CreateException cex)
      {
         log.error("updatePathwayElement(vo="+vo+"): javax.ejb.CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }
    }

    /**
    * Updates the PathwayText whose primaryKey is specified in the value object.
    * @param vo PathwayText VO to be used for update
    */
    public void updatePathwayText(TextVO vo) throws GlobalPathwayDBException
    {
      log.info("updatePathwayText: begin vo="+vo);

      PathwayText entity=null;
      // Reads the text's key; a null vo fails here with a NullPointerException.
      Long id = vo.getTextPk();
      // A null key is rejected up front, so findByPrimaryKey is never called with null.
      if (id==null)
      {
         throw new GlobalPathwayDBException("updatePathwayText(vo="+vo+"): the primaryKey of the vo is null!");
      }
      try
      {
         // Finds the text by key and applies the value object; the finder, naming and create
         // failures are each logged and then wrapped.
         entity = PathwayTextUtil.getLocalHome().findByPrimaryKey(id);
         entity.update(vo);
         log.info("updatePathwayText: finished successfuly");
      }
      catch (FinderException fex)
      {
         log.error("updatePathwayText(vo="+vo+"): FinderException thrown");
         log.error(fex);
         throw new GlobalPathwayDBException(fex.getMessage()); 
      } 
      catch (NamingException nex)
      {
         log.error("updatePathwayText(vo="+vo+"): NamingException thrown");
         log.error(nex);
         throw new GlobalPathwayDBException(nex.getMessage());
      }
      catch (javax.ejb.CreateException cex)
      {
         log.error("updatePathwayText(vo="+vo+"): javax.ejb.CreateException thrown");
         log.error(cex);
         throw new GlobalPathwayDBException(cex.getMessage());
      }
    }

}
