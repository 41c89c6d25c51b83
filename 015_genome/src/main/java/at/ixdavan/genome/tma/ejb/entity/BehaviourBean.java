package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.BehaviourVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CMP entity bean: the container implements the abstract accessors below and persists them, so the
 * getter and setter pairs must stay abstract and keep their names.
 */
public abstract class BehaviourBean implements javax.ejb.EntityBean {
	/**
	 * logger of this class
	 */
	Log log = LogFactory.getLog(getClass());

	// CMP-fields ///////////////////////////////////////////////////////////
	
	/**
	 * holds the entity-context
	 */
	private EntityContext context;
	
	/**
	* Holds value of property behaviourId.
	*/
	public abstract Long getBehaviourId();
	public abstract void setBehaviourId(Long behaviourId);
	
	/**
	* Holds value of property behaviour.
	*/
	public abstract String getBehaviour();
	public abstract void setBehaviour(String behaviour);
	
	/**
	 * holds a Relationship to TISSUE
	 */
	public abstract Collection getTissues();
	public abstract void setTissues(Collection tissues);

	
	// own methods //////////////////////////////////////////////////////////	

	/**
	 * this methods publishes the CMP-attributes of this entity-class as 
	 * ValueObject
	 * @return BehaviourVO returns the CMP-attributes as ValueObject.
	 */
	public BehaviourVO getValueObject()
	{
 		 // Only the id and the behaviour text are copied; the related tissues are not part of the
 		 // returned value object.
 		 BehaviourVO result = new BehaviourVO(getBehaviourId(), getBehaviour());
		 log.debug("getValueObject: returned BehaviourVO="+result);
		 return result;
	}	
	
	/**
	 * this methods updates only the CMP-attributes of this entity-class
	 * with the values from the specified ValueObject.
	 * @param value ValueObject with the new values for this EJB.
	 */
	public void updateCMP(BehaviourVO value) 
						  throws javax.ejb.FinderException,
							  javax.naming.NamingException,
							  javax.ejb.CreateException
	{
		log.debug("updateCMP: begin value="+value);
		
		log.debug("update:  behaviour="+value.getBehaviour());
		// Only the CMP field is written here; the tissue relationship stays unchanged, unlike in
		// update.
		setBehaviour(value.getBehaviour());
	}
	
	/**
	 * this methods updates the CMP and CMR attributes of this entity-class
	 * with the values from the specified ValueObject.
	 * @param value ValueObject with the new values for this EJB.
	 */
	public void update(BehaviourVO value) 
					   throws javax.ejb.FinderException,
						   javax.naming.NamingException,
						   javax.ejb.CreateException
	{
		log.debug("update: begin value="+value);

		log.debug("update:  behaviour="+value.getBehaviour());
		setBehaviour(value.getBehaviour());
		//modify foreign relationships
		setTissueVOs(value.getTissues());	
		
		
	}
	
	// ejb business-methods /////////////////////////////////////////////////////		

	/**
	 * this create-method creates a new instance of this entity-bean in
	 * JDBC-datastore using the specified CMP-parameters
	 * as initial values.
	 * @param behaviour this value will be used as 
	 *        initial value for the attribute of this class. 
	 * @return Long always null; the container takes the key from the CMP-field.
	 */
	public Long ejbCreate(String behaviour)
		  throws javax.ejb.CreateException
	{
		log.debug("ejbCreate: behaviour="+behaviour);
		setBehaviour(behaviour);
			
		// The key is drawn from the generator before the row is stored, because the container
		// reads the key from the behaviourId CMP field rather than from the return value.
		Long primaryKey = (Long) getPrimaryKey("Behaviour", "java.lang.Long");
		setBehaviourId(primaryKey);
		log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
		// Returning null is required for CMP create methods; the real key is the value already set
		// on behaviourId.
		return null;	
	}

	/**
	 * this postCreate-method is called by the Application-Server, 
	 * immediately after calling of ejbCreate. 
	 * Initialisation of Relationships must occur here!
	 * @param behaviour initial value of the behaviour attribute.
	 */
	public void ejbPostCreate(String behaviour)
		  throws javax.ejb.CreateException
	{
	}  
	

	/**
	 * this create-method creates a new instance of this entity-bean in
	 * JDBC-datastore using the specified BehaviourVO-ValueObject
	 * as initial values.
	 * @param data BehaviourVO with the initial attributes of this instance.
	 * @return Long always null; the container takes the key from the CMP-field.
	 */
	public Long ejbCreate(BehaviourVO data)
		  throws javax.ejb.CreateException
	{
		log.info("ejbCreate(data): begin data="+data);
		log.debug("ejbCreate(data): data.getBehaviour()="+data.getBehaviour());
		setBehaviour(data.getBehaviour());

		Long primaryKey;
		// A caller-supplied key is used as is, so a duplicate key fails at insert time instead of
		// being replaced by a generated one.
		if(data.getPrimaryKey() == null){
			primaryKey = (Long) getPrimaryKey("Behaviour", "java.lang.Long");
		} else {
			primaryKey = data.getPrimaryKey();
		}
		setBehaviourId(primaryKey);
		log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
		return null;	
	}

