/*
 * Remote home for the section report bean: create returns a SectionReportService, and
 * SectionReportServiceUtil looks up JNDI_NAME to find this home.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SectionReportServiceHome extends EJBHome
{
  String COMP_NAME="java:comp/env/ejb/SectionReportService";
  String JNDI_NAME="at.ixdavan.genome.tma.ejb.report/SectionReportService/Home";

  SectionReportService create() throws CreateException, RemoteException;
}
