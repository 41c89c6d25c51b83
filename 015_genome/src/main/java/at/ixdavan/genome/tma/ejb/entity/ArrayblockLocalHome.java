/*
 * Local home for Arrayblock entities: its two create methods reach the matching
 * ejbCreate/ejbPostCreate pairs in ArrayblockBean, and its finders return blocks by barcode id, by
 * primary key or all at once. ArrayblockUtil looks it up under JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;

/**
 * Local home interface for Enterprise Bean: Arrayblock
 */
public interface ArrayblockLocalHome extends javax.ejb.EJBLocalHome 
{
    /**
     * Name within the component's own environment, for callers that go through an ejb reference
     * instead of the global name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ArrayblockLocal";

    public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Arrayblock/LocalHome";


    public at.ixdavan.genome.tma.ejb.entity.Arrayblock create(Long barcodeId,Long userid,java.sql.Date date,String csvfilename,byte[] csv,String name)
        throws javax.ejb.CreateException;

    public at.ixdavan.genome.tma.ejb.entity.Arrayblock create(ArrayblockVO data)
        throws javax.ejb.CreateException;

	public at.ixdavan.genome.tma.ejb.entity.Arrayblock findArrayblockByBarcodeID (Long marcodeid)
		throws javax.ejb.FinderException;

    public java.util.Collection findAll()
        throws javax.ejb.FinderException;

    /**
     * Find an entity by its primary key.
     */
    public at.ixdavan.genome.tma.ejb.entity.Arrayblock findByPrimaryKey(Long primaryKey)
        throws javax.ejb.FinderException;

}