	/**
	 * this postCreate-method is called by the Application-Server, 
	 * immediately after calling of ejbCreate. 
	 * Initialisation of Relationships must occur here!
	 * @param data BehaviourVO with the initial attributes of this instance.
	 */
	public void ejbPostCreate(BehaviourVO data) throws CreateException {
		log.debug("ejbPostCreate(data): begin data="+data);
		// Writes the assigned key back into the caller's value object, so after create the caller
		// can read the id that was generated.
		data.setBehaviourId((Long)context.getPrimaryKey());
		try {
			// Relationships can only be set in ejbPostCreate, because the local object from the
			// context, which each Tissue points back to, does not exist during ejbCreate.
			setTissueVOs(data.getTissues());
		} catch (NamingException namExc) {
		    log.error("ejbPostCreate(data): NamingException thrown");
			log.error(namExc);
		    // Every failure while linking tissues becomes a CreateException, so the caller sees
		    // one exception type and the creation fails as a whole.
		    throw new CreateException(namExc.getMessage());
		} catch (javax.ejb.FinderException findExc) {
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
	

	// own business-methods ////////////////////////////////////////////////////

	/**
	 * this method sets all the LOCAL interfaces (Beans) of Tissues, which 
	 * have relationship to this EJB in a local persistent storage.
	 * If the parameter val contains TissueVOs with a valid primaryKey,
	 * these entities must exist in the DB (are loaded using findByPrimaryKey) 
	 * otherwise these values are used for creation of new entities
	 * for the relationship to this EJB.
	 * For each value of the Tissues there is a BEAN in the 
	 * containers persistent storage and a relationship to this
	 * EJB will be initialised in this container.
	 * @param Tissues Tissues which are related to this EJB
	 * @throws FinderException thrown if entity was not found in storage
	 * @throws javax.naming.NamingException thrown if entity cannot found in container
	 * @throws CreateException thrown if storage of entity fails
	 */
	public void setTissueVOs(Collection Tissues)
						  throws javax.ejb.FinderException,
						  javax.naming.NamingException,
						  javax.ejb.CreateException
	{
		log.debug("setTissueVOs: begin");
		// A null collection is passed on to setTissues; an empty collection instead runs the else
		// branch and replaces the set with an empty list.
		if (Tissues == null) {
		    log.info("setTissueVOs: Tissues is NULL");
			setTissues(new ArrayList());
		} else {		
			log.debug("begin setTissueVOs(Tissues) Tissues.size="+Tissues.size());
			Collection col = new ArrayList();
			for(Iterator iter = Tissues.iterator(); iter.hasNext(); ) {
				TissueVO someVO=(TissueVO)iter.next();
				Long id = someVO.getTissueId();
				TissueLocalHome TissueLH = TissueUtil.getLocalHome();
				Tissue TissueRef;				
				
				// A missing or empty id means the value object describes a new Tissue, which is
				// created here; any other id must match an existing row, or findByPrimaryKey
				// throws FinderException and the whole update stops.
				if (id == null || id.toString().equals("")) {					
					log.debug("setTissueVOs: create new entity.");
					TissueRef = TissueLH.create(someVO);
					// Setting the back-reference on each Tissue keeps both sides of the
					// relationship pointing at this Behaviour.
					TissueRef.setBehaviour((Behaviour)context.getEJBLocalObject());
				} else {
					log.debug("setTissueVOs: find by primKey: id="+id);
					TissueRef = TissueLH.findByPrimaryKey(id);
					TissueRef.setBehaviour((Behaviour)context.getEJBLocalObject());					
				}
				col.add(TissueRef);
			}
			// Replaces the whole relationship: tissues that were linked before but are not in the
			// argument are no longer in this collection.
			setTissues(col);	
		}	  
	}


	/**
	 * generates a new primary key for the given entity name
	 * 
	 * @param className name of the entity the key is generated for
	 * @param type class name of the key type; only java.lang.Long is supported
	 * @return the generated key, or a plain Object for unsupported types
	 */
	private Object getPrimaryKey(String className, String type) {
		Object primaryKey = new Object();
		// Only "java.lang.Long" gives a real key; any other type returns a bare Object, which the
		// Long cast in ejbCreate would then reject with ClassCastException.
		if (type.equalsIgnoreCase("java.lang.Long")) {
			primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
		} else {
			System.out.println("This Type of PKGenerator must be implemented");
		}
		return primaryKey;
	}
	
    public void setEntityContext(EntityContext ctx) {
		context = ctx;
	}

    /**
	 * Unsets the currently associated entity context.
	 * After this call, a new context may be set using the
	 * setEntityContext method.
	 */

	public void unsetEntityContext() {
		context = null;
	}
}
