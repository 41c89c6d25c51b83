/*
 * Local home for the donor entity: two create methods matching the bean's two ejbCreate overloads,
 * finders by barcode, by key and for all donors, and the names used to look it up.
 */
package at.ixdavan.genome.tma.ejb.entity;

public interface DonorLocalHome 
  extends javax.ejb.EJBLocalHome
{
  /**
   * DonorUtil looks up JNDI_NAME; COMP_NAME is the environment-relative form.
   */
  public static final String COMP_NAME="java:comp/env/ejb/DonorLocal";
  public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Donor/LocalHome";



	public Donor create(
    java.sql.Date date,
    Long userid,
    Long barcodeId,
    String corecomment
	)
		throws javax.ejb.CreateException;
		
	/**
	 * Maps to ejbCreate(DonorVO), so a VO with a key keeps it and its relationships are linked in
	 * post-create.
	 */
	public Donor create(at.ixdavan.genome.tma.ejb.vos.DonorVO data)
		throws javax.ejb.CreateException;
		
 public Donor findDonorByBarcodeID(
    Long ArraypunchassociationID
  ) throws javax.ejb.FinderException;
  
  public java.util.Collection findAll() throws javax.ejb.FinderException;
  
  public Donor findByPrimaryKey(
    Long donorId
  )
    throws javax.ejb.FinderException;
}
