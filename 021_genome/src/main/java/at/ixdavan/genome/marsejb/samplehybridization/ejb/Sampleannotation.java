package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import at.ixdavan.genome.marsejb.samplehybridization.vo.SampleannotationtypeVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the sampleannotation table; its value object reads it through these getters.
 */
public interface Sampleannotation
    extends EJBLocalObject
{
    public Long getId();

    /**
     * Returns the annotation type as a value object, not as the local entity.
     */
    public SampleannotationtypeVO getSampleannotationtype();

    public String getValue();
}
