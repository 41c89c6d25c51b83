/*
 * Remote home whose create() hands out ArrayblockSectionStainingService; it is bound under global
 * JNDI_NAME and component-scoped COMP_NAME.
 */
package at.ixdavan.genome.tma.ejb.service;

public interface ArrayblockSectionStainingServiceHome extends javax.ejb.EJBHome
{
	String COMP_NAME ="java:comp/env/ejb/ArrayblockSectionStainingService";
	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/Home";

    public ArrayblockSectionStainingService create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
