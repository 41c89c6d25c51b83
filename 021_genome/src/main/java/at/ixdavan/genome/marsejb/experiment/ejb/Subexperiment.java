package at.ixdavan.genome.marsejb.experiment.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the subexperiment table; its value object reads it through these getters.
 */
public interface Subexperiment
    extends EJBLocalObject
{
    public String getDescription();

    /**
     * Every VO built through these methods gets reantrant false. The level overloads also pass the
     * level through.
     */
    public java.util.Collection getExperimentClassRawbioassayVOs();

    public java.util.Collection getExperimentClassRawbioassayVOs(int level);

    public java.util.Collection getExperimentClassVOs();

    public java.util.Collection getExperimentClassVOs(int level);

    public Long getId();

    public String getName();

    /**
     * Copies the value object's fields onto this entity.
     */
    public void update(at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO subexperimentVO);
}
