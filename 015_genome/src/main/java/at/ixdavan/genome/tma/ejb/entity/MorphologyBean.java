/*
 * Container-managed entity holding a morphology name under a Long key, related to Tissue entities.
 * Creation takes two steps. First ejbCreate sets the name and a key, taken from the value object
 * or generated. Then ejbPostCreate writes that key back into the value object and links tissues
 * through setTissueVOs. Later, update repeats the rename and relinking, and getValueObject copies
 * out only the key and the name.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.MorphologyVO;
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

/***************************************************************************
 * This is the implementation of an Entity Bean.
 * It implements a Morphology.
 * It can be viewed in the table.jpg of package at.ixdavan.genome.tma.ejb.entity
 ******************************************************************************/
public abstract class MorphologyBean implements EntityBean
{
    /**
     * Named after the runtime class, which is the container's concrete subclass, since this class
     * is abstract.
     */
    Log log = LogFactory.getLog(this.getClass());

    //container managed persistance fields (attributes)
    public abstract Long getMorphologyId(); //pk
    /**
     * The container implements these accessors; the id is the primary key and is set inside
     * ejbCreate, before the entity is stored.
     */
    public abstract void setMorphologyId(Long id);

    public abstract String getMorphology();
    public abstract void setMorphology(String morphology);

    //relational fields
    public abstract Collection getTissues();
    /**
     * Holds Tissue local objects, not TissueVOs; setTissueVOs converts one into the other.
     */
    public abstract void setTissues(Collection Tissues);


    /******************************************************
     * returns the current DataObject for this Entity Bean
     * */
    public MorphologyVO getValueObject()
    {
        MorphologyVO result = new MorphologyVO(this.getMorphologyId(), this.getMorphology());
        log.debug("getValueObject: returned MorphologyVO=" + result);

        return result;
    }

    /***
     * updates CMP attributes
     * does not update relations (including relation VOs)
     *
     */
    public void updateCMP(MorphologyVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("updateCMP: begin value=" + value);

        log.debug("update:  morphology=" + value.getMorphology());
        // Only the name changes; the tissue relation stays as it is, whatever the value object's
        // tissue list holds.
        this.setMorphology(value.getMorphology());
    }

    /**
     * Renames first, then replaces the whole tissue relation; a Finder or CreateException from
     * linking reaches the caller after the name has already been set.
     */
    public void update(MorphologyVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);

        log.debug("update:  morphology=" + value.getMorphology());
        this.setMorphology(value.getMorphology());

