package at.ixdavan.genome.marsejb.arrayplate;

import javax.ejb.EJBObject;

/**
 * Remote interface of the MARS slide session bean (array designs, batches and single arrays).
 */
public interface SlideSB
    extends EJBObject
{
}
