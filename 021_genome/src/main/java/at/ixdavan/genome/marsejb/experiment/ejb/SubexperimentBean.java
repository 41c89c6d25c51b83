/*
 * Container-managed entity for a subexperiment: a name and description under a key from the value
 * object, a relationship to its experiment, and two collection relationships, one to its
 * experiment classes and one to the raw bioassay assignments. Creation stores key and fields in
 * ejbCreate, then links the experiment in ejbPostCreate. Four getters turn the collections into
 * value objects, each either with or without a depth level; all of them pass false for the VO's
 * second argument.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;
import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO;
import at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class SubexperimentBean: a subexperiment of an experiment with its experiment
 * classes and the raw bioassays assigned to them.
 */
public abstract class SubexperimentBean
    implements EntityBean
{
    /**
     * Set by the container through setEntityContext and cleared in unsetEntityContext.
     */
    EntityContext entityContext;

    /**
     * @param valueObject carries the primary key
     */
    public Long ejbCreate(SubexperimentVO valueObject, Experiment experiment)
        throws CreateException
    {
        // The caller must fill the VO's id; it becomes this entity's key.
        setId(valueObject.getId());
        update(valueObject);
        // Null as container-managed persistence requires for ejbCreate.
        return null;
    }

    public void ejbPostCreate(SubexperimentVO valueObject, Experiment experiment)
        throws CreateException
    {
        // The experiment link is set after creation, as EJB 2.x requires for relationship fields.
        setExperiment(experiment);
    }

    /**
     * Overwrites name and description only; the experiment and both collections are left as they
     * are.
     */
    public void update(SubexperimentVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
    }

    /**
     * Builds one ExperimentClassVO per class with false as second argument; no classes gives an
     * empty Vector, never null.
     */
    public Collection getExperimentClassVOs()
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclasses().iterator(); it.hasNext();)
            vos.add(new ExperimentClassVO((Experimentclass)it.next(), false));
        return vos;
    }

    /**
     * As getExperimentClassVOs() but passes the depth level on to each VO.
     */
    public Collection getExperimentClassVOs(int level)
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclasses().iterator(); it.hasNext();)
            vos.add(new ExperimentClassVO((Experimentclass)it.next(), false, level));
        return vos;
    }

    /**
     * One VO per raw bioassay assignment of the subexperiment, again with false as second
     * argument; empty Vector when there are none.
     */
    public Collection getExperimentClassRawbioassayVOs()
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclassrawbioassays().iterator(); it.hasNext();)
            vos.add(new ExperimentClassRawbioassayVO((Experimentclassrawbioassay)it.next(), false));
        return vos;
    }

    /**
     * Level-taking variant of the assignment getter; order follows the relationship collection's
     * iteration.
     */
    public Collection getExperimentClassRawbioassayVOs(int level)
    {
        Vector vos = new Vector();
        for (Iterator it = getExperimentclassrawbioassays().iterator(); it.hasNext();)
            vos.add(new ExperimentClassRawbioassayVO((Experimentclassrawbioassay)it.next(), false, level));
        return vos;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setDescription(String description);
    public abstract String getDescription();
    public abstract void setExperiment(Experiment experiment);
    public abstract Experiment getExperiment();
    /**
     * Container-managed collection relationship read by the two experiment class getters.
     */
    public abstract void setExperimentclasses(Collection experimentclasses);
    public abstract Collection getExperimentclasses();
    /**
     * Container-managed collection relationship read by the two assignment getters.
     */
    public abstract void setExperimentclassrawbioassays(Collection experimentclassrawbioassays);
    public abstract Collection getExperimentclassrawbioassays();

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
