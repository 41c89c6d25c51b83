/*
 * Lists how donors are created and found inside the container: from four field values or a
 * DonorVO, by primary key, by barcode id, or all at once.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DonorVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface DonorLocalHome extends EJBLocalHome
{

    /**
     * By EJB naming, this maps to DonorBean's four-argument ejbCreate, which always generates the
     * key and sets no relationships.
     */
    public Donor create(Date date,
                        Long userid,
                        Long barcodeId,
                        String corecomment)
                 throws CreateException;

    public Donor create(DonorVO value)
                 throws CreateException;

    public Donor findByPrimaryKey(Long DonorId)
                           throws FinderException;

    /**
     * Returns a single donor, so a barcode shared by several donors ends in a FinderException.
     */
    public Donor findDonorByBarcodeID(Long value)
                               throws FinderException;

    public Collection findAll() throws FinderException;

    static final String COMP_NAME = "java:comp/env/ejb/DonorLocal";
    static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Donor/LocalHome";

}
