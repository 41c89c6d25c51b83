/*
 * Stores one entry with a type, a value, a description and an Integer disable flag under a Long
 * key, and links it to Tissue, Section, Sectionimage, Arrayblock, Staining, Antibody, Donor and
 * Donorimage entities through nineteen relationship collections. The container supplies the
 * abstract persistent and relationship accessors, and the bean code converts between them and
 * DatadictionaryVO value objects. Creation runs in two steps: ejbCreate fills the scalar fields
 * and picks a key, then ejbPostCreate, once the entity has an identity, rebuilds every relation
 * through its set...VOs method. Each of those methods turns value objects into local entity
 * references, creating those without an id and finding the others by key, and points each child's
 * back-reference at this entry.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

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
 * Abstract because the EJB container generates the concrete subclass that implements the abstract
 * field and relationship accessors, which the bean code only calls. The relation methods and
 * ejbPostCreate rely on context having been set by the container first.
 */
public abstract class DatadictionaryBean implements EntityBean {
	/**
	 * Logger per instance, named after the runtime class, which for a container-generated subclass
	 * is that subclass rather than DatadictionaryBean itself.
	 */
	Log log = LogFactory.getLog(this.getClass());

	/**
	 * Persistent key field, set once in ejbCreate from the generator or from the value object, and
	 * read back into the VO by getValueObject.
	 */
	public abstract Long getDataId();

	public abstract void setDataId(Long dataId);

	/**
	 * Stored exactly as passed in, null included; no range is checked anywhere in this class.
	 */
	public abstract Integer getDisable();

	public abstract void setDisable(Integer disable);

	/**
	 * The three String fields below are also stored as given, null included, with no trimming or
	 * validation here.
	 */
	public abstract String getDatatype();

	public abstract void setDatatype(String datatype);

	public abstract String getDatavalue();

	public abstract void setDatavalue(String datavalue);

	public abstract String getDatadescription();

	public abstract void setDatadescription(String datadescription);

	/**
	 * Relationship getters and setters work on collections of local entity objects, not value
	 * objects. Callers holding VOs go through the matching set...VOs method, which resolves each
	 * VO to an entity first.
	 */
	public abstract Collection getTissueSpeciess();

	public abstract void setTissueSpeciess(Collection Tissues);

	 /**
	  * Microtometype, Paraffintype and Slidetype are three separate relations to Section, each
	  * with its own back-reference setter on Section, so one Section can be linked to different
	  * entries through each of them.
	  */
	 public abstract Collection getSectionMicrotometypes();
	
	 public abstract void setSectionMicrotometypes(Collection Sections);

	 public abstract Collection getSectionParaffintypes();
	
	 public abstract void setSectionParaffintypes(Collection Sections);

	 public abstract Collection getSectionSlidetypes();
	
	 public abstract void setSectionSlidetypes(Collection Sections);



	/**
	 * Arrayblock and Section each have their own Customer relation to this entry; the two
	 * collections are independent even though both children use a setter named
	 * setDatadictionaryCustomer.
	 */
	public abstract Collection getArrayblockCustomers();

	public abstract void setArrayblockCustomers(Collection Arrayblocks);

	public abstract Collection getSectionimageDeyingmethods();

	public abstract void setSectionimageDeyingmethods(Collection Sectionimages);

	public abstract Collection getSectionCustomers();

	public abstract void setSectionCustomers(Collection Sections);

	public abstract Collection getStainingColors();

	public abstract void setStainingColors(Collection Stainings);

	/**
	 * Antibody has four relations to this class (Company, Igtype, Species, Type); each is replaced
	 * only by its own set...VOs method.
	 */
	public abstract Collection getAntibodyCompanys();

	public abstract void setAntibodyCompanys(Collection Antibodys);

	public abstract Collection getAntibodyIgtypes();

	public abstract void setAntibodyIgtypes(Collection Antibodys);

	public abstract Collection getAntibodySpeciess();

	public abstract void setAntibodySpeciess(Collection Antibodys);

	/**
	 * DonorPersons and SectionPersons are distinct relations; setDonorPersonVOs and
	 * setSectionPersonVOs each replace only their own collection.
	 */
	public abstract Collection getDonorPersons();

	public abstract void setDonorPersons(Collection Donors);

	public abstract Collection getSectionimageCapturedBys();

	public abstract void setSectionimageCapturedBys(Collection Sectionimages);

	public abstract Collection getSectionCutters();

	public abstract void setSectionCutters(Collection Sections);

	public abstract Collection getSectionPersons();

	public abstract void setSectionPersons(Collection Sections);

	public abstract Collection getAntibodyTypes();

	public abstract void setAntibodyTypes(Collection Antibodys);

	public abstract Collection getDonorimageCapturedBys();

	public abstract void setDonorimageCapturedBys(Collection Donorimages);

	/**
	 * Tissue has three relations to this class (Species, Site, Source), each kept in its own
	 * collection.
	 */
	public abstract Collection getTissueSites();

	public abstract void setTissueSites(Collection Tissues);

	public abstract Collection getTissueSources();

	public abstract void setTissueSources(Collection Tissues);
	
	
	/**
	 * Builds the VO from the key and the four scalar fields only; none of the relations is read
	 * here, so a caller needing related entities must use the relationship getters.
	 */
	public DatadictionaryVO getValueObject() {
		DatadictionaryVO result = new DatadictionaryVO(getDataId(),// PK
				getDisable(),
				getDatatype(),
				getDatavalue(),
				getDatadescription()
				);
		log
				.debug("getValueObject: returned DatadictionaryVO=" + result);
		return result;
	}

