/*
 * Local home whose create() returns an AlgorithmReportServiceLocal; the constants name it in the
 * component environment and in global JNDI.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.EJBLocalHome;

public interface AlgorithmReportServiceLocalHome extends EJBLocalHome
{

	public final static String COMP_NAME = "java:comp/env/ejb/AlgorithmReportServiceLocal";
	public final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/AlgorithmReportService/LocalHome";

	public AlgorithmReportServiceLocal create()
			throws javax.ejb.CreateException;
}
