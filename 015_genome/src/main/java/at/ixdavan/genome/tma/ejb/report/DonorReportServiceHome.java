/*
 * Remote home of the donor report session bean: create returns a DonorReportService proxy, and
 * JNDI_NAME is the name DonorReportServiceUtil.getHome looks up.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DonorReportServiceHome extends EJBHome
{
   final String COMP_NAME = "java:comp/env/ejb/DonorReportService";
   final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/DonorReportService/Home";

   DonorReportService create()
      throws CreateException, RemoteException;
}