	/**
	 * Copies only the four non-key scalar fields; the key and every relation stay untouched. The
	 * checked exceptions are declared but nothing in this body throws them, as the abstract
	 * setters declare none.
	 */
	public void updateCMP(DatadictionaryVO value)
	throws FinderException, NamingException, CreateException {
		log.debug("updateCMP: begin value=" + value);
		/* 
		 * nonPK -Fields 
		 */
		log.debug("update:  disable=" + value.getDisable());
		// Each value is copied even when null, so a VO with an unset field clears the stored one.
		setDisable(value.getDisable());
		log.debug("update:  datatype=" + value.getDatatype());
		setDatatype(value.getDatatype());
		log.debug("update:  datavalue=" + value.getDatavalue());
		setDatavalue(value.getDatavalue());
		log.debug("update:  datadescription=" + value.getDatadescription());
		setDatadescription(value.getDatadescription());
		
	}
	
	/**
	 * Unlike updateCMP, this also replaces every relationship collection from the value object. A
	 * null collection in the value object clears that relation, as an empty one does.
	 */
	public void update(DatadictionaryVO value)
			throws FinderException, NamingException, CreateException {
		log.debug("update: begin value=" + value);
		/* 
		 * nonPK -Fields 
		 */
		log.debug("update:  disable=" + value.getDisable());
		// As in updateCMP, null values overwrite stored ones, and any key carried by value is
		// ignored.
		setDisable(value.getDisable());
		log.debug("update:  datatype=" + value.getDatatype());
		setDatatype(value.getDatatype());
		log.debug("update:  datavalue=" + value.getDatavalue());
		setDatavalue(value.getDatavalue());
		log.debug("update:  datadescription=" + value.getDatadescription());
		setDatadescription(value.getDatadescription());
		/* 
		 * CMR -Fields 
		 */
		setTissueSpeciesVOs(value.getTissueSpeciess());
		// Relation setters run one after another; if one throws, for example FinderException for
		// an unknown id, the relations already replaced keep their new contents unless the
		// surrounding transaction rolls back, and the later ones are not touched.
		setSectionMicrotometypeVOs(value.getSectionMicrotometypes());
		setSectionParaffintypeVOs(value.getSectionParaffintypes());
		setSectionSlidetypeVOs(value.getSectionSlidetypes());
		setArrayblockCustomerVOs(value.getArrayblockCustomers());
		setSectionimageDeyingmethodVOs(value.getSectionimageDeyingmethods());
		setSectionCustomerVOs(value.getSectionCustomers());
		setStainingColorVOs(value.getStainingColors());
		setAntibodyCompanyVOs(value.getAntibodyCompanys());
		setAntibodyIgtypeVOs(value.getAntibodyIgtypes());
		setAntibodySpeciesVOs(value.getAntibodySpeciess());
		setDonorPersonVOs(value.getDonorPersons());
		setSectionimageCapturedByVOs(value.getSectionimageCapturedBys());
		setSectionCutterVOs(value.getSectionCutters());
		setSectionPersonVOs(value.getSectionPersons());
		setAntibodyTypeVOs(value.getAntibodyTypes());
		setDonorimageCapturedByVOs(value.getDonorimageCapturedBys());
		setTissueSiteVOs(value.getTissueSites());
		setTissueSourceVOs(value.getTissueSources());
		
	}
	
	/*****************************************************************************************************************/
	/************************************************ ejbCreate ******************************************************/
	/*****************************************************************************************************************/
	public Long ejbCreate(Integer disable, String datatype, String datavalue, String datadescription)
			throws CreateException {
		log.debug("ejbCreate: disable=" + disable);
		// Only persistent fields may be set in ejbCreate; relations have to wait for
		// ejbPostCreate, when the entity has an identity, which is why this create form takes no
		// relation data.
		setDisable(disable);
		log.debug("ejbCreate: datatype=" + datatype);
		setDatatype(datatype);
		log.debug("ejbCreate: datavalue=" + datavalue);
		setDatavalue(datavalue);
		log.debug("ejbCreate: datadescription=" + datadescription);
		setDatadescription(datadescription);
		// Draws the next key for the name Datadictionary; the cast holds because the type argument
		// java.lang.Long sends getPrimaryKey into its generator branch.
		Long primaryKey = (Long) getPrimaryKey("Datadictionary", "java.lang.Long");
		// The key has to be in the key field before ejbCreate returns, because the container takes
		// the new entity's identity from that field.
		setDataId(primaryKey);
		log
				.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
		// Returning null is the container-managed persistence convention: the container builds the
		// key from the persistent key field, not from this return value.
		return null;
	}

	/**
	 * Empty because this create form receives no relation collections to attach.
	 */
	public void ejbPostCreate(Integer disable, String datatype, String datavalue,
			String datadescription)
			throws CreateException {
	}
	
	
	
	/*****************************************************************************************************************/
	/*********************** ejbCreate - VO  **********************************************************************/
	/*****************************************************************************************************************/

