/*
 * Remote home of the arraytype report service; clients look it up under JNDI_NAME, narrow it and
 * call create for a session.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ArraytypeServiceHome extends EJBHome {

	public static final String COMP_NAME=
		"java:comp/env/ejb/ArraytypeService";

	public static final String JNDI_NAME=
		"at.ixdavan.genome.tma.ejb.report/ArraytypeService/Home";
	public ArraytypeService create() throws CreateException, RemoteException;
}
