/*
 * Remote home of the pathway data bean: clients look it up under JNDI_NAME or COMP_NAME, then call
 * create to obtain a PathwaydataService.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PathwaydataServiceHome extends EJBHome {

	public static final String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.service.data/PathwaydataService/Home";
	public static final String COMP_NAME = "java:comp/env/ejb/PathwaydataService";

	PathwaydataService create() throws CreateException, RemoteException;
}
