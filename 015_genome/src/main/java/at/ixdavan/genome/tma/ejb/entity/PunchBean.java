/*
 * Maps a punch entity, stored by container-managed persistence, to and from PunchVO value objects.
 * Creation runs in two phases: ejbCreate assigns the key, taken from the VO or from the key
 * generator, and ejbPostCreate then turns each related VO into a local entity reference and stores
 * it in a relationship field. Each relation setter gets the related entity's local home through
 * its Util class, creates the entity when the VO has no id, and otherwise finds it by key. update
 * repeats that relation step for an existing punch. The container-supplied context gives the key,
 * this bean's local object and rollback control.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PunchBean implements EntityBean
{
	/**
	 * The logger is named after the runtime class of the bean instance, and every method uses it
	 * for debug, info and error output.
	 */
	Log log = LogFactory.getLog(getClass());
	
   // private EntityContext
   
   private EntityContext context;
   
   // //////////////////////////////////////////////////////////////////////////////////////////
   // CMP getters / setters
   // //////////////////////////////////////////////////////////////////////////////////////////
   
   public abstract Long getPunchId();
   
   /**
    * Container-managed key field; both ejbCreate variants write it before returning.
    */
   public abstract void setPunchId(Long punchId);
   
   /**
    * Single-valued relationship; in this class only setSectionVO writes it.
    */
   public abstract Section getSection();
   
   public abstract void setSection(Section section);
   
   /**
    * Many-valued relationship; setPunchimageVOs replaces the whole collection and also calls
    * setPunch on each member, so both sides name this punch.
    */
   public abstract Collection getPunchimages();
   
   public abstract void setPunchimages(Collection punchimages);
   
   /**
    * Single-valued relationship; in this class only setArraypunchassociationVO writes it.
    */
   public abstract Arraypunchassociation getArraypunchassociation();
   
   public abstract void setArraypunchassociation(Arraypunchassociation arraypunchassociation);
   
   /**
    * Many-valued relationship, kept in step with each result's punch side by setResultVOs.
    */
   public abstract Collection getResults();
   
   public abstract void setResults(Collection results);
   
   /**
    * The VO carries only the key; sections, images, association and results are not filled in
    * here.
    */
   public PunchVO getValueObject()
   {
      PunchVO result = new PunchVO(getPunchId());
      log.debug("getValueObject: returned PunchVO=" + result);
      return result;
   }
   
   /**
    * Leaves the key alone, since an entity's primary key must not change after creation.
    */
   public void updateCMP(PunchVO value)
                  throws FinderException, NamingException, CreateException
   {
      log.debug("updateCMP: begin value=" + value);
      
      //nothing to do here, all work is done in update method
   }
   
   //updates the CMR fields from the given ValueObject
   public void update(PunchVO value)
                  throws FinderException, NamingException, CreateException
   {
      log.debug("update: begin value=" + value);
      
      // Runs the four relation setters in the same order as ejbPostCreate, but finder, naming and
      // create failures reach the caller unchanged instead of being wrapped. A null section or
      // association clears that relation, and a null collection empties it.
      setSectionVO(value.getSection());
      setPunchimageVOs(value.getPunchimages());
      setArraypunchassociationVO(value.getArraypunchassociation());
      setResultVOs(value.getResults());
   }
   
   // //////////////////////////////////////////////////////////////////////////////////////////
   // EJB create methods
   // //////////////////////////////////////////////////////////////////////////////////////////
   public Long ejbCreate()
               throws CreateException
   {
   	// Asks the generator for a key for the name "Punch"; ejbPostCreate() is empty, so a punch made
   	// this way starts with no relations.
   	Long primaryKey = (Long) getPrimaryKey("Punch", "java.lang.Long");
      setPunchId(primaryKey);
      log.debug("ejbCreate: finished successfuly new primaryKey=" 
                       + primaryKey);
      // Under EJB 2.x CMP, ejbCreate returns null and the container builds the key from the
      // persistent key field set above.
      return null;
   }
   
   public void ejbPostCreate()
                      throws CreateException
   {
      
   }
   
   public Long ejbCreate(PunchVO data)
               throws CreateException
   {
      log.info("ejbCreate(data): begin data=" + data);
      
      Long primaryKey;
      
      // Example: a VO whose key is 42 keeps 42, while a VO with a null key gets the next generated
      // key.
      if (data.getPrimaryKey() == null)
      {
         primaryKey = (Long) getPrimaryKey("Punch", "java.lang.Long");
      }
      else
      {
         primaryKey = data.getPrimaryKey();
      }
      
      setPunchId(primaryKey);
      log.debug("ejbCreate(data): finished successfuly new primaryKey=" 
                       + primaryKey);
      return null;
   }

   public void ejbPostCreate(PunchVO data)
                      throws CreateException
   {
      log.debug("ejbPostCreate(data): begin data=" + data);
      
      // Copies the assigned key back into the caller's VO, so the caller can see it after create
      // returns. Relationship fields are set only from here on, because EJB rules forbid touching
      // them in ejbCreate before the entity exists.
      data.setPunchId((Long) context.getPrimaryKey());
      
      //go through all members of the CMR's
      //separate handling for 1:n and 1:1 relations!!!
      
      try
      {
         //1:1 relation
         setSectionVO(data.getSection());
         //1:n relation
         setPunchimageVOs(data.getPunchimages());
         //1:1 relation
         setArraypunchassociationVO(data.getArraypunchassociation());
         //1:n relation
         setResultVOs(data.getResults());
      }
      catch (NamingException namExc)
      {
         // Naming and finder failures become a CreateException carrying only the message, so the
         // original stack trace survives only in the log.
         log.error("ejbPostCreate(data): NamingException thrown");
         log.error(namExc);
         
         throw new CreateException(namExc.getMessage());
      }
      catch (FinderException findExc)
      {
         log.error("ejbPostCreate(data): NamingException thrown");
         log.error(findExc);
         
         throw new CreateException(findExc.getMessage());
      }
      catch (EJBException ejbExc)
      {
         log.error("ejbPostCreate(data): EJBException thrown");
         log.error(ejbExc);
         
         // An EJBException from a relation setter marks the transaction for rollback before the
         // rethrow, so the new punch and any related entities already created are not committed;
         // the other two cases leave that choice to the caller.
         context.setRollbackOnly();
         throw new CreateException(ejbExc.getMessage());
      }
   }
   
   // //////////////////////////////////////////////////////////////////////////////////////////
   // CMR setter methods
   // //////////////////////////////////////////////////////////////////////////////////////////
   public void setSectionVO(SectionVO sectionVO)
                      throws FinderException, NamingException, CreateException,
                             EJBException
   {
      log.debug("begin setSection(SectionVO) SectionVO=" 
                       + sectionVO);
      
      // A null VO clears the section relation and does not touch the previously linked Section
      // entity itself.
      if (sectionVO == null)
      {
         log.debug("setSection: vo is NULL");
         setSection((Section) null);
      }
      else
      {
         // A null id means a new Section is created from the VO through its own create logic. Any
         // other id must already exist, or findByPrimaryKey throws FinderException. Example: id 5
         // links the existing section 5, and the VO's other fields are not applied to it.
         Long id = sectionVO.getSectionId();
         SectionLocalHome sectionLH = SectionUtil.getLocalHome();
         
         Section sectionRef;
         
         if (id == null || id.toString().equals(""))
         {
            log.debug("setSection: create new entity.");
            sectionRef = sectionLH.create(sectionVO);
         }
         else
         {
            log.debug("setSection: find by primKey: id=" + id);
            sectionRef = sectionLH.findByPrimaryKey(id);
         }
         
         setSection(sectionRef);
      }
   }
   
   public void setPunchimageVOs(Collection punchimages)
                         throws FinderException, NamingException, CreateException
   {
   	
      log.debug("setPunchimageVOs: begin");
   	
      // A null collection becomes an empty list, which removes every image from this punch's
      // relationship.
      if (punchimages == null)
      {
         log.info("setPunchimageVOs: Punchimages is NULL");
         setPunchimages(new ArrayList());
      }
      else
      {
         log.debug("begin setPunchimageVOs(Punchimages) Punchimages.size=" + 
                          punchimages.size());
         
         Collection col = new ArrayList();
         Iterator iter = punchimages.iterator();
         
         while (iter.hasNext())
         {
            PunchimageVO someVO = (PunchimageVO) iter.next();
           
            Long id = someVO.getPunchimageId();
            // The home is fetched for each element, but PunchimageUtil caches it after the first
            // lookup.
            PunchimageLocalHome punchimageLH = PunchimageUtil.getLocalHome();
            
            Punchimage punchimageRef;
            
            if (id == null || id.toString().equals(""))
            {
               log.debug("setPunchimageVOs: create new entity.");
               punchimageRef = punchimageLH.create(someVO);
               // Creating the image runs Punchimage's ejbPostCreate, which may set its punch from
               // someVO.getPunch(); setting it here afterwards makes this punch the one that
               // stays.
               punchimageRef.setPunch((Punch) context.getEJBLocalObject());
            }
            else
            {
               log.debug("setPunchimageVOs: find by primKey: id=" + id);
               punchimageRef = punchimageLH.findByPrimaryKey(id);
               punchimageRef.setPunch((Punch) context.getEJBLocalObject());
            }
            
            // Example: VOs with ids null and 7 give a new image plus image 7, both pointing to
            // this punch; images linked before but missing from the list drop out when the
            // collection is replaced below.
            col.add(punchimageRef);
         }
         
         setPunchimages(col);
      }
   }
   
   public void setArraypunchassociationVO(ArraypunchassociationVO arraypunchassociationVO)
                                   throws FinderException, NamingException,
                                          CreateException, EJBException
   {
      log.debug("begin setArraypunchassociation" 
                       + "(ArraypunchassociationVO) ArraypunchassociationVO=" + 
                       arraypunchassociationVO);
      
      // A null VO clears the association relation.
      if (arraypunchassociationVO == null)
      {
         log.debug("setArraypunchassociation: vo is NULL");
         setArraypunchassociation((Arraypunchassociation) null);
      }
      else
      {
         // The association's id comes from getApassociationId; a null id creates a new entity, and
         // any other id finds an existing one without applying the VO's fields to it.
         Long id = arraypunchassociationVO.getApassociationId();
         ArraypunchassociationLocalHome arraypunchassociationLH = 
                 ArraypunchassociationUtil.getLocalHome();
         
         Arraypunchassociation arraypunchassociationRef;
         
         if (id == null || id.toString().equals(""))
         {
            log.debug("setArraypunchassociation: create new entity.");
            arraypunchassociationRef = 
                    arraypunchassociationLH.create(arraypunchassociationVO);
         }
         else
         {
            log.debug("setArraypunchassociation: find by primKey: id=" + 
                             id);
            arraypunchassociationRef = arraypunchassociationLH.findByPrimaryKey(id);
         }
         
         setArraypunchassociation(arraypunchassociationRef);
      }
   }
   
   public void setResultVOs(Collection results)
                     throws FinderException, NamingException, CreateException
   {
      log.debug("setResultVOs: begin");
      
      // A null collection empties the results relation.
      if (results == null)
      {
         log.info("setResultVOs: Results is NULL");
         setResults(new ArrayList());
      }
      else
      {
         log.debug("begin setResultVOs(Results) Results.size=" + 
                          results.size());
         
         Collection col = new ArrayList();
         Iterator iter = results.iterator();
         
         while (iter.hasNext())
         {
            ResultVO someVO = (ResultVO) iter.next();
           
            Long id = someVO.getResultId();
            // The home is fetched for each element; ResultUtil's returned home is used for both
            // create and find.
            ResultLocalHome resultLH = ResultUtil.getLocalHome();
            
            Result resultRef;
            
            if (id == null || id.toString().equals(""))
            {
               log.debug("setResultVOs: create new entity.");
               resultRef = resultLH.create(someVO);
               // The back reference is set after create, so it overrides any punch that the
               // result's own create logic may have linked from someVO.
               resultRef.setPunch((Punch) context.getEJBLocalObject());
            }
            else
            {
               log.debug("setResultVOs: find by primKey: id=" + id);
               resultRef = resultLH.findByPrimaryKey(id);
               resultRef.setPunch((Punch) context.getEJBLocalObject());
            }
            
            // Example: result VOs with ids null and 3 yield one new result and result 3, both
            // pointing to this punch, and they become the whole collection.
            col.add(resultRef);
         }
         
         setResults(col);
      }
   }

   // //////////////////////////////////////////////////////////////////////////////////////////
   // Support methods and setEntityContext / unsetEntityContext
   // //////////////////////////////////////////////////////////////////////////////////////////
   
   private Object getPrimaryKey(String className, String type)
   {
		Object primaryKey = new Object();
		
		// Only the type "java.lang.Long", compared ignoring case, reaches the key generator, which
		// is asked for the next key for the given entity name. Both callers pass that type and
		// cast the result to Long.
		if (type.equalsIgnoreCase("java.lang.Long"))
		{
			primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
		}
		else
		{
			System.out.println("This Type of PKGenerator must be implemented");
		}
		
		return primaryKey;
	}
   
   public void setEntityContext(EntityContext ctx)
   {
      // The container calls this before any create or business method, so context is available to
      // ejbPostCreate and the relation setters.
      context = ctx;
   }
   
   public void unsetEntityContext()
   {
      context = null;
   }
}
