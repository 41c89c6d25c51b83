/*
 * Local home whose JNDI_NAME is looked up by StainingReportServiceUtil.getLocalHome; create
 * returns the local StainingReportServiceLocal view.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface StainingReportServiceLocalHome extends EJBLocalHome
{
	String COMP_NAME = "java:comp/env/ejb/StainingReportServiceLocal";

	String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/StainingReportService/LocalHome";
	
    StainingReportServiceLocal create()
	throws CreateException;
}
