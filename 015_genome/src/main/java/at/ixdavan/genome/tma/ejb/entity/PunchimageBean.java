/*
 * Container-managed entity bean for a punch image, holding image bytes and a name. Creation from a
 * PunchimageVO sets those fields and the key in ejbCreate; ejbPostCreate then turns the nested
 * Sectionimage, Punch and Result VOs into local entity references, creating those without an id
 * and finding the rest by key. updateCMP copies only the two plain fields, and update also repeats
 * the relation step. The container-supplied context gives the key and rollback control.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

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

public abstract class PunchimageBean implements EntityBean
{
    /**
     * The logger is named after the runtime class of the bean instance and is used by every
     * method.
     */
    Log log = LogFactory.getLog(getClass());
    // private EntityContext
	
	private EntityContext context;
   
   // //////////////////////////////////////////////////////////////////////////////////////////
   // CMP getters / setters
   // //////////////////////////////////////////////////////////////////////////////////////////
   
   public abstract Long getPunchimageId();
   
   /**
    * Container-managed key field, written once by either ejbCreate variant.
    */
   public abstract void setPunchimageId(Long punchimageId);
   
   /**
    * Image content is kept as a byte array; the debug lines that log it print the array reference,
    * not its contents.
    */
   public abstract byte[] getImage();
   
   public abstract void setImage(byte[] image);
   
   public abstract String getImagename();
   
   public abstract void setImagename(String imagename);
   
   /**
    * Single-valued relationships to a Sectionimage and a Punch, written through setSectionimageVO
    * and setPunchVO.
    */
   public abstract Sectionimage getSectionimage();
   
   public abstract void setSectionimage(Sectionimage sectionimage);
   
   public abstract Punch getPunch();
   
   public abstract void setPunch(Punch punch);
   
   /**
    * Many-valued relationship; setResultVOs replaces the whole collection.
    */
   public abstract Collection getResults();
   
   public abstract void setResults(Collection results);
   
   public PunchimageVO getValueObject()
   {
      // The VO carries key, image and name only; the relations are not filled in.
      PunchimageVO result = new PunchimageVO(getPunchimageId(), getImage(),
                                             getImagename());
      
      log.debug("getValueObject: returned PunchimageVO=" + result);
      
      return result;
   }
   
   public void updateCMP(PunchimageVO value)
                  throws FinderException, NamingException, CreateException
   {
      log.debug("updateCMP: begin value=" + value);
      
      // update fields in CMP from the ValueObject
      log.debug("update:  image=" + value.getImage());
      // Only image and name change; key and relations stay as they are.
      this.setImage(value.getImage());
      log.debug("update:  imagename=" + value.getImagename());
      this.setImagename(value.getImagename());
   }
   
   //updates the CMP and CMR fields from the given ValueObject
   public void update(PunchimageVO value)
                  throws FinderException, NamingException, CreateException
   {
      log.debug("update: begin value=" + value);
      
      // update fields in CMP
      
      log.debug("update:  image=" + value.getImage());
      
      // Plain fields are written before the relations, and a failure in a relation setter reaches
      // the caller unchanged, leaving the field writes to the surrounding transaction.
      this.setImage(value.getImage());
      
      log.debug("update:  imagename=" + value.getImagename());
      
      this.setImagename(value.getImagename());
      
      // update CMRs
      
      
      this.setSectionimageVO(value.getSectionimage());
      // A nested PunchVO with a null id creates a new Punch here rather than linking an existing
      // one.
      this.setPunchVO(value.getPunch());
      this.setResultVOs(value.getResults());
   }

   // //////////////////////////////////////////////////////////////////////////////////////////
   // EJB create methods
   // //////////////////////////////////////////////////////////////////////////////////////////

   public Long ejbCreate(byte[] image, String imagename) throws CreateException
   {
      log.debug("ejbCreate: image=" + image);
      // Fields are set before the key. The matching ejbPostCreate is empty, so an image made this
      // way has no section, punch or results linked.
      setImage(image);
      log.debug("ejbCreate: imagename=" + imagename);
      setImagename(imagename);

      Long primaryKey = (Long) getPrimaryKey("Punchimage", "java.lang.Long");
      this.setPunchimageId(primaryKey);
      log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

      // Under EJB 2.x CMP, ejbCreate returns null and the container takes the key from the key
      // field.
      return null;
   }

   public void ejbPostCreate(byte[] image, String imagename)
         throws CreateException
   {
   }

   public Long ejbCreate(PunchimageVO data) throws CreateException
   {
      log.info("ejbCreate(data): begin data=" + data);
      log.debug("ejbCreate(data): data.getImage()=" + data.getImage());
      setImage(data.getImage());

      log.debug("ejbCreate(data): data.getImagename()=" + data.getImagename());
      setImagename(data.getImagename());

      Long primaryKey;

      // Example: a VO key of 12 is kept as is, while a null key is replaced by the next generated
      // key for "Punchimage".
      if (data.getPrimaryKey() == null)
      {
         primaryKey = (Long) getPrimaryKey("Punchimage", "java.lang.Long");
      }
      else
      {
         primaryKey = data.getPrimaryKey();
      }

      setPunchimageId(primaryKey);
      log.debug("ejbCreate(data): finished successfuly new primaryKey="
            + primaryKey);

      return null;
   }

   public void ejbPostCreate(PunchimageVO data) throws CreateException
   {
      log.debug("ejbPostCreate(data): begin data=" + data);

      // Copies the assigned key into the caller's VO. Relations are set only now, because they may
      // not be touched in ejbCreate.
      data.setPunchimageId((Long) context.getPrimaryKey());

      // go through all members of the CMR's
      // separate handling for 1:n and 1:1 relations!!!

      try
      {
         
         // 1:1 relation
         this.setSectionimageVO(data.getSectionimage());

         // 1:1 relation
         this.setPunchVO(data.getPunch());

         // 1:n relation
         this.setResultVOs(data.getResults());
      }
      catch (NamingException namExc)
      {
         // Naming and finder failures are wrapped as CreateException with just their message.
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

         // A runtime failure in a relation setter marks the transaction rollback-only, so nothing
         // created so far in it is committed.
         context.setRollbackOnly();
         throw new CreateException(ejbExc.getMessage());
      }
   }
   
   // //////////////////////////////////////////////////////////////////////////////////////////
   // CMR setter methods
   // //////////////////////////////////////////////////////////////////////////////////////////
   public void setSectionimageVO(SectionimageVO sectionimageVO)
                      throws FinderException, NamingException, CreateException,
                             EJBException
   {
      log.debug("begin setSectionimage(SectionimageVO) SectionimageVO=" + sectionimageVO);
      
      // A null VO clears the sectionimage relation.
      if (sectionimageVO == null)
      {
         log.debug("setSectionimage: vo is NULL");
         setSectionimage((Sectionimage) null);
      }
      else
      {
         // A null id creates a new Sectionimage from the VO; otherwise the existing one is found
         // by key and the VO's other fields are not applied.
         Long id = sectionimageVO.getSectionimageId();
         SectionimageLocalHome sectionimageLH = SectionimageUtil.getLocalHome();
         
         Sectionimage sectionimageRef;
         
         if (id == null || id.toString().equals(""))
         {
            log.debug("setSectionimage: create new entity.");
            sectionimageRef = sectionimageLH.create(sectionimageVO);
         }
         else
         {
            log.debug("setSectionimage: find by primKey: id=" + id);
            sectionimageRef = sectionimageLH.findByPrimaryKey(id);
         }
         
         setSectionimage(sectionimageRef);
      }
   }
   
   public void setPunchVO(PunchVO punchVO)
                      throws FinderException, NamingException,
                             CreateException, EJBException
   {
      log.debug("begin setPunch(PunchVO) PunchVO=" + punchVO);
      
      // A null VO detaches this image from any punch.
      if (punchVO == null)
      {
         log.debug("setPunch: vo is NULL");
         setPunch((Punch) null);
      }
      else
      {
         Long id = punchVO.getPunchId();
         PunchLocalHome punchLH = PunchUtil.getLocalHome();
         
         Punch punchRef;
         
         if (id == null || id.toString().equals(""))
         {
            log.debug("setPunch: create new entity.");
            // Creating a Punch runs PunchBean's ejbPostCreate with punchVO, which also links that
            // punch's own nested images and results and points them back at it.
            punchRef = punchLH.create(punchVO);
         }
         else
         {
            log.debug("setPunch: find by primKey: id=" + id);
            punchRef = punchLH.findByPrimaryKey(id);
         }
         
         setPunch(punchRef);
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
            // The home is fetched for each element and reused from ResultUtil.
            ResultLocalHome resultLH = ResultUtil.getLocalHome();
            
            Result resultRef;
            
            // Results are linked only through this collection; no back reference is set on each
            // result here.
            if (id == null || id.toString().equals(""))
            {
               log.debug("setResultVOs: create new entity.");
               resultRef = resultLH.create(someVO);
            }
            else
            {
               log.debug("setResultVOs: find by primKey: id=" + id);
               resultRef = resultLH.findByPrimaryKey(id);
            }
            
            // Example: ids null and 9 yield one new result and result 9; results linked before but
            // absent from the list leave the relation when it is replaced.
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
		// supplies the next key for the entity name; callers cast the result to Long.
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
      // Set by the container before create or business methods run, so ejbPostCreate can read the
      // key from it.
      context = ctx;
   }
   
   public void unsetEntityContext()
   {
      context = null;
   }
}
