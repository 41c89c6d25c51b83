/*
 * Local home of the donor report bean: create returns a DonorReportServiceLocal, and JNDI_NAME is
 * the name DonorReportServiceUtil.getLocalHome looks up.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * @ejb.home generate="local"
 */

public interface DonorReportServiceLocalHome extends EJBLocalHome
{
   final String COMP_NAME = "java:comp/env/ejb/DonorReportServiceLocal";
   final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/DonorReportService/LocalHome";

   DonorReportServiceLocal create()
      throws CreateException;
}
