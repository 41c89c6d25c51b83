/*
 * Remote interface of the ArraytypeService bean, adding field lookup by display name, fetching of
 * the whole element list and parameter setting to ReportBeanInterface.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

/**
 * Remote interface for Enterprise Bean: ArraytypeService
 */
public interface ArraytypeService extends javax.ejb.EJBObject, ReportBeanInterface
{
    public at.ixdavan.genome.dbutilities.DatabaseTableField getDatabaseTableField(java.lang.String dbFieldDisplayName) throws java.rmi.RemoteException;
    public java.util.List getElements() throws java.rmi.RemoteException;
    public void setValueObjectParameters(java.util.Collection parameters) throws java.rmi.RemoteException;
}
