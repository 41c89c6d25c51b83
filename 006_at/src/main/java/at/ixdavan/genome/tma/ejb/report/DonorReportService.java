package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote view of the donor report bean; besides paging it can restrict the donors to those of
 * one arrayblock.
 */
public interface DonorReportService extends EJBObject, ReportBeanInterface
{
    /**
     * Every method here is a remote call, so each one may fail with RemoteException as well as
     * with its own errors.
     */
    public SearchableField getArrayblockQuery()
        throws RemoteException;

    /**
     * Sets the restriction to one arrayblock that getArrayblockQuery then returns as a searchable
     * field.
     */
    public void setArrayblockQuery(Long arraybolckId)
        throws RemoteException;

    public void setArrayblockDonorIdList(Collection Donors)
        throws RemoteException;

    public DatabaseTableField getDatabaseTableField(String dbField)
        throws RemoteException;
}
