/*
 * Remote home for the algorithm report bean: create() returns a new AlgorithmReportService, and
 * the constants give its environment and global JNDI names.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

public interface AlgorithmReportServiceHome extends EJBHome
{

	public final static String COMP_NAME = "java:comp/env/ejb/AlgorithmReportService";
	public final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/AlgorithmReportService/Home";

	public AlgorithmReportService create()
			throws javax.ejb.CreateException, RemoteException;
}
