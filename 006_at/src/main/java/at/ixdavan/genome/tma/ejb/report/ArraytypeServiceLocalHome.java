/*
 * Local home of the same service, found under its own JNDI name; create returns the local
 * interface, and callers need no narrowing.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ArraytypeServiceLocalHome extends EJBLocalHome {

	public static final String COMP_NAME=
		"java:comp/env/ejb/ArraytypeServiceLocal";

	public static final String JNDI_NAME=
		"at.ixdavan.genome.tma.ejb.report/ArraytypeService/LocalHome";

	public ArraytypeServiceLocal create() throws CreateException;
}
