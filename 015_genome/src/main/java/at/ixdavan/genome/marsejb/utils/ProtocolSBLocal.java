/*
 * Local component interface that adds no business methods to EJBLocalObject.
 */
package at.ixdavan.genome.marsejb.utils;

import javax.ejb.EJBLocalObject;

public interface ProtocolSBLocal
    extends EJBLocalObject {
	
}