	public Long ejbCreate(DatadictionaryVO data)
			throws CreateException {
		// Same scalar copy as the four-argument create, except that the key may come from the VO
		// and the relations are applied later by the matching ejbPostCreate.
		log.info("ejbCreate(data): begin data=" + data);
		log.debug("ejbCreate(data): data.getDisable()=" + data.getDisable());
		setDisable(data.getDisable());
		log.debug("ejbCreate(data): data.getDatatype()=" + data.getDatatype());
		setDatatype(data.getDatatype());
		log.debug("ejbCreate(data): data.getDatavalue()=" + data.getDatavalue());
		setDatavalue(data.getDatavalue());
		log.debug("ejbCreate(data): data.getDatadescription()=" + data.getDatadescription());
		setDatadescription(data.getDatadescription());
		Long primaryKey;
		// A VO without a key gets a generated one, while a VO with a key keeps it. Example:
		// data.getPrimaryKey() returning 17 gives this entity the id 17, and the generator is not
		// called.
		if (data.getPrimaryKey() == null) {
			primaryKey = (Long) getPrimaryKey("Datadictionary", "java.lang.Long");
		} else {
			primaryKey = data.getPrimaryKey();
		}
		setDataId(primaryKey);
		log
				.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
		return null;
	}

	/**
	 * Runs after the container has inserted the entity, so context.getEJBLocalObject() and
	 * context.getPrimaryKey() are usable here and the relation setters can point children at this
	 * entry.
	 */
	public void ejbPostCreate(DatadictionaryVO data)
			throws CreateException {
		log.debug("ejbPostCreate(data): begin data="+data);
		// Writes the final key back into the VO object this method received, so a VO passed in
		// without an id holds the generated one afterwards if the caller shares that object.
		data.setDataId((Long) context.getPrimaryKey());

		// Relations are applied in the same order as in update. A CreateException from creating a
		// child is not caught here and passes straight out, as declared.
		try {			
			setTissueSpeciesVOs(data.getTissueSpeciess());
			setSectionMicrotometypeVOs(data.getSectionMicrotometypes());
			setSectionParaffintypeVOs(data.getSectionParaffintypes());
			setSectionSlidetypeVOs(data.getSectionSlidetypes());
			setArrayblockCustomerVOs(data.getArrayblockCustomers());
			setSectionimageDeyingmethodVOs(data.getSectionimageDeyingmethods());
			setSectionCustomerVOs(data.getSectionCustomers());
			setStainingColorVOs(data.getStainingColors());
			setAntibodyCompanyVOs(data.getAntibodyCompanys());
			setAntibodyIgtypeVOs(data.getAntibodyIgtypes());
			setAntibodySpeciesVOs(data.getAntibodySpeciess());
			setDonorPersonVOs(data.getDonorPersons());
			setSectionimageCapturedByVOs(data.getSectionimageCapturedBys());
			setSectionCutterVOs(data.getSectionCutters());
			setSectionPersonVOs(data.getSectionPersons());
			setAntibodyTypeVOs(data.getAntibodyTypes());
			setDonorimageCapturedByVOs(data.getDonorimageCapturedBys());
			setTissueSiteVOs(data.getTissueSites());
			setTissueSourceVOs(data.getTissueSources());
		} catch (NamingException namExc) {
			log
					.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
			// Naming and finder failures become a CreateException that carries only the original
			// message; the original exception is logged but not attached as a cause.
			throw new CreateException(namExc.getMessage());
		} catch (FinderException findExc) {
			log
					.error("ejbPostCreate(data): FinderException thrown");
			log.error(findExc);
			throw new CreateException(findExc.getMessage());
		}		
		 catch (EJBException ejbExc) {
			log.error("ejbPostCreate(data): EJBException thrown");
			log.error(ejbExc);
			// Only this branch marks the transaction for rollback before rethrowing, so an
			// EJBException from a child makes the whole create, including this entry's insert,
			// roll back when the transaction ends.
			context.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}
	}
	