        // Set tissues
        this.setTissueVOs(value.getTissues());
    }

    //***********************************************************************************************
    //* create methods
    //***********************************************************************************************
    public Long ejbCreate(String morphology) throws CreateException
    {
        log.debug("ejbCreate: morphology=" + morphology);
        this.setMorphology(morphology);
        // With no key supplied, a Long is drawn from the generator under the entity name
        // "Morphology".
        Long primaryKey = (Long)getPrimaryKey("Morphology", "java.lang.Long");
        this.setMorphologyId(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        // CMP create methods return null; the container takes the key from the morphologyId field
        // set above.
        return null;
    }

    public void ejbPostCreate(String morphology) throws CreateException
    {

    }

	/**
	 * @ejb.create-method
	 * 
	 * @param data The data to populate the bean attributes with
	 * 
	 * @return null
	 * 
	 * @ejb.permission unchecked="true"
	 */
    public Long ejbCreate(MorphologyVO data) throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);
        log.debug("ejbCreate(data): data.getMorphology()=" + data.getMorphology());

        this.setMorphology(data.getMorphology());

        // A key already in the value object is reused, so a VO with key 42 yields entity 42; a
        // null key falls back to the generator.
        Long primaryKey = data.getPrimaryKey() == null ? (Long)getPrimaryKey("Morphology", "java.lang.Long") : data.getPrimaryKey();
        this.setMorphologyId(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        return null;
    }


    /**
     * Tissues are linked here rather than in ejbCreate because relation fields and
     * getEJBLocalObject are only usable once the entity exists.
     */
    public void ejbPostCreate(MorphologyVO data) throws CreateException
    {
        // The caller's value object receives the assigned key, so after create(data) its id
        // matches the new entity even when that key was generated.
        log.debug("ejbPostCreate(data): begin data=" + data);

        //the primary key must be set
        data.setMorphologyId((Long)context.getPrimaryKey());

        try {

            // Create callers see only CreateException: naming and finder failures are wrapped, and
            // a CreateException from a tissue passes through unchanged.
            setTissueVOs(data.getTissues());

        }
        catch(NamingException namExc)
        {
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
            // Only this path marks the transaction for rollback before wrapping.
            context.setRollbackOnly();
            throw new CreateException(ejbExc.getMessage());
        }
    }

    //***********************************************************************************************
    //* helper methods
    //***********************************************************************************************
    /**
     * sets the Tissues
     * @throws FinderException
     * @throws NamingException
     *
     */
    public void setTissueVOs(Collection Tissues) throws FinderException, NamingException, CreateException
    {
        // Each TissueVO without an id creates a new Tissue, and each with an id finds the stored
        // one. Every resulting Tissue is pointed at this morphology, and the full list then
        // replaces getTissues(). For example, VOs with ids null and 7 give one new tissue plus
        // tissue 7, and previously linked tissues that are not listed drop out of this side.
        log.debug("setTissueVOs: begin");

        //emptyColl
        if(Tissues == null)
        {
            log.info("setTissueVOs: Tissues is NULL");
            // Null clears the relation, as an empty collection does.
            this.setTissues(new ArrayList());
        }
        else
        {
            log.debug("begin setTissueVOs(Tissues) Tissues.size=" + Tissues.size());
            Collection col = new ArrayList(); //for the Entities

            Iterator iter = Tissues.iterator();
            while(iter.hasNext()) //for each VO
            {
                TissueVO someVO = (TissueVO)iter.next();
                Long id = someVO.getTissueId();

                //get a local home
                TissueLocalHome TissueLH = TissueUtil.getLocalHome();

                //lookup the entity or create a new one
                Tissue TissueRef = null;
                if(id == null || id.toString().equals(""))
                {
                    log.debug("setTissueVOs: create new entity.");
                    // The tissue is built from the whole VO; its morphology is then set separately
                    // to this entity.
                    TissueRef = TissueLH.create(someVO);

                    TissueRef.setMorphology((Morphology)this.context.getEJBLocalObject());
                }
                else
                {
                    //the entity has an id, so we find it
                    log.debug("setTissueVOs: find by primKey: id=" + id);
                    // An unknown id throws FinderException before setTissues is reached, but
                    // tissues handled earlier in the loop have already been pointed at this
                    // morphology.
                    TissueRef = TissueLH.findByPrimaryKey(id);
                    TissueRef.setMorphology((Morphology)this.context.getEJBLocalObject());
                }

                //Connect to the collection
                col.add(TissueRef);
            }
            //Collection is filled
            this.setTissues(col);
        }
    }

    /**
     * The primary Key for entities
     * @param className
     * @return Object
     */
    private Object getPrimaryKey(String className, String type)
    {
        // Only the Long type calls the generator; any other type returns this placeholder Object
        // unchanged.
        Object primaryKey = new Object();
        if (type.equalsIgnoreCase("java.lang.Long")) {
            primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").getPrimaryKey(className);
        }
        else
             System.out.println("This Type of PKGenerator must be implemented");

        return primaryKey;
    }

    //***********************************************************************************************
    //* EntityBeanFunctions
    //***********************************************************************************************
    private EntityContext context;
    /**
     * Kept for the instance's life and used for the local object and the key in ejbPostCreate and
     * setTissueVOs.
     */
    public void setEntityContext(EntityContext ctx)
    {context = ctx;}
    public void unsetEntityContext()
    { context = null; }

}
