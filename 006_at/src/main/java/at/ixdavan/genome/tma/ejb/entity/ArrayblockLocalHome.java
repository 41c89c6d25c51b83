package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ArrayblockLocalHome  extends EJBLocalHome
{

  /**
   * Creates an arrayblock from the given value object.
   *
   * @param valueObject the arrayblock VO
   * @return the created arrayblock
   * @throws CreateException Thrown when the arrayblock cannot be created
   */
   Arrayblock create( ArrayblockVO valueObject ) throws CreateException;
   /**
    * Field-by-field create. The key is always generated, and no relationships are set.
    */
   Arrayblock create(Long barcodeId, Long userid, java.sql.Date date,
                     String csvfilename, byte[] csv, String name) throws CreateException;
  /**
   * Finds all arrayblocks.
   *
   * @return all arrayblocks
   * @throws FinderException Thrown when the lookup fails
   */
   java.util.Collection findAll() throws FinderException;

   /**
    * Finds the arrayblock by its barcode id.
    *
    * @param barcodeID
    * @return the arrayblock
    * @throws FinderException Thrown when an arrayblock is not found
    */
   Arrayblock findArrayblockByBarcodeID(Long barcodeID ) throws FinderException;


   /**
    * The key type must match the Long set by ejbCreate.
    */
   Arrayblock findByPrimaryKey(Long pk) throws FinderException;
  /**
   * COMP_NAME is the name within the component's environment; JNDI_NAME is the global binding.
   */
  public static final String COMP_NAME="java:comp/env/ejb/ArrayblockLocal";
  public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Arrayblock/LocalHome";
}
