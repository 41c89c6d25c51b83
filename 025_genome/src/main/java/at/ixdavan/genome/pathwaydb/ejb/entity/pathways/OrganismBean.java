/*
 * Implements the organism entity under container-managed persistence: the container supplies the
 * abstract field and relationship accessors, and this class fills them from value objects.
 * Creation runs in two steps. ejbCreate sets name, id, description and a fresh key, then
 * ejbPostCreate links pathways through setPathwayVOs, a step that update reuses. The stored entity
 * context gives setPathwayVOs the entity's own local reference to hand to each pathway.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class OrganismBean implements javax.ejb.EntityBean
{
    ///////////////////////////////////////////////////////////////////////////
    // member variables
    ///////////////////////////////////////////////////////////////////////////
    private javax.ejb.EntityContext context;

    /**
     * Named after the runtime class, so log output carries the concrete subclass's name rather
     * than the abstract OrganismBean.
     */
    Log log = LogFactory.getLog(this.getClass());

    ///////////////////////////////////////////////////////////////////////////
    // public EntityContext methods
    ///////////////////////////////////////////////////////////////////////////

    public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

    /**
     * Copies the three fields from the value object; a null argument fails with
     * NullPointerException at the first getter. The key comes from the generator obtained for
     * "ORACLE", asked for "Organism", and is stored through setOrganismPk. Returning null follows
     * the container-managed convention, where the container takes the key from that field.
     */
    public Long ejbCreate(OrganismVO data) throws CreateException
    {
        log.info("ejbCreate(data): begin data=" + data);

        log.debug("ejbCreate(data): data.getName()=" + data.getName());
        this.setName (data.getName());

        log.debug("ejbCreate(data): data.getId()=" + data.getId());
        this.setId (data.getId());

        log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
        this.setDescription (data.getDescription());


        Long primaryKey = PKGeneratorFactory.getPKGenerator ("ORACLE").getPrimaryKey ("Organism");
        setOrganismPk (primaryKey);

        log.debug ("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

        return null;
    }

    /**
     * Same steps as the value-object variant, but from separate arguments; no pathways get linked
     * because the matching ejbPostCreate is empty.
     */
    public Long ejbCreate(String name, String id, String description) throws CreateException
    {
        log.debug("ejbCreate: name=" + name);
        this.setName (name);
        log.debug("ejbCreate: id=" + id);
        this.setId (id);
        log.debug("ejbCreate: description=" + description);
        this.setDescription (description);

        Long primaryKey = PKGeneratorFactory.getPKGenerator ("ORACLE").getPrimaryKey ("Organism");
        setOrganismPk (primaryKey);

        log.debug ("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

        return null;
    }

    public abstract void ejbLoad() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public void ejbPostCreate(OrganismVO data) throws CreateException
    {
        log.debug ("ejbPostCreate(data): begin data="+data);

        // Writes the newly generated key into the value object that was passed to create.
        data.setOrganismPk ((Long) context.getPrimaryKey ());

        try
        {
            // Relationships are set here rather than in ejbCreate because container-managed
            // relationships can only be assigned once the entity has an identity. Naming and
            // finder failures are rethrown as CreateException, keeping only the message.
            this.setPathwayVOs (data.getPathways());
        }
        catch(NamingException namExc)
        {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException (namExc.getMessage());
        }
        catch(FinderException findExc)
        {
            log.error("ejbPostCreate(data): FinderException thrown");
            log.error(findExc);
            throw new CreateException (findExc.getMessage());
        }
    }

    public void ejbPostCreate(String name, String id, String description) throws CreateException
    {
    }

    public abstract void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbStore() throws javax.ejb.EJBException, java.rmi.RemoteException;

    ///////////////////////////////////////////////////////////////////////////
    // public entity bean methods
    ///////////////////////////////////////////////////////////////////////////
    public abstract Long getOrganismPk();
    public abstract void setOrganismPk(Long organismPk);

    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    /**
     * Snapshot of the four scalar fields only; pathways are not copied into the value object.
     * Constructor order is key, name, id, description.
     */
    public OrganismVO getValueObject()
    {

        OrganismVO tempObj = new OrganismVO (
                this.getOrganismPk(),
                this.getName(),
                this.getId(),
                this.getDescription());
		log.debug("getValueObject: returned OrganismVO=" + tempObj);
        return tempObj;
    }

    public void setEntityContext(javax.ejb.EntityContext ctx)
    {
        context = ctx;
    }

    public abstract void setPathways(Collection Pathways);

    public abstract Collection getPathways();

    public void unsetEntityContext()
    {
        context = null;
    }

    /**
     * Overwrites name, id and description unconditionally, so null fields in the value object
     * become null here; then replaces the pathway set. Finder, naming and creation errors
     * propagate to the caller.
     */
    public void update(OrganismVO value) throws FinderException, NamingException, CreateException
    {
        log.debug("update: begin value=" + value);

        log.debug("update:  name=" + value.getName());
        this.setName (value.getName());
        log.debug("update:  id=" + value.getId());
        this.setId (value.getId());
        log.debug("update:  description=" + value.getDescription());
        this.setDescription (value.getDescription());
        this.setPathwayVOs (value.getPathways());
    }

    /**
     * Every element must be a PathwayVO or the cast fails. A VO with a key is loaded by
     * findByPrimaryKey and one without is created from the VO; each is pointed at this organism.
     * Example: VOs with keys 5 and null yield existing pathway 5 plus one new pathway, and the
     * relationship becomes exactly those two.
     */
    public void setPathwayVOs(Collection Pathways) throws javax.ejb.FinderException,
            javax.naming.NamingException, javax.ejb.CreateException
    {
        log.debug ("setPathwayVOs: begin");

        if(Pathways != null)
        {
            log.debug("begin setPathwayVOs(Pathways) Pathways.size="+Pathways.size());
            //create a new collection
            Collection col = new ArrayList();
            //then the related pathways
            Iterator iter = Pathways.iterator();
            while(iter.hasNext())
            {
                Pathway PathwayRef;
                PathwayVO someVO = (PathwayVO)iter.next();
                Long id = someVO.getPathwayPk();
                PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();
                //look if its new or just just a update of existing
                if(id != null && !id.toString().equals("") )
                {
                    log.debug("setPathwayVOs: find by primKey: id="+ id);
                    PathwayRef = PathwayLH.findByPrimaryKey(id);
                    PathwayRef.setOrganism((Organism) context.getEJBLocalObject());
                }else{
                    log.debug("setPathwayVOs: create new entity.");
                    PathwayRef = PathwayLH.create(someVO);
                    PathwayRef.setOrganism((Organism) context.getEJBLocalObject());
                }
                col.add(PathwayRef);

            }
            //if the collection is empty -> remove all
            setPathways(col);
        }else{
            // A null collection is treated like an empty one: the relationship is replaced with no
            // pathways.
            log.info ("setPathwayVOs: Pathways is NULL");
            //set relatedCollection to empty and remove existing
            setPathways(new ArrayList());
        }
    }
}
