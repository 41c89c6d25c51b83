package at.ixdavan.genome.tma.ejb.service;

/**
 * TissueDonorServiceBean
 *
 * Home interface for a stateless session bean for Tissue Donor Service (TissueDonorServiceBean)
 */

public interface TissueDonorServiceHome extends javax.ejb.EJBHome {
	/** The component name. This is the string under which we bind ourself into JNDI.*/
	public static final String COMP_NAME = "java:comp/env/ejb/TissueDonorService";
	/** The JNDI name of the Home interface*/
	public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/TissueDonorService/Home";
	/** Creates with no args */
	public TissueDonorService create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
