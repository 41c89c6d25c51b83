/*
 * Container-managed entity bean for one section row. The container supplies the abstract
 * accessors, and the concrete methods move data between those fields and SectionVO value objects.
 * Creation runs in two container-driven steps. ejbCreate copies the eight scalar fields and sets
 * the key, taken either from the value object or from the key generator. Once the entity has an
 * identity, ejbPostCreate turns the related value objects into entity references. For each related
 * value object, the set...VO helpers create a new entity when its id is null and otherwise look it
 * up by id. getValueObject and updateCMP cover only the scalar fields, while update also replaces
 * every relationship.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract because the EJB container generates the subclass that stores the persistent fields and
 * relationships. None of the abstract get/set pairs below holds data in this class.
 */
public abstract class SectionBean
    implements EntityBean
{
    /**
     * Created once per bean instance. getClass() yields the runtime class, so log output is named
     * after whatever class the container actually instantiates.
     */
    Log log = LogFactory.getLog(getClass());
    /**
     * Needed by ejbPostCreate and by the collection helpers to get this entity's primary key and
     * local object, and by ejbPostCreate to call setRollbackOnly. It is null outside the span
     * between setEntityContext and unsetEntityContext.
     */
    private javax.ejb.EntityContext context;
    /**
     * The container calls this before the instance serves any entity. The same context object then
     * reports whichever entity the instance is currently bound to, which is why the helpers ask it
     * for the local object each time instead of caching one.
     */
    public void setEntityContext(javax.ejb.EntityContext ctx){
        context = ctx;
    }
    /**
     * Primary key field. Only the two ejbCreate methods write it; update and updateCMP never touch
     * it.
     */
    public abstract java.lang.Long getSectionId();
    public abstract void setSectionId(java.lang.Long sectionId);
    public abstract java.lang.Integer getCounter();
    public abstract void setCounter(java.lang.Integer counter);
    public abstract java.lang.Integer getStained();
    public abstract void setStained(java.lang.Integer stained);
    public abstract java.lang.Integer getSectionnumber();
    public abstract void setSectionnumber(java.lang.Integer sectionnumber);
    public abstract java.lang.Long getBarcodeId();
    public abstract void setBarcodeId(java.lang.Long barcodeId);
    public abstract java.lang.Integer getThickness();
    public abstract void setThickness(java.lang.Integer thickness);
    public abstract java.lang.Long getUserid();
    public abstract void setUserid(java.lang.Long userid);
    /**
     * java.sql.Date holds a calendar day without a time of day. Every copy method passes it
     * through unchanged, including null.
     */
    public abstract java.sql.Date getDate();
    public abstract void setDate(java.sql.Date date);
    public abstract java.lang.Integer getSeries();
    public abstract void setSeries(java.lang.Integer series);
    /**
     * Container-managed relationship collections. The set...VOs helpers below always rebuild them
     * from value objects and assign a whole new list rather than adding to the existing one.
     */
    public abstract java.util.Collection getSectionimages();
    public abstract void setSectionimages(java.util.Collection Sectionimages);
    public abstract java.util.Collection getPunchs();
    public abstract void setPunchs(java.util.Collection Punchs);
    /**
     * Single-valued relationship. It is set to null when the value object carries no arrayblock.
     */
    public abstract at.ixdavan.genome.tma.ejb.entity.Arrayblock getArrayblock();
    public abstract void setArrayblock(at.ixdavan.genome.tma.ejb.entity.Arrayblock Arrayblock);
    public abstract java.util.Collection getAlgorithmspersections();
    public abstract void setAlgorithmspersections(java.util.Collection Algorithmspersections);
    /**
     * Six separate relationships all target Datadictionary. Each is filled by its own set...VO
     * helper using the same create-or-find rule, so one dictionary entity can sit in several of
     * these slots at once.
     */
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryMicrotometype();
    public abstract void setDatadictionaryMicrotometype(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryMicrotometype);
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryParaffintype();
    public abstract void setDatadictionaryParaffintype(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryParaffintype);
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionarySlidetype();
    public abstract void setDatadictionarySlidetype(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionarySlidetype);
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCustomer();
    public abstract void setDatadictionaryCustomer(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCustomer);
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryCutter();
    public abstract void setDatadictionaryCutter(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCutter);
    public abstract at.ixdavan.genome.tma.ejb.entity.Datadictionary getDatadictionaryPerson();
    public abstract void setDatadictionaryPerson(at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryPerson);
    /**
     * Gets the value object of the entitiy.
     * 
     * @return the value object
     */
    public at.ixdavan.genome.tma.ejb.vos.SectionVO getValueObject(){
        // Only the key and the eight scalar fields are passed to the constructor. No related
        // entity is read, so images, punches, arrayblock, algorithms and dictionary entries are
        // not taken from this entity.
        at.ixdavan.genome.tma.ejb.vos.SectionVO valueObject = 
                new at.ixdavan.genome.tma.ejb.vos.SectionVO(getSectionId(),
                    getCounter(),
                    getStained(),
                    getSectionnumber(),
                    getBarcodeId(),
                    getThickness(),
                    getUserid(),
                    getDate(),
                    getSeries());
                    
        // The message is built by string concatenation, so SectionVO.toString runs on every call
        // regardless of the log level.
        log.debug("getValueObject: returned SectionVO="+valueObject);             
        return valueObject;
    }
    
    /**
     * Sets all values  within the entitiy.
     * 
     * @param value Object
     * @exception FinderException
     * @exception NamingException
     * @exception CreateException
     */
    public void updateCMP(SectionVO value) throws FinderException, NamingException, CreateException{
        // Copies the eight scalar fields and nothing else. The primary key and every relationship
        // keep their current values, so related collections inside the value object are ignored. A
        // null value is logged as "null" and then throws NullPointerException at the first getter
        // below.
        log.debug("updateCMP: begin value="+value);
        
         
        log.debug("update:  counter="+value.getCounter()); 
        // Each setter writes straight through to the container-managed field. A null coming from
        // the value object is stored as null, not skipped.
        setCounter(value.getCounter()); 
        
        log.debug("update:  stained="+value.getStained()); 
        setStained(value.getStained()); 
        
        log.debug("update:  sectionnumber="+value.getSectionnumber()); 
        setSectionnumber(value.getSectionnumber()); 
        
        log.debug("update:  barcodeId="+value.getBarcodeId()); 
        setBarcodeId(value.getBarcodeId()); 
        
        log.debug("update:  thickness="+value.getThickness()); 
        setThickness(value.getThickness()); 
        
        log.debug("update:  userid="+value.getUserid()); 
        setUserid(value.getUserid()); 
        
        log.debug("update:  date="+value.getDate()); 
        setDate(value.getDate()); 
        
        log.debug("update:  series="+value.getSeries()); 
        setSeries(value.getSeries()); 
        
    }
    
    /**
     * Sets all values and foreign keys within the entitiy.
     * 
     * @param value Object
     * @exception FinderException
     * @exception NamingException
     * @exception CreateException
     */
    public void update(SectionVO value) throws FinderException, NamingException, CreateException
    {
        // Performs the same scalar copy as updateCMP, then replaces every relationship from the
        // value object.
        log.debug("update: begin value="+value);
         
        log.debug("update:  counter="+value.getCounter()); 
        setCounter(value.getCounter()); 
        
        log.debug("update:  stained="+value.getStained()); 
        setStained(value.getStained()); 
        
        log.debug("update:  sectionnumber="+value.getSectionnumber()); 
        setSectionnumber(value.getSectionnumber()); 
        
        log.debug("update:  barcodeId="+value.getBarcodeId()); 
        setBarcodeId(value.getBarcodeId()); 
        
        log.debug("update:  thickness="+value.getThickness()); 
        setThickness(value.getThickness()); 
        
        log.debug("update:  userid="+value.getUserid()); 
        setUserid(value.getUserid()); 
        
        log.debug("update:  date="+value.getDate()); 
        setDate(value.getDate()); 
        
        log.debug("update:  series="+value.getSeries()); 
        setSeries(value.getSeries()); 
        
        // Relationships are set after the scalar fields. A null collection empties its relation
        // and a null single value clears its link, so a value object carrying only scalar data
        // detaches all related entities from this section.
        setSectionimageVOs(value.getSectionimages());
        setPunchVOs(value.getPunchs());
        // If any helper throws, the method stops there. The scalar fields and any relationships
        // set earlier in this call have already been written.
        setArrayblockVO(value.getArrayblock());
        setAlgorithmspersectionVOs(value.getAlgorithmspersections());
        
        // The six dictionary relations are resolved independently. Two slots whose value objects
        // carry the same dataId both find the same entity. Two slots whose value objects carry
        // null ids each create a separate new dictionary entity.
        setDatadictionaryMicrotometypeVO(value.getDatadictionaryMicrotometype());
        
        setDatadictionaryParaffintypeVO(value.getDatadictionaryParaffintype());
        
        setDatadictionarySlidetypeVO(value.getDatadictionarySlidetype());
        
        setDatadictionaryCustomerVO(value.getDatadictionaryCustomer());
        
        setDatadictionaryCutterVO(value.getDatadictionaryCutter());
        
        setDatadictionaryPersonVO(value.getDatadictionaryPerson());
        
    }
    
    /**
     * Creates a new entity from the given values.
     * 
     * @param counter
     * @param stained
     * @param sectionnumber
     * @param barcodeId
     * @param thickness
     * @param userid
     * @param date
     * @param series
     * @return the primary key of the new entitiy
     * @exception CreateException
     */
    public java.lang.Long ejbCreate(java.lang.Integer counter, 
            java.lang.Integer stained, 
            java.lang.Integer sectionnumber, 
            java.lang.Long barcodeId, 
            java.lang.Integer thickness, 
            java.lang.Long userid, 
            java.sql.Date date, 
            java.lang.Integer series)
        throws javax.ejb.CreateException
    {
        // This overload sets scalar fields only. Its matching ejbPostCreate is empty, so a section
        // made this way has no related entities until update is called on it.
        log.debug("ejbCreate: counter="+counter); 
        setCounter(counter); 
        
        log.debug("ejbCreate: stained="+stained); 
        setStained(stained); 
        
        log.debug("ejbCreate: sectionnumber="+sectionnumber); 
        setSectionnumber(sectionnumber); 
        
        log.debug("ejbCreate: barcodeId="+barcodeId); 
        setBarcodeId(barcodeId); 
        
        log.debug("ejbCreate: thickness="+thickness); 
        setThickness(thickness); 
        
        log.debug("ejbCreate: userid="+userid); 
        setUserid(userid); 
        
        log.debug("ejbCreate: date="+date); 
        setDate(date); 
        
        log.debug("ejbCreate: series="+series); 
        setSeries(series); 
        
    // This overload has no caller-supplied key, so a key is always drawn from the generator. The
    // cast to Long depends on getPrimaryKey taking its Long branch for the type name passed here.
    java.lang.Long primaryKey = (java.lang.Long)getPrimaryKey("Section","java.lang.Long");
    setSectionId(primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
    // For container-managed persistence, ejbCreate returns null. The container takes the primary
    // key from the sectionId field just set.
    return null;
    }
    
    /**
     * The EJB contract requires an ejbPostCreate with the same parameters as each ejbCreate. This
     * one links nothing, so the related collections start empty and the single-valued links start
     * unset.
     */
    public void ejbPostCreate(java.lang.Integer counter, 
            java.lang.Integer stained, 
            java.lang.Integer sectionnumber, 
            java.lang.Long barcodeId, 
            java.lang.Integer thickness, 
            java.lang.Long userid, 
            java.sql.Date date, 
            java.lang.Integer series)
        throws javax.ejb.CreateException
    {
    }
    
    /**
     * Creates a new entity from the given value object.
     * @param data value object which contains all the data to create the new entitiy
     * @return the primary key of the new entity
     * @exception CreateException
     */
    public java.lang.Long ejbCreate(SectionVO data)
        throws javax.ejb.CreateException
    {
        // Logged at info level, unlike the other create and update traces, which use debug.
        log.info("ejbCreate(data): begin data="+data);
        
        log.debug("ejbCreate(data): data.getCounter()="+data.getCounter());
        setCounter(data.getCounter());
        
        log.debug("ejbCreate(data): data.getStained()="+data.getStained());
        setStained(data.getStained());
        
        log.debug("ejbCreate(data): data.getSectionnumber()="+data.getSectionnumber());
        setSectionnumber(data.getSectionnumber());
        
        log.debug("ejbCreate(data): data.getBarcodeId()="+data.getBarcodeId());
        setBarcodeId(data.getBarcodeId());
        
        log.debug("ejbCreate(data): data.getThickness()="+data.getThickness());
        setThickness(data.getThickness());
        
        log.debug("ejbCreate(data): data.getUserid()="+data.getUserid());
        setUserid(data.getUserid());
        
        log.debug("ejbCreate(data): data.getDate()="+data.getDate());
        setDate(data.getDate());
        
        log.debug("ejbCreate(data): data.getSeries()="+data.getSeries());
        setSeries(data.getSeries());
        
        java.lang.Long primaryKey;
        
        // generate a new primary key unless the value object already has one
        if(data.getPrimaryKey() == null){
        	// Example: a value object whose getPrimaryKey returns 42 yields a section with id 42
        	// and no generator call. If it returns null, the generator is asked for a key for the
        	// name Section instead.
        	primaryKey = (java.lang.Long)getPrimaryKey("Section","java.lang.Long");
        }else{
                primaryKey = data.getPrimaryKey();
        }
        // Setting this field is what gives the new row its identity. The null return below relies
        // on it.
        setSectionId(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        return null;
    }
    
    
    /**
     * Is called after entity has been created. Sets the relationships to other entities.
     * 
     * @param data the value object the entity has been created with.
     * @exception CreateException
     */
    public void ejbPostCreate(SectionVO data)
        throws javax.ejb.CreateException
    {
        // Relationships are linked here rather than in ejbCreate. Under EJB 2.x, container-managed
        // relationships can only be set once the entity has an identity, and the child helpers
        // need context.getEJBLocalObject, which is available from this callback on.
        log.debug("ejbPostCreate(data): begin data="+data);
        // Writes the container's key back into the caller's value object, so a caller still
        // holding data can read the new sectionId after create. This mutates the argument.
        data.setSectionId((java.lang.Long)context.getPrimaryKey());
        // A CreateException raised while creating a related entity is not caught here. It
        // propagates unchanged, since this method declares it.
        try{
            setSectionimageVOs(data.getSectionimages());
            setPunchVOs(data.getPunchs());
            setArrayblockVO(data.getArrayblock());
            setAlgorithmspersectionVOs(data.getAlgorithmspersections());
            
            setDatadictionaryMicrotometypeVO(data.getDatadictionaryMicrotometype());
            
            setDatadictionaryParaffintypeVO(data.getDatadictionaryParaffintype());
            
            setDatadictionarySlidetypeVO(data.getDatadictionarySlidetype());
            
            setDatadictionaryCustomerVO(data.getDatadictionaryCustomer());
            
            setDatadictionaryCutterVO(data.getDatadictionaryCutter());
            
            setDatadictionaryPersonVO(data.getDatadictionaryPerson());
        }
        catch(NamingException namExc){
        log.error("ejbPostCreate(data): NamingException thrown");
        log.error(namExc);
        throw new CreateException( namExc.getMessage() );
        }
        catch(FinderException findExc){
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException( findExc.getMessage() );
        }
        catch(EJBException ejbExc){
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            context.setRollbackOnly();
            throw new CreateException( ejbExc.getMessage() );
        }
    }
            	    
    /**
     * Sets all Sectionimage Entities attached to this Section the Entity.
     * 
     * @param Sectionimages the value objects of the related entities.
     * @exception FinderException
     * @exception NamingException
     * @exception CreateException
     */
    public void setSectionimageVOs(java.util.Collection Sectionimages)
        throws FinderException, NamingException, CreateException
	{
        // Every element must be a SectionimageVO, otherwise the cast in the loop throws
        // ClassCastException. Each element yields exactly one image entity in the rebuilt list.
        log.debug("setSectionimageVOs: begin");
        if (Sectionimages == null) {
            log.info("setSectionimageVOs: Sectionimages is NULL");
            // A null argument is treated as "no images". The relation is set to an empty list,
            // which takes every image off this section's collection.
            setSectionimages(new java.util.ArrayList());
        } else {
            log.debug("begin setSectionimageVOs(Sectionimages) Sectionimages.size="
                    + ((java.util.Collection) Sectionimages).size());
            // The collection setter is reached only after every element is resolved. Any child
            // created or re-pointed before a failure has already been changed, because setSection
            // acts on the relation immediately.
            java.util.Collection col = new java.util.ArrayList();
            Iterator iter = Sectionimages.iterator();
            while (iter.hasNext()) {
                SectionimageVO someVO = (SectionimageVO) iter.next();
                java.lang.Long id = someVO.getSectionimageId();
                // The local home is fetched again for every element. A NamingException here aborts
                // the whole loop.
                SectionimageLocalHome SectionimageLH = SectionimageUtil
                        .getLocalHome();
                Sectionimage SectionimageRef = null;
                // Example: an image value object with id null is created as a new entity. One with
                // id 7 is loaded with findByPrimaryKey(7), which throws FinderException if no row
                // has that key. Any non-null Long, zero included, takes the lookup path.
                if ((id == null) || (id.toString().equals(""))) {
                    // create new child if primkey empty or null
                    log.debug("setSectionimageVOs: create new entity.");
                    SectionimageRef = SectionimageLH.create((SectionimageVO) someVO);
                    // Links the new child to this section from the child's side. getEJBLocalObject
                    // works here because this code runs from ejbPostCreate or from a business
                    // method, never from ejbCreate.
                    SectionimageRef.setSection((Section) context
                            .getEJBLocalObject());
                } else {
                    log.debug("setSectionimageVOs: find by primKey: id=" + id);
                    SectionimageRef = (Sectionimage) SectionimageLH
                            .findByPrimaryKey((java.lang.Long) id);
                    // An existing image is re-pointed to this section. Under one-to-many
                    // relationship rules, this moves it out of whichever section held it before.
                    SectionimageRef.setSection((Section) context
                            .getEJBLocalObject());
                }
                col.add(SectionimageRef);
            }
            setSectionimages(col);
        }
	}
    	    
    /**
     * Sets all Punch Entities attached to this Section the Entity.
     * 
     * @param Punchs the value objects of the related entities.
     * @exception FinderException
     * @exception NamingException
     * @exception CreateException
     */
    public void setPunchVOs(java.util.Collection Punchs)
        throws FinderException, NamingException, CreateException
	{
        // Same create-or-find rebuild as for images, applied to punches. Each element must be a
        // PunchVO.
        log.debug("setPunchVOs: begin");
        if (Punchs == null) {
            log.info("setPunchVOs: Punchs is NULL");
            // Null means "no punches": the relation becomes an empty list rather than being left
            // as it was.
            setPunchs(new java.util.ArrayList());
        } else {
            log.debug("begin setPunchVOs(Punchs) Punchs.size="
                    + ((java.util.Collection) Punchs).size());
            java.util.Collection col = new java.util.ArrayList();
            Iterator iter = Punchs.iterator();
            while (iter.hasNext()) {
                PunchVO someVO = (PunchVO) iter.next();
                // The punch's own id decides the path: null creates a new punch from the value
                // object, and any other value is looked up and must already exist.
                java.lang.Long id = someVO.getPunchId();
                PunchLocalHome PunchLH = PunchUtil
                        .getLocalHome();
                Punch PunchRef = null;
                if ((id == null) || (id.toString().equals(""))) {
                    // create new child if primkey empty or null
                    log.debug("setPunchVOs: create new entity.");
                    PunchRef = PunchLH.create((PunchVO) someVO);
                    PunchRef.setSection((Section) context
                            .getEJBLocalObject());
                } else {
                	log.debug("setPunchVOs: find by primKey: id=" + id);
                    PunchRef = (Punch) PunchLH
                            .findByPrimaryKey((java.lang.Long) id);
                	// Both paths set the back-reference, so a punch found by id is moved to this
                	// section even if it belonged to another one.
                	PunchRef.setSection((Section) context
                            .getEJBLocalObject());
                }
                col.add(PunchRef);
            }
            // Replaces the whole punch collection, so punches missing from the input drop out of
            // it.
            setPunchs(col);
        }
	}
    	    

    /**
     * Sets the Arrayblock Entity related to this Section Entity.
     * 
     * @param arrayblockVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setArrayblockVO(at.ixdavan.genome.tma.ejb.vos.ArrayblockVO arrayblockVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Single-valued counterpart to the collection helpers. It sets only this side of the link
        // and calls no back-reference setter on the arrayblock.
        log.debug("begin setArrayblock(ArrayblockVO) ArrayblockVO="+arrayblockVO);
        if (arrayblockVO == null) {
            log.debug("setArrayblock: vo is NULL");
            // Null clears the link. The arrayblock entity itself is not removed.
            setArrayblock((at.ixdavan.genome.tma.ejb.entity.Arrayblock) null);
        } else {
            java.lang.Long id = arrayblockVO.getArrayblockId();
            at.ixdavan.genome.tma.ejb.entity.ArrayblockLocalHome ArrayblockLH = at.ixdavan.genome.tma.ejb.entity.ArrayblockUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Arrayblock ArrayblockRef = null;
            // Example: id null creates a new arrayblock from the value object, so calling update
            // twice with the same id-less value object creates two arrayblocks. Id 3 reuses
            // arrayblock 3, or throws FinderException if it does not exist.
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setArrayblock: create new entity.");
                ArrayblockRef = ((at.ixdavan.genome.tma.ejb.entity.ArrayblockLocalHome) ArrayblockLH)
                        .create(arrayblockVO);
            } else {
                log.debug("setArrayblock: find by primKey: id=" + id);
                ArrayblockRef = (at.ixdavan.genome.tma.ejb.entity.Arrayblock) ArrayblockLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            // The previous arrayblock, if any, is simply replaced in this relation.
            setArrayblock(ArrayblockRef);
        }
    }
    	    
    /**
     * Sets all Algorithmspersection Entities attached to this Section the Entity.
     * 
     * @param Algorithmspersections the value objects of the related entities.
     * @exception FinderException
     * @exception NamingException
     * @exception CreateException
     */
    public void setAlgorithmspersectionVOs(java.util.Collection Algorithmspersections)
        throws FinderException, NamingException, CreateException
	{
        // Same rebuild pattern for algorithm assignments. Elements must be AlgorithmspersectionVO,
        // and each contributes one entity to the new list.
        log.debug("setAlgorithmspersectionVOs: begin");
        if (Algorithmspersections == null) {
            log.info("setAlgorithmspersectionVOs: Algorithmspersections is NULL");
            // A null argument empties the relation rather than leaving the current algorithm
            // entries in place.
            setAlgorithmspersections(new java.util.ArrayList());
        } else {
            log.debug("begin setAlgorithmspersectionVOs(Algorithmspersections) Algorithmspersections.size="
                    + ((java.util.Collection) Algorithmspersections).size());
            java.util.Collection col = new java.util.ArrayList();
            Iterator iter = Algorithmspersections.iterator();
            while (iter.hasNext()) {
                AlgorithmspersectionVO someVO = (AlgorithmspersectionVO) iter
                        .next();
                // The id comes from getApersectionId. Null creates a new entity, and any other
                // value must already exist or findByPrimaryKey throws FinderException.
                java.lang.Long id = someVO.getApersectionId();
                AlgorithmspersectionLocalHome AlgorithmspersectionLH = AlgorithmspersectionUtil
                        .getLocalHome();
                Algorithmspersection AlgorithmspersectionRef = null;
                if ((id == null) || (id.toString().equals(""))) {
                    // create new child if primkey empty or null
                    log.debug("setAlgorithmspersectionVOs: create new entity.");
                    // A newly created entry is linked back to this section immediately, before the
                    // collection is assigned below.
                    AlgorithmspersectionRef = AlgorithmspersectionLH
                            .create((AlgorithmspersectionVO) someVO);
                    AlgorithmspersectionRef.setSection((Section) context
                            .getEJBLocalObject());
                } else {
                    log
                            .debug("setAlgorithmspersectionVOs: find by primKey: id="
                                    + id);
                    AlgorithmspersectionRef = (Algorithmspersection) AlgorithmspersectionLH
                            .findByPrimaryKey((java.lang.Long) id);
                    // An entry found by id is re-pointed to this section, which takes it away from
                    // any other section it was linked to.
                    AlgorithmspersectionRef.setSection((Section) context
                            .getEJBLocalObject());
                }
                col.add(AlgorithmspersectionRef);
            }
            // Assigning the new list replaces the relation, so entries absent from the input are
            // no longer attached here.
            setAlgorithmspersections(col);
        }
	}
    	    

    /**
     * Sets the microtome type Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionaryMicrotometypeVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // The same create-or-find rule as setArrayblockVO, targeting the microtome type slot. Only
        // this slot is written; the dictionary entity gets no back-reference.
        log.debug("begin setDatadictionaryMicrotometype(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryMicrotometype: vo is NULL");
            setDatadictionaryMicrotometype((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            // dataId decides the path. Null creates a new dictionary entity from the value object,
            // and a non-null id must match an existing row.
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryMicrotometypeRef = null;
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionaryMicrotometype: create new entity.");
                DatadictionaryMicrotometypeRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionaryMicrotometype: find by primKey: id="
                                + id);
                DatadictionaryMicrotometypeRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            // Replaces the previous microtome type link, if any, without deleting the old
            // dictionary entity.
            setDatadictionaryMicrotometype(DatadictionaryMicrotometypeRef);
        }
    }
    	    

    /**
     * Sets the paraffin type Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionaryParaffintypeVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Paraffin type slot, resolved by the same rule. A null value object clears only this
        // slot.
        log.debug("begin setDatadictionaryParaffintype(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryParaffintype: vo is NULL");
            setDatadictionaryParaffintype((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            // Example: dataId 12 finds dictionary entity 12. The same id may also fill the other
            // dictionary slots.
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryParaffintypeRef = null;
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionaryParaffintype: create new entity.");
                DatadictionaryParaffintypeRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionaryParaffintype: find by primKey: id="
                                + id);
                DatadictionaryParaffintypeRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            setDatadictionaryParaffintype(DatadictionaryParaffintypeRef);
        }
    }
    	    

    /**
     * Sets the slide type Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionarySlidetypeVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Slide type slot. A null value object clears only this link and leaves the other five
        // dictionary slots untouched.
        log.debug("begin setDatadictionarySlidetype(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionarySlidetype: vo is NULL");
            setDatadictionarySlidetype((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionarySlidetypeRef = null;
            // A null id creates a new dictionary entity each time this runs, so repeated updates
            // with the same id-less value object keep adding dictionary rows.
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionarySlidetype: create new entity.");
                DatadictionarySlidetypeRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionarySlidetype: find by primKey: id="
                                + id);
                DatadictionarySlidetypeRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            setDatadictionarySlidetype(DatadictionarySlidetypeRef);
        }
    }
    	    

    /**
     * Sets the customer Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionaryCustomerVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Customer slot, resolved by the same create-or-find rule as the other dictionary helpers.
        log.debug("begin setDatadictionaryCustomer(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryCustomer: vo is NULL");
            setDatadictionaryCustomer((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCustomerRef = null;
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionaryCustomer: create new entity.");
                DatadictionaryCustomerRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionaryCustomer: find by primKey: id="
                                + id);
                // An unknown id makes findByPrimaryKey throw FinderException, which leaves this
                // slot unchanged.
                DatadictionaryCustomerRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            setDatadictionaryCustomer(DatadictionaryCustomerRef);
        }
    }
    	    

    /**
     * Sets the cutter Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionaryCutterVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Cutter slot. A null value object clears the link; any other value object is created or
        // found as in the helpers above.
        log.debug("begin setDatadictionaryCutter(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryCutter: vo is NULL");
            setDatadictionaryCutter((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryCutterRef = null;
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionaryCutter: create new entity.");
                DatadictionaryCutterRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionaryCutter: find by primKey: id="
                                + id);
                DatadictionaryCutterRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            setDatadictionaryCutter(DatadictionaryCutterRef);
        }
    }
    	    

    /**
     * Sets the person Datadictionary Entity of this Section Entity.
     * 
     * @param datadictionaryVO the value object which represents the new entity
     * @exception CreateException
     */
    public void setDatadictionaryPersonVO(at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO datadictionaryVO)
        throws javax.ejb.FinderException, NamingException, CreateException, EJBException
    {
        // Person slot, the last of the six dictionary relationships that update and ejbPostCreate
        // set in this order.
        log.debug("begin setDatadictionaryPerson(DatadictionaryVO) DatadictionaryVO="+datadictionaryVO);
        if (datadictionaryVO == null) {
            log.debug("setDatadictionaryPerson: vo is NULL");
            setDatadictionaryPerson((at.ixdavan.genome.tma.ejb.entity.Datadictionary) null);
        } else {
            java.lang.Long id = datadictionaryVO.getDataId();
            at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome DatadictionaryLH = at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil
                    .getLocalHome();
            at.ixdavan.genome.tma.ejb.entity.Datadictionary DatadictionaryPersonRef = null;
            if ((id == null) || (id.toString().equals(""))) {
                // create new child if primkey empty or null
                log.debug("setDatadictionaryPerson: create new entity.");
                DatadictionaryPersonRef = ((at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome) DatadictionaryLH)
                        .create(datadictionaryVO);
            } else {
                log
                        .debug("setDatadictionaryPerson: find by primKey: id="
                                + id);
                DatadictionaryPersonRef = (at.ixdavan.genome.tma.ejb.entity.Datadictionary) DatadictionaryLH
                        .findByPrimaryKey((java.lang.Long) id);
            }
            // Assigns the found or newly created entity, replacing any earlier person link.
            setDatadictionaryPerson(DatadictionaryPersonRef);
        }
    }
    	    
    /**
     *  Requests the next value to be set as primary key.
     *
     *  @param className the name of the entity where the primary key is requested
     *  @param type the type of the primary key, e.g. java.lang.Long
     *  @return primary key of type Object which can be casted to the given type
     */
    private Object getPrimaryKey(String className,String type){
    		
    	// Only a type name equal to java.lang.Long, ignoring case, reaches the generator. The
    	// className argument is passed through to it, and the callers in this class always pass
    	// Section.
    	Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long")){
            // Asks DummyPKGeneratorFactory for the generator registered under the fixed name
            // shown, then requests a key for the class name. The value is returned unchanged, and
            // the callers cast it to Long.
            primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }else{
            System.out.println("This Type of PKGenerator must be implemented");    		
    	}

    return primaryKey;
    }
    
    /**
     * The container calls this when it discards the bean instance. From then on, context is null,
     * and no method that reads it may run on this instance.
     */
    public void unsetEntityContext(){
        context = null;
    }
}
