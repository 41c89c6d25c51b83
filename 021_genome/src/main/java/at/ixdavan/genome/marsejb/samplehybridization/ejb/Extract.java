package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the extract table; its value object reads it through these getters.
 */
public interface Extract
    extends EJBLocalObject
{

}
