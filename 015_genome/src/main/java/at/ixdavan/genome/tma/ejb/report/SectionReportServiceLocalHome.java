/*
 * Local home whose create returns a SectionReportServiceLocal;
 * SectionReportServiceUtil.getLocalHome looks it up under JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SectionReportServiceLocalHome extends EJBLocalHome
{
  String COMP_NAME="java:comp/env/ejb/SectionReportServiceLocal";
  String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/SectionReportService/LocalHome";

  SectionReportServiceLocal create() throws CreateException;
}
