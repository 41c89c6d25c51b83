/*
 * Container-managed entity for an experiment class: a name and description under a key taken from
 * the value object, a relationship to its subexperiment, and a collection relationship to its raw
 * bioassay assignments. Creation runs in two steps, ejbCreate storing key and plain fields, then
 * ejbPostCreate linking the subexperiment. The two VO getters turn the assignment collection into
 * ExperimentClassRawbioassayVOs, passing the caller's flag and optional level through.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class ExperimentclassBean: an experiment class of a subexperiment and the raw
 * bioassays assigned to it.
 */
public abstract class ExperimentclassBean
    implements EntityBean
{
    EntityContext entityContext;

    /**
     * @param valueObject carries the primary key
     */
    public Long ejbCreate(ExperimentClassVO valueObject, Subexperiment subexperiment)
        throws CreateException
    {
        // The key comes from the VO, so the caller must fill its id before calling create.
        setId(valueObject.getId());
        update(valueObject);
        // Container-managed persistence requires null here; the container uses the id set above as
        // the key.
        return null;
    }

    public void ejbPostCreate(ExperimentClassVO valueObject, Subexperiment subexperiment)
        throws CreateException
    {
        // Relationship fields may not be set in ejbCreate under EJB 2.x container-managed
        // persistence, so the subexperiment link is made here, after the entity exists.
        setSubexperiment(subexperiment);
    }

    public void update(ExperimentClassVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
    }

    /**
     * Wraps each assignment of this class in a VO, handing the reantrant flag through unchanged;
     * with no assignments the result is an empty Vector, not null.
     */
    public Collection getExperimentClassRawbioassayVOs(boolean reantrant)
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclassrawbioassay().iterator(); it.hasNext();)
            vos.add(new ExperimentClassRawbioassayVO((Experimentclassrawbioassay)it.next(), reantrant));
        return vos;
    }

    /**
     * Same as the two-argument form but also passes iLevel to each VO; the result keeps the
     * iteration order of the relationship collection.
     */
    public Collection getExperimentClassRawbioassayVOs(boolean reantrant, int iLevel)
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclassrawbioassay().iterator(); it.hasNext();)
            vos.add(new ExperimentClassRawbioassayVO((Experimentclassrawbioassay)it.next(), reantrant, iLevel));
        return vos;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setDescription(String description);
    public abstract String getDescription();
    public abstract void setSubexperiment(Subexperiment subexperiment);
    public abstract Subexperiment getSubexperiment();
    /**
     * Container-managed collection relationship to the assignments of this class; read by the two
     * VO getters above.
     */
    public abstract void setExperimentclassrawbioassay(Collection experimentclassrawbioassay);
    public abstract Collection getExperimentclassrawbioassay();

    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
