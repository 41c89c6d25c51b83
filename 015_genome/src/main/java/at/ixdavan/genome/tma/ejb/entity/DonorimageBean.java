package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.DonorimageVO;
import at.ixdavan.genome.tma.ejb.vos.SmallimageVO;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CMP entity bean for a donor image; the container implements the abstract accessors and persists
 * the fields and the three relations.
 */
public abstract class DonorimageBean
implements EntityBean
{
	//reference to log instance
	Log									log					= LogFactory.getLog(this.getClass());
	
	private EntityContext ctx;

	/*
	* attribute: donorimageId
	*/
	public abstract Long getDonorimageId();
	public abstract void setDonorimageId(Long id);

	/*
	* attribute: image
	*/
	public abstract byte[] getImage();
	public abstract void setImage(byte[] image);

	/*
	* attribute: imagename
	*/
	public abstract String getImagename();
	public abstract void setImagename(String imagename);

	/*
	* attribute: description
	*/
	public abstract String getDescription();
	public abstract void setDescription(String description);

	
	/***************************************************************
	** related objects  to Donor
	*/
	public abstract Donor getDonor ();
	public abstract void setDonor ( Donor obj);

	/***************************************************************
	** related objects  to Smallimage
	*/
	public abstract Smallimage getSmallimage ();
	public abstract void setSmallimage ( Smallimage obj);

	/***************************************************************
	** related objects  to Datadictionary
	*/
	public abstract Datadictionary getDatadictionaryCapturedBy ();
	public abstract void setDatadictionaryCapturedBy ( Datadictionary obj);

	/*********************************************************************/
	/**
	* get the donorimage data as DonorimageVO object
	*
	*@return DonorimageVO: object of DonorimageVO with all attributes of the current entity 
	*                  in this object
	*/
	
	public DonorimageVO getValueObject()
	{
		// Relations are left out of the value object, so a caller reading it sees only id, image,
		// name and description.
		DonorimageVO donorimagevo = new DonorimageVO(getDonorimageId(), getImage(), getImagename(), getDescription() );
		log.debug("getValueObject: returned DonorimageVO=" +donorimagevo);
		return donorimagevo; 
	}
	
	/**
	* update the donorimage with the according to the primary key received parameters of the UI
	*
	*@param DonorimageVO: donorimagevo: value object filled with the attributes of the current entity
	* to be changed in the data source
	*/
	
	public void updateCMP (DonorimageVO donorimagevo)
	throws FinderException, 
	NamingException, 
	CreateException
	{
		// Only the plain fields change here; donor, small image and captured-by links keep their
		// current values.
		log.debug ("updateCMP: begin value=" + donorimagevo );
		
		//class attributes update.......
		log.debug("update:  image="
+ donorimagevo.getImage());
		setImage(donorimagevo.getImage());
		log.debug("update:  imagename="
+ donorimagevo.getImagename());
		setImagename(donorimagevo.getImagename());
		log.debug("update:  description="
+ donorimagevo.getDescription());
		setDescription(donorimagevo.getDescription());
	}

	/**
	 * Unlike updateCMP, this also rewrites all three relations; a null related VO clears that link
	 * instead of keeping it.
	 */
	public void update(DonorimageVO donorimagevo)
	throws FinderException, 
	NamingException, 
	CreateException
	{
		log.debug ("update: begin value=" + donorimagevo );
		
		//class attributes update.......
		log.debug("update:  image="
+ donorimagevo.getImage());
		setImage(donorimagevo.getImage());
		log.debug("update:  imagename="
+ donorimagevo.getImagename());
		setImagename(donorimagevo.getImagename());
		log.debug("update:  description="
+ donorimagevo.getDescription());
		setDescription(donorimagevo.getDescription());

		//foreign key object Donor update............
		setDonorVO(donorimagevo.getDonor());		
		//foreign key object Smallimage update............
		setSmallimageVO(donorimagevo.getSmallimage());		
		//foreign key object Datadictionary update............
		setDatadictionaryCapturedByVO(donorimagevo.getDatadictionaryCapturedBy());		
	}

	//====================================================================================
	// ejbCreate

	/**
	* insert the donorimage with the according parameters of the UI
	*
	*@param 
			byte[] image,
			String imagename,
			String description,
	*/
	
	public Long ejbCreate (
			byte[] 	image,
			String 	imagename,
			String 	description
			) throws CreateException
	{
		log.debug ("ejbCreate: image=" + image);
		setImage(image);
		log.debug ("ejbCreate: imagename=" + imagename);
		setImagename(imagename);
		log.debug ("ejbCreate: description=" + description);
		setDescription(description);
		
		// The key comes from the generator, not the database, so it must be set before ejbCreate
		// returns for the container to insert the row.
		Long primaryKey = (Long)getPrimaryKey("Donorimage", "java.lang.Long");
		
		setDonorimageId(primaryKey);
		
		log.debug ("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
		// Returning null is the CMP rule; the container takes the key from the field set above.
		return null;
	}

	public void ejbPostCreate (
			byte[] 	image,
			String 	imagename,
			String 	description
			) throws CreateException
			{}

	//====================================================================================
	// ejbCreate

	/**
	* insert the donorimage with the according by the UI given parameters stored in a VO object
	* and creates the necessary relations to other tables
	* differences to the first create:
	* - the necessary get/set are called here and not in "create"
	* - PostCreate is necessary here!
	*
	*@param DonorimageVO data: value object filled with the attributes to be committed
	* in this case: the new donorimage
	*/

	public Long ejbCreate ( DonorimageVO data)	throws CreateException
	{
		log.info ("ejbCreate(data): begin data=" + data);
		
		log.debug ("ejbCreate(data): data.getImage()=" + data.getImage());
		setImage(data.getImage());
		log.debug ("ejbCreate(data): data.getImagename()=" + data.getImagename());
		setImagename(data.getImagename());
		log.debug ("ejbCreate(data): data.getDescription()=" + data.getDescription());
		setDescription(data.getDescription());
		
		Long primaryKey;

		// A key supplied in the VO is used as is, so a duplicate key fails at insert rather than
		// being replaced.
		if (data.getPrimaryKey() == null)
		{
			primaryKey = (Long)getPrimaryKey("Donorimage", "java.lang.Long");
		} else
			primaryKey = data.getPrimaryKey();
		setDonorimageId(primaryKey);
		log.debug ("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
		return null;
	}

	/**
	 * Relations can only be set once the entity has its identity, which is why they are set here
	 * and not in ejbCreate.
	 */
	public void ejbPostCreate ( DonorimageVO data)
			throws CreateException
		{
		log.debug ("ejbPostCreate(data): begin data=" + data);
		//Insert the remaining object references
		data.setDonorimageId((Long)ctx.getPrimaryKey());
		try {
		
		//foreign key object Donor create............
		setDonorVO(data.getDonor());		
		//foreign key object Smallimage create............
		setSmallimageVO(data.getSmallimage());		
		//foreign key object Datadictionary create............
		setDatadictionaryCapturedByVO(data.getDatadictionaryCapturedBy());		
		
		} catch (NamingException namExc) {
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
			throw new CreateException(namExc.getMessage());
		} catch (FinderException findExc) {
			log.error("ejbPostCreate(data): NamingException thrown");
			log.error(findExc);
			throw new CreateException(findExc.getMessage());
		} catch(EJBException ejbExc){
			log.error("ejbPostCreate(data): EJBException thrown");
			log.error(ejbExc);
			ctx.setRollbackOnly();
			throw new CreateException(ejbExc.getMessage());
		}
	}

	/**
	 * A null VO clears the link; a VO with an id links the existing donor; one without an id
	 * creates a new donor first.
	 */
	public void setDonorVO (DonorVO vo)throws FinderException, NamingException, CreateException, EJBException{
		log.debug("begin setDonor(DonorVO) DonorVO=" +vo);
	
	Donor entity;
	if (vo == null){
		log.debug ("setDonor: vo is NULL");
		setDonor((Donor) null);
	}
	else {
		Long pk = vo.getDonorId(); 
		DonorLocalHome eHome = DonorUtil.getLocalHome();
	
		// A Long's string form is never empty, so only the null check decides between lookup and
		// create.
		if(pk != null && !(pk.toString()).equals(""))
		{
			log.debug ("setDonor: find by primKey: id=" +pk);
			// Throws FinderException if no donor has this id; nothing new is created in that case.
			entity = eHome.findByPrimaryKey(pk);
		}
		else	
		{
		log.debug( "setDonor: create new entity." );
		// Creating here inserts a new row in the same call, so an update with an id-less VO adds a
		// donor each time.
		entity = eHome.create(vo);
		} 	

		setDonor(entity);
		}		
	}

	public void setSmallimageVO (SmallimageVO vo)throws FinderException, NamingException, CreateException, EJBException{
		log.debug("begin setSmallimage(SmallimageVO) SmallimageVO=" +vo);
	
	Smallimage entity;
	if (vo == null){
		log.debug ("setSmallimage: vo is NULL");
		setSmallimage((Smallimage) null);
	}
	else {
		Long pk = vo.getSmallimageId(); 
		SmallimageLocalHome eHome = SmallimageUtil.getLocalHome();
	
		if(pk != null && !(pk.toString()).equals(""))
		{
			log.debug ("setSmallimage: find by primKey: id=" +pk);
			entity = eHome.findByPrimaryKey(pk);
		}
		else	
		{
		log.debug( "setSmallimage: create new entity." );
		entity = eHome.create(vo);
		} 	

		setSmallimage(entity);
		}		
	}

	public void setDatadictionaryCapturedByVO (DatadictionaryVO vo)throws FinderException, NamingException, CreateException, EJBException{
		log.debug("begin setDatadictionaryCapturedBy(DatadictionaryVO) DatadictionaryVO=" +vo);
	
	Datadictionary entity;
	if (vo == null){
		log.debug ("setDatadictionaryCapturedBy: vo is NULL");
		setDatadictionaryCapturedBy((Datadictionary) null);
	}
	else {
		Long pk = vo.getDataId(); 
		DatadictionaryLocalHome eHome = DatadictionaryUtil.getLocalHome();
	
		if(pk != null && !(pk.toString()).equals(""))
		{
			log.debug ("setDatadictionaryCapturedBy: find by primKey: id=" +pk);
			entity = eHome.findByPrimaryKey(pk);
		}
		else	
		{
		log.debug( "setDatadictionaryCapturedBy: create new entity." );
		entity = eHome.create(vo);
		} 	

		setDatadictionaryCapturedBy(entity);
		}		
	}

	
	/**
	 * Only "java.lang.Long" yields a generated key; any other type name gives back a plain Object,
	 * and the caller's Long cast fails.
	 */
	private Object getPrimaryKey(String objectName, String typeName){
		Object result = new Object();
		if (typeName.equalsIgnoreCase("java.lang.Long")) {
			result = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(objectName);
		}else{
			System.out.println("This Type of PKGenerator must be implemented");
		}
		return result;
	}


	/**
	 * The stored context is what ejbPostCreate reads the new primary key from.
	 */
	public void setEntityContext(EntityContext ctx) {
		this.ctx = ctx;
	}

	public void unsetEntityContext() {
		ctx = null;
	}
	
}
