package at.ixdavan.genome.marsejb.arrayplate;

import javax.ejb.EJBObject;

/**
 * Remote interface of the MARS plate session bean (plates, plate types and events).
 */
public interface PlateSB
    extends EJBObject
{
}
