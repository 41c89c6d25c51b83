/*
 * Remote home whose create() hands out AlgorithmPunchService; it is bound under global JNDI_NAME
 * and component-scoped COMP_NAME.
 */
package at.ixdavan.genome.tma.ejb.service;

public interface AlgorithmPunchServiceHome extends javax.ejb.EJBHome
{

	String COMP_NAME ="java:comp/env/ejb/AlgorithmPunchService";

	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/Home";

	public AlgorithmPunchService create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
