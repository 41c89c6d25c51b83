/*
 * Persists a small image entity under container-managed persistence: an image byte array, a float
 * scale factor and a Long key, plus two relations to section-image and donor-image entities.
 * Creation runs in two steps. ejbCreate fills the plain fields and picks the key, then
 * ejbPostCreate turns the value object's child collections into related entities. The relation
 * setters take value objects, look each one up by id or create it, point it back at this entity
 * and replace the whole relation. The context stored by setEntityContext must be present before
 * any step that needs this entity's own key or local reference.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SmallimageBean implements EntityBean {
	/**
	 * Per-instance logger named after the runtime class, so log lines from a subclass carry the
	 * subclass's name.
	 */
	Log log = LogFactory.getLog(this.getClass());	 

	/**
	 * Set and cleared by the container; ejbPostCreate and the two relation setters read it for
	 * this entity's key and local reference.
	 */
	private EntityContext context;

	/**
	 * The following two abstract methods represent a
	 * CMP many-to-one relation.
	 * @ejb.relation name="smallimage-donorimage"
	 *							 role-name="smallimage-has-many-donorimages"
	 *               cascade-delete="yes"
	 *               target-ejb="Donorimage"
	 *               target-role-name="donorimage-belongs-to-smallimage"
	 *               target-multiple="yes"
	 * @jboss.relation fk-column="smallimage_smallimage_id"
	 				related-pk-field="donorimageId" />							 
	 */
	public abstract Collection getDonorimages();

	/**
	 * @param Donorimages
	 * @ejb.interface-method
	 */
	public abstract void setDonorimages(Collection Donorimages);

	public abstract byte[] getImage();

	public abstract void setImage(byte[] value);

	/**
	 * @ejb.pk-field
	 * @ejb.persistent-field
	 * @jboss.persistence auto-increment="true" 
	 */
	public abstract Long getSmallimageId();

	public abstract void setSmallimageId(Long smallimageId);

	/**
	 * The following two abstract methods represent a
	 * CMP many-to-one relation.
	 * @ejb.relation name="smallimage-sectionimage"
	 *							 role-name="smallimage-has-many-sectionimages"
	 *               cascade-delete="yes"
	 *               target-ejb="Sectionimage"
	 *               target-role-name="sectionimage-belongs-to-smallimage"
	 *               target-multiple="yes"
	 * @jboss.relation fk-column="smallimage_smallimage_id"
	 				related-pk-field="sectionimageId" />							 
	 */
	public abstract Collection getSectionimages();

	/**
	 * @param Sectionimages
	 * @ejb.interface-method
	 */
	public abstract void setSectionimages(Collection Sectionimages);

	public abstract Float getScalefactor();

	public abstract void setScalefactor(Float value);

	/**
	 * @ejb.interface-method
	 */
	public SmallimageVO getValueObject() {
		// Copies only the key, image and scale factor; the related section and donor images are
		// not put into the returned value object.
		SmallimageVO retVO = new SmallimageVO(getSmallimageId(), getImage(), getScalefactor());
		log.debug("getValueObject: returned SmallimageVO="+retVO);
		return retVO;
	}

	/**
	 *@ejb:create-method
	 *
	 *@weblogic:create-method
	 *      
	 */
	public Long ejbCreate(byte[] image, Float scalefactor) throws CreateException {
		log.debug("ejbCreate: image=" + image);
		setImage(image);
		log.debug("ejbCreate: scalefactor=" + scalefactor);
		setScalefactor(scalefactor);		
		Long pk = null;			
		// This create form cannot pass a key in, so the key is always drawn from the generator
		// under the table name "Smallimage".
		pk = (Long) getPrimaryKey("Smallimage","java.lang.Long");
		setSmallimageId(pk);		
		log.debug("ejbCreate: finished successfuly new primaryKey="+pk);				
		// Under CMP 2.x ejbCreate must return null; the container takes the key from the field set
		// just above.
		return null;
	}

	/**
	 * Nothing to do here, since this create form carries no related images.
	 */
	public void ejbPostCreate(byte[] image, Float scalefactor)
		throws CreateException {
	
	}

	/**
	 *@ejb:create-method
	 * @weblogic:create-method
	 */
	public Long ejbCreate(SmallimageVO someVO) throws CreateException {
		log.info("ejbCreate(data): begin data=" + someVO);	
		log.debug("ejbCreate(data): data.getImage()="+someVO.getImage()) ;	
		setImage(someVO.getImage());
		log.debug("ejbCreate(data): data.getScalefactor()="+someVO.getScalefactor()) ;	
		setScalefactor(someVO.getScalefactor());
		Long pk = null;
		// A null key in the value object asks for a generated one; any non-null key is used as
		// given, so a caller can create the row with a chosen id.
		if (someVO.getPrimaryKey() == null) {
			pk = (Long) getPrimaryKey("Smallimage","java.lang.Long");
		}
		else {
			pk = someVO.getPrimaryKey();
		}	
		setSmallimageId(pk);		
		log.debug("ejbCreate(data): finished successfuly new primaryKey="+pk);		
		return null;
	}

	/**
	 * Relation fields may only be set once the entity has its identity, which is why the children
	 * are attached here and not in ejbCreate.
	 */
	public void ejbPostCreate(SmallimageVO someVO) throws CreateException {
		log.debug("ejbPostCreate(data): begin data=" + someVO);
		// Writes the new key back into the caller's value object, so the caller can read the id of
		// the row just created.
		someVO.setSmallimageId((Long) context.getPrimaryKey());
		try {
			setSectionimageVOs(someVO.getSectionimages()); //by setSectionimages() CMR element is set
			setDonorimageVOs(someVO.getDonorimages());
		} catch (NamingException namExc) {
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
			throw new CreateException(namExc.getMessage());
		} catch (FinderException findExc) {
			log.error("ejbPostCreate(data): FinderException thrown");
			log.error(findExc);
			throw new CreateException(findExc.getMessage());
		} catch (EJBException ejbExc) {
			log.error("ejbPostCreate(data): EJBException thrown");
			log.error(ejbExc);
			context.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}
	}

	/**
	 * @param sectionimages
	 * @ejb.interface-method
	 */
	public void setSectionimageVOs(Collection Sectionimages)
		throws FinderException, NamingException, CreateException {
		log.debug("setSectionimageVOs: begin");
		if (Sectionimages != null) {
			log.debug(
				"begin setSectionimageVOs(Sectionimages) Sectionimages.size="
					+ Sectionimages.size());
			// A fresh collection is built and handed to setSectionimages at the end, so sections
			// missing from the input are dropped from the relation rather than merged.
			Collection col = new ArrayList();
			Iterator iter = Sectionimages.iterator();
			while (iter.hasNext()) {
				SectionimageVO someVO = (SectionimageVO) iter.next();
				Long id = someVO.getSectionimageId();
				SectionimageLocalHome SectionimageLH =
					SectionimageUtil.getLocalHome();
				Sectionimage SectionimageRef = null;

				// A VO with a key counts as an existing row and is looked up, which throws
				// FinderException if no such row exists; a VO without a key creates a new section
				// image from the VO's data.
				if ((id != null) && !id.toString().equals("")) {
					log.debug("setSectionimageVOs: find by primKey: id=" + id);
					SectionimageRef = SectionimageLH.findByPrimaryKey(id);
					// The back reference is set from the child's side too, using this entity's
					// local object taken from the context.
					SectionimageRef.setSmallimage((Smallimage) context.getEJBLocalObject());
				} else {
					log.debug("setSectionimageVOs: create new entity.");
					SectionimageRef = SectionimageLH.create(someVO);
					SectionimageRef.setSmallimage((Smallimage) context.getEJBLocalObject());
				}
				col.add(SectionimageRef);
			}
			setSectionimages(col);
		} else {
			log.info("setSectionimageVOs: Sectionimages is NULL");
			// Null clears the relation, as an empty collection does, instead of leaving the current
			// relation as it is.
			setSectionimages(new ArrayList());
		}
	}

	/**
	 * @param Donorimages
	 * @ejb.interface-method
	 */
	public void setDonorimageVOs(Collection Donorimages)
		throws FinderException, NamingException, CreateException {
		log.debug("setDonorimageVOs: begin");
		if (Donorimages != null) {
			log.debug(
				"begin setDonorimageVOs(Donorimages) Donorimages.size="
					+ Donorimages.size());
			// Same replace-not-merge pattern as for section images.
			Collection col = new ArrayList();
			Iterator iter = Donorimages.iterator();
			while (iter.hasNext()) {
				DonorimageVO someVO = (DonorimageVO) iter.next();
				Long id = someVO.getDonorimageId();
				DonorimageLocalHome DonorimageLH =
					DonorimageUtil.getLocalHome();
				Donorimage DonorimageRef = null;

				// E.g. VOs with ids 7 and null give the existing donor image 7 plus one newly
				// created donor image, and the relation then holds exactly those two.
				if ((id != null) && !id.toString().equals("")) {
					log.debug("setDonorimageVOs: find by primKey: id=" + id);
					DonorimageRef = DonorimageLH.findByPrimaryKey(id);
					DonorimageRef.setSmallimage((Smallimage) context.getEJBLocalObject());
				} else {
					log.debug("setDonorimageVOs: create new entity.");
					DonorimageRef = DonorimageLH.create(someVO);
					DonorimageRef.setSmallimage((Smallimage) context.getEJBLocalObject());
				}
				col.add(DonorimageRef);
			}
			setDonorimages(col);
		} else {
			log.info("setDonorimageVOs: Donorimages is NULL");
			setDonorimages(new ArrayList());
		}
	}

	/**
	* @ejb.interface-method
	* @throws FinderException
	* @throws NamingException
	* @throws CreateException
	*/
	public void update(SmallimageVO value)
		throws FinderException, NamingException, CreateException {

		// Replaces the fields and both relations, so the value object must carry the full child
		// lists; a null list empties that relation.
		log.debug("update: begin value=" + value);
		log.debug("update:  image=" + value.getImage());
		setImage(value.getImage());
		log.debug("update:  scalefactor=" + value.getScalefactor());
		setScalefactor(value.getScalefactor());		

		setSectionimageVOs(value.getSectionimages());
		// If this donor step throws, the fields and section images have already been set in this
		// call.
		setDonorimageVOs(value.getDonorimages());

	}

	/**
	 * This method updates only simple cmp-fields, no foreign key attributes.
	 */
	public void updateCMP(SmallimageVO value)
		throws FinderException, NamingException, CreateException {

		// Leaves both relations as they are, so a value object with null child lists is harmless
		// here, unlike in update.
		log.debug("updateCMP: begin value=" + value);
		log.debug("update:  image=" + value.getImage());
		setImage(value.getImage());
		log.debug("update:  scalefactor=" + value.getScalefactor());
		setScalefactor(value.getScalefactor());		

	}	
	
	/**
	 *	generate PRIMARY KEY for a new DB-ROW 
	 */
	private Object getPrimaryKey(String tableName, String primaryType) {
		Object pkGuid = new Object();
		// Only "java.lang.Long", matched ignoring case, reaches the generator; for any other type
		// name a message is printed and the plain Object created above is returned.
		if (primaryType.equalsIgnoreCase("java.lang.Long"))
			pkGuid =
				DummyPKGeneratorFactory.getPKGenerator(
					"THESERVERSIDEGUID").getPrimaryKey(
					tableName);
		else
			System.out.println("This Type of PKGenerator must be implemented");
		return pkGuid;
	}

	/**
	 * Standard entity bean implementation
	 */

	public void setEntityContext(EntityContext ctx) {
		context = ctx;
	}

	public void unsetEntityContext() {
		// After this the relation setters and ejbPostCreate cannot be used on this instance until
		// the container sets a new context.
		context = null;
	}

	/**
	 * Lifecycle callbacks are left abstract here and supplied by a subclass.
	 */
	public abstract void ejbActivate() throws EJBException, RemoteException;

	public abstract void ejbLoad() throws EJBException, RemoteException;

	public abstract void ejbPassivate() throws EJBException, RemoteException;

	public abstract void ejbRemove()
		throws RemoveException, EJBException, RemoteException;

	public abstract void ejbStore() throws EJBException, RemoteException;

}
