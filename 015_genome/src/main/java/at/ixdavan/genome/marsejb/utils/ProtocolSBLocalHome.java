/*
 * Local home that returns a ProtocolSBLocal; create may report EJBServerException when the bean's
 * JNDI lookups fail.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProtocolSBLocalHome
    extends EJBLocalHome {
    public ProtocolSBLocal create() throws CreateException, EJBServerException;
}
