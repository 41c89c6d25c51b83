/*
 * Container-managed entity for one experiment annotation, holding an annotation text and an
 * annotation class under a caller-supplied key; create stores the key and then copies both strings
 * from the value object, and update can later overwrite them.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class ExperimentannotationBean: one annotation (class and text) of an experiment.
 */
public abstract class ExperimentannotationBean
    implements EntityBean
{
    /**
     * Set by the container through setEntityContext and cleared again in unsetEntityContext.
     */
    EntityContext entityContext;

    public Long ejbCreate(Long id, ExperimentannotationVO valueObject)
        throws CreateException
    {
        setId(id);
        update(valueObject);
        // With container-managed persistence ejbCreate returns null; the container derives the key
        // from the id set above.
        return null;
    }

    /**
     * Empty because an annotation has no relationship fields to set after creation.
     */
    public void ejbPostCreate(Long id, ExperimentannotationVO valueObject)
        throws CreateException
    {
    }

    public void update(ExperimentannotationVO valueObject)
    {
        setAnnotation(valueObject.getAnnotation());
        // The VO's getAnnotationClass feeds the annotationclass field; a null VO fails here with a
        // NullPointerException.
        setAnnotationclass(valueObject.getAnnotationClass());
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setAnnotation(String value);
    public abstract String getAnnotation();
    public abstract void setAnnotationclass(String value);
    public abstract String getAnnotationclass();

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
