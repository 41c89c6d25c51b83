/*
 * Container-managed entity for a staining record: a user id, name, comment, date, a protocol held
 * as bytes with its file name, links to section images, an antigen, an antibody and a colour entry
 * from the data dictionary. The container implements the abstract accessors; the bean copies
 * fields to and from StainingVO. The create methods store the scalar fields and a primary key, and
 * ejbPostCreate then turns the VO's nested value objects into related local entities. Each
 * relation setter finds an existing entity by its id or creates one when the id is null. The
 * entity context given by the container is shared state, read when creating and when linking
 * section images.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.sql.Date;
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

/**
 *  The Staining EntityBean.
 */
public abstract class StainingBean
   implements EntityBean
{
   /**
    * logger of this bean
    */
   Log log = LogFactory.getLog(this.getClass());

   /**
    * Set by the container in setEntityContext and cleared in unsetEntityContext; ejbPostCreate and
    * setSectionimageVOs read the primary key, local object or rollback flag from it.
    */
   private EntityContext context;

   /**
    * The abstract getter and setter pairs from here on are container-managed fields and relations,
    * so the container supplies their bodies.
    */
   public abstract Long getStainingId();

   public abstract void setStainingId(Long pk);

   public abstract Long getUserid();

   public abstract void setUserid(Long Userid);

   public abstract String getStainingname();

   public abstract void setStainingname(String stainingname);

   public abstract String getComment();

   public abstract void setComment(String comment);

   public abstract Date getDate();

   public abstract void setDate(Date date);

   /**
    * The protocol content is stored as raw bytes, with the file name kept separately in the next
    * field pair.
    */
   public abstract byte[] getStainingprotocol();

   public abstract void setStainingprotocol(byte[] stainingprotocol);

   public abstract String getProtocolfilename();

   public abstract void setProtocolfilename(String protocolfilename);

   /**
    * Holds Sectionimage local objects. setSectionimageVOs replaces it as a whole, and never edits
    * it in place.
    */
   public abstract java.util.Collection getSectionimages();

   public abstract void setSectionimages(java.util.Collection sectionimages);

   public abstract Antigen getAntigen();

   public abstract void setAntigen(Antigen antigen);

   public abstract Antibody getAntibody();

   public abstract void setAntibody(Antibody antibody);

   public abstract Datadictionary getDatadictionaryColor();

   public abstract void setDatadictionaryColor(Datadictionary datadictionaryColor);

   /*
    * ============================== business methods ==============================
    */

   public StainingVO getValueObject()
   {
      // Only the seven scalar fields go into the constructor. Section images, antigen, antibody
      // and colour are not passed, so a caller that needs them must read them elsewhere.
      StainingVO aVO = new StainingVO (
         getStainingId(), getUserid(), getStainingname(), getComment(), getDate(), getStainingprotocol(), getProtocolfilename());

      log.debug (
         "getValueObject: returned StainingVO=" + aVO);
      return aVO;
   }

   /**
    * Copies the six non-key scalar fields from the VO and leaves the primary key and every
    * relation unchanged. Use update when the relations must change too.
    */
   public void updateCMP(StainingVO aVO)
      throws FinderException, NamingException, CreateException
   {
      log.debug (
         "updateCMP: begin value=" + aVO);

      log.debug (
         "update:  userid=" + aVO.getUserid());
      setUserid(aVO.getUserid());
      log.debug (
         "update:  stainingname=" + aVO.getStainingname());
      setStainingname(aVO.getStainingname());
      log.debug (
         "update:  comment=" + aVO.getComment());
      setComment(aVO.getComment());
      log.debug (
         "update:  date=" + aVO.getDate());
      setDate(aVO.getDate());
      log.debug (
         "update:  stainingprotocol=" + aVO.getStainingprotocol());
      setStainingprotocol(aVO.getStainingprotocol());
      log.debug (
         "update:  protocolfilename=" + aVO.getProtocolfilename());
      setProtocolfilename(aVO.getProtocolfilename());
   }

   /**
    * Copies the same scalar fields as updateCMP, then resolves every relation from the VO. A null
    * relation in the VO clears that link. A null section image collection leaves an empty list.
    */
   public void update(StainingVO aVO)
      throws FinderException, NamingException, CreateException
   {
      log.debug (
         "update: begin value=" + aVO);

      // set the required attributes
      log.debug (
         "update:  userid=" + aVO.getUserid());
      setUserid(aVO.getUserid());
      log.debug (
         "update:  stainingname=" + aVO.getStainingname());
      setStainingname(aVO.getStainingname());
      log.debug (
         "update:  comment=" + aVO.getComment());
      setComment(aVO.getComment());
      log.debug (
         "update:  date=" + aVO.getDate());
      setDate(aVO.getDate());
      log.debug (
         "update:  stainingprotocol=" + aVO.getStainingprotocol());
      setStainingprotocol(aVO.getStainingprotocol());
      log.debug (
         "update:  protocolfilename=" + aVO.getProtocolfilename());
      setProtocolfilename(aVO.getProtocolfilename());

      // update the relations
      setSectionimageVOs(aVO.getSectionimages());
      // The relation setters run one after another. If a later one throws, the earlier links have
      // already been changed on this entity.
      setAntigenVO(aVO.getAntigen());
      setAntibodyVO(aVO.getAntibody());
      setDatadictionaryColorVO(aVO.getDatadictionaryColor());
   }

   // Creates method according to the LocalHome create method
   public Long ejbCreate(Long userid, String stainingname, String comment, Date date, byte[] stainingprotocol, String protocolfilename)
      throws CreateException
   {
      // Stores the scalar fields and then a generated key. No relations are set for this form of
      // create.
      log.debug (
         "ejbCreate: userid=" + userid);
      setUserid(userid);
      log.debug (
         "ejbCreate: stainingname=" + stainingname);
      setStainingname(stainingname);
      log.debug (
         "ejbCreate: comment=" + comment);
      setComment(comment);
      log.debug (
         "ejbCreate: date=" + date);
      setDate(date);
      log.debug (
         "ejbCreate: stainingprotocol=" + stainingprotocol);
      setStainingprotocol(stainingprotocol);
      log.debug (
         "ejbCreate: protocolfilename=" + protocolfilename);
      setProtocolfilename(protocolfilename);

      // The key comes from the named generator, asked for the "Staining" class. This overload
      // never uses a key supplied by the caller.
      Long stainingId = (Long) getPrimaryKey("Staining", "java.lang.Long");

      setStainingId(stainingId);
      log.debug (
         "ejbCreate: finished successfuly new primaryKey=" + stainingId);

      // Returning null follows the container-managed persistence convention: the container takes
      // the identity from the key field set just above.
      return null;
   }

   /**
    * Empty, so a staining made through this overload starts with no section images, antigen,
    * antibody or colour.
    */
   public void ejbPostCreate(Long userid, String stainingname, String comment, Date date, byte[] stainingprotocol, String protocolfilename)
      throws CreateException
   {
   }

   // Creates method according to the LocalHome create method
   public Long ejbCreate(StainingVO aVO)
      throws CreateException
   {
      // Same as the other create, except that a caller-supplied key takes precedence over a
      // generated one.
      log.info (
         "ejbCreate(data): begin data=" + aVO);

      // set the business attributes
      log.debug (
         "ejbCreate(data): data.getUserid()=" + aVO.getUserid());
      setUserid(aVO.getUserid());
      log.debug (
         "ejbCreate(data): data.getStainingname()=" + aVO.getStainingname());
      setStainingname(aVO.getStainingname());
      log.debug (
         "ejbCreate(data): data.getComment()=" + aVO.getComment());
      setComment(aVO.getComment());
      log.debug (
         "ejbCreate(data): data.getDate()=" + aVO.getDate());
      setDate(aVO.getDate());
      log.debug (
         "ejbCreate(data): data.getStainingprotocol()=" + aVO.getStainingprotocol());
      setStainingprotocol(aVO.getStainingprotocol());
      log.debug (
         "ejbCreate(data): data.getProtocolfilename()=" + aVO.getProtocolfilename());
      setProtocolfilename(aVO.getProtocolfilename());

      Long stainingId;

      // Example: a VO with primary key 42 is stored as 42. A VO whose key is null gets the next
      // key from the generator.
      if(aVO.getPrimaryKey() == null)
      {
         stainingId = (Long) getPrimaryKey("Staining", "java.lang.Long");
      }
      else
      {
         stainingId = aVO.getPrimaryKey();
      }

      setStainingId(stainingId);
      log.debug (
         "ejbCreate(data): finished successfuly new primaryKey=" + stainingId);

      return null;
   }

   public void ejbPostCreate(StainingVO aVO)
      throws CreateException
   {
      // Relations are set here, not in ejbCreate, because a container-managed relation can only be
      // assigned once the entity has its identity.
      log.debug (
         "ejbPostCreate(data): begin data=" + aVO);

      // setting the primaryKey to the valueObject
      aVO.setStainingId((Long)context.getPrimaryKey());

      // create and set the dependencies
      try
      {
         // Each setter may create new related entities from the nested VOs, so one create call can
         // insert several rows.
         setSectionimageVOs(aVO.getSectionimages());
         setAntigenVO(aVO.getAntigen());
         setAntibodyVO(aVO.getAntibody());
         setDatadictionaryColorVO(aVO.getDatadictionaryColor());
      }
      catch(NamingException namExc)
      {
         // Naming and finder failures become CreateException. Only an EJBException also marks the
         // transaction rollback-only before doing so.
         log.error("ejbPostCreate(data): NamingException thrown");
         log.error(namExc);
         throw new CreateException(namExc.getMessage());
      }
      catch(FinderException findExc)
      {
         log.error("ejbPostCreate(data): NamingException thrown");
         log.error(findExc);
         throw new CreateException(findExc.getMessage());
      }
      catch(EJBException ejbExc)
      {
         log.error("ejbPostCreate(data): EJBException thrown");
         log.error(ejbExc);
         context.setRollbackOnly();
         throw new CreateException(ejbExc.getMessage());
      }
   }

   /**
    * Builds a new collection from the VOs. An image with a null id is created from its VO; any
    * other is found by its key. Either way its staining is pointed at this entity. Example: VOs
    * with ids 5, 7 and null give the images found as 5 and 7 plus one new image, three links in
    * all. A null argument sets an empty list, removing every current link.
    */
   public void setSectionimageVOs(java.util.Collection Sectionimages)
      throws FinderException, NamingException, CreateException
   {
      log.debug ("setSectionimageVOs: begin");

      if (Sectionimages == null)
      {
         log.info
            ("setSectionimageVOs: Sectionimages is NULL");
         setSectionimages(new ArrayList());
      }
      else
      {
         log.debug (
            "begin setSectionimageVOs(Sectionimages) Sectionimages.size="+Sectionimages.size());

         Collection col = new ArrayList();
         SectionimageVO someVO;
         Sectionimage SectionimageRef;
         Iterator iter = Sectionimages.iterator();
         while (iter.hasNext()) {
            someVO = (SectionimageVO) iter.next();
            Long id = someVO.getSectionimageId();
            // The home is fetched again on each pass through the loop.
            SectionimageLocalHome SectionimageLH = SectionimageUtil.getLocalHome();
            if (id == null || id.toString().equals("")) {
               log.debug ("setSectionimageVOs: create new entity.");
               SectionimageRef = SectionimageLH.create(someVO);
               // getEJBLocalObject needs the entity to exist already, so this method can only run
               // from ejbPostCreate or a business method, never from ejbCreate.
               SectionimageRef.setStaining((Staining)context.getEJBLocalObject());
            }
            else {
               log.debug ("setSectionimageVOs: find by primKey: id="+id);
               // findByPrimaryKey throws a FinderException when no image has this id. The image
               // found is not updated from the VO's other fields.
               SectionimageRef = SectionimageLH.findByPrimaryKey(id);
               SectionimageRef.setStaining((Staining)context.getEJBLocalObject());
            }
            col.add (SectionimageRef);
         }
         setSectionimages(col);
      }
   }

   /**
    * A null VO clears the antigen. A VO with a null id creates a new antigen from it. Otherwise
    * the existing antigen is looked up by id and linked unchanged.
    */
   public void setAntigenVO(AntigenVO vo)
      throws FinderException, NamingException, CreateException, EJBException
   {
      log.debug (
         "begin setAntigen(AntigenVO) AntigenVO=" + vo);

      if (vo == null)
      {
         log.debug (
            "setAntigen: vo is NULL");
         setAntigen((Antigen) null);
      }
      else
      {
         Long id = vo.getAntigenId();
         AntigenLocalHome AntigenLH = AntigenUtil.getLocalHome();
         Antigen AntigenRef;
         if (id == null || id.toString().equals("")) {
            log.debug ("setAntigen: create new entity.");
            AntigenRef = AntigenLH.create(vo);
         }
         else {
            log.debug ("setAntigen: find by primKey: id="+id);
            AntigenRef = AntigenLH.findByPrimaryKey(id);
         }
         setAntigen (AntigenRef);
      }
   }

   /**
    * Follows the same null, create or find rules as setAntigenVO, for the antibody link.
    */
   public void setAntibodyVO(AntibodyVO vo)
      throws FinderException, NamingException, CreateException, EJBException
   {
      log.debug (
         "begin setAntibody(AntibodyVO) AntibodyVO=" + vo);

      if (vo == null)
      {
         log.debug (
            "setAntibody: vo is NULL");
         setAntibody((Antibody) null);
      }
      else
      {
         Long id = vo.getAntibodyId();
         AntibodyLocalHome AntibodyLH = AntibodyUtil.getLocalHome();
         Antibody AntibodyRef;
         if (id == null || id.toString().equals("")) {
            log.debug ("setAntibody: create new entity.");
            AntibodyRef = AntibodyLH.create(vo);
         }
         else {
            log.debug ("setAntibody: find by primKey: id="+id);
            AntibodyRef = AntibodyLH.findByPrimaryKey(id);
         }
         setAntibody (AntibodyRef);
      }
   }

   /**
    * Same rules again, using the VO's dataId as the key. The colour and every other data
    * dictionary entry share one Datadictionary home.
    */
   public void setDatadictionaryColorVO(DatadictionaryVO vo)
      throws FinderException, NamingException, CreateException, EJBException
   {
      log.debug (
         "begin setDatadictionaryColor(DatadictionaryVO) DatadictionaryVO=" + vo);

      if (vo == null)
      {
         log.debug (
            "setDatadictionaryColor: vo is NULL");
         setDatadictionaryColor((Datadictionary) null);
      }
      else
      {
         Long id = vo.getDataId();
         DatadictionaryLocalHome DatadictionaryLH = DatadictionaryUtil.getLocalHome();
         Datadictionary DatadictionaryColorRef;
         if (id == null || id.toString().equals("")) {
            log.debug ("setDatadictionaryColor: create new entity.");
            DatadictionaryColorRef = DatadictionaryLH.create(vo);
         }
         else {
            log.debug ("setDatadictionaryColor: find by primKey: id="+id);
            DatadictionaryColorRef = DatadictionaryLH.findByPrimaryKey(id);
         }
         setDatadictionaryColor (DatadictionaryColorRef);
      }
   }

   /**
    * Only a type string equal to "java.lang.Long", ignoring case, reaches the generator. Both
    * create methods pass exactly that type.
    */
   private Object getPrimaryKey(String className, String type)
   {
      Object pk = new Object();
      if(type.equalsIgnoreCase("java.lang.Long"))
      {
         pk = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
      }
      else
      {
         System.out.println("This Type of PKGenerator must be implemented");
      }
      return pk;
   }

   /*
    ==================================================================================
         EJB-methods
    ==================================================================================
   */

   public void setEntityContext(EntityContext context)
   {
      // The container calls this before the instance is used. The context stays valid until
      // unsetEntityContext.
      this.context = context;
   }

   public void unsetEntityContext()
   {
      // Called by the container when the instance leaves the pool, after which the context must
      // not be read.
      this.context = null;
   }
}