	/**
	 * Rebuilds the species relation from value objects. An element without an id is created as a
	 * new Tissue, and an element with an id is looked up by key. Either way its species reference
	 * is pointed at this entry. A null argument clears the relation. An empty collection
	 * yields an empty relation. A key that does not exist throws FinderException.
	 */
	public void setTissueSpeciesVOs(Collection Tissues) throws FinderException, NamingException, CreateException {
		log.debug("setTissueSpeciesVOs: begin");
		// Null and an empty collection end the same way, with an empty relation; the null case
		// skips the loop and assigns a fresh empty list directly.
		if (Tissues == null) {
			log.info("setTissueSpeciesVOs: Tissues is NULL");
			setTissueSpeciess(new ArrayList());
		}
		else {
			log.debug("begin setTissueSpeciesVOs(Tissues) Tissues.size="+Tissues.size());
			// Results are collected in a new list and assigned in one step at the end, so a
			// failure partway through leaves the relation collection itself unchanged, though
			// children created or re-pointed before the failure keep those changes.
			Collection col = new ArrayList();
			Iterator iter = Tissues.iterator();
			while (iter.hasNext()) {
				TissueVO someVO = (TissueVO) iter.next();
				Long id = someVO.getTissueId();
				// The home is fetched through TissueUtil once per element rather than once per
				// call.
				TissueLocalHome TissueLH = TissueUtil
						.getLocalHome();
				Tissue TissueSpeciesRef;
				// An element counts as new when its id is missing. Example: elements with ids null
				// and 42 yield a newly created Tissue and the existing Tissue 42, in that order in
				// col.
				if (id == null || id.toString().equals("")) {
					log
							.debug("setTissueSpeciesVOs: create new entity.");
					TissueSpeciesRef = TissueLH.create(someVO);
					// The back-reference is set on the child as well as through the collection
					// assignment below, so the child names this entry even before
					// setTissueSpeciess runs.
					TissueSpeciesRef
							.setDatadictionarySpecies((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setTissueSpeciesVOs: find by primKey: id="
							+ id);
					// A key with no entity makes findByPrimaryKey throw FinderException, which
					// ends the loop before the relation is replaced.
					TissueSpeciesRef = TissueLH.findByPrimaryKey(id);
					TissueSpeciesRef
							.setDatadictionarySpecies((Datadictionary) context.getEJBLocalObject());
				}
				// Duplicates are not filtered: an id listed twice is found twice and added to col
				// twice.
				col.add(TissueSpeciesRef);
			}
			// Assigning the new collection replaces the old membership, so Tissues that were in
			// this relation but are not in col drop out of it.
			setTissueSpeciess(col);
		}
	}



	/**
	 * Same create-or-find rebuild as setTissueSpeciesVOs, applied to Section entities and their
	 * Microtometype reference: null input clears the relation, and an unknown id throws
	 * FinderException before the collection is replaced.
	 */
	public void setSectionMicrotometypeVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionMicrotometypeVOs: begin");
		if (Sections == null) {
			log.info("setSectionMicrotometypeVOs: Sections is NULL");
			setSectionMicrotometypes(new ArrayList());
		}
		else {
			log.debug("begin setSectionMicrotometypeVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionMicrotometypeRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionMicrotometypeVOs: create new entity.");
					// A Section without an id is created from the whole VO, and only then is its
					// Microtometype reference pointed at this entry.
					SectionMicrotometypeRef = SectionLH.create(someVO);
					SectionMicrotometypeRef
							.setDatadictionaryMicrotometype((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionMicrotometypeVOs: find by primKey: id="
							+ id);
					SectionMicrotometypeRef = SectionLH.findByPrimaryKey(id);
					SectionMicrotometypeRef
							.setDatadictionaryMicrotometype((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionMicrotometypeRef);
			}
			setSectionMicrotometypes(col);
		}
	}



	/**
	 * Same rebuild for the Paraffintype relation. One Section may also sit in the Microtometype or
	 * Slidetype relation, since each uses its own back-reference.
	 */
	public void setSectionParaffintypeVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionParaffintypeVOs: begin");
		if (Sections == null) {
			log.info("setSectionParaffintypeVOs: Sections is NULL");
			setSectionParaffintypes(new ArrayList());
		}
		else {
			log.debug("begin setSectionParaffintypeVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionParaffintypeRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionParaffintypeVOs: create new entity.");
					SectionParaffintypeRef = SectionLH.create(someVO);
					SectionParaffintypeRef
							.setDatadictionaryParaffintype((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionParaffintypeVOs: find by primKey: id="
							+ id);
					// Finding an existing Section only re-points its Paraffintype reference; the
					// other data in the VO is not written to that Section.
					SectionParaffintypeRef = SectionLH.findByPrimaryKey(id);
					SectionParaffintypeRef
							.setDatadictionaryParaffintype((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionParaffintypeRef);
			}
			setSectionParaffintypes(col);
		}
	}



	/**
	 * Rebuilds the Slidetype relation of Section entities the same way; an empty input collection
	 * leaves no Section linked through it.
	 */
	public void setSectionSlidetypeVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionSlidetypeVOs: begin");
		if (Sections == null) {
			log.info("setSectionSlidetypeVOs: Sections is NULL");
			setSectionSlidetypes(new ArrayList());
		}
		else {
			log.debug("begin setSectionSlidetypeVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionSlidetypeRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionSlidetypeVOs: create new entity.");
					SectionSlidetypeRef = SectionLH.create(someVO);
					SectionSlidetypeRef
							.setDatadictionarySlidetype((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionSlidetypeVOs: find by primKey: id="
							+ id);
					// The VO supplies only the key here; any other values it holds are ignored for
					// an existing Section.
					SectionSlidetypeRef = SectionLH.findByPrimaryKey(id);
					SectionSlidetypeRef
							.setDatadictionarySlidetype((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionSlidetypeRef);
			}
			setSectionSlidetypes(col);
		}
	}



	/**
	 * Rebuilds the Customer relation to Arrayblock entities, keyed by getArrayblockId. Elements
	 * must be ArrayblockVO, or the cast in the loop throws ClassCastException.
	 */
	public void setArrayblockCustomerVOs(Collection Arrayblocks) throws FinderException, NamingException, CreateException {
		log.debug("setArrayblockCustomerVOs: begin");
		if (Arrayblocks == null) {
			log.info("setArrayblockCustomerVOs: Arrayblocks is NULL");
			setArrayblockCustomers(new ArrayList());
		}
		else {
			log.debug("begin setArrayblockCustomerVOs(Arrayblocks) Arrayblocks.size="+Arrayblocks.size());
			Collection col = new ArrayList();
			Iterator iter = Arrayblocks.iterator();
			while (iter.hasNext()) {
				ArrayblockVO someVO = (ArrayblockVO) iter.next();
				Long id = someVO.getArrayblockId();
				ArrayblockLocalHome ArrayblockLH = ArrayblockUtil
						.getLocalHome();
				Arrayblock ArrayblockCustomerRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setArrayblockCustomerVOs: create new entity.");
					ArrayblockCustomerRef = ArrayblockLH.create(someVO);
					ArrayblockCustomerRef
							.setDatadictionaryCustomer((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setArrayblockCustomerVOs: find by primKey: id="
							+ id);
					// As elsewhere, for an existing Arrayblock only the id in the VO is used; its
					// other values are not copied.
					ArrayblockCustomerRef = ArrayblockLH.findByPrimaryKey(id);
					ArrayblockCustomerRef
							.setDatadictionaryCustomer((Datadictionary) context.getEJBLocalObject());
				}
				col.add(ArrayblockCustomerRef);
			}
			setArrayblockCustomers(col);
		}
	}



	/**
	 * Same rebuild for Sectionimage entities through their Deyingmethod reference, keyed by
	 * getSectionimageId.
	 */
	public void setSectionimageDeyingmethodVOs(Collection Sectionimages) throws FinderException, NamingException, CreateException {
		log.debug("setSectionimageDeyingmethodVOs: begin");
		if (Sectionimages == null) {
			log.info("setSectionimageDeyingmethodVOs: Sectionimages is NULL");
			setSectionimageDeyingmethods(new ArrayList());
		}
		else {
			log.debug("begin setSectionimageDeyingmethodVOs(Sectionimages) Sectionimages.size="+Sectionimages.size());
			Collection col = new ArrayList();
			Iterator iter = Sectionimages.iterator();
			while (iter.hasNext()) {
				SectionimageVO someVO = (SectionimageVO) iter.next();
				Long id = someVO.getSectionimageId();
				SectionimageLocalHome SectionimageLH = SectionimageUtil
						.getLocalHome();
				Sectionimage SectionimageDeyingmethodRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionimageDeyingmethodVOs: create new entity.");
					// A new Sectionimage is created from the VO first, so the create can fail with
					// CreateException before any back-reference is set.
					SectionimageDeyingmethodRef = SectionimageLH.create(someVO);
					SectionimageDeyingmethodRef
							.setDatadictionaryDeyingmethod((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionimageDeyingmethodVOs: find by primKey: id="
							+ id);
					SectionimageDeyingmethodRef = SectionimageLH.findByPrimaryKey(id);
					SectionimageDeyingmethodRef
							.setDatadictionaryDeyingmethod((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionimageDeyingmethodRef);
			}
			setSectionimageDeyingmethods(col);
		}
	}



	/**
	 * Independent of setArrayblockCustomerVOs although both call a setDatadictionaryCustomer
	 * setter; this one acts only on Section entities and the SectionCustomers collection.
	 */
	public void setSectionCustomerVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionCustomerVOs: begin");
		if (Sections == null) {
			log.info("setSectionCustomerVOs: Sections is NULL");
			setSectionCustomers(new ArrayList());
		}
		else {
			log.debug("begin setSectionCustomerVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionCustomerRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionCustomerVOs: create new entity.");
					SectionCustomerRef = SectionLH.create(someVO);
					SectionCustomerRef
							.setDatadictionaryCustomer((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionCustomerVOs: find by primKey: id="
							+ id);
					SectionCustomerRef = SectionLH.findByPrimaryKey(id);
					SectionCustomerRef
							.setDatadictionaryCustomer((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionCustomerRef);
			}
			setSectionCustomers(col);
		}
	}



	/**
	 * Rebuilds the Color relation to Staining entities. Input of size 0 skips the loop and assigns
	 * an empty list, the same result as null but logged at debug rather than info level.
	 */
	public void setStainingColorVOs(Collection Stainings) throws FinderException, NamingException, CreateException {
		log.debug("setStainingColorVOs: begin");
		if (Stainings == null) {
			log.info("setStainingColorVOs: Stainings is NULL");
			setStainingColors(new ArrayList());
		}
		else {
			log.debug("begin setStainingColorVOs(Stainings) Stainings.size="+Stainings.size());
			Collection col = new ArrayList();
			Iterator iter = Stainings.iterator();
			while (iter.hasNext()) {
				StainingVO someVO = (StainingVO) iter.next();
				Long id = someVO.getStainingId();
				StainingLocalHome StainingLH = StainingUtil
						.getLocalHome();
				Staining StainingColorRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setStainingColorVOs: create new entity.");
					StainingColorRef = StainingLH.create(someVO);
					StainingColorRef
							.setDatadictionaryColor((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setStainingColorVOs: find by primKey: id="
							+ id);
					// Each found Staining is re-pointed at this entry before col is assigned, so a
					// later failure in the loop does not undo that change by itself.
					StainingColorRef = StainingLH.findByPrimaryKey(id);
					StainingColorRef
							.setDatadictionaryColor((Datadictionary) context.getEJBLocalObject());
				}
				col.add(StainingColorRef);
			}
			setStainingColors(col);
		}
	}



	/**
	 * Rebuilds the Company relation to Antibody entities; the Igtype, Species and Type relations
	 * are left as they are.
	 */
	public void setAntibodyCompanyVOs(Collection Antibodys) throws FinderException, NamingException, CreateException {
		log.debug("setAntibodyCompanyVOs: begin");
		if (Antibodys == null) {
			log.info("setAntibodyCompanyVOs: Antibodys is NULL");
			setAntibodyCompanys(new ArrayList());
		}
		else {
			log.debug("begin setAntibodyCompanyVOs(Antibodys) Antibodys.size="+Antibodys.size());
			Collection col = new ArrayList();
			Iterator iter = Antibodys.iterator();
			while (iter.hasNext()) {
				AntibodyVO someVO = (AntibodyVO) iter.next();
				Long id = someVO.getAntibodyId();
				AntibodyLocalHome AntibodyLH = AntibodyUtil
						.getLocalHome();
				Antibody AntibodyCompanyRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setAntibodyCompanyVOs: create new entity.");
					AntibodyCompanyRef = AntibodyLH.create(someVO);
					AntibodyCompanyRef
							.setDatadictionaryCompany((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setAntibodyCompanyVOs: find by primKey: id="
							+ id);
					AntibodyCompanyRef = AntibodyLH.findByPrimaryKey(id);
					AntibodyCompanyRef
							.setDatadictionaryCompany((Datadictionary) context.getEJBLocalObject());
				}
				col.add(AntibodyCompanyRef);
			}
			setAntibodyCompanys(col);
		}
	}



	/**
	 * Same as setAntibodyCompanyVOs but through the Igtype reference and the AntibodyIgtypes
	 * collection.
	 */
	public void setAntibodyIgtypeVOs(Collection Antibodys) throws FinderException, NamingException, CreateException {
		log.debug("setAntibodyIgtypeVOs: begin");
		if (Antibodys == null) {
			log.info("setAntibodyIgtypeVOs: Antibodys is NULL");
			setAntibodyIgtypes(new ArrayList());
		}
		else {
			log.debug("begin setAntibodyIgtypeVOs(Antibodys) Antibodys.size="+Antibodys.size());
			Collection col = new ArrayList();
			Iterator iter = Antibodys.iterator();
			while (iter.hasNext()) {
				AntibodyVO someVO = (AntibodyVO) iter.next();
				Long id = someVO.getAntibodyId();
				AntibodyLocalHome AntibodyLH = AntibodyUtil
						.getLocalHome();
				Antibody AntibodyIgtypeRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setAntibodyIgtypeVOs: create new entity.");
					AntibodyIgtypeRef = AntibodyLH.create(someVO);
					AntibodyIgtypeRef
							.setDatadictionaryIgtype((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setAntibodyIgtypeVOs: find by primKey: id="
							+ id);
					AntibodyIgtypeRef = AntibodyLH.findByPrimaryKey(id);
					AntibodyIgtypeRef
							.setDatadictionaryIgtype((Datadictionary) context.getEJBLocalObject());
				}
				col.add(AntibodyIgtypeRef);
			}
			setAntibodyIgtypes(col);
		}
	}



	/**
	 * Uses Antibody's setDatadictionarySpecies; this relation is separate from the Tissue species
	 * relation handled by setTissueSpeciesVOs.
	 */
	public void setAntibodySpeciesVOs(Collection Antibodys) throws FinderException, NamingException, CreateException {
		log.debug("setAntibodySpeciesVOs: begin");
		if (Antibodys == null) {
			log.info("setAntibodySpeciesVOs: Antibodys is NULL");
			setAntibodySpeciess(new ArrayList());
		}
		else {
			log.debug("begin setAntibodySpeciesVOs(Antibodys) Antibodys.size="+Antibodys.size());
			Collection col = new ArrayList();
			Iterator iter = Antibodys.iterator();
			while (iter.hasNext()) {
				AntibodyVO someVO = (AntibodyVO) iter.next();
				Long id = someVO.getAntibodyId();
				AntibodyLocalHome AntibodyLH = AntibodyUtil
						.getLocalHome();
				Antibody AntibodySpeciesRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setAntibodySpeciesVOs: create new entity.");
					AntibodySpeciesRef = AntibodyLH.create(someVO);
					AntibodySpeciesRef
							.setDatadictionarySpecies((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setAntibodySpeciesVOs: find by primKey: id="
							+ id);
					AntibodySpeciesRef = AntibodyLH.findByPrimaryKey(id);
					AntibodySpeciesRef
							.setDatadictionarySpecies((Datadictionary) context.getEJBLocalObject());
				}
				col.add(AntibodySpeciesRef);
			}
			setAntibodySpeciess(col);
		}
	}



	/**
	 * Rebuilds the Person relation to Donor entities, keyed by getDonorId, with the same null,
	 * empty and unknown-id behavior as the other set...VOs methods.
	 */
	public void setDonorPersonVOs(Collection Donors) throws FinderException, NamingException, CreateException {
		log.debug("setDonorPersonVOs: begin");
		if (Donors == null) {
			log.info("setDonorPersonVOs: Donors is NULL");
			setDonorPersons(new ArrayList());
		}
		else {
			log.debug("begin setDonorPersonVOs(Donors) Donors.size="+Donors.size());
			Collection col = new ArrayList();
			Iterator iter = Donors.iterator();
			while (iter.hasNext()) {
				DonorVO someVO = (DonorVO) iter.next();
				Long id = someVO.getDonorId();
				DonorLocalHome DonorLH = DonorUtil
						.getLocalHome();
				Donor DonorPersonRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setDonorPersonVOs: create new entity.");
					// The new Donor is created from the whole VO and then linked; an existing
					// Donor found below keeps its stored data.
					DonorPersonRef = DonorLH.create(someVO);
					DonorPersonRef
							.setDatadictionaryPerson((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setDonorPersonVOs: find by primKey: id="
							+ id);
					DonorPersonRef = DonorLH.findByPrimaryKey(id);
					DonorPersonRef
							.setDatadictionaryPerson((Datadictionary) context.getEJBLocalObject());
				}
				col.add(DonorPersonRef);
			}
			setDonorPersons(col);
		}
	}



	/**
	 * Rebuilds the CapturedBy relation to Sectionimage entities; the Deyingmethod relation on the
	 * same entities is left alone.
	 */
	public void setSectionimageCapturedByVOs(Collection Sectionimages) throws FinderException, NamingException, CreateException {
		log.debug("setSectionimageCapturedByVOs: begin");
		if (Sectionimages == null) {
			log.info("setSectionimageCapturedByVOs: Sectionimages is NULL");
			setSectionimageCapturedBys(new ArrayList());
		}
		else {
			log.debug("begin setSectionimageCapturedByVOs(Sectionimages) Sectionimages.size="+Sectionimages.size());
			Collection col = new ArrayList();
			Iterator iter = Sectionimages.iterator();
			while (iter.hasNext()) {
				SectionimageVO someVO = (SectionimageVO) iter.next();
				Long id = someVO.getSectionimageId();
				SectionimageLocalHome SectionimageLH = SectionimageUtil
						.getLocalHome();
				Sectionimage SectionimageCapturedByRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionimageCapturedByVOs: create new entity.");
					SectionimageCapturedByRef = SectionimageLH.create(someVO);
					SectionimageCapturedByRef
							.setDatadictionaryCapturedBy((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionimageCapturedByVOs: find by primKey: id="
							+ id);
					SectionimageCapturedByRef = SectionimageLH.findByPrimaryKey(id);
					SectionimageCapturedByRef
							.setDatadictionaryCapturedBy((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionimageCapturedByRef);
			}
			setSectionimageCapturedBys(col);
		}
	}



	/**
	 * Rebuilds the Cutter relation to Section entities, one of the six Section relations this
	 * class keeps.
	 */
	public void setSectionCutterVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionCutterVOs: begin");
		if (Sections == null) {
			log.info("setSectionCutterVOs: Sections is NULL");
			setSectionCutters(new ArrayList());
		}
		else {
			log.debug("begin setSectionCutterVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionCutterRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionCutterVOs: create new entity.");
					SectionCutterRef = SectionLH.create(someVO);
					SectionCutterRef
							.setDatadictionaryCutter((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionCutterVOs: find by primKey: id="
							+ id);
					SectionCutterRef = SectionLH.findByPrimaryKey(id);
					SectionCutterRef
							.setDatadictionaryCutter((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionCutterRef);
			}
			setSectionCutters(col);
		}
	}



	/**
	 * Rebuilds the Person relation to Section entities; it is independent of the Donor Person
	 * relation.
	 */
	public void setSectionPersonVOs(Collection Sections) throws FinderException, NamingException, CreateException {
		log.debug("setSectionPersonVOs: begin");
		if (Sections == null) {
			log.info("setSectionPersonVOs: Sections is NULL");
			setSectionPersons(new ArrayList());
		}
		else {
			log.debug("begin setSectionPersonVOs(Sections) Sections.size="+Sections.size());
			Collection col = new ArrayList();
			Iterator iter = Sections.iterator();
			while (iter.hasNext()) {
				SectionVO someVO = (SectionVO) iter.next();
				Long id = someVO.getSectionId();
				SectionLocalHome SectionLH = SectionUtil
						.getLocalHome();
				Section SectionPersonRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setSectionPersonVOs: create new entity.");
					SectionPersonRef = SectionLH.create(someVO);
					SectionPersonRef
							.setDatadictionaryPerson((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setSectionPersonVOs: find by primKey: id="
							+ id);
					SectionPersonRef = SectionLH.findByPrimaryKey(id);
					SectionPersonRef
							.setDatadictionaryPerson((Datadictionary) context.getEJBLocalObject());
				}
				col.add(SectionPersonRef);
			}
			setSectionPersons(col);
		}
	}



	/**
	 * Rebuilds the Type relation to Antibody entities, the fourth Antibody relation, with the same
	 * create-or-find loop.
	 */
	public void setAntibodyTypeVOs(Collection Antibodys) throws FinderException, NamingException, CreateException {
		log.debug("setAntibodyTypeVOs: begin");
		if (Antibodys == null) {
			log.info("setAntibodyTypeVOs: Antibodys is NULL");
			setAntibodyTypes(new ArrayList());
		}
		else {
			log.debug("begin setAntibodyTypeVOs(Antibodys) Antibodys.size="+Antibodys.size());
			Collection col = new ArrayList();
			Iterator iter = Antibodys.iterator();
			while (iter.hasNext()) {
				AntibodyVO someVO = (AntibodyVO) iter.next();
				Long id = someVO.getAntibodyId();
				AntibodyLocalHome AntibodyLH = AntibodyUtil
						.getLocalHome();
				Antibody AntibodyTypeRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setAntibodyTypeVOs: create new entity.");
					AntibodyTypeRef = AntibodyLH.create(someVO);
					AntibodyTypeRef
							.setDatadictionaryType((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setAntibodyTypeVOs: find by primKey: id="
							+ id);
					AntibodyTypeRef = AntibodyLH.findByPrimaryKey(id);
					AntibodyTypeRef
							.setDatadictionaryType((Datadictionary) context.getEJBLocalObject());
				}
				col.add(AntibodyTypeRef);
			}
			setAntibodyTypes(col);
		}
	}



	/**
	 * Rebuilds the CapturedBy relation to Donorimage entities, keyed by getDonorimageId; it is
	 * separate from the Sectionimage CapturedBy relation.
	 */
	public void setDonorimageCapturedByVOs(Collection Donorimages) throws FinderException, NamingException, CreateException {
		log.debug("setDonorimageCapturedByVOs: begin");
		if (Donorimages == null) {
			log.info("setDonorimageCapturedByVOs: Donorimages is NULL");
			setDonorimageCapturedBys(new ArrayList());
		}
		else {
			log.debug("begin setDonorimageCapturedByVOs(Donorimages) Donorimages.size="+Donorimages.size());
			Collection col = new ArrayList();
			Iterator iter = Donorimages.iterator();
			while (iter.hasNext()) {
				DonorimageVO someVO = (DonorimageVO) iter.next();
				Long id = someVO.getDonorimageId();
				DonorimageLocalHome DonorimageLH = DonorimageUtil
						.getLocalHome();
				Donorimage DonorimageCapturedByRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setDonorimageCapturedByVOs: create new entity.");
					DonorimageCapturedByRef = DonorimageLH.create(someVO);
					DonorimageCapturedByRef
							.setDatadictionaryCapturedBy((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setDonorimageCapturedByVOs: find by primKey: id="
							+ id);
					DonorimageCapturedByRef = DonorimageLH.findByPrimaryKey(id);
					DonorimageCapturedByRef
							.setDatadictionaryCapturedBy((Datadictionary) context.getEJBLocalObject());
				}
				col.add(DonorimageCapturedByRef);
			}
			setDonorimageCapturedBys(col);
		}
	}



	/**
	 * Rebuilds the Site relation to Tissue entities; Species and Source keep their own
	 * collections.
	 */
	public void setTissueSiteVOs(Collection Tissues) throws FinderException, NamingException, CreateException {
		log.debug("setTissueSiteVOs: begin");
		if (Tissues == null) {
			log.info("setTissueSiteVOs: Tissues is NULL");
			setTissueSites(new ArrayList());
		}
		else {
			log.debug("begin setTissueSiteVOs(Tissues) Tissues.size="+Tissues.size());
			Collection col = new ArrayList();
			Iterator iter = Tissues.iterator();
			while (iter.hasNext()) {
				TissueVO someVO = (TissueVO) iter.next();
				Long id = someVO.getTissueId();
				TissueLocalHome TissueLH = TissueUtil
						.getLocalHome();
				Tissue TissueSiteRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setTissueSiteVOs: create new entity.");
					TissueSiteRef = TissueLH.create(someVO);
					TissueSiteRef
							.setDatadictionarySite((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setTissueSiteVOs: find by primKey: id="
							+ id);
					TissueSiteRef = TissueLH.findByPrimaryKey(id);
					TissueSiteRef
							.setDatadictionarySite((Datadictionary) context.getEJBLocalObject());
				}
				col.add(TissueSiteRef);
			}
			setTissueSites(col);
		}
	}



	/**
	 * Rebuilds the Source relation to Tissue entities; update and ejbPostCreate call it last of
	 * all the relation setters.
	 */
	public void setTissueSourceVOs(Collection Tissues) throws FinderException, NamingException, CreateException {
		log.debug("setTissueSourceVOs: begin");
		if (Tissues == null) {
			log.info("setTissueSourceVOs: Tissues is NULL");
			setTissueSources(new ArrayList());
		}
		else {
			log.debug("begin setTissueSourceVOs(Tissues) Tissues.size="+Tissues.size());
			Collection col = new ArrayList();
			Iterator iter = Tissues.iterator();
			while (iter.hasNext()) {
				TissueVO someVO = (TissueVO) iter.next();
				Long id = someVO.getTissueId();
				TissueLocalHome TissueLH = TissueUtil
						.getLocalHome();
				Tissue TissueSourceRef;
				if (id == null || id.toString().equals("")) {
					log
							.debug("setTissueSourceVOs: create new entity.");
					TissueSourceRef = TissueLH.create(someVO);
					TissueSourceRef
							.setDatadictionarySource((Datadictionary) context.getEJBLocalObject());
				} else {
					log
					.debug("setTissueSourceVOs: find by primKey: id="
							+ id);
					TissueSourceRef = TissueLH.findByPrimaryKey(id);
					TissueSourceRef
							.setDatadictionarySource((Datadictionary) context.getEJBLocalObject());
				}
				col.add(TissueSourceRef);
			}
			setTissueSources(col);
		}
	}

	

	/**
	 * Generates PrimaryKeys for new DB-Objects.
	 */
	private Object getPrimaryKey(String className, String type) {
		// Fallback returned when type is not java.lang.Long; a caller that casts the result to
		// Long would then get ClassCastException.
		Object primaryKey = new Object();
		// The comparison ignores case, so java.lang.long also selects the generator; both callers
		// in this class pass java.lang.Long.
		if (type.equalsIgnoreCase("java.lang.Long")) {
			// Delegates to the generator obtained from DummyPKGeneratorFactory under the name
			// THESERVERSIDEGUID, passing className through; both callers pass Datadictionary.
			primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID")
					.getPrimaryKey(className);
		} else {
			// Any other type only prints a notice to standard output and leaves the fallback
			// Object as the result.
			System.out.println("This Type of PKGenerator must be implemented");
		}

		return primaryKey;
	}

	/**
	 * Set by the container before create or business methods run on this instance; ejbPostCreate
	 * and the relation setters read it for this entry's local object and key.
	 */
	private EntityContext context;

	/* Called by the EJB Container. */
	public void setEntityContext(EntityContext ctx) {
		// Keeping the context lets ejbPostCreate and the set...VOs methods call getEJBLocalObject,
		// getPrimaryKey and setRollbackOnly later.
		context = ctx;
	}

	/* Called by the EJB Container. */
	public void unsetEntityContext() {
		// After this the instance must not run create or relation methods, because they would
		// dereference a null context.
		context = null;
	}
}
