/*
 * Local home of the arrayblock report bean; create() returns a local view, and
 * ArrayblockReportServiceUtil looks it up under JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ArrayblockReportServiceLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/ArrayblockReportServiceLocal";

	public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/ArrayblockReportService/LocalHome";

	public ArrayblockReportServiceLocal create() throws CreateException;
}
