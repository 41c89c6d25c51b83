/*
 * Local home whose create() returns AlgorithmPunchServiceLocal;
 * AlgorithmPunchServiceUtil.getLocalHome() finds it by JNDI_NAME and caches it.
 */
package at.ixdavan.genome.tma.ejb.service;

public interface AlgorithmPunchServiceLocalHome extends javax.ejb.EJBLocalHome
{

	String COMP_NAME ="java:comp/env/ejb/AlgorithmPunchServiceLocal";

	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/LocalHome";

	public AlgorithmPunchServiceLocal create() throws javax.ejb.CreateException;

}
