/*
 * Stores a morphology text as a container-managed entity and ties tissue entities to it. Creation
 * is split between ejbCreate, which sets the text and a supplied or generated key, and
 * ejbPostCreate, which puts the key back into the value object and links the tissues. All
 * persistent state and the tissue relation sit behind abstract accessors. The conversion from
 * tissue value objects to entity references is done in setTissueVOs, and both post-create and
 * update call it.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;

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

public abstract class MorphologyBean implements EntityBean {
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. ejbPostCreate and setTissueVOs
     * take the key and the local object from it, so both need a context to be present.
     */
    private EntityContext       context;
    Log log = LogFactory.getLog(this.getClass());

    public abstract void ejbActivate() throws EJBException, RemoteException;

  
    /**
     * Fills the fields and returns null, as container-managed creation requires; the key is read
     * from morphologyId. A null key in the value object leads to a generated key, and a key of 5
     * is stored as 5.
     */
    public Long ejbCreate(MorphologyVO data)
			throws CreateException {
			log.info("ejbCreate(data): begin data=" + data);
			log.debug("ejbCreate(data): data.getMorphology()=" + data.getMorphology());
			setMorphology(data.getMorphology());
	
			Long primaryKey = null;
	
			// use the key from the value object if it has one, otherwise generate it
			if (data.getPrimaryKey() == null) {
				// Requests a generated Long key for the "Morphology" class name.
				primaryKey = (Long) getPrimaryKey("Morphology", "java.lang.Long");
			} else {
				primaryKey = data.getPrimaryKey();
			}
	
			//set it
			setMorphologyId(primaryKey);
			log.debug(
				"ejbCreate(data): finished successfuly new primaryKey=" +
				primaryKey);
	
			// The container, not this return value, supplies the key to the caller.
			return null;
		}    //  ejbCreate(data)

    public Long ejbCreate(String morphology)
    throws CreateException {
	log.debug("ejbCreate: morphology=" + morphology);
	setMorphology(morphology);
	
	// Always a generated key; this overload cannot take one from the caller.
	Long primaryKey = (Long) getPrimaryKey("Morphology", "java.lang.Long");
	
	//set it
	setMorphologyId(primaryKey);
	log.debug("ejbCreate: finished successfuly new primaryKey=" +
	    primaryKey);
	
	return null;
}    //  ejbCreate

    public abstract void ejbLoad() throws EJBException, RemoteException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    /**
     * Runs after ejbCreate, when the entity has a key and local object, which is needed before
     * relations can be set.
     */
    public void ejbPostCreate(MorphologyVO data)
        throws CreateException {
        log.debug("ejbPostCreate(data): begin data=" + data);
        // Writes the assigned key into the caller's value object, so the id is visible to the
        // caller after create.
        data.setMorphologyId((Long) context.getPrimaryKey());



        //now process Tissue VOs
        try {

           setTissueVOs(data.getTissues());

        } catch (NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        } catch (FinderException findExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        } catch (EJBException ejbExc) {
            log.error("ejbPostCreate(data): EJBException thrown");
            log.error(ejbExc);
            // Rollback is marked only for EJBException. The other two failures turn into a
            // CreateException, which does not roll back by itself.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }

    }    //  ejbPostCreate
    
    /**
     * A string-only create has no tissues, so nothing follows the create.
     */
    public void ejbPostCreate(String morphology)
    throws CreateException {

}    //  ejbPostCreate

    public abstract void ejbRemove()
        throws RemoveException, EJBException, RemoteException;

    public abstract void ejbStore() throws EJBException, RemoteException;

    public abstract String getMorphology();

    public abstract Long getMorphologyId();
    
    /**
     * Only "java.lang.Long", ignoring case, goes to the generator. Other types print a message and
     * get back the bare Object made on the next line.
     */
    private Object getPrimaryKey(String className, String type) {
        Object primaryKey = new Object();

        if (type.equalsIgnoreCase("java.lang.Long")) {
            primaryKey = (Object) DummyPKGeneratorFactory.getPKGenerator(
                    "THESERVERSIDEGUID").getPrimaryKey(className);
        } else {
            System.out.println("This Type of PKGenerator must be implemented");
        }

        return primaryKey;
    }

    public abstract Collection getTissues();
    /**
     * Only id and morphology text go into the value object; tissues are left out.
     */
    public MorphologyVO getValueObject() {
        MorphologyVO result = new MorphologyVO( getMorphologyId(), getMorphology());
        log.debug("getValueObject: returned MorphologyVO=" + result);

        return result;
    }    //  getValueObject

    public void setEntityContext(EntityContext ctx) {
        context = ctx;
    }    //  setEntityContext

    public abstract void setMorphology(String value);

    public abstract void setMorphologyId(Long value);

    /**
     * Replaces the tissue relation with the given list. Entries without an id are created. Entries
     * with an id must already exist, or FinderException is thrown. An empty list empties the
     * relation, and null empties it as well.
     */
    public void setTissueVOs(Collection Tissues)
    throws FinderException, NamingException,
        CreateException {
    log.debug("setTissueVOs: begin");
    
    if (Tissues != null) {
        log.debug("begin setTissueVOs(Tissues) Tissues.size=" +
            Tissues.size());
    
        //get new home for children
        TissueLocalHome TissueLH = null;
        // A new collection each call, so the relation ends up holding exactly the listed entries.
        Collection col = new ArrayList();
        Iterator iter = Tissues.iterator();
    
        while (iter.hasNext()) {
            TissueVO someVO = (TissueVO) iter.next();
            Long id = someVO.getTissueId();
            // The tissue home is fetched again for every entry.
            TissueLH = TissueUtil.getLocalHome();
    
            Tissue TissueRef;
    
            // With [id null, id 3], the first entry becomes a new tissue entity and entity 3 is
            // found; each is then given this morphology.
            if ((id == null) || id.toString().equals("")) {
                //need to create
                log.debug("setTissueVOs: create new entity.");
                TissueRef = TissueLH.create(someVO);
                // Points the tissue at this morphology through the tissue's own setter, using the
                // local object from the context.
                TissueRef.setMorphology((Morphology) (context.getEJBLocalObject()));
            } else {
                log.debug("setTissueVOs: find by primKey: id=" + id);
                TissueRef = TissueLH.findByPrimaryKey(id);
    
                TissueRef.setMorphology((Morphology) (context.getEJBLocalObject()));
            }
    
            col.add(TissueRef);
        }
    
        // The relation setter receives the full new collection, which takes the place of the
        // earlier tissues.
        setTissues(col);
    } else {
        log.info("setTissueVOs: Tissues is NULL");
        setTissues(new ArrayList());
    }
}

    public abstract void setTissues(Collection col);

    public void unsetEntityContext() {
        context = null;
    }    //  unsetEntityContext

    /**
     * The morphology text changes first, so a failure in the tissue step leaves it changed unless
     * the transaction rolls back.
     */
    public void update(MorphologyVO value)
			throws FinderException, NamingException, CreateException {
			log.debug("update: begin value=" + value);
			log.debug("update:  morphology=" + value.getMorphology());
			setMorphology(value.getMorphology());

			setTissueVOs(value.getTissues());
		}    //  update
    
    /**
     * Updates the text only, with the tissue relation untouched, though it declares the same
     * exceptions as update.
     */
    public void updateCMP(MorphologyVO value)
	    throws FinderException, NamingException,
	        CreateException {
	    log.debug("updateCMP: begin value=" + value);
	    log.debug("update:  morphology=" + value.getMorphology());
	    setMorphology(value.getMorphology());
	}    //  updateCMP
}
